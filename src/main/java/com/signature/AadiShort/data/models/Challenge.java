/*
 * A challenge's id, image and hashtag; it is Serializable, so it fits in a Bundle.
 */
package com.signature.AadiShort.data.models;

import java.io.Serializable;

public class Challenge implements Serializable {
    public int id;
    public String image;
    public String hashtag;
}
