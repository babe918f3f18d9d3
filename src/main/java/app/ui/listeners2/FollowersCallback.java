package app.ui.listeners2;

import com.signature.AadiShort.fragments.FollowersFragment;

/**
 * Neither outcome changes any state, and the fragment argument is not stored.
 */
public class FollowersCallback implements u.f_2<q.k0> {

    public FollowersCallback(FollowersFragment fragment) {
    }

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        if (response != null) {
            int statusCode = response.a.t;
        }
    }

    @Override
    public void a(u.d_2<q.k0> call, Throwable t) {
    }
}
