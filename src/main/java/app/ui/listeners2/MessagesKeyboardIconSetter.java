package app.ui.listeners2;

import android.content.Context;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.MessagesFragment;

public final  class MessagesKeyboardIconSetter implements g.b0.a.z.e_2 {

    public  final MessagesFragment fragment;
    public  final MaterialButton button;

    @Override
    public final  void a() {
        MessagesFragment host = this.fragment;
        MaterialButton target = this.button;
        // requireContext throws IllegalStateException once the fragment is detached, so this must
        // run while attached. The button then shows the keyboard icon.
        Context context = host.requireContext();
        target.setIcon(e.j.c.a.c.b(context, R.drawable.ic_baseline_keyboard_24));
    }

    public MessagesKeyboardIconSetter(final MessagesFragment fragment, final MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
