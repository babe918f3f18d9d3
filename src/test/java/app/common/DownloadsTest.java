/*
 * Checks Downloads.download against TestBackend: a real song URL must end SUCCEEDED with a WAV
 * file, and a URL that does not exist must end FAILED. run enqueues a request on Robolectric's
 * WorkManager and waits until the request reaches a finished state.
 */
package app.common;

import static com.signature.AadiShort.TestBackend.api;
import static com.signature.AadiShort.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.signature.AadiShort.TestBackend;
import com.signature.AadiShort.data.models.Song;

import java.io.File;
import java.nio.file.Files;

import app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloads.download runs a background request that writes a URL into a file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private static WorkInfo.State run(WorkRequest request) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        workManager.enqueue(request);
        // A one-element array lets the lambda store the latest WorkInfo.
        WorkInfo[] info = new WorkInfo[1];
        waitFor(() -> {
            try {
                info[0] = workManager.getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                // Turns a failure of get into an AssertionError, so it shows up as a test failure.
                throw new AssertionError(e);
            }
            // Finished covers SUCCEEDED, FAILED and CANCELLED; a null WorkInfo keeps the wait
            // going.
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0].getState();
    }

    @Test
    public void aSongIsDownloadedIntoTheCacheFile() throws Exception {
        TestBackend.start();
        // Takes the first song from the first page of songs.
        Song song = api().getSongs(null, null, 1).execute().body().data.get(0);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File dest = FileUtils.createCacheFile(dir, ".wav");

        assertEquals(WorkInfo.State.SUCCEEDED, run(Downloads.download(song.audio, dest, false)));
        byte[] audio = Files.readAllBytes(dest.toPath());
        // More than 44 bytes, the size of a standard WAV header, means some audio data follows the
        // header, and the file must start with the ASCII "RIFF" tag.
        assertTrue(audio.length > 44);
        assertEquals("RIFF", new String(audio, 0, 4, "US-ASCII"));

        File missing = FileUtils.createCacheFile(dir, ".wav");
        // A separate destination file keeps the first download untouched.
        assertEquals(WorkInfo.State.FAILED, run(Downloads.download(song.audio + ".missing", missing, false)));
    }
}
