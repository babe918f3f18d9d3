package com.signature.AadiShort.data.models;

public class Challenge {
    public int id;
    public String image;
    public String hashtag;
}
