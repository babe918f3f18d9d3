/*
 * Submits the verification document chosen in the form. With a file set, it shows a progress
 * dialog and uploads the file as a multipart part named document, passing the dialog to
 * VerificationCallback. With no file, it shows a short error toast and sends nothing.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.RequestVerificationFragment;

import network.api.ApiService;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class RequestVerificationSubmitClickListener implements View.OnClickListener {

    public final RequestVerificationFragment fragment;

    @Override
    public final void onClick(View v) {
        // The only check is that a document is set. The file is not otherwise inspected here.
        if (fragment.form.document != null) {
            FragmentActivity activity = fragment.requireActivity();
            KProgressHUD progressDialog = new KProgressHUD(activity);

            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(fragment.getString(R.string.progress_title));
            // Not cancellable, so the user cannot dismiss it while the upload runs.
            progressDialog.setCancellable(false);
            // The dialog is shown before the upload and handed to VerificationCallback;
            // nothing in this method closes it.
            progressDialog.show();
            ApiService service = MainApplication.retrofit.create(ApiService.class);
            // A null media type means the part's body is sent without its own Content-Type.
            RequestBody body = RequestBody.create(null, fragment.form.document);
            // The file's local name becomes the filename the server receives.
            MultipartBody.Part part = MultipartBody.Part.createFormData("document", fragment.form.document.getName(), body);
            service.createVerification(part).enqueue(new VerificationCallback(fragment, progressDialog));
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_choose_file, Toast.LENGTH_SHORT).show();
        }
    }

    public RequestVerificationSubmitClickListener(final RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
