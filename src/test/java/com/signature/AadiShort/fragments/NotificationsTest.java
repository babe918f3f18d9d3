/*
 * Tests the notifications screen, its unread badge and the news list, all driven through the
 * visible screens against the stub backend. Each test starts the main activity, navigates by
 * clicking real views, and waits with until() for asynchronous state before asserting. Network
 * timing, navigation destinations and unread counts are checked by reading the backend through
 * api() alongside the UI. The private open helper checks one notification row at a time and
 * returns to the list, so the three rows can be checked in order.
 */
package com.signature.AadiShort.fragments;

import static com.signature.AadiShort.TestBackend.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import app.common.LoadState;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/** Notifications and news through the real screens, signed in as A, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends InboxTestBase {

    @Test
    public void emptyThenRefreshedWithLoadingStateAndPaged() throws Exception {
        // The first visit has no notifications yet, so the empty view must appear without the
        // loading view.
        main();
        click(activity.findViewById(R.id.notifications_button));
        until(() -> view(R.id.empty).isShown());
        assertFalse(view(R.id.loading).isShown());
        // Twenty notifications are created on the backend, which the list must show after a
        // refresh, as the wait for 20 items below confirms.
        threadFromB(20);
        Retrofit retrofit = MainApplication.retrofit;
        CompletableFuture<Void> gate = new CompletableFuture<>();
        // Rebuilds the shared Retrofit instance with an interceptor that blocks each request on
        // gate.join() until the gate completes. This keeps the refresh in flight long enough to
        // observe the loading view before any data arrives.
        MainApplication.retrofit = retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory()).newBuilder()
                .addInterceptor(chain -> gate.thenApply(v -> chain).join().proceed(chain.request())).build()).build();
        SwipeRefreshLayout refresh = view(R.id.refresh);
        swipe(refresh);
        // While the request is held by the gate, loading must show and empty must stay hidden.
        until(() -> view(R.id.loading).isShown());
        assertFalse(view(R.id.empty).isShown());
        // Completing the gate releases the held request so the refresh can finish.
        gate.complete(null);
        RecyclerView list = view(R.id.notifications);
        until(() -> list.getAdapter().getItemCount() == 20);
        // After loading, no state view is shown and the swipe spinner has stopped.
        assertFalse(view(R.id.empty).isShown() || view(R.id.loading).isShown() || refresh.isRefreshing());
    }

    @Test
    public void targetsOpenReadAndTheBadgeCountsUnread() throws Exception {
        // A clip is created by the starting user with a one-byte "video" part and every optional
        // field null; its id is kept to check the clip notification later.
        int clip = api().createClip(MultipartBody.Part.createFormData("video", "v.mp4", RequestBody.create(null, new byte[] {1})),
                null, null, null, null, null, null, null, null, null, null, null).execute().body().data.id;
        // The like, follow and message thread that follow are made under the other account. Each
        // one targets the starting user, so that user gets three notifications.
        as(b);
        api().likeClip(clip).execute();
        api().followUser(aId).execute();
        int thread = threadFromB(1);
        main();
        TextView badge = activity.findViewById(R.id.badge);
        until(() -> badge.isShown());
        // The badge shows the unread count, three here: one like, one follow and one thread.
        assertEquals("3", badge.getText().toString());
        stub(R.id.fragment_profile);
        stub(R.id.fragment_clip_detail);
        click(activity.findViewById(R.id.notifications_button));

        // Rows are expected newest first: the thread made last is at position 0, the follow at 1
        // and the like at 2. Each row must open its destination with the matching id argument.
        open(0, R.id.fragment_messages, "thread", thread);
        open(1, R.id.fragment_profile, "user", bId);
        open(2, R.id.fragment_clip_detail, "clip", clip);
        // After all three rows are read the unread count is zero, so leaving for threads must hide
        // the badge.
        click(view(R.id.threads));
        assertTrue(current() instanceof ThreadsFragment);
        until(() -> !badge.isShown());
    }

    @Test
    public void newsFromTheDrawerPagesRefreshesOpensAnArticleAndTheDrawer() throws Exception {
        main();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        click(activity.findViewById(R.id.drawer_news));
        NewsFragment news = current();
        RecyclerView list = view(R.id.articles);
        until(() -> list.getAdapter().getItemCount() == 2);
        // The current data source instance is kept so the wait below can tell when the refresh has
        // made a new one. Without it, the state would already read LOADED from the first load.
        Object first = news.viewModel.dataSourceFactory.sourceLiveData.getValue();
        swipe(view(R.id.refresh));
        // Waits for both a different source and LOADED, so the count check below applies to the
        // refreshed data and not the old list.
        until(() -> news.viewModel.dataSourceFactory.sourceLiveData.getValue() != first && news.viewModel.state.getValue() == LoadState.LOADED);
        assertEquals(2, list.getAdapter().getItemCount());

        click(row(R.id.articles, 0, 0));
        // The first article of page 1 (size 15) is fetched directly so its link can be compared
        // with the data of the VIEW intent the row click started.
        Article article = api().getArticles(null, null, 1, 15).execute().body().data.get(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(article.link, intent.getDataString());
        click(view(R.id.menu));
        // The drawer animation only moves forward when computeScroll is called, so each poll calls
        // it before checking whether the drawer is open.
        until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewWithoutProgress() {
        // Signing in as an identity the backend rejects makes the news load end in ERROR. The
        // empty view must then show without progress.
        as("unknown");
        main();
        nav.navigate(R.id.fragment_news);
        NewsFragment news = current();
        until(() -> news.viewModel.state.getValue() == LoadState.ERROR);
        assertTrue(view(R.id.empty).isShown());
        assertFalse(view(R.id.loading).isShown());
    }

    /**
     * Records the unread count, opens the row at position and checks the destination and its
     * integer argument. It then waits for the count to drop by exactly one, for example from 3 to
     * 2, and pops back to the list for the next row.
     */
    private void open(int position, int destination, String argument, int id) throws IOException {
        int unread = unread();
        click(row(R.id.notifications, position, 0));
        assertEquals(destination, nav.getCurrentDestination().getId());
        assertEquals(id, nav.getCurrentBackStackEntry().getArguments().getInt(argument));
        until(() -> unread() == unread - 1);
        nav.popBackStack();
    }

    /**
     * Reads the unread count from the backend and turns an IOException into a test failure, so
     * callers such as the wait in open need not handle it.
     */
    private static int unread() {
        try {
            return api().getUnreadNotifications().execute().body().count;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
