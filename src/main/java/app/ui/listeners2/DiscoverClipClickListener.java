package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.ClipSection;
import com.signature.AadiShort.fragments.DiscoverFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DiscoverClipClickListener implements View.OnClickListener {
    public final DiscoverFragment.DiscoverClickHolder holder;
    public final Clip clip;

    public DiscoverClipClickListener(DiscoverFragment.DiscoverClickHolder discoverClickHolder, Clip clip) {
        this.holder = discoverClickHolder;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        DiscoverFragment.DiscoverClickHolder discoverClickHolder = this.holder;
        int clipId = this.clip.id;
        List<ClipSection> list = this.clip.sections;
        Fragment fragment = discoverClickHolder.fragment;
        Objects.requireNonNull(fragment);
        // Section ids keep the clip's order. An empty sections list gives an empty list; a null
        // one throws NullPointerException.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (ClipSection clipSection : list) {
            arrayList.add(Integer.valueOf(clipSection.id));
        }
        Bundle bundle = new Bundle();
        // Unlike ClipClickListener, builds a fresh bundle per click that holds only the section
        // ids under "sections".
        bundle.putIntegerArrayList("sections", arrayList);
        ((MainActivity) fragment.requireActivity()).openClip(clipId, bundle);
    }
}
