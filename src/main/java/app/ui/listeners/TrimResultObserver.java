package app.ui.listeners;

import com.signature.AadiShort.activities.TrimmerActivity;

import java.io.File;

/**
 * Passes the merged file on when the merge job succeeds. It calls dialog.a() only on CANCELLED or
 * FAILED.
 */
public final class TrimResultObserver implements e.s.u_2 {
    public final TrimmerActivity activity;
    public final g.s.a.e_2 dialog;
    public final File outputFile;

    public TrimResultObserver(TrimmerActivity activity, g.s.a.e_2 dialog, File outputFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.outputFile = outputFile;
    }

    @Override
    public void onChanged(Object o) {
        e.k0.r_2 workInfo = (e.k0.r_2) o;
        e.k0.r_2.a state = workInfo.b;
        if (state == e.k0.r_2.a.CANCELLED || state == e.k0.r_2.a.FAILED) {
            dialog.a();
        }
        // On success the dialog is not touched here. outputFile goes straight to onVideoReady.
        if (workInfo.b == e.k0.r_2.a.SUCCEEDED) {
            activity.onVideoReady(outputFile);
        }
    }
}
