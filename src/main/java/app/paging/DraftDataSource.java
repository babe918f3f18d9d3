package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;

import e.s.t_2;
import e.x.i_2;

import app.client.core.common.LoadState;

public class DraftDataSource extends i_2 {
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);

    // Key of a draft.
    @Override
    public Object d(Object item) {
        // Casts without a check, so an item that is not a Draft throws ClassCastException.
        return ((Draft) item).id;
    }

    // Initial range from the local database.
    @Override
    public void g(i_2.d_2 params, i_2.a callback) {
        state.j(LoadState.LOADING);
        // The key is cast to Integer, and any other key type throws. The database call runs on
        // this thread, so LOADED follows LOADING directly and ERROR is never set here.
        callback.a(MainApplication.container.get(ClientDatabase.class).draftDao().loadRange((Integer) params.a, params.b));
        state.j(LoadState.LOADED);
    }

    @Override
    public void h(i_2.d_2 params, i_2.a callback) {

    }

    @Override
    public void i(i_2.c params, i_2.b callback) {
        state.j(LoadState.LOADING);
        // Runs synchronously, like the initial range.
        callback.a(MainApplication.container.get(ClientDatabase.class).draftDao().loadAfterKey(params.b));
        state.j(LoadState.LOADED);
    }

    public static class Factory extends e.x.d_2.b<Integer, Draft> {

        // Last created data source.
        public t_2<DraftDataSource> source = new t_2<>();

        @Override
        public e.x.d_2<Integer, Draft> a() {
            DraftDataSource dataSource = new DraftDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }
}
