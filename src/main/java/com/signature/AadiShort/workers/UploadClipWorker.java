/*
 * Prepares and sends a clip upload. doWork first renders a PNG screenshot and a GIF preview into
 * new cache files. It then reads the video's duration with FFprobe and sends everything through
 * ApiService.createClip in one blocking call. The draft is removed and success is announced only
 * after a 200 answer, so a failed upload keeps its draft.
 */
package com.signature.AadiShort.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.FFprobe;
import com.signature.AadiShort.MainApplication;
import com.signature.AadiShort.data.dbs.ClientDatabase;
import com.signature.AadiShort.data.entities.Draft;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import app.events.UploadSuccessEvent;
import app.utils.FileUtils;
import network.api.ApiService;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads "video" with a screenshot and a short GIF preview made from it, and the form fields (all
 * strings; a null one is left out). On a 200 answer it deletes the draft whose id is "draft", if
 * any, and posts UploadSuccessEvent.
 */
public class UploadClipWorker extends Worker {

    public UploadClipWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Writes the first frame of video to output.
     */
    public static boolean screenshot(String video, File output) {
        // "-frames:v 1" stops after a single frame, and ffmpeg picks the image format from the
        // output file's extension.
        return FFmpeg.execute(new String[]{"-y", "-i", video, "-frames:v", "1", output.getAbsolutePath()}) == Config.RETURN_CODE_SUCCESS;
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String video = input.getString("video");
        File screenshot = FileUtils.createCacheFile(getApplicationContext().getCacheDir(), ".png");
        File preview = FileUtils.createCacheFile(getApplicationContext().getCacheDir(), ".gif");
        // The preview is made only if the screenshot succeeded. It covers the first 3 s ("-t"
        // before "-i" limits how much input is read) at 10 frames a second, 240 px wide, with the
        // height kept in proportion and rounded to an even number.
        if (!screenshot(video, screenshot) || FFmpeg.execute(new String[]{"-y", "-t", "3", "-i", video, "-vf",
                "fps=10,scale=240:-2", preview.getAbsolutePath()}) != Config.RETURN_CODE_SUCCESS) {
            return Result.failure();
        }
        // When this returns null, no duration field is sent.
        MediaInformation information = FFprobe.getMediaInformation(video);
        try {
            // execute runs the request on the worker thread; only the status code is used and the
            // response body is ignored.
            int code = MainApplication.retrofit.create(ApiService.class).createClip(
                    file("video", new File(video)), file("screenshot", screenshot), file("preview", preview),
                    text(input.getString("song")), text(input.getString("description")), text(input.getString("language")),
                    text(input.getString("private")), text(input.getString("comments")),
                    text(information == null ? null : information.getDuration()), text(input.getString("location")),
                    text(input.getString("latitude")), text(input.getString("longitude"))).execute().code();
            // Any other status, including other 2xx codes, counts as failure.
            if (code != 200) {
                return Result.failure();
            }
        } catch (IOException e) {
            return Result.failure();
        }
        // A missing "draft" defaults to 0, which skips deletion; only positive ids lead to a
        // delete.
        int draft = input.getInt("draft", 0);
        if (draft > 0) {
            // A row that holds only the id is passed to deleteDraft.
            Draft row = new Draft();
            row.id = draft;
            MainApplication.container.get(ClientDatabase.class).draftDao().deleteDraft(row);
        }
        // The event is posted from the worker thread, and subscribers receive it on whatever
        // thread their EventBus thread mode gives.
        EventBus.getDefault().post(new UploadSuccessEvent());
        return Result.success();
    }

    private static MultipartBody.Part file(String name, File file) {
        // The part's filename is the file's own name, and the null media type sends no
        // Content-Type for the part.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(null, file));
    }

    private static RequestBody text(String value) {
        // A null value gives a null body instead of an empty one.
        return value == null ? null : RequestBody.create(null, value);
    }
}
