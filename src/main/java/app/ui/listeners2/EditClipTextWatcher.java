package app.ui.listeners2;

import android.text.TextUtils;

import com.signature.AadiShort.fragments.EditClipFragment;

public final  class EditClipTextWatcher implements i.b.a.e.b {

    public  final EditClipFragment fragment;

    @Override

    public final  void a(Object obj) {
        // Non-empty text changes nothing here. TextUtils.isEmpty treats null as empty, so null
        // also resets all three fields.
        g.r.a.c.a it = (g.r.a.c.a) obj;
        EditClipFragment host = this.fragment;
        // Clearing the location text also clears its coordinates.
        if (TextUtils.isEmpty(it.b)) {
            EditClipFragment.ClipDraft draft = host.draft;
            draft.location = null;
            draft.latitude = null;
            draft.longitude = null;
        }
    }

    public EditClipTextWatcher(final EditClipFragment fragment) {
        this.fragment = fragment;
    }
}
