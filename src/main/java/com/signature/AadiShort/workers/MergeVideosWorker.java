/*
 * Builds a single filter graph that retimes every input and joins them in order. It then runs
 * ffmpeg as a child process and maps its exit code to the work result.
 */
package com.signature.AadiShort.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Joins the video files "inputs" into "output" at 30 frames a second, each played at its factor in
 * "speeds" (0.5 to 2; picture and sound alike). It runs Debian's ffmpeg (/usr/bin/ffmpeg).
 */
public class MergeVideosWorker extends Worker {

    public MergeVideosWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        String[] inputs = getInputData().getStringArray("inputs");
        float[] speeds = getInputData().getFloatArray("speeds");
        // "-v error" limits ffmpeg's log to errors, and inheritIO below sends that log to this
        // process's output streams.
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-v", "error"));
        StringBuilder filter = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        // speeds needs an entry for every input; a shorter array throws out of doWork.
        for (int i = 0; i < inputs.length; i++) {
            command.addAll(Arrays.asList("-i", inputs[i]));
            // For input 1 at speed 0.5 this appends
            // "[1:v]setpts=PTS/0.5[v1];[1:a]atempo=0.5[a1];", which doubles the picture's
            // timestamps and halves the audio tempo, so both play at half speed.
            filter.append(String.format(Locale.ROOT, "[%d:v]setpts=PTS/%s[v%d];[%d:a]atempo=%s[a%d];", i, speeds[i], i, i, speeds[i], i));
            streams.append(String.format(Locale.ROOT, "[v%d][a%d]", i, i));
        }
        // With two inputs the tail is "[v0][a0][v1][a1]concat=n=2:v=1:a=1[v][a]". concat takes
        // each segment's video and audio pair in that order, so every input needs an audio stream.
        filter.append(streams).append("concat=n=").append(inputs.length).append(":v=1:a=1[v][a]");
        command.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]", "-map", "[a]", "-r", "30", getInputData().getString("output")));
        try {
            // waitFor blocks the worker thread until ffmpeg exits, and only exit code 0 counts as
            // success.
            return new ProcessBuilder(command).inheritIO().start().waitFor() == 0 ? Result.success() : Result.failure();
        } catch (IOException | InterruptedException e) {
            // A process that fails to start and an interrupted wait both end as failure.
            return Result.failure();
        }
    }
}
