package app.ui.listeners2;

import com.signature.AadiShort.fragments.NotificationsFragment;

import app.paging.NotificationDataSource;

public class NotificationsResponseCallback implements u.f_2<q.k0> {

    public  final NotificationsFragment fragment;

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        if (response != null) {
            // The status code is read but not used.
            int code = response.a.t;
        }

        // Nothing happens unless response.a() holds. A missing source is skipped.
        if (response != null && response.a()) {
            NotificationsFragment host = this.fragment;
            NotificationDataSource source = (NotificationDataSource) host.viewModel.factory.source.d();
            if (source != null) {
                source.b();

            }
        }
    }

    /**
     * Failures are dropped; no message is shown.
     */
    @Override
    public void a(u.d_2<q.k0> call, Throwable t) {
    }

    public NotificationsResponseCallback(final NotificationsFragment fragment) {
        this.fragment = fragment;
    }
}
