/*
 * Navigation directions to a full-screen photo: getArguments packs the title under "title" and the
 * photo Uri as a Parcelable under "photo", and navigation pairs them with action_view_photo. Both
 * values are fixed at construction.
 */
package app;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.signature.AadiShort.R;

/**
 * Opens a photo full screen under the given title.
 */
public class ViewPhotoDirections implements NavDirections {
    private final String title;
    private final Uri photo;

    public ViewPhotoDirections(String title, Uri photo) {
        this.title = title;
        this.photo = photo;
    }

    /**
     * Ignores the third argument and delegates, so the result is the same as the two-argument
     * form.
     */
    public ViewPhotoDirections(String title, Uri photo, Object unused) {
        this(title, photo);
    }

    @Override
    public int getActionId() {
        return R.id.action_view_photo;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putParcelable("photo", photo);
        return arguments;
    }
}
