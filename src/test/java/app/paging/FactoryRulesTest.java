/*
 * Checks what the paging factories guarantee at create time, with no network involved.
 * ClipDataSource.Factory hands out a new source on each call, publishes it through its source
 * LiveData, and starts it IDLE. The song, sticker and hashtag factories pass their filters into
 * each source they build. Each test only calls create and reads fields, so no load ever runs.
 */
package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import app.common.LoadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** What the paging factories promise before any load: no server needed. */
@RunWith(RobolectricTestRunner.class)
public class FactoryRulesTest {

    @Test
    public void eachCreateHandsOnAFreshIdleSource() {
        ClipDataSource.Factory factory = new ClipDataSource.Factory();
        ClipDataSource first = (ClipDataSource) factory.create();
        // Marking the first source ERROR shows that the second source does not inherit that state.
        first.state.setValue(LoadState.ERROR);
        ClipDataSource second = (ClipDataSource) factory.create();
        // Draining the main looper delivers any value posted to factory.source before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, second);
        assertSame(second, factory.source.getValue());
        assertEquals(LoadState.IDLE, second.state.getValue());
    }

    @Test
    public void songAndStickerSourcesGetTheFactorysFilters() {
        List<Integer> sections = Arrays.asList(1, 2);
        SongPageDataSource song = (SongPageDataSource) new SongPageDataSource.SongPageDataSourceFactory(sections, "sun").create();
        // assertSame, not assertEquals, so the source must hold the very list the factory was
        // given.
        assertSame(sections, song.ids);
        assertEquals("sun", song.query);
        StickerPageDataSource sticker = (StickerPageDataSource) new StickerPageDataSource.StickerPageDataSourceFactory(sections, "cat").create();
        assertSame(sections, sticker.ids);
        assertEquals("cat", sticker.query);
    }

    @Test
    public void aNewHashtagQueryReachesOnlyLaterSources() {
        HashtagDataSource.Factory factory = new HashtagDataSource.Factory("a");
        HashtagDataSource before = (HashtagDataSource) factory.create();
        // Changing the field between two create calls shows that a source keeps the hashtag it was
        // built with, and only later sources see the new one.
        factory.hashtag = "b";
        HashtagDataSource after = (HashtagDataSource) factory.create();
        assertEquals("a", before.hashtag);
        assertEquals("b", after.hashtag);
    }
}
