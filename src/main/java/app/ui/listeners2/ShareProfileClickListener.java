/*
 * Click listener that opens the photo viewer with the current profile user's photo, titled with
 * "@" plus the username, through MainActivity's NavController.
 */
package app.ui.listeners2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.signature.AadiShort.activities.MainActivity;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

import java.util.Objects;

import app.ViewPhotoDirections;

public final class ShareProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        User user = fragment.viewModel.user.getValue();
        // Nothing happens until a user is loaded and has a non-empty photo string.
        if (user != null && !TextUtils.isEmpty(user.photo)) {
            MainActivity activity = (MainActivity) fragment.requireActivity();
            // For example, a username "abc" gives the title "@abc"; a null username gives "@null".
            String title = "@" + user.username;
            Uri uri = Uri.parse(user.photo);
            // Activity is non-null here, because requireActivity() throws rather than return null.
            Objects.requireNonNull(activity);
            ViewPhotoDirections directions = new ViewPhotoDirections(title, uri, null);
            activity.getNavController().navigate(directions);
        }
    }

    public ShareProfileClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
