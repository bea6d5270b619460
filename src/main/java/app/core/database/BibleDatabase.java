/*
 * Builds and queries the Bible SQLite database through one shared helper. onCreate reads a
 * tab-separated asset line by line: a "version" line creates a verse table and registers it in
 * bible_versions, and every other line inserts a verse into the table its first field names.
 * Callers must call open before any query, because the query methods use the database field
 * directly. applyTextUpdates, and the bookmark marking in BibleDatabaseHelper, find their tables
 * through getVersions.
 */
package app.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.pelvatro.dataModels.DeepSearchModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Bible-text database: one table a version (niv_english, kjv_english, niv_twi), one row a
 * verse, with the bookmark colour and code marked on it. It is made on first use from the text the
 * app ships (assets/bible_text.tsv); the server's text updates change it.
 */
public class BibleDatabase extends SQLiteOpenHelper {
    /**
     * One instance per process, built from the application context so it holds no activity.
     */
    public static BibleDatabase instance;
    public final Context context;
    /**
     * Null until open is called; every query method below reads it.
     */
    public SQLiteDatabase database;

    public BibleDatabase(Context context) {
        // Version 1 with an empty onUpgrade means the helper builds the tables once and never
        // rebuilds them.
        super(context, "bible_text.db", null, 1);
        this.context = context;
    }

    public static BibleDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BibleDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bible_versions (tablename TEXT PRIMARY KEY, title TEXT, language TEXT)");
        // All verse inserts share one transaction, so they are committed only when the whole file
        // has been read.
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("bible_text.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line's first field picks its kind: "version\tniv_english\tNIV\ten" creates a
                // table, while "niv_english\t<book>\t1\t1\t<text>" adds verse 1:1 to it. A version
                // line must therefore come before its verses.
                String[] fields = line.split("\t");
                ContentValues values = new ContentValues();
                if (fields[0].equals("version")) {
                    // The bookmark columns default to empty strings, so unmarked verses read ""
                    // rather than null.
                    db.execSQL("CREATE TABLE " + fields[1] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, book TEXT, chapternum INTEGER,"
                            + " versenum INTEGER, verse TEXT, bookMarkColor TEXT DEFAULT '', bookMarkCode TEXT DEFAULT '')");
                    values.put("tablename", fields[1]);
                    values.put("title", fields[2]);
                    values.put("language", fields[3]);
                    db.insert("bible_versions", null, values);
                } else {
                    values.put("book", fields[1]);
                    values.put("chapternum", Integer.parseInt(fields[2]));
                    values.put("versenum", Integer.parseInt(fields[3]));
                    values.put("verse", fields[4]);
                    db.insert(fields[0], null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // Rethrown unchecked so onCreate fails instead of leaving an empty database behind.
            throw new IllegalStateException("The Bible text is missing from the app", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // getWritableDatabase runs onCreate on first use, so the first open also does the asset
        // import.
        database = getWritableDatabase();
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * The verses of one chapter of a version, in order.
     */
    public List<BibleTextModel> getVerses(String table, String book, int chapter) {
        List<BibleTextModel> verses = new ArrayList<>();
        // The table name is concatenated into the SQL, so it must be one of the tablenames in
        // bible_versions; book and chapter are bound as parameters.
        try (Cursor cursor = database.rawQuery("SELECT book, chapternum, versenum, verse, bookMarkColor, bookMarkCode FROM " + table
                + " WHERE book=? AND chapternum=? ORDER BY versenum", new String[]{book, String.valueOf(chapter)})) {
            while (cursor.moveToNext()) {
                verses.add(new BibleTextModel(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5)));
            }
        }
        return verses;
    }

    /**
     * The verses ("16", "3,4,5" or "3-5") of a chapter; found only when every one of them is there.
     */
    public BookMarkFetchModel fetchVerse(String table, String book, int chapter, String verses) {
        // For example, "3-5" gives [3, 4, 5]; if the chapter has only 4 verses, found holds 3 and
        // 4, the sizes differ, and the result is marked not found but still carries those two
        // verses.
        List<Integer> numbers = verseNumbers(verses);
        List<BibleTextModel> found = new ArrayList<>();
        for (BibleTextModel verse : getVerses(table, book, chapter)) {
            if (numbers.contains(verse.verseNumber)) {
                found.add(verse);
            }
        }
        // An unparseable verses string gives no numbers, so it never counts as found.
        return new BookMarkFetchModel(!numbers.isEmpty() && found.size() == numbers.size(), found);
    }

    /**
     * The verses of a version that hold the keyword, in the given books.
     */
    public List<DeepSearchModel> search(String table, String keyword, List<String> books) {
        List<DeepSearchModel> results = new ArrayList<>();
        List<String> arguments = new ArrayList<>(books);
        // The keyword is wrapped for a substring match; SQLite's LIKE ignores case only for ASCII
        // letters.
        arguments.add("%" + keyword + "%");
        // One placeholder per book, so three books give "?,?,?". The arguments are the books in
        // order followed by the pattern, which matches the order of the placeholders in the query.
        String bookParameters = String.join(",", Collections.nCopies(books.size(), "?"));
        try (Cursor cursor = database.rawQuery("SELECT book, chapternum, versenum, verse FROM " + table + " WHERE book IN ("
                + bookParameters + ") AND verse LIKE ? ORDER BY _id", arguments.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                // The verse number is converted to text, the form DeepSearchModel takes.
                results.add(new DeepSearchModel(cursor.getString(0), cursor.getInt(1), String.valueOf(cursor.getInt(2)), cursor.getString(3)));
            }
        }
        return results;
    }

    /**
     * The versions that the database holds; with english, only the English ones.
     */
    public List<BibleVersion> getVersions(boolean english) {
        List<BibleVersion> versions = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT tablename, title, language FROM bible_versions"
                + (english ? " WHERE language='en'" : ""), null)) {
            while (cursor.moveToNext()) {
                versions.add(new BibleVersion(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return versions;
    }

    /**
     * Applies the server's corrections: each {table, book, chapternum, versenum, verse} replaces
     * that verse's text.
     */
    public void applyTextUpdates(JSONArray textUpdates) {
        // Collecting the known table names first means an update naming any other table is skipped
        // before it reaches the SQL.
        List<String> tables = new ArrayList<>();
        for (BibleVersion version : getVersions(false)) {
            tables.add(version.getTablename());
        }
        for (int i = 0; i < textUpdates.length(); i++) {
            // A malformed entry is logged and skipped, so one bad entry does not stop the rest.
            try {
                JSONObject update = textUpdates.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("verse", update.getString("verse"));
                if (tables.contains(update.getString("table"))) {
                    database.update(update.getString("table"), values, "book=? AND chapternum=? AND versenum=?",
                            new String[]{update.getString("book"), update.getString("chapternum"), update.getString("versenum")});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The verse numbers of "16", "3,4,5", "3-5" or "1-3,7"; empty when the text is none of these.
     */
    public static List<Integer> verseNumbers(String verses) {
        List<Integer> numbers = new ArrayList<>();
        try {
            // Spaces are removed first, so "3 - 5, 7" parses like "3-5,7" and gives [3, 4, 5, 7].
            for (String part : verses.replace(" ", "").split(",")) {
                String[] range = part.split("-");
                int first = Integer.parseInt(range[0]);
                // A part such as "3-" becomes the single verse 3, because split drops the trailing
                // empty string; a reversed range such as "5-3" adds nothing.
                int last = range.length > 1 ? Integer.parseInt(range[1]) : first;
                for (int number = first; number <= last; number++) {
                    numbers.add(number);
                }
            }
        } catch (NumberFormatException e) {
            // Any bad number discards even the parts already parsed, so "3,x" yields an empty list
            // rather than [3].
            numbers.clear();
        }
        return numbers;
    }
}
