package app.ui.listeners;

import com.signature.AadiShort.activities.RecorderActivity;

import java.io.File;

/**
 * Opens the recorded file on success. It calls the activity's progressDialog.a() only on CANCELLED
 * or FAILED.
 */
public final class RecorderResultObserver implements e.s.u_2 {
    public final RecorderActivity activity;
    public final File outputFile;

    public RecorderResultObserver(RecorderActivity activity, File outputFile) {
        this.activity = activity;
        this.outputFile = outputFile;
    }

    @Override
    public void onChanged(Object o) {
        e.k0.r_2 workInfo = (e.k0.r_2) o;
        e.k0.r_2.a state = workInfo.b;
        if (state == e.k0.r_2.a.CANCELLED || state == e.k0.r_2.a.FAILED) {
            activity.progressDialog.a();
        }
        // progressDialog is not touched here on success.
        if (workInfo.b == e.k0.r_2.a.SUCCEEDED) {
            activity.openRecordedVideo(outputFile.getAbsolutePath());
        }
    }
}
