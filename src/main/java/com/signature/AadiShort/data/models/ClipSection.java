/*
 * A clip grouping's id and name; it is Serializable, so it fits in a Bundle.
 */
package com.signature.AadiShort.data.models;

import java.io.Serializable;

public class ClipSection implements Serializable {
    public int id;
    public String name;
}
