/*
 * Defines the local database, which has a single drafts table, and supplies by hand the parts Room
 * needs. These are the open helper that creates and drops the table, the invalidation tracker and
 * the clearing of all tables. Room builds the concrete subclass and calls createOpenHelper and
 * createInvalidationTracker during setup. draftDao lazily creates one DAO that all callers share.
 */
package com.signature.AadiShort.data.dbs;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import db.draft.DraftDao;
import db.draft.DraftDaoImpl;

/**
 * The app's local database: the drafts table only. Written by hand in place of Room's generated
 * code; Room.databaseBuilder(context, ClientDatabase.class, name) instantiates ClientDatabase_Impl,
 * which adds nothing.
 */
public abstract class ClientDatabase extends RoomDatabase {
    /**
     * RoomOpenHelper compares this number with the version stored in the file when it opens the
     * database.
     */
    public static final int VERSION = 1;

    /**
     * The columns must agree with the Draft fields and with what DraftDaoImpl reads and writes;
     * the two NOT NULL integers hold the boolean flags.
     */
    static final String CREATE_DRAFTS = "CREATE TABLE IF NOT EXISTS `drafts` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "`video` TEXT, "
            + "`screenshot` TEXT, "
            + "`preview` TEXT, "
            + "`description` TEXT, "
            + "`language` TEXT, "
            + "`is_private` INTEGER NOT NULL, "
            + "`has_comments` INTEGER NOT NULL, "
            + "`location` TEXT, "
            + "`latitude` REAL, "
            + "`longitude` REAL, "
            + "`song_id` INTEGER)";

    // Stored by RoomOpenHelper in room_master_table; change it with the schema.
    static final String IDENTITY_HASH = "drafts-v1";

    /**
     * volatile makes the double-checked locking in draftDao hand other threads a fully built
     * DraftDaoImpl.
     */
    private volatile DraftDao draftDao;

    public DraftDao draftDao() {
        if (draftDao == null) {
            synchronized (this) {
                if (draftDao == null) {
                    draftDao = new DraftDaoImpl(this);
                }
            }
        }
        return draftDao;
    }

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper calls createAllTables for a new file and checks the identity hash on
        // every open before it calls onOpen; the same hash is passed as both the current and the
        // legacy value.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_DRAFTS);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `drafts`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Gives RoomDatabase the open connection and starts the invalidation tracker on
                // it, so observers of the drafts table are told about changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Only one schema version exists, so there is no migration to check.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the drafts table is tracked, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "drafts");
    }

    @Override
    public void clearAllTables() {
        // Running on the main thread throws.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `drafts`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint flushes the write-ahead log, and VACUUM, which cannot run inside a
            // transaction, shrinks the file; both run even if the delete failed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
