// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which the
// registry does not serve. It is not the library and has no crop frame to drag: the image is
// cropped around its centre to the requested aspect ratio and scaled down to the requested size.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Without a "CROP_IMAGE_EXTRA_SOURCE" it first lets the user pick an image. It returns RESULT_OK
 * with the cropped JPEG's file Uri (CropImage.getActivityResult), or RESULT_CANCELED when no image
 * was picked or it could not be read. Must be declared in the app's manifest.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 200;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        Uri source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int width = image.getWidth();
            int height = image.getHeight();
            if (options.fixAspectRatio) {
                if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                    width = height * options.aspectRatioX / options.aspectRatioY;
                } else {
                    height = width * options.aspectRatioY / options.aspectRatioX;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.RESIZE_FIT) {
                // With a requested width or height of 0 this scales the crop down to 1 pixel; the
                // library resizes only when both requested sizes are above 0.
                float scale = Math.min(1f, Math.min((float) options.outputRequestWidth / width, (float) options.outputRequestHeight / height));
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)));
        } catch (Exception e) {
            // The library reports a failed crop with its own error result code and the exception;
            // this stub answers RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
