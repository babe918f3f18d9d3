package app.paging;

import android.annotation.SuppressLint;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.ClipSection;
import com.signature.AadiShort.data.models.Wrappers;

import e.s.t_2;
import e.x.z;

import app.client.core.common.LoadState;

import network.api.ApiService;

import u.a0;

@SuppressLint("LongLogTag")
public class ClipDataSource extends z<Integer, ClipSection> {
    /**
     * Starts IDLE. Each load sets LOADING, then LOADED or ERROR. The callback is skipped when a
     * load fails, so this field is the only place a failure shows.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);

    // First page; the next key is page 2.
    @Override
    public void f(z.c<Integer> params, z.b<Integer, ClipSection> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipSections(null, 1)
                .S(new u.f_2<Wrappers.Paginated<ClipSection>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<ClipSection>> call, a0<Wrappers.Paginated<ClipSection>> response) {
                        int statusCode = response.a.t;
                        // Items reach the callback only on this branch, and LOADED is set only
                        // after they are handed over.
                        if (response.a()) {
                            Wrappers.Paginated<ClipSection> body = response.b;
                            callback.a(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        // Throwable path: sets ERROR and never calls the callback, so this page
                        // delivers no items.
                        state.j(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void e(z.d_2<Integer> params, z.a<Integer, ClipSection> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void d(z.d_2<Integer> params, z.a<Integer, ClipSection> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getClipSections(null, params.a)
                .S(new u.f_2<Wrappers.Paginated<ClipSection>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<ClipSection>> call, a0<Wrappers.Paginated<ClipSection>> response) {
                        int statusCode = response.a.t;
                        if (response.a()) {
                            Wrappers.Paginated<ClipSection> body = response.b;
                            // The next key is worked out from the request key alone, whether or
                            // not body.data is empty. For example, key 3 gives next key 4.
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends e.x.d_2.b<Integer, ClipSection> {

        // Last created data source.
        public t_2<ClipDataSource> source = new t_2<>();

        @Override
        public e.x.d_2<Integer, ClipSection> a() {
            // Each call builds a fresh source that starts in IDLE. The state of an earlier source
            // does not carry over.
            ClipDataSource dataSource = new ClipDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }

}
