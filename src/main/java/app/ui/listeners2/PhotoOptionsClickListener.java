/*
 * Click handler for the profile photo control. It shows a list dialog of photo options, and one
 * EditProfileDialogClickListener reacts to whichever item the user picks.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.EditProfileFragment;

public final class PhotoOptionsClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public PhotoOptionsClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        // This one listener receives every item tap, and the tapped item's position arrives as the
        // which argument.
        EditProfileDialogClickListener listener = new EditProfileDialogClickListener(fragment);
        // The items come from the photo_options array, so their order must match the indices
        // EditProfileDialogClickListener handles.
        builder.setItems(R.array.photo_options, listener);
        builder.show();
    }
}
