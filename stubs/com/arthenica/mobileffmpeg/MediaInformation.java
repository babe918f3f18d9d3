// Stand-in for MobileFFmpeg (com.arthenica:mobile-ffmpeg), whose Android builds carry native
// FFmpeg libraries that do not load on the JVM. It is not the library: only the members the app
// calls, handing the work to the ffmpeg and ffprobe programs (Debian package ffmpeg).
package com.arthenica.mobileffmpeg;

public class MediaInformation {
    private final String duration;

    MediaInformation(String duration) {
        this.duration = duration;
    }

    /**
     * The duration in seconds, e.g. "2.000000".
     */
    public String getDuration() {
        return duration;
    }
}
