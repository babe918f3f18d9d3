/*
 * Binds a loaded User onto the profile screen and then calls fragment.onUserLoaded. It sets the
 * photo, name, handle, verified badge, location, bio and counts, then the follow controls, a row
 * of social-link icons and the QR code view. Several parts hide on the viewer's own profile, where
 * user.me is true, or when a boolean resource turns a feature off. A null user changes nothing,
 * and the link icons are rebuilt from scratch on each update that has links.
 */
package app.ui.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.ProfileFragment;

import app.util.BioTextFormatter;
import app.util.CountFormatter;
import shared.common.AppPreferences;

import java.util.List;

public final class ProfileBindObserver implements Observer {
    public final ProfileFragment fragment;
    public final ImageButton menuButton;
    public final SimpleDraweeView photoView;
    public final View header;
    public final View followContainer;
    public final MaterialButton followButton;
    public final View qrCodeView;

    public ProfileBindObserver(ProfileFragment fragment, ImageButton menuButton, SimpleDraweeView photoView, View header, View followContainer, MaterialButton followButton, View qrCodeView) {
        this.fragment = fragment;
        this.menuButton = menuButton;
        this.photoView = photoView;
        this.header = header;
        this.followContainer = followContainer;
        this.followButton = followButton;
        this.qrCodeView = qrCodeView;
    }

    @Override
    public final void onChanged(Object value) {
        User user = (User) value;
        if (user != null) {
            // The menu button, like the follow container below, is hidden on the viewer's own
            // profile.
            menuButton.setVisibility(user.me ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(user.photo)) {
                // user has no photo: show the bundled image resource instead
                photoView.setActualImageResource(R.drawable.ic_user_180_green_50dp);
            } else {
                photoView.setImageURI(user.photo);
            }
            ((TextView) header.findViewById(R.id.name)).setText(user.name);
            ((TextView) header.findViewById(R.id.username)).setText("@" + user.username);
            // The verified badge is gone rather than invisible, so it takes no space when absent.
            header.findViewById(R.id.verified).setVisibility(user.verified ? View.VISIBLE : View.GONE);
            TextView location = header.findViewById(R.id.location);
            // Location shows only when the locations_enabled resource is true and the user has a
            // non-empty location.
            if (fragment.getResources().getBoolean(R.bool.locations_enabled) && !TextUtils.isEmpty(user.location)) {
                location.setText(user.location);
                location.setVisibility(View.VISIBLE);
            } else {
                location.setVisibility(View.GONE);
            }
            TextView bio = header.findViewById(R.id.bio);
            // Visibility is set after formatting and from the raw bio, so an empty or null bio
            // hides the view whatever the formatter wrote.
            BioTextFormatter.format(bio, user.bio, fragment);
            bio.setVisibility(TextUtils.isEmpty(user.bio) ? View.GONE : View.VISIBLE);
            // The clips counter is a feature switch: with the resource false, the whole
            // clips_count block is hidden and the text is not set.
            if (fragment.getResources().getBoolean(R.bool.profile_clips_count_enabled)) {
                ((TextView) header.findViewById(R.id.clips)).setText(CountFormatter.format(user.clipsCount));
                header.findViewById(R.id.clips_count).setVisibility(View.VISIBLE);
            } else {
                header.findViewById(R.id.clips_count).setVisibility(View.GONE);
            }
            ((TextView) header.findViewById(R.id.views)).setText(CountFormatter.format(user.viewsCount));
            ((TextView) header.findViewById(R.id.likes)).setText(CountFormatter.format(user.likesCount));
            ((TextView) header.findViewById(R.id.followers)).setText(CountFormatter.format(user.followersCount));
            ((TextView) header.findViewById(R.id.followed)).setText(CountFormatter.format(user.followedCount));
            followContainer.setVisibility(user.me ? View.GONE : View.VISIBLE);
            // Icon and label are both chosen from followed(), so they switch together: a followed
            // user shows the unfollow icon and the unfollow label.
            followButton.setIconResource(user.followed() ? R.drawable.ic_unfollow : R.drawable.ic_follow);
            followButton.setText(user.followed() ? R.string.unfollow_label : R.string.follow_label);
            LinearLayout linksLayout = header.findViewById(R.id.links);
            List<User.UserLink> links = user.links;
            // Old icons are removed only when new links exist; with no links the old icons stay
            // but the whole row is hidden.
            if (links != null && !links.isEmpty()) {
                linksLayout.removeAllViews();
                for (User.UserLink link : user.links) {
                    ImageView icon = new ImageView(fragment.requireContext());
                    // A label of 0 marks an unrecognised type, since 0 is never a valid resource
                    // id.
                    int label = 0;
                    if (TextUtils.equals(link.type, "facebook")) {
                        icon.setImageResource(R.drawable.ic_facebook);
                        label = R.string.facebook_label;
                    } else if (TextUtils.equals(link.type, "instagram")) {
                        icon.setImageResource(R.drawable.ic_instagram);
                        label = R.string.instagram_label;
                    } else if (TextUtils.equals(link.type, "linkedin")) {
                        icon.setImageResource(R.drawable.ic_linkedin);
                        label = R.string.linkedin_label;
                    } else if (TextUtils.equals(link.type, "snapchat")) {
                        icon.setImageResource(R.drawable.ic_snapchat);
                        label = R.string.snapchat_label;
                    } else if (TextUtils.equals(link.type, "tiktok")) {
                        icon.setImageResource(R.drawable.ic_tiktok);
                        label = R.string.tiktok_label;
                    } else if (TextUtils.equals(link.type, "twitter")) {
                        icon.setImageResource(R.drawable.ic_twitter);
                        label = R.string.twitter_label;
                    } else if (TextUtils.equals(link.type, "youtube")) {
                        icon.setImageResource(R.drawable.ic_youtube);
                        label = R.string.youtube_label;
                    }
                    // unknown link types get an icon view without image or description
                    if (label != 0) {
                        icon.setContentDescription(fragment.getString(label));
                    }
                    // Each icon gets its own listener bound to its link, so taps open the matching
                    // link.
                    icon.setOnClickListener(new UserLinkClickListener(fragment, link));
                    // Each icon is 25 by 25 with a margin of 5 on each side. Every value goes
                    // through AppPreferences.dpToPx with the fragment's resources.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppPreferences.dpToPx(fragment.getResources(), 25),
                            AppPreferences.dpToPx(fragment.getResources(), 25));
                    params.setMarginStart(AppPreferences.dpToPx(fragment.getResources(), 5));
                    params.setMarginEnd(AppPreferences.dpToPx(fragment.getResources(), 5));
                    linksLayout.addView(icon, params);
                }
                linksLayout.setVisibility(View.VISIBLE);
            } else {
                linksLayout.setVisibility(View.GONE);
            }
            // The QR code view needs both the qr_code_enabled resource and the viewer's own
            // profile.
            qrCodeView.setVisibility(fragment.getResources().getBoolean(R.bool.qr_code_enabled) && user.me ? View.VISIBLE : View.GONE);
            // Runs after every view is bound, so the fragment sees the finished header.
            fragment.onUserLoaded(user);
        }
    }
}
