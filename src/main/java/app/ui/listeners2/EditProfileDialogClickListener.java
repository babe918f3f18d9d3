package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.EditProfileFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import network.api.ApiService;

public final  class EditProfileDialogClickListener implements DialogInterface.OnClickListener {

    public  final EditProfileFragment fragment;

    @Override
    public final  void onClick(DialogInterface dialog, int index) {
        EditProfileFragment host = this.fragment;
        // Item 0 opens the cropper. Every other index calls deleteProfilePhoto, not just index 1.
        if (index == 0) {
            // Square crop, resized to fit 512x512.
            CropImageOptions options = new CropImageOptions();
            options.C = 1;
            options.D = 1;
            options.B = true;
            options.t = CropImageView.d_2.ON;
            CropImageView.j_2 sizeOptions = CropImageView.j_2.RESIZE_FIT;
            // 512 is the size in both dimensions for RESIZE_FIT.
            options.Y = 512;
            options.Z = 512;
            options.a0 = sizeOptions;
            Context context = host.requireContext();
            options.a();
            Intent intent = new Intent();
            intent.setClass(context, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            // Request code 203 identifies the crop result when it comes back to this fragment.
            host.startActivityForResult(intent, 203);
        } else {
            FragmentActivity activity = host.requireActivity();
            g.s.a.e_2 progressDialog = new g.s.a.e_2(activity);
            progressDialog.e(g.s.a.e_2.b.SPIN_INDETERMINATE);
            progressDialog.d(host.getString(R.string.progress_title));
            progressDialog.c(false);
            // The dialog is shown before the request and handed to DeleteProfilePhotoCallback;
            // nothing in this method closes it.
            progressDialog.f();
            MainApplication.retrofit.create(ApiService.class)
                    .deleteProfilePhoto()
                    .enqueue(new DeleteProfilePhotoCallback(host, progressDialog));
        }
    }

    public EditProfileDialogClickListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }
}
