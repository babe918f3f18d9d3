package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import com.signature.AadiShort.activities.MainActivity;

import java.util.ArrayList;

/**
 * The bundle carries the bare tag, and only the title gets "#". For example, "travel" gives the
 * title "#travel" and the list ["travel"].
 */
public final class HashtagClickListener implements View.OnClickListener {
    public final HashtagFragment fragment;

    public HashtagClickListener(HashtagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HashtagFragment hashtagFragment = this.fragment;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(hashtagFragment.item.hashtag);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("hashtags", arrayList);
        ((MainActivity) hashtagFragment.requireActivity()).showClips("#" + hashtagFragment.item.hashtag, bundle);
    }
}
