/*
 * Runs ffmpeg once to mux a video with a separate audio track into "output".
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
 * Writes "output": the pictures of "video" with "audio" as its only sound, as long as the shorter
 * of the two.
 */
public class MergeAudioVideoWorker2 extends Worker {

    public MergeAudioVideoWorker2(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // The -map options take the first video stream of the first input and the first audio
        // stream of the second, dropping the video's own sound. The picture is copied without
        // re-encoding, and only the audio is encoded to AAC.
        int code = FFmpeg.execute(new String[]{"-y", "-i", input.getString("video"), "-i", input.getString("audio"),
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest", input.getString("output")});
        return code == Config.RETURN_CODE_SUCCESS ? Result.success() : Result.failure();
    }
}
