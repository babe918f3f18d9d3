/*
 * Turns a Filter name into an ffmpeg filter string and runs it over "input". expression builds the
 * string from the parameters of newly created filter objects, and perChannel expands a template
 * once per colour channel into a geq filter. NONE gives null, which makes doWork copy the streams
 * unchanged.
 */
package com.signature.AadiShort.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import app.filters.ExposureFilter;
import app.filters.HazeFilter;
import app.filters.PixelateFilter;
import app.filters.ThresholdFilter;

/**
 * Writes "input" with the filter named by "filter" (a Filter name()) to "output".
 * <p>
 * The app/filters classes are GLSL shaders for a GPU pipeline, which is not rebuilt here. Each
 * shader's formula is written out instead as an ffmpeg per-pixel expression, with the parameters
 * the filter object starts with; c is a channel in 0-255.
 */
public class VideoFilterWorker extends Worker {

    public enum Filter {
        NONE, EXPOSURE, HAZE, PIXELATE, THRESHOLD
    }

    public VideoFilterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // valueOf throws for a name that is not a Filter constant, and also when "filter" is
        // missing, so doWork ends with an exception instead of a Result.
        String expression = expression(Filter.valueOf(input.getString("filter")));
        // With a filter, frames are converted to planar RGB so that lutrgb and geq act on r, g and
        // b, then back to yuv420p for libx264; the audio is copied unchanged.
        String[] command = expression == null
                ? new String[]{"-y", "-i", input.getString("input"), "-c", "copy", input.getString("output")}
                : new String[]{"-y", "-i", input.getString("input"), "-vf", "format=gbrp," + expression + ",format=yuv420p",
                "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "copy", input.getString("output")};
        return FFmpeg.execute(command) == Config.RETURN_CODE_SUCCESS ? Result.success() : Result.failure();
    }

    static String expression(Filter filter) {
        switch (filter) {
            case EXPOSURE:
                // c * 2^exposure
                double gain = Math.pow(2, new ExposureFilter().exposure);
                // For example, an exposure of 1 gives a gain of 2.0 and "lutrgb=r=val*2.0:…",
                // where val is each channel's input value.
                return "lutrgb=r=val*" + gain + ":g=val*" + gain + ":b=val*" + gain;
            case HAZE:
                // (c - d) / (1 - d) with d = y * slope + distance, y from 0 at the bottom
                HazeFilter haze = new HazeFilter();
                // (1-Y/H) is 1 at the top row and 0 at the bottom, so d falls from slope+distance
                // at the top to distance at the bottom.
                String d = "((1-Y/H)*" + haze.slope + "+" + haze.distance + ")";
                // Each result is clipped to 0-255 before it is written.
                return perChannel("clip((%1$s(X,Y)-255*" + d + ")/(1-" + d + "),0,255)");
            case PIXELATE:
                // each cell of pixel * imageSizeFactor of the frame takes its first pixel's colour
                PixelateFilter pixelate = new PixelateFilter();
                // size is a fraction of the frame's width and height. For example, 0.05 on a 720
                // px wide frame gives 36 px cells, and X=50 maps to floor(50/36)*36 = 36.
                float size = pixelate.pixel * pixelate.imageSizeFactor;
                return perChannel("%1$s(floor(X/(W*" + size + "))*W*" + size + ",floor(Y/(H*" + size + "))*H*" + size + ")");
            case THRESHOLD:
                // inverted where the luminance is at or below the threshold
                String luminance = "0.2125*r(X,Y)+0.7154*g(X,Y)+0.0721*b(X,Y)";
                // For example, a threshold of 0.5 gives a limit of 127.5, so a pixel with
                // luminance 100 has each channel c replaced by 255 minus c.
                return perChannel("if(lte(" + luminance + "," + 255 * new ThresholdFilter().threshold + "),255-%1$s(X,Y),%1$s(X,Y))");
            default:
                return null;
        }
    }

    private static String perChannel(String format) {
        // %1$s lets one argument fill every place in the template, and the quotes keep the commas
        // inside each expression from splitting the filter chain.
        return "geq=r='" + String.format(format, "r") + "':g='" + String.format(format, "g")
                + "':b='" + String.format(format, "b") + "'";
    }
}
