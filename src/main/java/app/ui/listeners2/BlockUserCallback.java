package app.ui.listeners2;

import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

public class BlockUserCallback implements u.f_2<q.k0> {
    public final ProfileFragment fragment;
    public final User user;

    public BlockUserCallback(ProfileFragment profileFragment, User user) {
        this.fragment = profileFragment;
        this.user = user;
    }

    @Override
    public void a(u.d_2<q.k0> call, Throwable throwable) {
    }

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        if (response != null) {
            int code = response.a.t;
        }
        // With a null response or a() false, nothing changes; otherwise blocking is cleared on the
        // same User object and the block UI is refreshed.
        if (response == null || !response.a()) {
            return;
        }
        User user = this.user;
        user.blocking = false;
        this.fragment.viewModel.user.j(user);
        this.fragment.updateBlockUi();
    }
}
