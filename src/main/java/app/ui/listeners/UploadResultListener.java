package app.ui.listeners;

import android.text.TextUtils;

import com.signature.AadiShort.activities.UploadActivity;

/**
 * Clears the chosen id, name and extra when the picker returns an empty value. A non-empty result
 * changes nothing here.
 */
public final class UploadResultListener implements i.b.a.e.b {
    public final UploadActivity activity;

    public UploadResultListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        UploadActivity activity = this.activity;
        g.r.a.c.a result = (g.r.a.c.a) o;
        // An emptied field drops the previously chosen values
        if (TextUtils.isEmpty(result.b)) {
            UploadActivity.FormState state = activity.formState;
            state.selectedId = null;
            state.selectedName = null;
            state.selectedExtra = null;
        }
    }
}
