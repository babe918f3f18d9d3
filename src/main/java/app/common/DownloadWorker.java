/*
 * A WorkManager job that streams an HTTP response body into a local file. doWork reads the URL and
 * path from the input Data, opens the connection, and rejects any non-2xx status before it touches
 * the file. It then copies the body in 8 KB chunks and checks for cancellation between chunks.
 * Downloads builds the input under KEY_URL and KEY_PATH, so both sides must use these keys.
 */
package app.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Writes the body of the URL in "url" to the file at "path". A status other than 2xx, or any I/O
 * error, fails the work and removes the partly written file.
 */
public class DownloadWorker extends Worker {
    public static final String KEY_URL = "url";
    public static final String KEY_PATH = "path";

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String url = getInputData().getString(KEY_URL);
        String path = getInputData().getString(KEY_PATH);
        // Missing input fails the work at once, with no network call and no file created.
        if (url == null || path == null) {
            return Result.failure();
        }
        File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Fifteen seconds to connect and thirty seconds per read; a timeout raises an
            // IOException and ends up in the catch below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // getResponseCode sends the request. A status such as 404 or 500 returns before the
            // FileOutputStream is opened, so a file already at the path is left untouched.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return Result.failure();
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per chunk, so a stopped job writes at most one more 8 KB buffer
                    // before it leaves the loop.
                    if (isStopped()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            }
            // The loop may have ended early on a stop. That partial file is deleted so no caller
            // mistakes it for a full download.
            if (isStopped()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                return Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return Result.failure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
