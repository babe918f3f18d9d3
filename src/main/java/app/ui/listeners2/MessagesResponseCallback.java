package app.ui.listeners2;

import com.signature.AadiShort.fragments.MessagesFragment;

import app.paging.MessageDataSource;

public class MessagesResponseCallback implements u.f_2<q.k0> {

    public  final MessagesFragment fragment;

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        if (response != null) {
            // The status code is read but not used.
            int code = response.a.t;
        }

        // Nothing happens unless response.a() holds. The flag below is set even when no source
        // exists yet.
        if (response != null && response.a()) {
            MessagesFragment host = this.fragment;
            MessageDataSource source = (MessageDataSource) host.viewModel.factory.source.d();
            if (source != null) {
                source.b();
            }

            host.refreshState.refreshed = true;
        }
    }

    /**
     * Failures are dropped: no message is shown and refreshed stays unchanged.
     */
    @Override
    public void a(u.d_2<q.k0> call, Throwable t) {
    }

    public MessagesResponseCallback(final MessagesFragment fragment) {
        this.fragment = fragment;
    }
}
