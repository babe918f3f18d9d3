/*
 * Sets up camera hardware under Robolectric for CameraView and drives the library's private
 * pipeline through reflection. install must run before a CameraView opens a camera. showPreview
 * then reports a ready preview surface. finishVideo and finishPicture complete a capture the
 * engine has already started: they fill its pending result and dispatch it.
 */
package com.signature.AadiShort.activities;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone under CameraView: two cameras with a torch, the permissions, the preview surface, and
 * the GL encoder's output, which Robolectric cannot render.
 */
final class CameraDevice {

    static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Ids 0 and 1 double as the facing values, so camera 0 faces back and camera 1 faces
        // front.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            // Each camera is opened and released once, only to set off and torch as its supported
            // flash modes.
            Camera camera = Camera.open(id);
            shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
            camera.release();
            // Each camera gets a QUALITY_LOW camcorder profile of 640 by 480.
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW,
                    ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
    }

    static void showPreview(CameraView view) {
        // Tells the preview that a 720 by 1280 surface has just become available.
        callInstanceMethod(getField(view, "mCameraPreview"), "dispatchOnSurfaceAvailable", ClassParameter.from(int.class, 720), ClassParameter.from(int.class, 1280));
    }

    /** The encoder writes seconds of video into the segment's file, then reports it. */
    static void finishVideo(CameraView view, double seconds) throws Exception {
        Object recorder = getField(getField(view, "mCameraEngine"), "mVideoRecorder");
        // The pending result already names the file that the recording should end up in.
        String file = ((VideoResult.Stub) getField(recorder, "mResult")).file.getPath();
        // Runs ffmpeg from the PATH to write a test pattern with a sine tone for the given number
        // of seconds, overwriting the file. waitFor blocks until ffmpeg exits, and its exit code
        // is not checked.
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15",
                "-f", "lavfi", "-i", "sine=sample_rate=8000", "-t", String.valueOf(seconds), file).inheritIO().start().waitFor();
        // The result is dispatched only after the file has been written, so listeners receive a
        // real video.
        callInstanceMethod(recorder, "dispatchResult");
    }

    static void finishPicture(CameraView view, byte[] image) {
        Object recorder = getField(getField(view, "mCameraEngine"), "mPictureRecorder");
        ((PictureResult.Stub) getField(recorder, "mResult")).data = image;
        callInstanceMethod(recorder, "dispatchResult");
    }
}
