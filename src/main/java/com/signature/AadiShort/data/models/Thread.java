/*
 * Holds the thread id, the other user and the latest message.
 */
package com.signature.AadiShort.data.models;

/** A conversation with one other user. The simple name hides java.lang.Thread where imported. */
public class Thread {
    public int id;
    public User user;
    public Message latest;
}
