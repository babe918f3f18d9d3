package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Hashtag;
import com.signature.AadiShort.data.models.Wrappers;

import e.s.t_2;
import e.x.z;

import app.client.core.common.LoadState;

import network.api.ApiService;

import u.a0;

public class HashtagDataSource extends z<Integer, Hashtag> {
    /**
     * Starts IDLE and goes to LOADING, then LOADED or ERROR. Failed loads never reach the
     * callback, so observers see errors only here.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
    /**
     * Fixed per source and sent with every page request.
     */
    public final String hashtag;

    // First page; the next key is page 2.
    @Override
    public void f(z.c<Integer> params, z.b<Integer, Hashtag> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getHashtags(hashtag, 1)
                .S(new u.f_2<Wrappers.Paginated<Hashtag>>() {

                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Hashtag>> call, a0<Wrappers.Paginated<Hashtag>> response) {
                        int statusCode = response.a.t;
                        // Only this branch passes items on. Any other response sets ERROR and
                        // leaves the callback uncalled.
                        if (response.a()) {
                            Wrappers.Paginated<Hashtag> body = response.b;
                            callback.a(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        // Throwable path: sets ERROR and delivers no items.
                        state.j(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void e(z.d_2<Integer> params, z.a<Integer, Hashtag> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void d(z.d_2<Integer> params, z.a<Integer, Hashtag> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getHashtags(hashtag, params.a)
                .S(new u.f_2<Wrappers.Paginated<Hashtag>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Hashtag>> call, a0<Wrappers.Paginated<Hashtag>> response) {
                        int statusCode = response.a.t;
                        if (response.a()) {
                            Wrappers.Paginated<Hashtag> body = response.b;
                            // The next key is the request key plus one, set without looking at
                            // body.data. For example, page 4 gives next key 5.
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends e.x.d_2.b<Integer, Hashtag> {

        // Last created data source.
        public t_2<HashtagDataSource> source = new t_2<>();
        /**
         * Not final. A change affects only sources created afterwards, because each source copies
         * the value once.
         */
        public String hashtag;

        public Factory(String hashtag) {
            this.hashtag = hashtag;
        }

        @Override
        public e.x.d_2<Integer, Hashtag> a() {
            // Each new source starts in IDLE, apart from any earlier one.
            HashtagDataSource dataSource = new HashtagDataSource(hashtag);
            source.j(dataSource);
            return dataSource;
        }
    }

    public HashtagDataSource(String hashtag) {
        this.hashtag = hashtag;
    }
}
