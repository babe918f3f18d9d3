package app.ui.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.EditProfileFragment;

public final class PhotoOptionsClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public PhotoOptionsClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        e.b.b.h_2.a builder = new g.o.b.e.m.b(fragment.requireContext());
        PhotoOptionSelectedListener listener = new PhotoOptionSelectedListener(fragment);
        AlertController.AlertParams params = builder.a_4;
        // The items come from the photo_options array, so their order must match the indices
        // PhotoOptionSelectedListener handles.
        params.mItems = params.mContext.getResources().getTextArray(R.array.photo_options);
        // The listener is set on the same params as the items, before the dialog is shown.
        builder.a_4.o = listener;
        builder.g();
    }
}
