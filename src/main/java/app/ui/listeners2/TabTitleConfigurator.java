package app.ui.listeners2;

import com.google.android.material.tabs.TabLayout;
import com.signature.AadiShort.R;

/**
 * Tab 0 is titled "following"; every other position gets "for you".
 */
public final class TabTitleConfigurator implements g.o.b.e.z.e_2.b {
    public static final TabTitleConfigurator instance = new TabTitleConfigurator();

    @Override
    public final void a(TabLayout.g_2 tab, int position) {
        tab.b(position == 0 ? R.string.followed_label : R.string.for_you_label);
    }
}
