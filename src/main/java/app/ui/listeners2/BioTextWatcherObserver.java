package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

/**
 * Copies every bio text change into the profile. The event must be a g.r.a.c.a.
 */
public final class BioTextWatcherObserver implements i.b.a.e.b {

    public final EditProfileFragment fragment;

    public BioTextWatcherObserver(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        g.r.a.c.a event = (g.r.a.c.a) o;
        Editable text = event.b;
        // A null Editable stores null, not an empty string.
        fragment.profile.bio = text != null ? text.toString() : null;
    }
}
