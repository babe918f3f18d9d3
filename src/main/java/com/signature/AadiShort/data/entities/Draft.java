/*
 * Holds the form values of one saved draft. Being Serializable, a whole draft can travel in an
 * Intent extra.
 */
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
    public int id;

    @ColumnInfo(name = "video")
    public String video;

    @ColumnInfo(name = "screenshot")
    public String screenshot;

    @ColumnInfo(name = "preview")
    public String preview;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "language")
    public String language;

    @ColumnInfo(name = "is_private")
    public boolean isPrivate;

    @ColumnInfo(name = "has_comments")
    public boolean hasComments;

    @ColumnInfo(name = "location")
    public String location;

    /**
     * Null when no place was chosen; saveDraft sets latitude and longitude together.
     */
    @ColumnInfo(name = "latitude")
    public Double latitude;

    @ColumnInfo(name = "longitude")
    public Double longitude;

    /**
     * Null when the clip has no song.
     */
    @ColumnInfo(name = "song_id")
    public Integer songId;

    /**
     * Rows are created empty and then filled field by field.
     */
    public Draft() {
    }
}
