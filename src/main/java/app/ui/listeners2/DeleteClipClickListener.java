package app.ui.listeners2;

import android.view.View;

import com.signature.AadiShort.R;
import com.signature.AadiShort.activities.MainActivity;

public final class DeleteClipClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        ClipDetailFragment clipDetailFragment = this.fragment;
        // Logged-out users get the login screen; logged-in users must confirm, and only the yes
        // button reaches DeleteConfirmListener.
        if (clipDetailFragment.mainViewModel.isLoggedIn()) {
            g.o.b.e.m.b dialogBuilder = new g.o.b.e.m.b(clipDetailFragment.requireContext());
            dialogBuilder.h(R.string.confirmation_delete_clip);
            dialogBuilder.i(R.string.cancel_button, DismissCancelListener.INSTANCE);
            dialogBuilder.j(R.string.yes_button, new DeleteConfirmListener(clipDetailFragment));
            dialogBuilder.g();
            return;
        }
        ((MainActivity) clipDetailFragment.requireActivity()).showLogin();
    }

    public DeleteClipClickListener(ClipDetailFragment clipDetailFragment) {
        this.fragment = clipDetailFragment;
    }
}
