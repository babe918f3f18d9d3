package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

public final class ProfileBioWatcher implements i.b.a.e.b {
    public final EditProfileFragment fragment;

    public ProfileBioWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object event) {
        Editable text = ((g.r.a.c.a) event).b;
        // Null text sets the bio to null, not to an empty string.
        fragment.profile.bio = text != null ? text.toString() : null;
    }
}
