/*
 * Builds one of two ffmpeg commands, depending on whether "input_2" is present, and reports the
 * run's outcome. Each volume defaults to 1, which leaves that track unchanged.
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
 * Mixes "input_1" and, when set, "input_2" into "output" (AAC), each at its volume (0-1). The mix
 * lasts as long as the first input.
 */
public class MergeAudiosWorker extends Worker {

    public MergeAudiosWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // Float.toString forms the number, so 0.5f gives "volume=0.5".
        String volume1 = "volume=" + input.getFloat("input_1_volume", 1f);
        String input2 = input.getString("input_2");
        // With volumes 0.5 and 0.8 the graph is
        // "[0:a]volume=0.5[a];[1:a]volume=0.8[b];[a][b]amix=…". normalize=0 stops amix from
        // scaling each input down by the number of inputs, so the set volumes hold.
        String[] command = input2 == null
                ? new String[]{"-y", "-i", input.getString("input_1"), "-af", volume1, "-c:a", "aac", input.getString("output")}
                : new String[]{"-y", "-i", input.getString("input_1"), "-i", input2, "-filter_complex",
                "[0:a]" + volume1 + "[a];[1:a]volume=" + input.getFloat("input_2_volume", 1f)
                        + "[b];[a][b]amix=inputs=2:duration=first:normalize=0", "-c:a", "aac", input.getString("output")};
        return FFmpeg.execute(command) == Config.RETURN_CODE_SUCCESS ? Result.success() : Result.failure();
    }
}
