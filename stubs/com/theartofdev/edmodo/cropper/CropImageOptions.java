// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which the
// registry does not serve. It is not the library: only the options the app sets, under the names
// the app's code uses: C, D aspect ratio x and y; B fixed aspect ratio; t guidelines; Y, Z
// requested width and height; a0 request size option; a() validates.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public int C = 1;
    public int D = 1;
    public boolean B;
    public CropImageView.d_2 t;
    public int Y;
    public int Z;
    public CropImageView.j_2 a0;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        C = in.readInt();
        D = in.readInt();
        B = in.readInt() != 0;
        t = (CropImageView.d_2) in.readSerializable();
        Y = in.readInt();
        Z = in.readInt();
        a0 = (CropImageView.j_2) in.readSerializable();
    }

    /**
     * Throws IllegalArgumentException for an aspect ratio that is not positive or a negative
     * requested size.
     */
    public void a() {
        if (C <= 0 || D <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (Y < 0 || Z < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(C);
        dest.writeInt(D);
        dest.writeInt(B ? 1 : 0);
        dest.writeSerializable(t);
        dest.writeInt(Y);
        dest.writeInt(Z);
        dest.writeSerializable(a0);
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
