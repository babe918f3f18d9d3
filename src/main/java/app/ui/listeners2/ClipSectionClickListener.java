package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.ClipSection;
import com.signature.AadiShort.fragments.DiscoverFragment;

public final class ClipSectionClickListener implements View.OnClickListener {
    public final DiscoverFragment.DiscoverAdapter parent;
    public final ClipSection clip;

    public ClipSectionClickListener(DiscoverFragment.DiscoverAdapter parent, ClipSection clip) {
        this.parent = parent;
        this.clip = clip;
    }

    @Override
    public final void onClick(View v) {
        // Goes through the enclosing DiscoverFragment, using the section name and id captured when
        // the row was bound.
        DiscoverFragment.openSection(parent.fragment, clip.name, clip.id);
    }
}
