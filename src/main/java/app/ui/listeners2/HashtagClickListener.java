/*
 * Click handler that opens the clip list for the fragment's challenge hashtag. It passes the bare
 * tag as a one-item "hashtags" list and the tag with a "#" prefix as the first argument.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

import java.util.ArrayList;

public final class HashtagClickListener implements View.OnClickListener {
    public final HashtagFragment fragment;

    public HashtagClickListener(HashtagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> hashtags = new ArrayList<>();
        // Example: hashtag "summer" gives the list ["summer"] and the label "#summer".
        hashtags.add(fragment.challenge.hashtag);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("hashtags", hashtags);
        ((MainActivity) fragment.requireActivity()).showClips("#" + fragment.challenge.hashtag, bundle);
    }
}
