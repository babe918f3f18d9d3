/*
 * Carries the HashtagAutocomplete presenter through the adapter's listener field so row taps can
 * reach dispatchClick.
 */
package app.autocomplete;

public final class HashtagPresenterCallback implements HashtagAdapter.HashtagSelectionCallback {
    public final HashtagAutocomplete presenter;

    public HashtagPresenterCallback(final HashtagAutocomplete presenter) {
        this.presenter = presenter;
    }
}
