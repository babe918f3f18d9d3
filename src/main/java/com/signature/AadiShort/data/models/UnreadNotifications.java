/*
 * Holds the number of unread notifications in a single field.
 */
package com.signature.AadiShort.data.models;

public class UnreadNotifications {
    public int count;
}
