/*
 * A user profile as shown in the app: contact details, place, flags about the viewer's relation to
 * the user, counts and profile links. Only followed is private, so it is read and changed through
 * the followed() pair.
 */
package com.signature.AadiShort.data.models;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    public int id;
    public String photo;
    public String name;
    public String username;
    public String email;
    public String phone;
    public String bio;
    public String location;
    public Double latitude;
    public Double longitude;
    public boolean me;
    public boolean verified;
    public boolean blocked;
    public boolean blocking;
    public long clipsCount;
    public long viewsCount;
    public long likesCount;
    public long followersCount;
    public long followedCount;
    public List<UserLink> links;
    /**
     * Gson reads private fields by reflection, so this is still filled from the JSON key followed.
     */
    private boolean followed;

    public boolean followed() {
        return followed;
    }

    public void followed(boolean followed) {
        this.followed = followed;
    }

    /**
     * One profile link: its type and its url.
     */
    public static class UserLink implements Serializable {
        public String type;
        public String url;
    }
}
