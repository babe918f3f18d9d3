/*
 * A sticker's id and image; it is Serializable, so it fits in a Bundle.
 */
package com.signature.AadiShort.data.models;

import java.io.Serializable;

public class Sticker implements Serializable {
    public int id;
    public String image;
}
