/*
 * When the sticker list arrives, this builds a new pager adapter, sets it on the pager and links
 * the tab strip to the pager. The tabs are labelled from the list.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.StickerPickerActivity;

import java.util.List;

public final class StickerListObserver implements Observer {
    public final StickerPickerActivity activity;

    public StickerListObserver(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        StickerPickerActivity.StickerPagerAdapter adapter = activity.new StickerPagerAdapter(activity);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // attach must come after setAdapter, because the mediator needs the pager's adapter when
        // it attaches; every list update creates a new mediator.
        new TabLayoutMediator(tabs, pager, new StickerTabLabelConfigurator(list)).attach();
    }
}
