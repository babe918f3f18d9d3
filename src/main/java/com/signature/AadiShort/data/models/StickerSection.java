/*
 * Pairs an id with a display name for grouping stickers.
 */
package com.signature.AadiShort.data.models;

public class StickerSection {
    public int id;
    public String name;
}
