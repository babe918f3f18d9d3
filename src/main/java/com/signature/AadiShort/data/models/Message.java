/*
 * One chat message, with its body and the user who sent it.
 */
package com.signature.AadiShort.data.models;

public class Message {
    public int id;
    public String body;
    public User user;
}
