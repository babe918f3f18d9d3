/*
 * Receives the reply to a profile photo delete request made from the edit profile screen.
 */
package app.ui.listeners2;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.fragments.EditProfileFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog on every path; once the photo is removed the profile is loaded again.
 */
public class DeleteProfilePhotoCallback implements Callback<ResponseBody> {
    public final EditProfileFragment fragment;
    public final KProgressHUD progressDialog;

    public DeleteProfilePhotoCallback(EditProfileFragment fragment, KProgressHUD progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            // The body carries nothing used here but is closed so the underlying connection is
            // released. loadProfile then fetches the profile again, so the screen shows it without
            // the removed photo.
            response.body().close();
            fragment.loadProfile();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
    }
}
