package app.ui.listeners2;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.EditProfileFragment;

import org.json.JSONObject;

/**
 * Always calls callback.a() exactly once per request, on success, on any other response and on
 * failure.
 */
public class EditProfileCallback implements u.f_2<q.k0> {

    public final EditProfileFragment fragment;
    public final g.s.a.e_2 callback;

    public EditProfileCallback(EditProfileFragment fragment, g.s.a.e_2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void b(u.d_2<q.k0> call, u.a0<q.k0> response) {
        if (response != null) {
            if (response.a()) {
                // The saved flag is set before refresh, so refreshed screens already see it.
                fragment.formState.saved = true;
                ((MainActivity) fragment.requireActivity()).refresh();
            } else if (response.a.t == 422) {
                // Parse field errors.
                try {
                    // Any error reading or parsing the body is swallowed, and callback.a() still
                    // runs below.
                    String body = response.c.j();
                    EditProfileFragment.showErrors(fragment, new JSONObject(body));
                } catch (Exception ignored) {
                }
            }
        }
        // Also reached when response is null.
        callback.a();
    }

    @Override
    public void a(u.d_2<q.k0> call, Throwable t) {
        callback.a();
    }
}
