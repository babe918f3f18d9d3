// Stand-in for MobileFFmpeg (com.arthenica:mobile-ffmpeg), whose Android builds carry native
// FFmpeg libraries that do not load on the JVM. It is not the library: only the members the app
// calls, handing the work to the ffmpeg and ffprobe programs (Debian package ffmpeg).
package com.arthenica.mobileffmpeg;

import java.util.Arrays;

public class FFprobe {

    /**
     * Reads the file's container duration with ffprobe; null when ffprobe cannot read the file.
     */
    public static MediaInformation getMediaInformation(String path) {
        FFmpeg.Result result = FFmpeg.run(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path));
        String duration = result.output.trim();
        if (result.exitCode != 0 || !duration.matches("\\d+(\\.\\d+)?")) {
            return null;
        }
        // The result holds only the duration, unlike the library's MediaInformation, which also
        // lists the streams.
        return new MediaInformation(duration);
    }
}
