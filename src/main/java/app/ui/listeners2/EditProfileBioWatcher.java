package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

public final  class EditProfileBioWatcher implements i.b.a.e.b {

    public  final EditProfileFragment fragment;

    @Override
    public final  void a(Object obj) {
        g.r.a.c.a event = (g.r.a.c.a) obj;
        EditProfileFragment host = this.fragment;
        EditProfileFragment target = host;
        // Null text sets the bio to null rather than an empty string. Otherwise the text's string
        // form is stored.
        Editable text = event.b;
        String bio;
        if (text != null) {
            String value = text.toString();
            bio = value;
        } else {
            bio = null;
        }

        target.profile.bio = bio;
    }

    public EditProfileBioWatcher(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }
}
