/*
 * Stores, reads and deletes Draft rows in the drafts table through a Room database. The
 * constructor prepares three reusable statement holders: one for inserts, one for deleting a row
 * by id and one for clearing the table. Each write method borrows one, runs it inside its own
 * transaction and hands it back. The two reads build a pooled query, run it through DBUtil and
 * copy every returned row into a new Draft, highest id first. getLatestDrafts returns the first
 * page and getDraftsBefore continues below any id passed in, so pages run from the highest id
 * downward.
 */
package db.draft;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.signature.AadiShort.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation. Writes run inside try/finally blocks, so the call in each finally
 * always runs. Reads map each column by name onto the matching Draft field.
 */
public final class DraftDaoImpl implements DraftDao {

    /**
     * Runs every statement and query here, and owns the transaction that each write method begins
     * and ends.
     */
    public final RoomDatabase __db;

    /**
     * Turns one Draft into one INSERT row; the twelve bind indexes below follow the column list in
     * its query, so a column added to one must be added to the other at the same position.
     */
    public final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

    /**
     * Removes a row by id alone; every other field of the Draft passed in is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

    /**
     * Holds the table-wide delete so deleteAll can borrow and return one prepared statement on
     * each call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only creates the three holders and defines their SQL and binding; no row is read or written
     * until one of the methods below runs.
     */
    public DraftDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 to the table as NULL, while any other id, such as
                // 12, goes in unchanged. OR ABORT makes a constraint failure throw instead of
                // replacing or skipping the row.
                return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // The primitive id is always bound, so 0 is the value that the query's nullif
                // turns into NULL.
                stmt.bindLong(1, value.id);
                // Each nullable text column follows this pattern: a null field binds SQL NULL,
                // which the isNull checks in the reads turn back into null.
                if (value.video == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.video);
                }
                if (value.screenshot == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.screenshot);
                }
                if (value.preview == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.preview);
                }
                if (value.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.description);
                }
                if (value.language == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.language);
                }
                // Booleans are stored as 1 or 0; the reads treat any non-zero value as true.
                stmt.bindLong(7, value.isPrivate ? 1 : 0);
                stmt.bindLong(8, value.hasComments ? 1 : 0);
                if (value.location == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.location);
                }
                // The boxed coordinates keep null apart from 0.0: null binds NULL, while any other
                // value, 0.0 included, is stored as a number.
                if (value.latitude == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.longitude);
                }
                // A null songId is stored as NULL and read back as null, not as song 0; a set one
                // is widened to long for binding.
                if (value.songId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.songId);
                }
            }
        };
        this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // A delete that matches no row removes nothing and raises no error.
                return "DELETE FROM `drafts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // Binds the same primitive id the insert binds; a Draft still holding an id of 0
                // matches only a row whose id is 0.
                stmt.bindLong(1, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row goes in one statement; on an empty table it
                // removes zero rows and still succeeds.
                return "DELETE FROM drafts";
            }
        };
    }

    @Override
    public void insertDrafts(Draft... drafts) {
        // setTransactionSuccessful() runs only after every draft has been bound and executed.
        // endTransaction() runs in the outer finally even when one of them throws. If the third of
        // five drafts has a duplicate id, the insert throws there and setTransactionSuccessful()
        // is skipped for the whole batch.
        __db.assertNotSuspendingTransaction();
        // Room throws here when called on the main thread unless the database allows main-thread
        // queries, so callers must run writes on a background thread.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // insert() acquires one statement and reuses it for every draft, then releases it in
            // its own finally even if a bind or execute throws. An empty array inserts nothing and
            // still reaches setTransactionSuccessful().
            __insertionAdapterOfDraft.insert(drafts);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls
            // back, so drafts inserted before a failing one in the same array are removed too.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the try. It is therefore released in the outer finally
        // after endTransaction(), on success and on failure alike.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The count of removed rows that executeUpdateDelete returns is dropped, so callers
            // cannot tell an empty table from a full one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteDraft(Draft draft) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Unlike in deleteAll, the statement is borrowed inside the transaction and handed
            // back in the inner finally, before the transaction ends.
            final SupportSQLiteStatement _stmt = __deletionAdapterOfDraft.acquire();
            try {
                // Binds draft.id directly, the same way the deletion adapter's bind does, because
                // only the id needs to be set.
                _stmt.bindLong(1, draft.id);
                // A Draft whose id matches no row deletes nothing and the transaction still
                // commits. A null draft throws at draft.id before anything executes, and the outer
                // finally then rolls back.
                _stmt.executeUpdateDelete();
            } finally {
                __deletionAdapterOfDraft.release(_stmt);
            }
            // Reached only when the delete and the release both finished without throwing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns up to count drafts with ids strictly below before, highest first. For ids 1 to 10,
     * before 8 and count 3 give 7, 6, 5; passing 5 next gives 4, 3, 2, and passing 2 then gives
     * just 1.
     */
    @Override
    public List<Draft> getDraftsBefore(int before, int count) {
        final String _sql = "SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?";
        // Takes a pooled query with two argument slots; the release in the finally returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, before);
        _argIndex = 2;
        // count goes straight into LIMIT: 0 yields an empty list, and in SQLite a negative value
        // removes the limit, returning every row below before.
        _statement.bindLong(_argIndex, count);
        // Reads start no transaction of their own; each one runs as a single SELECT.
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal, so the
        // cursor is read directly and cannot be cancelled here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once, before the loop; a column missing from the result, such
            // as song_id, makes getColumnIndexOrThrow throw before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfScreenShot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
            final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Sized from the row count, which the LIMIT caps at count.
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Draft _item;
                _item = new Draft();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _tmpVideo = null;
                } else {
                    _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
                }
                _item.video = _tmpVideo;
                final String _tmpScreenShot;
                if (_cursor.isNull(_cursorIndexOfScreenShot)) {
                    _tmpScreenShot = null;
                } else {
                    _tmpScreenShot = _cursor.getString(_cursorIndexOfScreenShot);
                }
                _item.screenshot = _tmpScreenShot;
                final String _tmpPreview;
                if (_cursor.isNull(_cursorIndexOfPreview)) {
                    _tmpPreview = null;
                } else {
                    _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
                }
                _item.preview = _tmpPreview;
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.description = _tmpDescription;
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.language = _tmpLanguage;
                final boolean _tmpIsPrivate;
                final int _tmp;
                // Any non-zero value maps to true; only 0 maps to false.
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp != 0;
                _item.isPrivate = _tmpIsPrivate;
                final boolean _tmpHasComments;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
                _tmpHasComments = _tmp_1 != 0;
                _item.hasComments = _tmpHasComments;
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                    _tmpLocation = null;
                } else {
                    _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                }
                _item.location = _tmpLocation;
                final Double _tmpLatitude;
                // getDouble alone does not report NULL, so this check is what keeps an unset
                // latitude null instead of a number such as 0.0.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.latitude = _tmpLatitude;
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.longitude = _tmpLongitude;
                final Integer _tmpSongId;
                // The same check keeps a missing song_id null rather than 0.
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _tmpSongId = null;
                } else {
                    _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
                }
                _item.songId = _tmpSongId;
                _result.add(_item);
            }
            // When no id lies below before, the result is an empty list, never null.
            return _result;
        } finally {
            // Both calls sit in finally, so the cursor is closed and release() runs even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first page: up to count drafts with the highest ids. For ids 1 to 10 and count 3
     * it gives 10, 9, 8, and getDraftsBefore(8, 3) then gives the next page.
     */
    @Override
    public List<Draft> getLatestDrafts(int count) {
        // Uses the same ordering and limit as getDraftsBefore without the id filter, so
        // consecutive pages join without a gap or an overlap.
        final String _sql = "SELECT * FROM drafts ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The LIMIT is the only argument, bound to the single slot acquired above.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Row mapping here is identical to getDraftsBefore; a column change must be made in
            // both reads and in the insertion adapter's bind.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfScreenShot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
            final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Draft _item;
                _item = new Draft();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _tmpVideo = null;
                } else {
                    _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
                }
                _item.video = _tmpVideo;
                final String _tmpScreenShot;
                if (_cursor.isNull(_cursorIndexOfScreenShot)) {
                    _tmpScreenShot = null;
                } else {
                    _tmpScreenShot = _cursor.getString(_cursorIndexOfScreenShot);
                }
                _item.screenshot = _tmpScreenShot;
                final String _tmpPreview;
                if (_cursor.isNull(_cursorIndexOfPreview)) {
                    _tmpPreview = null;
                } else {
                    _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
                }
                _item.preview = _tmpPreview;
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.description = _tmpDescription;
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                _item.language = _tmpLanguage;
                final boolean _tmpIsPrivate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp != 0;
                _item.isPrivate = _tmpIsPrivate;
                final boolean _tmpHasComments;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
                _tmpHasComments = _tmp_1 != 0;
                _item.hasComments = _tmpHasComments;
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                    _tmpLocation = null;
                } else {
                    _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                }
                _item.location = _tmpLocation;
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.latitude = _tmpLatitude;
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.longitude = _tmpLongitude;
                final Integer _tmpSongId;
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _tmpSongId = null;
                } else {
                    // songId is boxed so that a NULL column stays null.
                    _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
                }
                _item.songId = _tmpSongId;
                _result.add(_item);
            }
            // An empty table returns an empty list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
