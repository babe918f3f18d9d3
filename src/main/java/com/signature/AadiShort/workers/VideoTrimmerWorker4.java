/*
 * Runs ffmpeg once to cut a time range from "input" into "output", with H.264 video and AAC audio.
 */
package com.signature.AadiShort.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Writes the part of "input" from "start" to "end" (ms) to "output", re-encoded so the cut is exact.
 */
public class VideoTrimmerWorker4 extends Worker {

    public VideoTrimmerWorker4(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        long start = input.getLong("start", 0);
        long end = input.getLong("end", 0);
        // Milliseconds become seconds: start 1500 and end 4000 give "-ss 1.5", which seeks the
        // input before decoding, and "-t 2.5", the length kept.
        int code = FFmpeg.execute(new String[]{"-y", "-ss", String.valueOf(start / 1000f), "-i", input.getString("input"),
                "-t", String.valueOf((end - start) / 1000f), "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac",
                input.getString("output")});
        return code == Config.RETURN_CODE_SUCCESS ? Result.success() : Result.failure();
    }
}
