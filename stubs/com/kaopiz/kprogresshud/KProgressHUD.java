// Stand-in for KProgressHUD (com.kaopiz:kprogresshud), which the registry does not serve, under the
// library's own names. The dialog itself is g.s.a.e_2 (the name the obfuscated callers use); this
// class only maps the library's member names onto it, so each KProgressHUD is also a g.s.a.e_2.
package com.kaopiz.kprogresshud;

import android.content.Context;

import g.s.a.e_2;

public class KProgressHUD extends e_2 {

    public enum Style {
        SPIN_INDETERMINATE
    }

    public KProgressHUD(Context context) {
        super(context);
    }

    public KProgressHUD setStyle(Style style) {
        e(b.valueOf(style.name()));
        return this;
    }

    public KProgressHUD setLabel(String label) {
        d(label);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        c(cancellable);
        return this;
    }

    /**
     * Shows the dialog; does nothing while it is showing or when the activity is finishing.
     */
    public KProgressHUD show() {
        f();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        a();
    }
}
