/*
 * Pairs an id with a display name for grouping songs.
 */
package com.signature.AadiShort.data.models;

public class SongSection {
    public int id;
    public String name;
}
