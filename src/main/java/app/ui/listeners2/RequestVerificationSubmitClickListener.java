package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.RequestVerificationFragment;

import network.api.ApiService;

public final  class RequestVerificationSubmitClickListener implements View.OnClickListener {

    public  final RequestVerificationFragment fragment;

    @Override
    public final  void onClick(View v) {
        RequestVerificationFragment host = this.fragment;
        // Nothing is uploaded without a chosen document. Instead a short toast asks the user to
        // choose a file.
        if (host.form.document != null) {
            e.p.c.l_2 activity = host.requireActivity();
            g.s.a.e_2 progressDialog = new g.s.a.e_2(activity);

            progressDialog.e(g.s.a.e_2.b.SPIN_INDETERMINATE);
            progressDialog.d(host.getString(R.string.progress_title));
            progressDialog.c(false);
            // The dialog is shown before the upload and handed to CreateVerificationCallback;
            // nothing in this method closes it.
            progressDialog.f();
            Object service = MainApplication.retrofit.a(ApiService.class);
            q.i0 body = q.i0.c(host.form.document, null);
            // The part is named "document" and carries the file's own name.
            q.c0.c part = q.c0.c.a("document", host.form.document.getName(), body);
            ((ApiService) service).createVerification(part).S(new CreateVerificationCallback(host, progressDialog));
        } else {
            Toast.makeText(host.requireContext(), R.string.error_choose_file, 0).show();
        }
    }

    public RequestVerificationSubmitClickListener(final RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
