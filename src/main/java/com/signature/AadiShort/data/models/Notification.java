/*
 * One notification, with its text, link target and read flag; its id is a string.
 */
package com.signature.AadiShort.data.models;

/** The target is an in-app link on the server's host, matched by the navigation graph. */
public class Notification {
    public String id;
    public String content;
    public String url;
    public boolean read;
}
