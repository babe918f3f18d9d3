/*
 * Wraps a single yes-or-no answer in the field exists.
 */
package com.signature.AadiShort.data.models;

public class Exists {
    public boolean exists;
}
