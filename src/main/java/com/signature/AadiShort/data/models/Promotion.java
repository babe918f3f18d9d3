/*
 * Carries one promotion's id, title, description, image and link across an Android Parcel.
 * writeToParcel and CREATOR must keep the same field order, because a Parcel is read back in the
 * order it was written.
 */
package com.signature.AadiShort.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotion implements Parcelable {

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            // Reads the id and then the four strings in the order writeToParcel wrote them.
            Promotion promotion = new Promotion();
            promotion.id = in.readInt();
            promotion.title = in.readString();
            promotion.description = in.readString();
            promotion.image = in.readString();
            promotion.link = in.readString();
            return promotion;
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    public int id;
    public String title;
    public String description;
    public String image;
    public String link;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(link);
    }
}
