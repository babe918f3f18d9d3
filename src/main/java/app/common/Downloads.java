/*
 * Builds one-shot WorkManager requests for DownloadWorker. It only builds requests, so scheduling
 * and watching progress are left to the caller.
 */
package app.common;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import java.io.File;

/**
 * Builds background downloads. The caller enqueues the request and follows it by its id.
 */
public final class Downloads {

    private Downloads() {
    }

    /**
     * A request that makes DownloadWorker write url to dest, replacing what dest holds. With
     * wifiOnly the work waits for an unmetered network; otherwise it runs at once.
     */
    public static WorkRequest download(String url, File dest, boolean wifiOnly) {
        // The keys must match what DownloadWorker reads. The absolute path is stored, so the
        // worker does not depend on a working directory.
        Data input = new Data.Builder()
                .putString(DownloadWorker.KEY_URL, url)
                .putString(DownloadWorker.KEY_PATH, dest.getAbsolutePath())
                .build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(input);
        // Without this branch the request has no constraints, and WorkManager may start it on any
        // network, metered or not.
        if (wifiOnly) {
            builder.setConstraints(new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED)
                    .build());
        }
        return builder.build();
    }
}
