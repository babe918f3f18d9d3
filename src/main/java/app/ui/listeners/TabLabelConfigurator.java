/*
 * Labels the tabs of a two-tab layout: position 0 gets the video label and every other position
 * gets the song label.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.R;

public final class TabLabelConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Holds no state, so this one shared instance can serve every mediator.
     */
    public static final TabLabelConfigurator instance = new TabLabelConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.video_label : R.string.song_label);
    }
}
