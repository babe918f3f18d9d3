/*
 * Shared tab strategy that titles tab 0 with the followed label and every other position with the
 * for-you label.
 */
package app.ui.listeners2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.R;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabTitleConfigurator instance = new TabTitleConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.followed_label : R.string.for_you_label);
    }
}
