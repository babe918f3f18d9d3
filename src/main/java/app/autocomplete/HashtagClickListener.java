/*
 * Tap handler for one hashtag row: it reaches the presenter through the adapter's
 * HashtagPresenterCallback and calls its dispatchClick with this row's hashtag.
 */
package app.autocomplete;

import android.view.View;

import com.signature.AadiShort.data.models.Hashtag;

public final class HashtagClickListener implements View.OnClickListener {
    public final HashtagAdapter adapter;
    public final Hashtag hashtag;

    public HashtagClickListener(final HashtagAdapter adapter, final Hashtag hashtag) {
        this.adapter = adapter;
        this.hashtag = hashtag;
    }

    @Override
    public void onClick(final View view) {
        ((HashtagPresenterCallback)adapter.listener).presenter.dispatchClick(hashtag);
    }
}
