package app.ui.listeners2;

import com.signature.AadiShort.fragments.MessagesFragment;

/**
 * Messages reload only when response.a() holds. Failures and other responses leave the list
 * unchanged.
 */
public class MessagesCallback implements u.f_2<q.k0> {

    public final MessagesFragment fragment;

    public MessagesCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        if (response != null) {
            int statusCode = response.a.t;
        }
        if (response != null && response.a()) {
            fragment.reloadMessages();
        }
    }

    @Override
    public void a(u.d_2<q.k0> call, Throwable t) {
    }
}
