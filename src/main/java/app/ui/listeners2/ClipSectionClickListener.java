/*
 * Click handler for a clip section row. It opens that section through
 * DiscoverFragment.openSection, passing the owning adapter's fragment and the section's name and
 * id.
 */
package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.data.models.ClipSection;
import com.signature.AadiShort.fragments.DiscoverFragment;

public final class ClipSectionClickListener implements View.OnClickListener {
    public final DiscoverFragment.DiscoverAdapter parent;
    public final ClipSection section;

    public ClipSectionClickListener(DiscoverFragment.DiscoverAdapter parent, ClipSection section) {
        this.parent = parent;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        // The section's name and id are read at click time from the ClipSection bound when the
        // listener was created.
        DiscoverFragment.openSection(parent.fragment, section.name, section.id);
    }
}
