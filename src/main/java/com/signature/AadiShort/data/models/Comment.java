/*
 * One comment, with its text and the user who wrote it.
 */
package com.signature.AadiShort.data.models;

public class Comment {
    public int id;
    public String text;
    public User user;
}
