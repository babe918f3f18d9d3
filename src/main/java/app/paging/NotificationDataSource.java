package app.paging;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.models.Notification;
import com.signature.AadiShort.data.models.Wrappers;

import e.s.t_2;
import e.x.z;

import app.client.core.common.LoadState;

import network.api.ApiService;

import u.a0;

public class NotificationDataSource extends z<Integer, Notification> {
    /**
     * Starts IDLE and moves to LOADING, then LOADED or ERROR. Failed loads never reach the
     * callback, so errors show only here.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);

    // First page; the next key is page 2.
    @Override
    public void f(z.c<Integer> params, z.b<Integer, Notification> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getNotifications(1)
                .S(new u.f_2<Wrappers.Paginated<Notification>>() {

                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Notification>> call, a0<Wrappers.Paginated<Notification>> response) {
                        int statusCode = response.a.t;
                        // Items are handed over only on this branch. Any other response sets ERROR
                        // without calling the callback.
                        if (response.a()) {
                            Wrappers.Paginated<Notification> body = response.b;
                            callback.a(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Notification>> call, Throwable t) {
                        // Throwable path: sets ERROR and delivers no items for this page.
                        state.j(LoadState.ERROR);
                    }
                });
    }

    // Pages before the first are never loaded.
    @Override
    public void e(z.d_2<Integer> params, z.a<Integer, Notification> callback) {

    }

    // Page given by the key; the next key is the following page.
    @Override
    public void d(z.d_2<Integer> params, z.a<Integer, Notification> callback) {
        state.j(LoadState.LOADING);
        MainApplication.container.get(ApiService.class)
                .getNotifications(params.a)
                .S(new u.f_2<Wrappers.Paginated<Notification>>() {
                    @Override
                    public void b(u.d_2<Wrappers.Paginated<Notification>> call, a0<Wrappers.Paginated<Notification>> response) {
                        int statusCode = response.a.t;
                        if (response.a()) {
                            Wrappers.Paginated<Notification> body = response.b;
                            // The next key is the request key plus one, set without regard to
                            // body.data. For example, page 2 gives next key 3.
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(u.d_2<Wrappers.Paginated<Notification>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends e.x.d_2.b<Integer, Notification> {

        // Last created data source.
        public t_2<NotificationDataSource> source = new t_2<>();

        @Override
        public e.x.d_2<Integer, Notification> a() {
            // Takes no parameters, so every source built here requests the same notification pages
            // and starts in IDLE.
            NotificationDataSource dataSource = new NotificationDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }
}
