/*
 * Maps a hashtag data source to the load-state LiveData it carries. This lets a LiveData of
 * sources be turned into the state of whichever source is current.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.common.LoadState;
import app.paging.HashtagDataSource;

/**
 * Maps a hashtag source to its load state. It holds no state, so one instance is shared.
 */
public final class HashtagStateExtractor implements Function<HashtagDataSource, LiveData<LoadState>> {
    /**
     * Shared single instance, since apply keeps nothing between calls.
     */
    public static final HashtagStateExtractor instance = new HashtagStateExtractor();

    @Override
    public LiveData<LoadState> apply(HashtagDataSource source) {
        return source.state;
    }
}
