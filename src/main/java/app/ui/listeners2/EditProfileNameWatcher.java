package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

public final  class EditProfileNameWatcher implements i.b.a.e.b {

    public  final EditProfileFragment fragment;

    @Override
    public final  void a(Object obj) {
        g.r.a.c.a event = (g.r.a.c.a) obj;
        EditProfileFragment host = this.fragment;
        EditProfileFragment target = host;
        // Null text sets the profile name to null rather than an empty string. Otherwise the
        // text's string form is stored.
        Editable text = event.b;
        String name;
        if (text != null) {
            String value = text.toString();
            name = value;
        } else {
            name = null;
        }

        target.profile.name = name;
    }

    public EditProfileNameWatcher(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }
}
