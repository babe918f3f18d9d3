/*
 * Handles the server reply to a submitted report. A 200 reply closes its body, shows a
 * confirmation toast and finishes the report screen. A 422 reply passes its JSON error body to the
 * activity to display. Any other code, a missing response, an unreadable error body or a network
 * failure shows the connection error toast. The progress dialog is dismissed on every path.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.ReportActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class ReportResponseCallback implements Callback<ResponseBody> {
    public final ReportActivity activity;
    public final KProgressHUD progressDialog;

    public ReportResponseCallback(ReportActivity activity, KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response maps to -1, so it falls through to the generic error branch.
        int responseCode = response != null ? response.code() : -1;
        if (responseCode == 200) {
            // The body's content is not needed, so it is closed at once to release the connection.
            response.body().close();
            Toast.makeText(activity, R.string.report_submitted, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (responseCode == 422) {
            try {
                final String jsonData = response.errorBody().string();
                ReportActivity.showErrors(activity, new JSONObject(jsonData));
            } catch (Exception ignored) {
                Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
}
