/*
 * Tab configuration strategy for TabLayoutMediator that names each tab after the sticker section
 * at the same index.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.data.models.StickerSection;

import java.util.List;

/**
 * Labels tab i with the name of sticker section i.
 */
public final class StickerTabLabelConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List list;

    public StickerTabLabelConfigurator(List list) {
        this.list = list;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The raw list is cast one element at a time, so every element must be a StickerSection
        // and the list must cover every tab position.
        tab.setText(((StickerSection) list.get(position)).name);
    }
}
