/*
 * Opens the clip list for one hashtag from a search result: the bare tag name goes into a bundle,
 * and MainActivity.showClips receives it with a '#'-prefixed title.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Hashtag;

import java.util.ArrayList;
import java.util.Objects;

public final class HashtagOpenClickListener implements View.OnClickListener {
    public final SearchHashtagsFragment.HashtagAdapter adapter;
    public final Hashtag hashtag;

    public HashtagOpenClickListener(SearchHashtagsFragment.HashtagAdapter hashtagAdapter, Hashtag hashtag) {
        this.adapter = hashtagAdapter;
        this.hashtag = hashtag;
    }

    @Override
    public final void onClick(View view) {
        // The name is read at click time from the bound Hashtag; e.g. "travel" gives the title
        // "#travel" and the list ["travel"].
        String name = this.hashtag.name;
        Fragment fragment = adapter.fragment;
        // Checked before any work, so a missing fragment fails with NullPointerException instead
        // of failing later.
        Objects.requireNonNull(fragment);
        // The bundle carries the bare tag under "hashtags" as a one-element list, while the title
        // gets a leading '#'.
        ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(name);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("hashtags", hashtags);
        ((MainActivity) fragment.requireActivity()).showClips("#" + name, bundle);
    }
}
