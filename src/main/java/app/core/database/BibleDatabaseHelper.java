/*
 * Owns the app's user-data database, but its query methods take the SQLiteDatabase as an argument,
 * so the caller opens it and passes it in. Notes and bookmarks are read newest first and written
 * back by _id; sync results copy the server's uid, user, status and date onto the local row.
 * Inserting a bookmark also writes its colour and code onto the matching verses of every version
 * table in BibleDatabase, opening that database if needed.
 */
package app.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.Notification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's own database: the user's notes, bookmarks and voice notes, each with its sync state,
 * and the notifications the app received.
 */
public class BibleDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "bible_app.db";

    public BibleDatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: the helper does not migrate schema changes.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets prepareTables run onCreate again on an existing database with no
        // error and no data loss. sync_status starts at 0 for locally created rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS my_notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, note TEXT, dateCreated TEXT,"
                + " note_code TEXT, user_uid TEXT, sync_status INTEGER DEFAULT 0, _uid TEXT, sync_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS my_bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, bookEnglish TEXT, bookTwi TEXT,"
                + " chapterNum INTEGER, verseNum TEXT, dateCreated TEXT, bookMarkColor TEXT, bookMarkCode TEXT, _uid TEXT,"
                + " sync_status INTEGER DEFAULT 0, user_uid TEXT, sync_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS my_voice_notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, voice_code TEXT, filename TEXT,"
                + " duration TEXT, dateCreated TEXT, _uid TEXT, sync_status INTEGER DEFAULT 0, user_uid TEXT, sync_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS app_notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
                + " viewed INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String getCurrentDateTime() {
        // Locale.US keeps ASCII digits whatever the device language, and this field order makes
        // the strings sort in time order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String generateNoteCode() {
        // A random UUID gives each note a unique code without asking the server.
        return UUID.randomUUID().toString();
    }

    /**
     * Every note, newest first.
     */
    public List<Note> getAllNotes(SQLiteDatabase database) {
        List<Note> notes = new ArrayList<>();
        // _id DESC puts the most recently inserted row first, because AUTOINCREMENT ids only grow.
        try (Cursor cursor = database.rawQuery("SELECT _id, _uid, title, note, dateCreated, note_code, sync_status, user_uid, sync_date"
                + " FROM my_notes ORDER BY _id DESC", null)) {
            while (cursor.moveToNext()) {
                // The cursor is read by index, so the column order of the SELECT must match the
                // argument order of the Note constructor.
                notes.add(new Note(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8)));
            }
        }
        return notes;
    }

    /**
     * The notes of one note code (none, or the one note).
     */
    public List<Note> getNotesByCode(SQLiteDatabase database, String noteCode) {
        List<Note> notes = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT _id, _uid, title, note, dateCreated, note_code, sync_status, user_uid, sync_date"
                + " FROM my_notes WHERE note_code=?", new String[]{noteCode})) {
            while (cursor.moveToNext()) {
                notes.add(new Note(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8)));
            }
        }
        return notes;
    }

    /**
     * Writes the values over the note of that id; the number of rows changed.
     */
    public int updateNote(SQLiteDatabase database, ContentValues values, int id) {
        // Returns 0 when no row has that id.
        return database.update("my_notes", values, "_id=?", new String[]{String.valueOf(id)});
    }

    public int deleteNote(SQLiteDatabase database, Note note) {
        return database.delete("my_notes", "_id=?", new String[]{String.valueOf(note.getId())});
    }

    /**
     * Stores the server's copy of a synced note over the local row of the same id.
     */
    public static void updateNote(SQLiteDatabase database, Note note) {
        // Only the sync columns change; the title, text and dates stay as the user left them.
        ContentValues values = new ContentValues();
        values.put("_uid", note.get_uid());
        values.put("user_uid", note.getUserUID());
        values.put("sync_status", note.getSyncStatus());
        values.put("sync_date", note.syncDate);
        database.update("my_notes", values, "_id=?", new String[]{String.valueOf(note.getId())});
    }

    /**
     * Every bookmark, newest first.
     */
    public List<Bookmark> getBookmarks(SQLiteDatabase database) {
        List<Bookmark> bookmarks = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT _id, title, bookEnglish, bookTwi, chapterNum, verseNum, dateCreated, bookMarkColor,"
                + " bookMarkCode, _uid, sync_status, user_uid, sync_date FROM my_bookmarks ORDER BY _id DESC", null)) {
            while (cursor.moveToNext()) {
                bookmarks.add(new Bookmark(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getInt(10), cursor.getString(11), cursor.getString(12)));
            }
        }
        return bookmarks;
    }

    /**
     * Stores the server's copy of a synced bookmark over the local row of the same id.
     */
    public void updateBookmark(SQLiteDatabase database, Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("_uid", bookmark.get_uid());
        values.put("user_uid", bookmark.getUserUID());
        values.put("sync_status", bookmark.getSyncStatus());
        values.put("sync_date", bookmark.syncDate);
        database.update("my_bookmarks", values, "_id=?", new String[]{String.valueOf(bookmark.getId())});
    }

    /**
     * The verses of a bookmark ("16", "3,4,5" or "3-5") as a list for an SQL IN clause: "3,4,5".
     */
    public static String formatVerseList(String verses) {
        List<String> numbers = new ArrayList<>();
        // For example, "3-5" becomes "3,4,5"; an unparseable string gives an empty string.
        for (int number : BibleDatabase.verseNumbers(verses)) {
            numbers.add(String.valueOf(number));
        }
        return String.join(",", numbers);
    }

    /**
     * Stores a bookmark row (the columns of my_bookmarks) and marks its verses with its colour and
     * code in every Bible version, as the reader shows them.
     */
    public long insertBookmark(Context context, SQLiteDatabase database, ContentValues values, String color) {
        // The row id is returned to the caller; -1 means the insert failed.
        long id = database.insert("my_bookmarks", null, values);
        BibleDatabase bibleDatabase = BibleDatabase.getInstance(context);
        // BibleDatabase is shared, so it is opened here only when it has no open connection yet.
        if (!bibleDatabase.isOpen()) {
            bibleDatabase.open();
        }
        // The same colour and code go onto each verse in every version, so the reader shows the
        // mark whichever version is chosen.
        ContentValues mark = new ContentValues();
        mark.put("bookMarkColor", color);
        mark.put("bookMarkCode", values.getAsString("bookMarkCode"));
        for (BibleVersion version : bibleDatabase.getVersions(false)) {
            // Verses are matched by English book name and chapter: verseNum "3-5" in chapter 2
            // updates verses 3, 4 and 5 of chapter 2 in each table, and a verseNum that does not
            // parse marks none.
            for (int verse : BibleDatabase.verseNumbers(values.getAsString("verseNum"))) {
                bibleDatabase.database.update(version.getTablename(), mark, "book=? AND chapternum=? AND versenum=?",
                        new String[]{values.getAsString("bookEnglish"), values.getAsString("chapterNum"), String.valueOf(verse)});
            }
        }
        return id;
    }

    /**
     * Makes sure every app table is there (a database made by an older install may lack one).
     */
    public void prepareTables(SQLiteDatabase db) {
        // Works because every CREATE in onCreate uses IF NOT EXISTS: missing tables are added and
        // existing ones keep their rows.
        onCreate(db);
    }

    /** Brings older tables to this schema: there is only one schema version so far. */
    public void migrateTables(SQLiteDatabase db) {
    }

    /** Mends damaged tables: nothing is known to need it in this schema version. */
    public void repairTables(SQLiteDatabase db) {
    }

    /**
     * A notification to slide in on the main screen, with the number that came with it.
     */
    public class PopupNotification {
        /**
         * Not a static class, so each PopupNotification is created through a BibleDatabaseHelper
         * instance and keeps a reference to it.
         */
        public final Notification notification;
        public final int number;

        public PopupNotification(Notification notification, int number) {
            this.notification = notification;
            this.number = number;
        }
    }
}
