/*
 * Reports how a clip save request ended for the edit screen that enqueued it along with its
 * spinner. A success goes back through MainActivity. A 422 becomes a map from field name to
 * message, stored in the fragment's form. Any other HTTP status, or a network failure, shows a
 * short toast.
 */
package app.ui.listeners2;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.Clip;
import com.signature.AadiShort.data.models.Wrappers;
import com.signature.AadiShort.fragments.EditClipFragment;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the HUD; a saved clip leaves the screen, and a 422 puts each field's first message into
 * the form's errors.
 */
public class ClipSaveCallback implements Callback<Wrappers.Single<Clip>> {
    public final EditClipFragment fragment;
    public final KProgressHUD progressHud;

    public ClipSaveCallback(EditClipFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
        // Dismissed before any branch, and again in onFailure, so the spinner comes down whatever
        // the outcome.
        progressHud.dismiss();
        if (response.isSuccessful()) {
            ((MainActivity) fragment.requireActivity()).goBack();
        } else if (response.code() == 422) {
            Map<String, String> errors = new HashMap<>();
            try {
                // Expects a body such as {"errors":{"title":["Too long","Required"]}}. That body
                // yields title mapped to Too long, because only index 0 of each field's array is
                // kept.
                JSONObject fields = new JSONObject(response.errorBody().string()).getJSONObject("errors");
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    errors.put(key, fields.getJSONArray(key).getString(0));
                }
            } catch (Exception ignored) {
                // an unreadable body shows no field errors
            }
            // This runs even when parsing failed. The map then holds whatever fields were read
            // before the exception, possibly none, and it replaces the form's previous errors.
            fragment.form.errors.setValue(errors);
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
        progressHud.dismiss();
        Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
