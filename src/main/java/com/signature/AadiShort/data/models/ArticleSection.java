/*
 * Pairs an id with a display name for grouping articles.
 */
package com.signature.AadiShort.data.models;

public class ArticleSection {
    public int id;
    public String name;
}
