/*
 * Builds a Bookmark from a row with the uid in column 0 and the owner in column 1; all other
 * fields stay zero or null.
 */
package app.core.database;

import android.database.Cursor;

import com.pelvatro.dataModels.Bookmark;

/**
 * A bookmark read from a "SELECT _uid,user_uid" row: only its server uid and owner.
 */
public class BookmarkUidRow extends Bookmark {
    public BookmarkUidRow(BibleDatabaseHelper helper, Cursor cursor) {
        super(0, null, null, null, 0, null, null, null, null, cursor.getString(0), 0, cursor.getString(1), null);
    }
}
