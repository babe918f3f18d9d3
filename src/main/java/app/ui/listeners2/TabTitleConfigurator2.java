/*
 * Names tabs for TabLayoutMediator: position 0 gets the users label, and every other position,
 * e.g. 1, gets the hashtags label.
 */
package app.ui.listeners2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.R;

public final class TabTitleConfigurator2 implements TabLayoutMediator.TabConfigurationStrategy {

    public static final TabTitleConfigurator2 INSTANCE = new TabTitleConfigurator2();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.users_label : R.string.hashtags_label);
    }
}
