// Stand-in for MobileFFmpeg (com.arthenica:mobile-ffmpeg), whose Android builds carry native
// FFmpeg libraries that do not load on the JVM. It is not the library: only the members the app
// calls, handing the work to the ffmpeg and ffprobe programs (Debian package ffmpeg).
package com.arthenica.mobileffmpeg;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    /**
     * Runs ffmpeg with these arguments (no "ffmpeg" first) and waits; returns its exit code, so
     * Config.RETURN_CODE_SUCCESS when it succeeded.
     */
    public static int execute(String[] arguments) {
        // Adds -nostdin and -loglevel error ahead of the caller's arguments, which the library's
        // execute does not add.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error"));
        command.addAll(Arrays.asList(arguments));
        return run(command).exitCode;
    }

    static Result run(List<String> command) {
        Result result = new Result();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            result.output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            result.exitCode = process.waitFor();
        } catch (Exception e) {
            result.output = String.valueOf(e);
            result.exitCode = 1;
        }
        if (result.exitCode != 0) {
            System.err.println(command + ": " + result.output);
        }
        return result;
    }

    static final class Result {
        int exitCode;
        String output;
    }
}
