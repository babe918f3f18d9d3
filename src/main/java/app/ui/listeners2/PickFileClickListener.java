/*
 * Opens a file picker from the verification screen that offers PDF, PNG and JPEG files. The chosen
 * file returns to the fragment's onActivityResult under request code 60604.
 */
package app.ui.listeners2;

import android.content.Context;
import android.view.View;

import com.signature.AadiShort.fragments.RequestVerificationFragment;

import app.utils.FileUtils;

public final class PickFileClickListener implements View.OnClickListener {

    public final RequestVerificationFragment fragment;

    @Override
    public final void onClick(View v) {
        Context context = fragment.requireContext();
        // Both image/jpeg and image/jpg are listed, so files typed either way are offered.
        String[] mimeTypes = new String[]{"application/pdf", "image/png", "image/jpeg", "image/jpg"};
        fragment.startActivityForResult(FileUtils.createPickerIntent(context, mimeTypes), 60604);
    }

    public PickFileClickListener(final RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
