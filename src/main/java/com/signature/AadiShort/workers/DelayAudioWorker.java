/*
 * Runs ffmpeg once on "audio" to write an AAC file to "output", choosing the command by the sign
 * of "delay". A missing "delay" defaults to 0, which takes the delaying branch and shifts nothing.
 */
package com.signature.AadiShort.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Writes the audio of "audio" to "output" (AAC), shifted by "delay" ms: later when positive, with
 * that much of its start cut when negative (and as much silence added at its end, so the clip that
 * takes this track as its sound keeps its length).
 */
public class DelayAudioWorker extends Worker {

    public DelayAudioWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String audio = getInputData().getString("audio");
        long delay = getInputData().getLong("delay", 0);
        String output = getInputData().getString("output");
        // Positive example: 250 gives "adelay=250:all=1", which puts 250 ms of silence before
        // every channel. Negative example: -1500 gives "-ss 1.5" before the input, which skips its
        // first 1.5 s, and "apad=pad_dur=1.5", which adds 1.5 s at the end. -vn drops any video
        // stream.
        String[] command = delay >= 0
                ? new String[]{"-y", "-i", audio, "-vn", "-af", "adelay=" + delay + ":all=1", "-c:a", "aac", output}
                : new String[]{"-y", "-ss", String.valueOf(-delay / 1000f), "-i", audio, "-vn",
                "-af", "apad=pad_dur=" + (-delay / 1000f), "-c:a", "aac", output};
        // Any nonzero ffmpeg return code becomes Result.failure, which WorkManager does not retry.
        return FFmpeg.execute(command) == Config.RETURN_CODE_SUCCESS ? Result.success() : Result.failure();
    }
}
