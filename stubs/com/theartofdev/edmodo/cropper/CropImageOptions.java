// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which the
// registry does not serve. It is not the library: only the options the app sets.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;
    /**
     * Null unless set; the library defaults this to ON_TOUCH.
     */
    public CropImageView.Guidelines guidelines;
    public int outputRequestWidth;
    public int outputRequestHeight;
    /**
     * Null unless set, and then the crop is not resized; the library defaults this to NONE.
     */
    public CropImageView.RequestSizeOptions outputRequestSizeOptions;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        fixAspectRatio = in.readInt() != 0;
        guidelines = (CropImageView.Guidelines) in.readSerializable();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        outputRequestSizeOptions = (CropImageView.RequestSizeOptions) in.readSerializable();
    }

    /**
     * Throws IllegalArgumentException for an aspect ratio that is not positive or a negative
     * requested size.
     */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(fixAspectRatio ? 1 : 0);
        dest.writeSerializable(guidelines);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeSerializable(outputRequestSizeOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
