/*
 * Opens a clip from the discover screen. The clip's section ids are collected into a list. That
 * list goes under the "sections" key to MainActivity.openClip along with the clip id.
 */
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
    public final DiscoverFragment.DiscoverClickHolder adapter;
    public final Clip clip;

    public DiscoverClipClickListener(DiscoverFragment.DiscoverClickHolder discoverClickHolder, Clip clip) {
        this.adapter = discoverClickHolder;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        int clipId = this.clip.id;
        List<ClipSection> sections = this.clip.sections;
        Fragment fragment = adapter.fragment;
        Objects.requireNonNull(fragment);
        // Boxed ids are copied in order; e.g. sections with ids 4 and 9 give [4, 9], and an empty
        // section list gives an empty list.
        ArrayList<Integer> sectionIds = new ArrayList<>();
        // sections must not be null, or the loop throws NullPointerException.
        for (ClipSection clipSection : sections) {
            sectionIds.add(Integer.valueOf(clipSection.id));
        }
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("sections", sectionIds);
        ((MainActivity) fragment.requireActivity()).openClip(clipId, bundle);
    }
}
