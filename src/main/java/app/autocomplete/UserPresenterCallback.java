/*
 * Lets row taps reach the UserAutocomplete presenter through the adapter's listener field.
 */
package app.autocomplete;

public final class UserPresenterCallback implements UserAdapter.UserSelectionCallback {
    public final UserAutocomplete presenter;

    public UserPresenterCallback(final UserAutocomplete presenter) {
        this.presenter = presenter;
    }
}
