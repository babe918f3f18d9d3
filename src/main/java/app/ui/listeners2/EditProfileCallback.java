package app.ui.listeners2;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.fragments.EditProfileFragment;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Always calls callback.a() exactly once per request, on success, on any other response and on
 * failure.
 */
public class EditProfileCallback implements Callback<ResponseBody> {

    public final EditProfileFragment fragment;
    public final g.s.a.e_2 callback;

    public EditProfileCallback(EditProfileFragment fragment, g.s.a.e_2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                response.body().close();
                // The saved flag is set before refresh, so refreshed screens already see it.
                fragment.formState.saved = true;
                ((MainActivity) fragment.requireActivity()).refresh();
            } else if (response.code() == 422) {
                // Parse field errors.
                try {
                    // Any error reading or parsing the body is swallowed, and callback.a() still
                    // runs below.
                    String body = response.errorBody().string();
                    EditProfileFragment.showErrors(fragment, new JSONObject(body));
                } catch (Exception ignored) {
                }
            }
        }
        // Also reached when response is null.
        callback.a();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.a();
    }
}
