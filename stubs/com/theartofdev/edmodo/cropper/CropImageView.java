// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which the
// registry does not serve. It is not the library: only the option values the app sets.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    /**
     * RESIZE_FIT scales the cropped image down, keeping its aspect ratio, until it fits the
     * requested width and height.
     */
    public enum RequestSizeOptions {
        RESIZE_FIT
    }
}
