/*
 * Tests the drafts store on the database from MainApplication's container, and its paging through
 * DraftDataSource. Every DAO call runs on one background thread through off(), which blocks until
 * the work is done. Five drafts are inserted and read back newest first, by limit and by id, then
 * paged through the data source's initial and after loads. Finally single and bulk deletes are
 * checked.
 */
package db.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.paging.ItemKeyedDataSource;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.LoadState;
import app.paging.DraftDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The drafts store on the database that ClientDatabase opens, paged by DraftDataSource. */
@RunWith(RobolectricTestRunner.class)
public class DraftStoreTest {
    /**
     * A single worker keeps all database calls on one thread other than the test's own; tearDown
     * stops it after each test.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        background.shutdownNow();
    }

    /**
     * Runs work on the worker and waits for its result. A failure inside comes back as an
     * ExecutionException that fails the test.
     */
    private <T> T off(Callable<T> work) throws Exception {
        return background.submit(work).get();
    }

    @Test
    public void draftsArePagedNewestFirst() throws Exception {
        ClientDatabase database = MainApplication.container.get(ClientDatabase.class);
        // The container must return the same database instance each time.
        assertSame(database, MainApplication.container.get(ClientDatabase.class));
        DraftDao dao = database.draftDao();

        off(() -> {
            List<Draft> drafts = new ArrayList<>();
            // Drafts get ids 1 to 5 in insert order. The even ones are private, and only draft 3
            // has a latitude and a song id, so both null and non-null values are read back.
            for (int i = 1; i <= 5; i++) {
                Draft draft = new Draft();
                draft.video = "video-" + i + ".mp4";
                draft.isPrivate = i % 2 == 0;
                draft.hasComments = true;
                draft.latitude = i == 3 ? 18.5 : null;
                draft.songId = i == 3 ? 7 : null;
                drafts.add(draft);
            }
            dao.insertDrafts(drafts.toArray(new Draft[0]));
            return null;
        });

        // The latest two are ids 5 and 4, newest first.
        List<Draft> latest = off(() -> dao.getLatestDrafts(2));
        assertEquals(2, latest.size());
        assertEquals(5, latest.get(0).id);
        assertEquals("video-5.mp4", latest.get(0).video);
        assertEquals(4, latest.get(1).id);
        assertTrue(latest.get(1).isPrivate);

        // The drafts before id 4 are 3, 2 and 1, in descending order; draft 3 keeps 18.5 and 7,
        // and draft 2 reads back nulls.
        List<Draft> before = off(() -> dao.getDraftsBefore(4, 10));
        assertEquals(3, before.size());
        assertEquals(3, before.get(0).id);
        assertEquals(Double.valueOf(18.5), before.get(0).latitude);
        assertEquals(Integer.valueOf(7), before.get(0).songId);
        assertNull(before.get(1).latitude);
        assertNull(before.get(1).songId);

        DraftDataSource source = new DraftDataSource();
        List<Object> firstPage = new ArrayList<>();
        off(() -> {
            // Both onResult overloads collect into the same list, so the page is caught whichever
            // one the source calls.
            source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 3, false), new ItemKeyedDataSource.LoadInitialCallback() {
                @Override
                public void onResult(List data, int position, int totalCount) {
                    firstPage.addAll(data);
                }

                @Override
                public void onResult(List data) {
                    firstPage.addAll(data);
                }
            });
            return null;
        });
        assertEquals(3, firstPage.size());
        // The key of the third item is its id, 3, and loading after it with size 3 returns only
        // the two drafts left, 2 and 1.
        Object lastKey = source.getKey(firstPage.get(2));
        assertEquals(3, lastKey);
        List<Object> nextPage = new ArrayList<>();
        off(() -> {
            source.loadAfter(new ItemKeyedDataSource.LoadParams<>(lastKey, 3), new ItemKeyedDataSource.LoadCallback() {
                @Override
                public void onResult(List data) {
                    nextPage.addAll(data);
                }
            });
            return null;
        });
        assertEquals(2, nextPage.size());
        assertEquals(2, ((Draft) nextPage.get(0)).id);
        // Lets the main looper run queued work before the source's state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(LoadState.LOADED, source.state.getValue());

        off(() -> {
            // Deleting draft 5 makes 4 the latest; after deleteAll no drafts remain.
            dao.deleteDraft(latest.get(0));
            return null;
        });
        assertEquals(4, (int) off(() -> dao.getLatestDrafts(1).get(0).id));
        off(() -> {
            dao.deleteAll();
            return null;
        });
        assertTrue(off(() -> dao.getLatestDrafts(10)).isEmpty());
    }
}
