/*
 * Pulls a logged-in user's bookmarks, notes and voice notes from the server into local SQLite
 * tables on a repeating timer. Each tick sends the uids already stored for bookmarks; the reply
 * reaches onSuccess, whose "document" value picks a handler that inserts the rows and then either
 * asks for the same kind again, when five or more came back, or moves on to notes and then voice
 * notes. The chain ends by closing the database, which the next tick reopens. Voice recordings
 * arrive as base64 and are written to files on separate threads. The static timer is shared across
 * service instances, so a new start cancels the previous schedule.
 */
package com.pelvatro.sync.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.VoiceNote;

import app.core.utils.AppUtils;

import com.android.volley.VolleyError;
import app.core.data.JsonCallback;
import app.logging.UserSession;
import app.core.database.BookmarkUidRow;
import app.core.database.BibleDatabaseHelper;
import app.core.database.NoteUidRow;
import app.core.database.VoiceNoteUidRow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncAllUpService extends IntentService implements JsonCallback {
    /**
     * Static so a later onHandleIntent call can cancel the timer that an earlier instance
     * scheduled.
     */
    public static Timer syncTimer;
    public TimerTask syncTask;
    public UserSession userSession = UserSession.getInstance();
    public BibleDatabaseHelper dbHelper ;
    public SQLiteDatabase database ;

    /**
     * The database is opened in the constructor through the application context, because the
     * service's own context is not attached until after construction.
     */
    public SyncAllUpService() {
        super("sync");
        dbHelper = new BibleDatabaseHelper(MyApplication.getAppContext());
        database = dbHelper.getWritableDatabase();

    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (userSession.getUser() != null) {
            // One periodic sync at a time: a new start replaces the one of an earlier start.
            if (syncTimer != null) {
                syncTimer.cancel();
            }
            syncTimer = new Timer();
            syncTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // A user who logged out since the start has nothing to pull.
                        if (userSession.getUser() == null) {
                            return;
                        }
                        // The previous chain may have closed the database after voice notes, so
                        // each tick reopens it before querying.
                        if (!database.isOpen()) {
                            database = dbHelper.getWritableDatabase();
                        }
                        // Only the bookmark pull starts here; notes and voice notes are triggered
                        // from the response handlers.
                        syncBookmarks();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };

            // runs every five hours
            syncTimer.scheduleAtFixedRate(syncTask, 0, 300 * (60 * 1000));
        } else {
            // Without a user there is nothing to sync, so the service stops without scheduling
            // anything.
            stopSelf();
        }
    }

    @Override
    public void onSuccess(JSONObject results) {
        try {
            boolean status = results.getBoolean("status");
            // A false status does nothing, which ends the chain for this tick.
            if (status) {
                JSONObject dataObject = results.getJSONObject("data");

                String document = dataObject.getString("document");
                // The value must be one of the three names sendSyncRequest puts in the request;
                // any other value ends the chain.
                if (document.equals("my_bookmarks")) {
                    handleBookmarksResponse(results);
                } else if (document.equals("my_notes")) {
                    handleNotesResponse(results);
                } else if (document.equals("my_voice_notes")) {
                    handleVoiceNotesResponse(results);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {

    }

    /**
     * Sends the uids of the local bookmarks, taken only from rows where both _uid and user_uid
     * are non-empty, together with the user's uid, so the server leaves out every one held.
     */
    public final void syncBookmarks() throws JSONException {
        JSONObject syncObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONArray uidsArray = new JSONArray();
        syncObject.put("action", "documentsync@pullBookmarks");


        List<Bookmark> bookmarkUids = new ArrayList<>();
        try {
            // Rows with an empty _uid or user_uid are excluded; if the query throws, the list
            // stays empty and an empty uids array is sent.
            Cursor cursor = database.rawQuery("SELECT _uid,user_uid FROM my_bookmarks WHERE user_uid!='' AND _uid!=''", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Each BookmarkUidRow is built from the current cursor row; only its _uid
                        // goes into the request.
                        bookmarkUids.add(new BookmarkUidRow(dbHelper, cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        for (Bookmark b : bookmarkUids) {
            uidsArray.put(b._uid);
        }

        dataObject.put("uids", uidsArray);
        // Requires a logged-in user, checked when the intent is handled and at each tick.
        dataObject.put("user_uid", userSession.getUser().uid);

        syncObject.put("data", dataObject);

        sendSyncRequest(syncObject, "my_bookmarks");
    }

    /**
     * Builds the same request as bookmarks from my_notes with the pullNotes action; it runs after
     * the bookmark pages are exhausted and repeats itself from handleNotesResponse.
     */
    public final void syncNotes() throws JSONException {
        JSONObject syncObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONArray uidsArray = new JSONArray();
        syncObject.put("action", "documentsync@pullNotes");


        List<Note> uids = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT _uid,user_uid FROM my_notes WHERE user_uid!='' AND _uid!=''", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uids.add(new NoteUidRow(dbHelper, cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        for (Note note : uids) {
            uidsArray.put(note._uid);
        }

        dataObject.put("uids", uidsArray);
        dataObject.put("user_uid", userSession.getUser().uid);

        syncObject.put("data", dataObject);

        sendSyncRequest(syncObject, "my_notes");
    }

    /**
     * Same request shape as bookmarks and notes.
     */
    public final void syncVoiceNotes() throws JSONException {
        // The table is read before the JSON objects are built, unlike the other two methods, but
        // the request comes out the same.
        List<VoiceNote> uids = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT _uid,user_uid FROM my_voice_notes WHERE user_uid!='' AND _uid!=''", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uids.add(new VoiceNoteUidRow(dbHelper, cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        JSONObject syncObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONArray uidsArray = new JSONArray();
        syncObject.put("action", "documentsync@pullVoiceNotes");

        for (VoiceNote note : uids) {
            uidsArray.put(note._uid);
        }

        dataObject.put("uids", uidsArray);
        dataObject.put("user_uid", userSession.getUser().uid);

        syncObject.put("data", dataObject);

        sendSyncRequest(syncObject, "my_voice_notes");
    }

    /**
     * Tags the request's data with the document name so the reply can be routed in onSuccess, then
     * posts it with this service as the callback; if tagging throws, the request is still sent
     * untagged.
     */
    public final void sendSyncRequest(final JSONObject syncObject, String doc) {
        try {
            JSONObject data = syncObject.getJSONObject("data");
            data.put("document", doc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.post(syncObject, this);
    }

    /**
     * Maps the server's field names to local columns, for example chapterNumber to chapterNum and
     * bookmarkColor to bookMarkColor. Any missing key throws, which stops the rest of this batch
     * and the chain.
     */
    public final void handleBookmarksResponse(JSONObject results) throws JSONException {
        boolean status = results.getBoolean("status");
        if (status) {
            JSONObject data = results.getJSONObject("data");
            JSONArray documents = data.getJSONArray("documents");
            for (int x = 0; x < documents.length(); x++) {
                JSONObject document = documents.getJSONObject(x);

                ContentValues values = new ContentValues();
                values.put("title", document.getString("title"));
                values.put("bookEnglish", document.getString("bookEnglish"));
                values.put("bookTwi", document.getString("bookTwi"));
                values.put("chapterNum", document.getInt("chapterNumber"));
                values.put("verseNum", document.getString("verseNumbers"));
                values.put("dateCreated", document.getString("dateCreated"));
                values.put("bookMarkColor", document.getString("bookmarkColor"));
                values.put("bookMarkCode", document.getString("bookmarkCode"));
                values.put("_uid", document.getString("_uid"));
                values.put("sync_status", document.getInt("syncStatus"));
                values.put("user_uid", document.getString("userUID"));
                values.put("sync_date", document.getString("syncDate"));
                // Bookmarks are stored through the helper's insertBookmark, with the colour passed
                // separately, rather than by a plain insert.
                dbHelper.insertBookmark(MyApplication.getAppContext(), database, values, document.getString("bookmarkColor"));


            }


            // Five or more documents is treated as a possibly full page: with 5 the bookmark query
            // runs again from the table, and with 4 or 0 the chain moves on to notes.
            if (documents.length() >= 5) {
                syncBookmarks();
            } else {
                syncNotes();
            }
        }
    }

    /**
     * Inserts each note straight into my_notes; insert returns -1 instead of throwing when a row
     * is rejected, so a rejected row is skipped without stopping the loop.
     */
    public final void handleNotesResponse(JSONObject results) throws JSONException {
        boolean status = results.getBoolean("status");
        if (status) {
            JSONObject data = results.getJSONObject("data");
            JSONArray documents = data.getJSONArray("documents");
            for (int x = 0; x < documents.length(); x++) {
                JSONObject document = documents.getJSONObject(x);

                ContentValues values = new ContentValues();
                values.put("title", document.getString("title"));
                values.put("note", document.getString("note"));
                values.put("dateCreated", document.getString("dateCreated"));
                values.put("note_code", document.getString("noteCode"));
                values.put("_uid", document.getString("_uid"));
                values.put("sync_status", document.getInt("syncStatus"));
                values.put("user_uid", document.getString("userUID"));
                values.put("sync_date", document.getString("syncDate"));
                database.insert("my_notes", null, values);

            }

            // Same paging rule as bookmarks: 5 or more asks for notes again, fewer moves on to
            // voice notes.
            if (documents.length() >= 5) {
                syncNotes();
            } else {
                syncVoiceNotes();
            }

        }
    }

    /**
     * Stores each voice note row and writes its audio file only when the row was inserted (id
     * above -1), so a rejected row leaves no file behind.
     */
    public final void handleVoiceNotesResponse(JSONObject results) throws JSONException {
        boolean status = results.getBoolean("status");
        if (status) {
            JSONObject data = results.getJSONObject("data");
            JSONArray documents = data.getJSONArray("documents");
            for (int x = 0; x < documents.length(); x++) {
                JSONObject document = documents.getJSONObject(x);

                ContentValues values = new ContentValues();
                values.put("title", document.getString("voiceTitle"));
                values.put("voice_code", document.getString("voiceCode"));
                values.put("filename", document.getString("voiceFileName"));
                values.put("duration", document.getString("duration"));
                values.put("dateCreated", document.getString("dateCreated"));
                values.put("_uid", document.getString("_uid"));
                values.put("sync_status", document.getInt("syncStatus"));
                values.put("user_uid", document.getString("userUID"));
                values.put("sync_date", document.getString("syncDate"));
                long insertId = database.insert("my_voice_notes", null, values);

                if (insertId > -1) {
                    // Each inserted recording gets its own thread, so file writes can still be
                    // running after the chain has moved on or closed the database.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The recordings folder sits under the app's internal files
                                // directory; mkdirs does nothing if it already exists.
                                File recordingsDir = new File(getFilesDir() + File.separator + "recordings");
                                recordingsDir.mkdirs();
                                File file = new File(recordingsDir, document.getString("voiceFileName"));
                                // A file name whose canonical path falls outside the recordings
                                // folder, such as one starting with "../", is skipped and nothing
                                // is written.
                                if (!file.getCanonicalPath().startsWith(recordingsDir.getCanonicalPath() + File.separator)) {
                                    return;
                                }
                                FileOutputStream fos = new FileOutputStream(file);
                                // The whole recording is decoded into memory from the "base64"
                                // field before it is written in one call.
                                fos.write(Base64.decode(document.getString("base64"), Base64.DEFAULT));
                                fos.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    thread.start();

                }
            }
            // Fewer than five documents ends the whole chain; closing the database here is why the
            // timer task checks isOpen before the next pull.
            if (documents.length() >= 5) {
                syncVoiceNotes();
            } else {
                database.close();
            }

        }
    }


}
