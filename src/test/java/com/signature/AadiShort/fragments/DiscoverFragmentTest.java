/*
 * Tests DiscoverFragment opened from the main screen's discover button: its auto-scrolling
 * carousel of challenges, its section rows with their own clip lists, pull to refresh, and the
 * buttons that open ClipGridFragment or the player. Navigation results are read back through nav
 * and args() from DiscoverScreens.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.common.LoadState;
import app.paging.ClipDataSource;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest extends DiscoverScreens {

    /**
     * Returns only once three sections are listed and the carousel pager exists, which every test
     * relies on.
     */
    DiscoverFragment discover() {
        main();
        click(activity.findViewById(R.id.discover_button));
        DiscoverFragment fragment = current();
        RecyclerView sections = fragment.requireView().findViewById(R.id.sections);
        waitFor(() -> sections.getAdapter().getItemCount() == 3 && fragment.pager != null);
        return fragment;
    }

    @Test
    public void carouselShowsChallengesWithDotsScrollsByItselfAndOpensAChallenge() {
        DiscoverFragment fragment = discover();
        assertTrue(shown(fragment.requireView().findViewById(R.id.challenges)));
        assertEquals(2, fragment.pager.getAdapter().getItemCount());
        // A positive width shows the dot indicator was laid out.
        assertTrue(((View) fragment.requireView().findViewById(R.id.indicator)).getWidth() > 0);
        assertEquals(0, fragment.pager.getCurrentItem());
        // Each 5 s of looper time moves the carousel one page; with two pages the second step
        // wraps back to 0.
        idle(5000);
        assertEquals(1, fragment.pager.getCurrentItem());
        idle(5000);
        assertEquals(0, fragment.pager.getCurrentItem());

        // ViewPager2's adapter tags each page fragment "f" plus its item id, so "f1" is the second
        // challenge.
        View page = fragment.getChildFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals("#kindness", ((TextView) page.findViewById(R.id.hashtag)).getText().toString());
        click(page.findViewById(R.id.show_clips));
        assertEquals(R.id.fragment_clip_grid, nav.getCurrentDestination().getId());
        assertEquals("#kindness", args().getString("title"));
        // The title keeps the '#', while the params list the bare hashtag.
        assertEquals(Arrays.asList("kindness"), args().getBundle("params").getStringArrayList("hashtags"));
    }

    @Test
    public void sectionRowsShowTheirClipsAndOpenAClipOrTheSection() throws Exception {
        signIn("ann@example.com", "Ann");
        // Only this clip has #comedy, so the Comedy row, listed first, must show exactly one clip.
        int comedy = clip("so #comedy", null);
        clip("a #dance", null);
        DiscoverFragment fragment = discover();
        RecyclerView sections = fragment.requireView().findViewById(R.id.sections);
        View row = row(sections, 0);
        assertEquals("Comedy", ((TextView) row.findViewById(R.id.name)).getText().toString());
        RecyclerView clips = row.findViewById(R.id.clips);
        // Each row loads its clips on its own, so the wait also needs the row's spinner hidden.
        waitFor(() -> clips.getAdapter().getItemCount() == 1 && !shown(row.findViewById(R.id.section_loading)));

        click(row(clips, 0));
        assertEquals(R.id.fragment_player_slider, nav.getCurrentDestination().getId());
        assertEquals(comedy, args().getInt("clip"));
        // The player gets the section id in params, so it pages through that section.
        assertEquals(Arrays.asList(1), args().getBundle("params").getIntegerArrayList("sections"));

        // Going back recreates the fragment's view, so the rows are looked up again before the
        // header is clicked.
        nav.popBackStack();
        RecyclerView rows = ((DiscoverFragment) current()).requireView().findViewById(R.id.sections);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        click(row(rows, 0).findViewById(R.id.header));
        assertEquals("Comedy", args().getString("title"));
        RecyclerView gridClips = ((ClipGridFragment) current()).requireView().findViewById(R.id.clips);
        waitFor(() -> gridClips.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pullToRefreshReloadsTheSections() throws Exception {
        DiscoverFragment fragment = discover();
        // The data source the factory holds now; a refresh must replace it with a new one.
        ClipDataSource first = fragment.viewModel.factory.source.getValue();
        SwipeRefreshLayout swipe = fragment.requireView().findViewById(R.id.swipe);
        pull(swipe);
        // Both must hold: a new source, and the spinner stopped.
        waitFor(() -> first != fragment.viewModel.factory.source.getValue() && !swipe.isRefreshing());

        // All clips opens the grid without a filter, and it must still finish loading.
        click(fragment.requireView().findViewById(R.id.all_clips));
        assertEquals(R.id.fragment_clip_grid, nav.getCurrentDestination().getId());
        ClipGridFragment all = current();
        waitFor(() -> all.viewModel.state.getValue() == LoadState.LOADED);
    }
}
