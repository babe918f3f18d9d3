package app.paging;

import android.annotation.SuppressLint;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.data.models.Wrappers;

import e.s.t_2;
import e.x.z;

import app.client.core.common.LoadState;

import network.api.ApiService;

import u.a0;

@SuppressLint("LongLogTag")
public class UserDataSource extends z<Integer, User> {
    /**
     * Starts IDLE. Each load sets LOADING, then LOADED or ERROR. A failed load never calls the
     * callback, so this is the only signal of it.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
    /**
     * Both values are fixed for this source, and every page request sends them unchanged.
     */
    public final int userId;
    public final boolean followingOnly;

    // First page; the next key is page 2.
    @Override
    public void f(z.c<Integer> params, z.b<Integer, User> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getFollowers(userId, followingOnly, 1)
                .S(new u.f_2<Wrappers.Paginated<User>>() {

                    @Override
                    public void b(u.d_2<Wrappers.Paginated<User>> call, a0<Wrappers.Paginated<User>> response) {
                        int statusCode = response.a.t;
                        // Items are delivered only when this check passes. Otherwise the callback
                        // is never called and the state becomes ERROR.
                        if (response.a()) {
                            Wrappers.Paginated<User> body = response.b;
                            callback.a(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                        // Throwable path: sets ERROR and hands no items to the callback.
                        state.j(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void e(z.d_2<Integer> params, z.a<Integer, User> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void d(z.d_2<Integer> params, z.a<Integer, User> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getFollowers(userId, followingOnly, params.a)
                .S(new u.f_2<Wrappers.Paginated<User>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<User>> call, a0<Wrappers.Paginated<User>> response) {
                        int statusCode = response.a.t;
                        if (response.a()) {
                            Wrappers.Paginated<User> body = response.b;
                            // The next key is one past the request key, whether or not body.data
                            // is empty. For example, key 2 gives next key 3.
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends e.x.d_2.b<Integer, User> {

        // Last created data source.
        public t_2<UserDataSource> source = new t_2<>();
        public final int userId;
        public final boolean followingOnly;

        /**
         * These values are final, so every source built by this factory queries the same user and
         * the same followingOnly setting.
         */
        public Factory(int userId, boolean followingOnly) {
            this.userId = userId;
            this.followingOnly = followingOnly;
        }

        @Override
        public e.x.d_2<Integer, User> a() {
            // Each new source starts in IDLE. The state of an earlier source does not carry over.
            UserDataSource dataSource = new UserDataSource(userId, followingOnly);
            source.j(dataSource);
            return dataSource;
        }
    }

    public UserDataSource(int userId, boolean followingOnly) {
        this.userId = userId;
        this.followingOnly = followingOnly;
    }
}
