// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which the
// registry does not serve. It is not the library: only the option values the app sets, under the
// names the app's code uses: d_2 guidelines, j_2 request size options.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum d_2 {
        ON
    }

    /**
     * RESIZE_FIT scales the cropped image down, keeping its aspect ratio, until it fits the
     * requested width and height.
     */
    public enum j_2 {
        RESIZE_FIT
    }
}
