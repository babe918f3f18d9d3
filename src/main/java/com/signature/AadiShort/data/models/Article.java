/*
 * An article list entry with its title, snippet, image and link.
 */
package com.signature.AadiShort.data.models;

public class Article {
    public int id;
    public String title;
    public String snippet;
    public String image;
    public String link;
}
