/*
 * Helps screens write and receive files: it names unused files in a cache directory, and it builds
 * or starts system document pickers whose result comes back through onActivityResult.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.UUID;

/**
 * Cache file names and document pickers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Names a new file in dir, e.g. "3f2a....mp4" for the suffix ".mp4". The name is unique; the
     * file itself is not created, so whoever writes the output creates it. dir is created when
     * missing.
     */
    public static File createCacheFile(File dir, String suffix) {
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File file;
        // Draws again in the rare case that a random name already exists, so the returned name
        // matched no file when it was checked.
        do {
            file = new File(dir, UUID.randomUUID().toString() + suffix);
        } while (file.exists());
        return file;
    }

    /**
     * Intent that lets the user pick one openable document of any of the given MIME types. The
     * picked document comes back as the result intent's data Uri.
     */
    public static Intent createPickerIntent(Context context, String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // One type goes straight into setType. Several types need the wildcard type plus
        // EXTRA_MIME_TYPES, because setType holds only one. An empty array takes the wildcard
        // branch.
        if (mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        return intent;
    }

    /**
     * Starts a picker for one document of the given MIME type, e.g. "audio/*"; the result reaches
     * the activity's onActivityResult with requestCode.
     */
    public static void pickFile(Activity activity, int requestCode, String mimeType) {
        // Wraps the single type in a one-element array, so the picker gets it through setType.
        activity.startActivityForResult(createPickerIntent(activity, new String[]{mimeType}), requestCode);
    }
}
