package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

import java.util.Objects;

/**
 * Stores the edited bio text in the view model; a null Editable leaves bio null rather than an
 * empty string.
 */
public final class BioTextListener implements i.b.a.e.b {
    public final EditProfileFragment fragment;

    @Override
    public final void a(Object obj) {
        EditProfileFragment editProfileFragment = this.fragment;
        g.r.a.c.a event = (g.r.a.c.a) obj;
        Objects.requireNonNull(editProfileFragment);
        Editable editable = event.b;
        editProfileFragment.viewModel.bio = editable != null ? editable.toString() : null;
    }

    public BioTextListener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }
}
