/*
 * Drives SyncAllUpService end to end under Robolectric against the server from StandIn.server().
 * Each test seeds a signed-in user and that user's documents at the server, starts the service
 * through restore(), then reads the app's tables, the niv_english verse table or the files
 * directory. The fields tie the steps together: setUp opens database for the assertions, signIn
 * sets user, which document() and count() rely on, and service is kept so tearDown can cancel its
 * timer. restore() treats the pull as finished once the service has closed its own database, so
 * assertions after it read settled rows.
 */
package com.pelvatro.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.pelvatro.sync.services.SyncAllUpService;

import app.core.data.AppPreferences;
import app.core.database.BibleDatabase;
import app.core.database.BibleDatabaseHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import testing.StandIn;

/**
 * The restore: SyncAllUpService, started as the main screen starts it, pulls the user's bookmarks,
 * notes and voice notes from the stand-in server into the app's tables.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    /**
     * Fresh for each test from setUp. Its users and documentSync maps are what the service pulls
     * from, so whatever is put there before restore() decides what comes back.
     */
    private StandInServer server;
    /**
     * A writable handle from the app's own helper, separate from the service's database field, so
     * the assertions read the rows the service committed.
     */
    private SQLiteDatabase database;
    private SyncAllUpService service;
    /**
     * Set only by signIn. document() and count() read it, so signIn must run before any seeding or
     * counting.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        database = new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @After
    public void tearDown() {
        // The service may have scheduled a periodic sync, and cancelling it keeps the timer thread
        // from running into later tests. Both null checks are needed because the no-user test ends
        // with no timer, and a test may fail before service is set.
        if (service != null && service.syncTimer != null) {
            service.syncTimer.cancel();
            service.syncTimer = null;
        }
    }

    /** Stores a registered user on this device and at the server. */
    private void signIn(String uid) {
        user = uid;
        JsonObject stored = new JsonObject();
        // Every profile key is present but empty. Only user_uid, added next, carries a value.
        for (String key : new String[]{"name", "email", "mobile", "title", "country", "assembly", "gender", "church", "photo", "player_id"}) {
            stored.addProperty(key, "");
        }
        stored.addProperty("user_uid", uid);
        // The same JSON goes to the server's user map and, below, to the device preference under
        // user_data_key, where the service finds the signed-in user.
        server.users.users.put(uid, stored);
        AppPreferences.getInstance().putString("user_data_key", stored.toString());
    }

    private JsonObject document(String uid) {
        JsonObject document = new JsonObject();
        document.addProperty("_uid", uid);
        // userUID ties the document to the signed-in user. The first test overwrites it on one
        // note to check that another user's note is not stored.
        document.addProperty("userUID", user);
        // The bookmark test expects this 1 back in the sync_status column.
        document.addProperty("syncStatus", 1);
        document.addProperty("syncDate", "2026-12-01 10:00:00");
        document.addProperty("dateCreated", "2026-11-30 09:00:00");
        return document;
    }

    private void bookmarkAtServer(String uid, String book, int chapter, String verses) {
        JsonObject bookmark = document(uid);
        bookmark.addProperty("title", "Bookmark " + uid);
        bookmark.addProperty("bookEnglish", book);
        bookmark.addProperty("bookTwi", book);
        bookmark.addProperty("chapterNumber", chapter);
        bookmark.addProperty("verseNumbers", verses);
        bookmark.addProperty("bookmarkColor", "book_3");
        // The bookmark code is later matched against bookMarkCode in niv_english, which is how the
        // marked verses are found.
        bookmark.addProperty("bookmarkCode", "code-" + uid);
        server.documentSync.bookmarks.put(uid, bookmark);
    }

    private void noteAtServer(String uid) {
        JsonObject note = document(uid);
        note.addProperty("title", "Note " + uid);
        note.addProperty("note", "<b>text</b> of " + uid);
        note.addProperty("noteCode", "code-" + uid);
        server.documentSync.notes.put(uid, note);
    }

    private void voiceNoteAtServer(String uid, String fileName, String audio) {
        JsonObject voiceNote = document(uid);
        voiceNote.addProperty("voiceTitle", "Voice " + uid);
        voiceNote.addProperty("voiceCode", "code-" + uid);
        voiceNote.addProperty("voiceFileName", fileName);
        voiceNote.addProperty("duration", "00:12");
        // The audio travels Base64 encoded. The audio test compares the written file with the
        // UTF-8 bytes of the given text.
        voiceNote.addProperty("base64", Base64.encodeToString(audio.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        server.documentSync.voiceNotes.put(uid, voiceNote);
    }

    /** Starts the service as the main screen's "restore documents" does and waits for its chain to end. */
    private void restore() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Under Robolectric startService only records the intent. The next line takes it back so
        // the service is built with the same intent the app sends.
        application.startService(new Intent(application, SyncAllUpService.class));
        Intent started = shadowOf(application).getNextStartedService();
        // create() then startCommand with flags 0 and start id 1 runs the service's start path
        // once on this thread.
        service = Robolectric.buildService(SyncAllUpService.class, started).create().startCommand(0, 1).get();
        // Waits until the service's own database is closed, which these tests take as the end of
        // the pull chain.
        StandIn.await(() -> !service.database.isOpen());
    }

    private int count(String table) {
        // Compares COUNT(*) with COUNT(DISTINCT _uid) for the current user. If any document was
        // stored twice the two differ and the assertion fails, so every count also checks for
        // duplicates.
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*), COUNT(DISTINCT _uid) FROM " + table + " WHERE user_uid=?", new String[]{user})) {
            cursor.moveToFirst();
            assertEquals("duplicate rows in " + table, cursor.getInt(0), cursor.getInt(1));
            return cursor.getInt(0);
        }
    }

    @Test
    public void theUsersBookmarksNotesAndVoiceNotesComeBackAndTheBookmarkMarksItsVerses() throws Exception {
        signIn("restore-user");
        bookmarkAtServer("r-b1", "John", 3, "16-17");
        noteAtServer("r-n1");
        voiceNoteAtServer("r-v1", "r-v1.3gp", "audio");
        // A note owned by someone-else is placed at the server. The IN query below covers both
        // uids and expects exactly one row, so this note must not arrive.
        server.documentSync.notes.put("other-n", document("other-n"));
        server.documentSync.notes.get("other-n").addProperty("userUID", "someone-else");

        restore();

        try (Cursor cursor = database.rawQuery("SELECT title, bookEnglish, chapterNum, verseNum, bookMarkColor, sync_status FROM my_bookmarks"
                + " WHERE _uid='r-b1'", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Bookmark r-b1", cursor.getString(0));
            assertEquals(3, cursor.getInt(2));
            assertEquals("16-17", cursor.getString(3));
            assertEquals(1, cursor.getInt(5));
        }
        try (Cursor cursor = database.rawQuery("SELECT title, note, note_code FROM my_notes WHERE _uid IN ('r-n1', 'other-n')", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("<b>text</b> of r-n1", cursor.getString(1));
            assertEquals(1, cursor.getCount());
        }
        try (Cursor cursor = database.rawQuery("SELECT title, filename, duration FROM my_voice_notes WHERE _uid='r-v1'", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Voice r-v1", cursor.getString(0));
            assertEquals("00:12", cursor.getString(2));
        }
        BibleDatabase bible = BibleDatabase.getInstance(RuntimeEnvironment.getApplication());
        bible.open();
        // Verses "16-17" of John 3 mean two verse rows, 16 and 17, each carrying the bookmark's
        // code and its book_3 colour.
        try (Cursor cursor = bible.database.rawQuery("SELECT versenum, bookMarkColor FROM niv_english WHERE book='John' AND chapternum=3"
                + " AND bookMarkCode='code-r-b1' ORDER BY versenum", null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("book_3", cursor.getString(1));
        }
    }

    @Test
    public void pagesGoOnWithTheHeldUidsUntilEveryDocumentIsStoredOnceAndARestoreAgainAddsNone() throws Exception {
        signIn("paging-user");
        for (int i = 0; i < 16; i++) {
            bookmarkAtServer("p-b" + i, "Genesis", 1, "1");
            noteAtServer("p-n" + i);
        }
        for (int i = 0; i < 11; i++) {
            voiceNoteAtServer("p-v" + i, "p-v" + i + ".3gp", "voice " + i);
        }
        // A row for p-b3 already exists on this device before the restore. Because count() fails
        // on repeated _uid values, the pull must not add a second p-b3.
        ContentValues held = new ContentValues();
        held.put("_uid", "p-b3");
        held.put("user_uid", user);
        held.put("title", "Held here");
        database.insert("my_bookmarks", null, held);

        restore();
        // Every seeded document must be stored exactly once: 16 bookmarks, 16 notes and 11 voice
        // notes.
        assertEquals(16, count("my_bookmarks"));
        assertEquals(16, count("my_notes"));
        assertEquals(11, count("my_voice_notes"));

        // A second restore over the same server data must leave every total unchanged.
        restore();
        assertEquals(16, count("my_bookmarks"));
        assertEquals(16, count("my_notes"));
        assertEquals(11, count("my_voice_notes"));
    }

    @Test
    public void theVoiceNotesAudioIsWrittenUnderRecordingsAndNoNameWritesOutsideIt() throws Exception {
        signIn("audio-user");
        voiceNoteAtServer("a-v1", "a-v1.3gp", "spoken words");
        // Joined under recordings, "../outside.3gp" would resolve to the files directory itself.
        // The last assertion checks that nothing was written there.
        voiceNoteAtServer("a-v2", "../outside.3gp", "not here");

        restore();

        File recordings = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recordings");
        File audio = new File(recordings, "a-v1.3gp");
        StandIn.await(audio::exists);
        // "spoken words" is 12 bytes in UTF-8, so a length of 12 means the whole decoded audio is
        // written. Waiting for the size avoids reading a partly written file.
        StandIn.await(() -> audio.length() == 12);
        assertArrayEquals("spoken words".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(audio.toPath()));
        // Gives any write for the second voice note time to land before checking that none landed
        // outside recordings.
        Thread.sleep(200);
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "outside.3gp").exists());
    }

    @Test
    public void aNewStartReplacesTheEarlierPeriodicSyncAndATickAfterLogOutPullsNothing() throws Exception {
        signIn("timer-user");
        restore();
        // The second restore must replace this timer. schedule on a cancelled java.util.Timer
        // throws IllegalStateException, which is how the test shows the first timer was cancelled.
        Timer first = service.syncTimer;
        restore();
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));

        // Removing the user and running the held task directly acts as a tick after log-out. The
        // database, closed by the second restore, must still be closed afterwards, so the tick
        // opened nothing to pull.
        AppPreferences.getInstance().remove("user_data_key");
        service.syncTask.run();
        assertFalse(service.database.isOpen());
    }

    @Test
    public void withoutAUserTheServiceStopsAndPullsNothing() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // No signIn runs, so no user_data_key is stored. The service must stop itself, schedule no
        // timer and leave its database open, unlike a finished pull, which closes it.
        service = Robolectric.buildService(SyncAllUpService.class, new Intent(application, SyncAllUpService.class)).create().startCommand(0, 1).get();
        StandIn.await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(null, service.syncTimer);
        assertTrue(service.database.isOpen());
    }
}
