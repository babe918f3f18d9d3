/*
 * Fills the edit-profile screen from a loaded User. Plain fields are copied one by one, then each
 * of seven social links is looked up by its type name in user.links and either copied or cleared.
 * After every field is set, the fragment is told the profile has loaded. The fragment's form
 * object is shared state that other listeners, such as the name text watcher, change afterwards.
 */
package app.ui.listeners2;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.signature.AadiShort.data.models.User;
import com.signature.AadiShort.fragments.EditProfileFragment;

/**
 * Copies a loaded User into both the form model and the visible fields. This keeps fragment.form
 * matching what is on screen before any edit.
 */
public final class EditProfileObserver implements Observer {
    public final EditProfileFragment fragment;
    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;
    public final TextInputLayout facebookLayout;
    public final TextInputLayout instagramLayout;
    public final TextInputLayout linkedinLayout;
    public final TextInputLayout snapchatLayout;
    public final TextInputLayout tiktokLayout;
    public final TextInputLayout twitterLayout;
    public final TextInputLayout youtubeLayout;

    public EditProfileObserver(EditProfileFragment fragment, TextInputLayout locationLayout, TextInputLayout nameLayout, TextInputLayout usernameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout bioLayout, TextInputLayout facebookLayout, TextInputLayout instagramLayout, TextInputLayout linkedinLayout, TextInputLayout snapchatLayout, TextInputLayout tiktokLayout, TextInputLayout twitterLayout, TextInputLayout youtubeLayout) {
        this.fragment = fragment;
        this.locationLayout = locationLayout;
        this.nameLayout = nameLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.bioLayout = bioLayout;
        this.facebookLayout = facebookLayout;
        this.instagramLayout = instagramLayout;
        this.linkedinLayout = linkedinLayout;
        this.snapchatLayout = snapchatLayout;
        this.tiktokLayout = tiktokLayout;
        this.twitterLayout = twitterLayout;
        this.youtubeLayout = youtubeLayout;
    }

    @Override
    public final void onChanged(Object value) {
        // The value must be a non-null User; a null value fails at the first field access.
        User user = (User) value;
        // Each chained assignment stores the value in fragment.form and passes the same value to
        // setText, so the form and the field always agree.
        locationLayout.getEditText().setText(fragment.form.location = user.location);
        // Latitude and longitude go only into the form, because no on-screen field shows them.
        EditProfileFragment.ProfileForm form = fragment.form;
        form.latitude = user.latitude;
        form.longitude = user.longitude;
        nameLayout.getEditText().setText(fragment.form.name = user.name);
        usernameLayout.getEditText().setText(fragment.form.username = user.username);
        emailLayout.getEditText().setText(fragment.form.email = user.email);
        phoneLayout.getEditText().setText(fragment.form.phone = user.phone);
        bioLayout.getEditText().setText(fragment.form.bio = user.bio);
        // findLink gives null when user.links holds no entry of this type, and the else branch
        // then clears the field.
        User.UserLink facebook = EditProfileFragment.findLink("facebook", user.links);
        if (facebook != null) {
            facebookLayout.getEditText().setText(fragment.form.facebook = facebook.url);
        } else {
            // Clearing both the form value and the text means a link from an earlier load does not
            // linger. For example, if user.links holds only a twitter entry, the twitter field
            // gets its url and the other six fields are emptied.
            EditText editText = facebookLayout.getEditText();
            fragment.form.facebook = null;
            editText.setText(null);
        }
        // The same lookup-or-clear pattern repeats for instagram, linkedin, snapchat, tiktok,
        // twitter and youtube. The type strings match the ones ProfileBindObserver uses for its
        // icons.
        User.UserLink instagram = EditProfileFragment.findLink("instagram", user.links);
        if (instagram != null) {
            instagramLayout.getEditText().setText(fragment.form.instagram = instagram.url);
        } else {
            EditText editText = instagramLayout.getEditText();
            fragment.form.instagram = null;
            editText.setText(null);
        }
        User.UserLink linkedin = EditProfileFragment.findLink("linkedin", user.links);
        if (linkedin != null) {
            linkedinLayout.getEditText().setText(fragment.form.linkedin = linkedin.url);
        } else {
            EditText editText = linkedinLayout.getEditText();
            fragment.form.linkedin = null;
            editText.setText(null);
        }
        User.UserLink snapchat = EditProfileFragment.findLink("snapchat", user.links);
        if (snapchat != null) {
            snapchatLayout.getEditText().setText(fragment.form.snapchat = snapchat.url);
        } else {
            EditText editText = snapchatLayout.getEditText();
            fragment.form.snapchat = null;
            editText.setText(null);
        }
        User.UserLink tiktok = EditProfileFragment.findLink("tiktok", user.links);
        if (tiktok != null) {
            tiktokLayout.getEditText().setText(fragment.form.tiktok = tiktok.url);
        } else {
            EditText editText = tiktokLayout.getEditText();
            fragment.form.tiktok = null;
            editText.setText(null);
        }
        User.UserLink twitter = EditProfileFragment.findLink("twitter", user.links);
        if (twitter != null) {
            twitterLayout.getEditText().setText(fragment.form.twitter = twitter.url);
        } else {
            EditText editText = twitterLayout.getEditText();
            fragment.form.twitter = null;
            editText.setText(null);
        }
        User.UserLink youtube = EditProfileFragment.findLink("youtube", user.links);
        if (youtube != null) {
            youtubeLayout.getEditText().setText(fragment.form.youtube = youtube.url);
        } else {
            EditText editText = youtubeLayout.getEditText();
            fragment.form.youtube = null;
            editText.setText(null);
        }
        // Called last, so the fragment sees the form and every field fully filled.
        fragment.onProfileLoaded();
    }
}
