/*
 * Carries one ad's id, placement, network, unit, image and link across an Android Parcel.
 * writeToParcel and CREATOR must use the same field order, because a Parcel is read back strictly
 * in the order it was written.
 */
package com.signature.AadiShort.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Advertisement implements Parcelable {

    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            // Reads the id and then the five strings in the order writeToParcel wrote them;
            // reordering only one side would shift every value.
            Advertisement ad = new Advertisement();
            ad.id = in.readInt();
            ad.location = in.readString();
            ad.network = in.readString();
            ad.unit = in.readString();
            ad.image = in.readString();
            ad.link = in.readString();
            return ad;
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };

    public int id;
    public String location;
    public String network;
    public String unit;
    public String image;
    public String link;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(location);
        dest.writeString(network);
        dest.writeString(unit);
        dest.writeString(image);
        dest.writeString(link);
    }
}
