/*
 * Starts a search in the clip detail fragment for one hashtag, adding the '#' prefix at click
 * time, so a tag "dance" searches for "#dance".
 */
package app.ui.listeners2;

import android.view.View;

import java.util.Objects;

public final class HashtagClickListener2 implements View.OnClickListener {
    public final ClipDetailFragment fragment;
    public final String hashtag;

    public HashtagClickListener2(ClipDetailFragment fragment, String hashtag) {
        this.fragment = fragment;
        this.hashtag = hashtag;
    }

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException at once if no fragment was given.
        Objects.requireNonNull(fragment);
        fragment.search("#" + hashtag);
    }
}
