/*
 * Acts on a choice in the profile-photo dialog: index 0 opens the image cropper to pick a new
 * photo, and any other index deletes the current photo on the server. The crop activity is started
 * from the fragment, so its result returns to the fragment's onActivityResult under request code
 * 203. The delete path shows a progress dialog and passes it with the fragment to
 * DeleteProfilePhotoCallback, which receives the server's reply.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.EditProfileFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import network.api.ApiService;

public final class EditProfileDialogClickListener implements DialogInterface.OnClickListener {

    public final EditProfileFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // Only index 0 crops. Every other index, not just 1, takes the delete path.
        if (index == 0) {
            // Square crop, resized to fit 512x512.
            CropImageOptions options = new CropImageOptions();
            options.aspectRatioX = 1;
            options.aspectRatioY = 1;
            // Together with the 1:1 ratio, this forces a square crop box.
            options.fixAspectRatio = true;
            options.guidelines = CropImageView.Guidelines.ON;
            CropImageView.RequestSizeOptions sizeOptions = CropImageView.RequestSizeOptions.RESIZE_FIT;
            options.outputRequestWidth = 512;
            options.outputRequestHeight = 512;
            options.outputRequestSizeOptions = sizeOptions;
            Context context = fragment.requireContext();
            // validate checks the finished options before they are put into the bundle.
            options.validate();
            Intent intent = new Intent();
            intent.setClass(context, CropImageActivity.class);
            Bundle bundle = new Bundle();
            // The source key holds null, so no image Uri is handed to the crop activity.
            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
            // The fragment must match 203 when the crop result comes back.
            fragment.startActivityForResult(intent, 203);
        } else {
            FragmentActivity activity = fragment.requireActivity();
            KProgressHUD progressDialog = new KProgressHUD(activity);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(fragment.getString(R.string.progress_title));
            // Not cancellable, so the user cannot dismiss it while the delete request runs.
            progressDialog.setCancellable(false);
            progressDialog.show();
            // enqueue runs the request asynchronously, so this method returns with the dialog
            // still showing.
            MainApplication.retrofit.create(ApiService.class)
                    .deleteProfilePhoto()
                    .enqueue(new DeleteProfilePhotoCallback(fragment, progressDialog));
        }
    }

    public EditProfileDialogClickListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }
}
