/*
 * Drives every network-backed PageKeyedDataSource through loadInitial and loadAfter against the
 * stub backend, with no PagedList in between. setUp seeds enough data for each source's first page
 * to hold something, then leaves Ann's token in place. sources() builds one fresh source of each
 * type, keyed to the LiveData<LoadState> it reports through. The two loaders capture callback
 * arguments into a list, so a test can wait on that list's size. The tests check page keys, empty
 * later pages, and that a refused token leaves ERROR with no data delivered.
 */
package app.paging;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.signIn;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.paging.PageKeyedDataSource;

import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Thread;
import com.signature.AadiShort.data.models.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.LoadState;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import shared.common.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network paging sources against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PagingThroughBackendTest {

    private User ann;
    private Clip clip;
    private Thread thread;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        signIn("bob@example.com", "Bob");
        // Bob's id is read while his token is current, because createThread below needs it.
        int bob = api().getProfile().execute().body().data.id;
        // Bob's token is kept, because the next signIn overwrites the stored one.
        String bobToken = AppPreferences.getString("token");
        String annToken = signIn("ann@example.com", "Ann");
        ann = api().getProfile().execute().body().data;
        RequestBody video = RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2, 3});
        // The caption carries #fun, which the hashtag source later finds with the query fu. The
        // text and null parts fill createClip's positional parameters in order.
        clip = api().createClip(MultipartBody.Part.createFormData("video", "a.mp4", video), null, null,
                null, text("Hello #fun"), text("en"), text("0"), text("1"), text("3"), null, null, null)
                .execute().body().data;
        // Ann opens a thread with Bob and sends the first message, which gives the thread and
        // message sources a row each.
        thread = api().createThread(bob).execute().body().data;
        api().sendMessage(thread.id, "Hi Bob").execute();
        // Switching to Bob's token makes the follow and the comment his actions, so Ann has a
        // follower and the clip has a comment.
        AppPreferences.putString("token", bobToken);
        api().followUser(ann.id).execute();
        api().postComment(clip.id, "Nice").execute();
        // Ann's token is restored last, so every source in the tests loads as Ann.
        AppPreferences.putString("token", annToken);
    }

    private static RequestBody text(String value) {
        // Each string argument of createClip travels as a plain-text multipart field.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Every source the app pages from the network, with the LiveData its screens watch. */
    private Map<PageKeyedDataSource<Integer, ?>, LiveData<LoadState>> sources() {
        // A LinkedHashMap keeps the sources in insertion order, so a failure always names the same
        // source first. Every key is a newly created source, so no load shares state with another.
        Map<PageKeyedDataSource<Integer, ?>, LiveData<LoadState>> all = new LinkedHashMap<>();
        ClipDataSource clips = (ClipDataSource) new ClipDataSource.Factory().create();
        all.put(clips, clips.state);
        CommentDataSource comments = (CommentDataSource) new CommentDataSource.Factory(clip.id).create();
        all.put(comments, comments.state);
        HashtagDataSource hashtags = (HashtagDataSource) new HashtagDataSource.Factory("fu").create();
        all.put(hashtags, hashtags.state);
        MessageDataSource messages = (MessageDataSource) new MessageDataSource.Factory(thread.id).create();
        all.put(messages, messages.state);
        NotificationDataSource notifications = (NotificationDataSource) new NotificationDataSource.Factory().create();
        all.put(notifications, notifications.state);
        UserDataSource followers = (UserDataSource) new UserDataSource.Factory(ann.id, false).create();
        all.put(followers, followers.state);
        // Null section ids and a null query build a song source with no filter.
        SongPageDataSource songs = (SongPageDataSource) new SongPageDataSource.SongPageDataSourceFactory(null, null).create();
        // The older sources report through state, while these newer ones report through loadState.
        // The map hides that difference from the tests.
        all.put(songs, songs.loadState);
        SongSectionPageDataSource songSections = (SongSectionPageDataSource) new SongSectionPageDataSource.SongSectionPageDataSourceFactory().create();
        all.put(songSections, songSections.loadState);
        StickerPageDataSource stickers = (StickerPageDataSource) new StickerPageDataSource.StickerPageDataSourceFactory(null, null).create();
        all.put(stickers, stickers.loadState);
        ThreadPageDataSource threads = (ThreadPageDataSource) new ThreadPageDataSource.ThreadPageDataSourceFactory().create();
        all.put(threads, threads.loadState);
        UserPageDataSource suggestions = (UserPageDataSource) new UserPageDataSource.UserPageDataSourceFactory().create();
        all.put(suggestions, suggestions.loadState);
        UserQueryPageDataSource users = (UserQueryPageDataSource) new UserQueryPageDataSource.UserQueryPageDataSourceFactory("bo").create();
        all.put(users, users.loadState);
        return all;
    }

    @Test
    public void eachSourceLoadsAFirstAndANextPage() {
        for (Map.Entry<PageKeyedDataSource<Integer, ?>, LiveData<LoadState>> entry : sources().entrySet()) {
            String name = entry.getKey().getClass().getSimpleName();
            // Each source must still be IDLE before its first load.
            assertEquals(name, LoadState.IDLE, entry.getValue().getValue());
            // loadInitial returns at once with an empty list that the callback fills later. That
            // is why the test polls until both the data and the next key are in.
            List<Object> first = loadInitial(entry.getKey());
            waitFor(() -> first.size() == 2);
            assertFalse(name, ((List<?>) first.get(0)).isEmpty());
            // Keys are page numbers. The initial load hands back 2 as the next key, and loading
            // page 2 hands back 3.
            assertEquals(name, 2, first.get(1));
            List<Object> next = loadAfter(entry.getKey(), 2);
            waitFor(() -> next.size() == 2);
            // The seed data fits on the first page, so page 2 comes back empty but still offers
            // key 3. An empty page does not end the key sequence.
            assertTrue(name, ((List<?>) next.get(0)).isEmpty());
            assertEquals(name, 3, next.get(1));
            // LOADED is awaited only after the second load, so the state checked is the one left
            // by the last request.
            waitFor(() -> entry.getValue().getValue() == LoadState.LOADED);
        }
    }

    @Test
    public void aRefusedLoadSetsErrorAndDeliversNothing() {
        // With a token the backend did not issue, every load is expected to fail.
        AppPreferences.putString("token", "not-a-token");
        for (Map.Entry<PageKeyedDataSource<Integer, ?>, LiveData<LoadState>> entry : sources().entrySet()) {
            List<Object> first = loadInitial(entry.getKey());
            // The test waits for ERROR before checking the list, which shows that the failure path
            // never called onResult.
            waitFor(() -> entry.getValue().getValue() == LoadState.ERROR);
            assertTrue(first.isEmpty());
        }
        // A second set of fresh sources tests loadAfter on its own, so the ERROR seen here cannot
        // be the one left over from loadInitial.
        for (Map.Entry<PageKeyedDataSource<Integer, ?>, LiveData<LoadState>> entry : sources().entrySet()) {
            List<Object> next = loadAfter(entry.getKey(), 2);
            waitFor(() -> entry.getValue().getValue() == LoadState.ERROR);
            assertTrue(next.isEmpty());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Object> loadInitial(PageKeyedDataSource source) {
        List<Object> result = new ArrayList<>();
        // 15 is the requested load size, and false turns placeholders off.
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(15, false), new PageKeyedDataSource.LoadInitialCallback() {
            @Override
            public void onResult(List data, int position, int totalCount, Object previousPageKey, Object nextPageKey) {
                // The positioned overload drops position and total count and reuses the shorter
                // overload. Either way, the result holds exactly the data followed by the next
                // key.
                onResult(data, previousPageKey, nextPageKey);
            }

            @Override
            public void onResult(List data, Object previousPageKey, Object nextPageKey) {
                result.add(data);
                // previousPageKey is not recorded, because the tests only page forward.
                result.add(nextPageKey);
            }
        });
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Object> loadAfter(PageKeyedDataSource source, int key) {
        List<Object> result = new ArrayList<>();
        // LoadParams takes the key of the page to load, then the requested size. For loadAfter,
        // the adjacent key passed back is the following page's key.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(key, 15), new PageKeyedDataSource.LoadCallback() {
            @Override
            public void onResult(List data, Object adjacentPageKey) {
                result.add(data);
                result.add(adjacentPageKey);
            }
        });
        return result;
    }
}
