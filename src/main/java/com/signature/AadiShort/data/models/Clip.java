/*
 * One clip with its media, texts, place, flags for the current viewer, counts, sections, song and
 * author.
 */
package com.signature.AadiShort.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Clip implements Serializable {

    public int id;
    public String video;
    public String screenshot;
    public String preview;
    public String description;
    public String language;
    public String location;
    public Double latitude;
    public Double longitude;
    /**
     * private is a Java keyword, so the JSON key "private" is mapped by Gson onto _private.
     */
    @SerializedName("private")
    public boolean _private;
    public boolean comments;
    public int duration;
    public boolean liked;
    public boolean saved;
    public long viewsCount;
    public long likesCount;
    public long commentsCount;
    public List<ClipSection> sections;
    public Song song;
    public User user;
}
