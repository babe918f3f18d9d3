package app.ui.listeners2;

import android.content.Context;

import com.google.android.material.button.MaterialButton;
import com.signature.AadiShort.R;
import com.signature.AadiShort.fragments.CommentsFragment;

public final  class EmojiIconSetter implements g.b0.a.z.d_2 {

    public  final CommentsFragment fragment;
    public  final MaterialButton button;

    @Override
    public final  void a() {
        CommentsFragment host = this.fragment;
        MaterialButton target = this.button;
        // requireContext throws IllegalStateException once the fragment is detached, so this must
        // run while attached. The button then shows the emoji icon.
        Context context = host.requireContext();
        target.setIcon(e.j.c.a.c.b(context, R.drawable.ic_outline_emoji_emotions_24));
    }

    public EmojiIconSetter(final CommentsFragment fragment, final MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
