package app.ui.listeners2;

import android.text.Editable;

import com.signature.AadiShort.fragments.EditProfileFragment;

import java.util.Objects;

/**
 * Stores the edited text in the view model's location field; a null Editable stores null, not an
 * empty string.
 */
public final class ProfileFieldTextListener implements i.b.a.e.b {
    public final EditProfileFragment fragment;

    @Override
    public final void a(Object obj) {
        EditProfileFragment editProfileFragment = this.fragment;
        g.r.a.c.a event = (g.r.a.c.a) obj;
        Objects.requireNonNull(editProfileFragment);
        Editable editable = event.b;
        editProfileFragment.viewModel.location = editable != null ? editable.toString() : null;
    }

    public ProfileFieldTextListener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }
}
