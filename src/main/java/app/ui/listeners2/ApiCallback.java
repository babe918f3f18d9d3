package app.ui.listeners2;

import app.events.UploadSuccessEvent;

/**
 * callback.a() runs on every response and on every failure. A null response counts as status -1.
 */
public class ApiCallback implements u.f_2<q.k0> {
    public final g.s.a.e_2 callback;

    public ApiCallback(ClipDetailFragment clipDetailFragment, g.s.a.e_2 callback) {
        this.callback = callback;
    }

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        int statusCode = response != null ? response.a.t : -1;
        callback.a();
        // Only exactly 200 posts the event; other 2xx codes do not.
        if (statusCode == 200) {
            s.b.a.c.b().h(new UploadSuccessEvent());
        }
    }

    @Override
    public void a(u.d_2<q.k0> call, Throwable t) {
        callback.a();
    }
}
