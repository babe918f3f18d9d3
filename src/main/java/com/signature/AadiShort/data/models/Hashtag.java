/*
 * A hashtag with its clip count; name is what the description autocomplete inserts.
 */
package com.signature.AadiShort.data.models;

public class Hashtag {
    public int id;
    public String name;
    public long clips;
}
