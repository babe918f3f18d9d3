/*
 * Checks that StickerPickerActivity builds one tab per sticker section from TestBackend, shows
 * each section's stickers on its own page, filters the pages by the search text and returns the
 * tapped sticker. The page helper polls the fragment manager while advancing the main looper in 20
 * ms steps, because section pages are created and filled asynchronously.
 */
package com.signature.AadiShort.activities;

import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.signature.AadiShort.R;
import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.Sticker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerActivityTest {

    private StickerPickerActivity activity;

    /** The sticker list of the page for the given section, once it shows count stickers. */
    private RecyclerView page(int section, int count) {
        // A one-element array lets the lambda pass the found list back out, since a local captured
        // by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only fragments that already have a view are taken, and if several match the last
                // one wins.
                if (fragment.requireArguments().getInt("section") == section && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.stickers);
                }
            }
            // The wait ends only when the page shows exactly count rows, so a count of 0 waits for
            // an emptied list.
            return list[0] != null && list[0].getChildCount() == count;
        });
        return list[0];
    }

    @Test
    public void pagesStickersBySectionAndQueryAndPicksOne() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Shapes", tabs.getTabAt(0).getText().toString());
        assertEquals("Love", tabs.getTabAt(1).getText().toString());
        // Section numbers start at 1 for the first tab: Shapes shows four stickers and Love shows
        // one.
        page(1, 4);
        tabs.getTabAt(1).select();
        page(2, 1);

        ((EditText) activity.findViewById(R.id.search)).setText("tri");
        page(2, 0);
        tabs.getTabAt(0).select();
        page(1, 1).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, ((Sticker) shadowOf(activity).getResultIntent().getSerializableExtra("sticker")).id);
        assertEquals(true, activity.isFinishing());
    }
}
