/*
 * Pages drafts out of the local ClientDatabase rather than the network, using each draft's id as
 * its key. loadInitial takes the newest requestedLoadSize drafts. The paging library then passes
 * the id of the last loaded draft as params.key to loadAfter, which fetches the next batch below
 * it. Both loads run on the calling thread and post LOADING then LOADED to state; neither posts
 * ERROR.
 */
package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import app.common.LoadState;

public class DraftDataSource extends ItemKeyedDataSource {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // Key of a draft.
    @Override
    public Object getKey(Object item) {
        // Casts the item to Draft. The returned id becomes params.key for the next loadAfter.
        return ((Draft) item).id;
    }

    // Next page from the local database: drafts below the key, newest first.
    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
        state.postValue(LoadState.LOADING);
        // The key is cast to Integer to match the ids that getKey returns.
        callback.onResult(MainApplication.container.get(ClientDatabase.class).draftDao().getDraftsBefore((Integer) params.key, params.requestedLoadSize));
        // Posted straight after LOADING, so observers may see only LOADED, because postValue keeps
        // only the latest pending value.
        state.postValue(LoadState.LOADED);
    }

    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {

    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
        state.postValue(LoadState.LOADING);
        // Runs synchronously, like loadAfter: the newest drafts first.
        callback.onResult(MainApplication.container.get(ClientDatabase.class).draftDao().getLatestDrafts(params.requestedLoadSize));
        state.postValue(LoadState.LOADED);
    }

    public static class Factory extends DataSource.Factory<Integer, Draft> {

        // Last created data source.
        public MutableLiveData<DraftDataSource> source = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Draft> create() {
            DraftDataSource dataSource = new DraftDataSource();
            // Publishes the new source so observers can switch to its state.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
