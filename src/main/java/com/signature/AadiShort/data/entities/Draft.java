package com.signature.AadiShort.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A clip that is recorded but not uploaded yet: one row of the local drafts table. The columns are
 * written and read by db.draft.DraftDaoImpl; an id of 0 gets a generated key on insert.
 */
@Entity(tableName = "drafts")
public class Draft implements Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int a;

    @ColumnInfo(name = "video")
    public String b;

    @ColumnInfo(name = "screenshot")
    public String c;

    @ColumnInfo(name = "preview")
    public String t;

    @ColumnInfo(name = "description")
    public String u;

    @ColumnInfo(name = "language")
    public String v;

    @ColumnInfo(name = "is_private")
    public boolean w;

    @ColumnInfo(name = "has_comments")
    public boolean x;

    @ColumnInfo(name = "location")
    public String y;

    @ColumnInfo(name = "latitude")
    public Double z;

    @ColumnInfo(name = "longitude")
    public Double A;

    @ColumnInfo(name = "song_id")
    public Integer B;

    public Draft() {
    }
}
