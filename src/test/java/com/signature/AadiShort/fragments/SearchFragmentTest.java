/*
 * Tests the search screen reached from Discover. It covers the users tab with paging and opening a
 * profile, the hashtags tab opening a clip grid, and the empty message after an empty search or a
 * failed load. search() opens the screen and types the query. The tab pages are then found in the
 * search fragment's child fragment manager by their tags.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.signature.AadiShort.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.common.LoadState;
import app.ui.listeners2.SearchHashtagsFragment;
import app.ui.listeners2.SearchUsersFragment;
import shared.common.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends DiscoverScreens {

    /**
     * Opens Discover, taps search, types the query and idles so the query is applied before the
     * caller looks up a tab.
     */
    SearchFragment search(String query) {
        main();
        click(activity.findViewById(R.id.discover_button));
        click(((DiscoverFragment) current()).requireView().findViewById(R.id.search));
        SearchFragment fragment = current();
        ((EditText) fragment.requireView().findViewById(R.id.query)).setText(query);
        idle();
        return fragment;
    }

    static SearchUsersFragment users(SearchFragment search) {
        // The users tab is the child fragment tagged "f0"; the hashtags tab below is "f1".
        return (SearchUsersFragment) search.getChildFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void usersTabPagesThroughTheResultsAndOpensAProfile() throws Exception {
        // Signs in 17 walker users, and the list must reach 17 items, so more than one page has to
        // load.
        for (int i = 0; i < 17; i++) {
            signIn("walker" + i + "@example.com", "Walker " + i);
        }
        // The first result of page 1 from the backend must be the user that the first row opens.
        int first = api().getUsers("walker", 1).execute().body().data.get(0).id;
        RecyclerView list = users(search("walker")).requireView().findViewById(R.id.users);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        click(row(list, 0));
        assertEquals(R.id.fragment_profile, nav.getCurrentDestination().getId());
        assertEquals(first, args().getInt("user"));
    }

    @Test
    public void hashtagsTabOpensAHashtagsClips() throws Exception {
        signIn("ann@example.com", "Ann");
        // The clip carries #sun and #dance, so the query "sun" matches one hashtag with one clip.
        clip("sunny #sun #dance", null);
        SearchFragment fragment = search("sun");
        ((TabLayout) fragment.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        SearchHashtagsFragment hashtags = (SearchHashtagsFragment) fragment.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView list = hashtags.requireView().findViewById(R.id.hashtags);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("1 clips", ((TextView) row.findViewById(R.id.clips)).getText().toString());
        click(row);
        assertEquals(R.id.fragment_clip_grid, nav.getCurrentDestination().getId());
        assertEquals("#sun", args().getString("title"));
        // The clip grid gets the hashtag without its '#' in the "hashtags" list of its params
        // bundle, while the title keeps the '#'.
        assertEquals(Arrays.asList("sun"), args().getBundle("params").getStringArrayList("hashtags"));
    }

    @Test
    public void emptySearchAndFailedPageShowTheEmptyMessage() {
        SearchUsersFragment users = users(search("nobody-at-all"));
        View view = users.requireView();
        // Waits until the data source belongs to this query and has loaded, so an earlier source
        // cannot satisfy the check.
        waitFor(() -> users.userViewModel.dataSourceFactory.sourceLiveData.getValue() != null
                && "nobody-at-all".equals(users.userViewModel.dataSourceFactory.sourceLiveData.getValue().query)
                && users.userViewModel.state.getValue() == LoadState.LOADED);
        assertTrue(shown(view.findViewById(R.id.empty)));
        assertFalse(shown(view.findViewById(R.id.loading)));

        // A bogus token makes the next search fail; in the ERROR state the empty view must still
        // show, without progress.
        AppPreferences.putString("token", "not-a-token");
        users.sharedViewModel.searchQuery.setValue("walker");
        waitFor(() -> users.userViewModel.state.getValue() == LoadState.ERROR);
        assertTrue(shown(view.findViewById(R.id.empty)));
        assertFalse(shown(view.findViewById(R.id.loading)));
    }
}
