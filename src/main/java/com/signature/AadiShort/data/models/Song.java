/*
 * A song's metadata, cover, audio address and duration; it is Serializable, so it fits in extras.
 */
package com.signature.AadiShort.data.models;

import java.io.Serializable;

public class Song implements Serializable {
    public int id;
    public String title;
    public String album;
    public String artist;
    public String details;
    public String cover;
    public String audio;
    public int duration;
}
