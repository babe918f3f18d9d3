package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

public final class EditProfileTextWatcher implements i.b.a.e.b {
    public final EditProfileFragment fragment;

    public EditProfileTextWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        g.r.a.c.a event = (g.r.a.c.a) o;
        Editable text = event.b;
        // Only the name in the form is updated. A null Editable stores null.
        fragment.form.name = text != null ? text.toString() : null;
    }
}
