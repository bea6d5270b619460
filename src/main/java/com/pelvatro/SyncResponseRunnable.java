/*
 * Applies a sync server response on the main thread. A true "status" with a parsable "data" note
 * updates the stored note and the in-memory one and tints the icon Genesis. Every other outcome
 * tints it book_2, and a false status carrying an "errorCode" also fills the activity's sync
 * banner from the response. The icon's rotation is stopped at the end on every path, including
 * JSON errors.
 */
package com.pelvatro;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.components.CustomButton;
import com.pelvatro.superenglishandtwibible.R;
import com.google.gson.Gson;

import app.core.database.BibleDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncResponseRunnable implements Runnable {
    public final JSONObject response;
    public final SyncCallbackHandler callbackHandler;


    public SyncResponseRunnable(SyncCallbackHandler callbackHandler, JSONObject response) {
        this.callbackHandler = callbackHandler;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // A missing "status" counts as false; a non-boolean one throws and reaches the outer
            // catch.
            boolean status = response.has("status") && response.getBoolean("status");
            if (status) {
                Note updatedNote = null;
                // A missing or non-object "data" throws here; it is caught so updatedNote stays
                // null and the icon turns book_2.
                try {
                    updatedNote = new Gson().fromJson(response.getJSONObject("data").toString(), Note.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (updatedNote != null) {
                    // loadNotes closes the shared database after each load, so it is usually
                    // closed by now and is reopened here before the write.
                    if (!callbackHandler.syncRunnable.adapter.notesLists.database.isOpen()) {
                        callbackHandler.syncRunnable.adapter.notesLists.database =
                                callbackHandler.syncRunnable.adapter.notesLists.dbHelper.getReadableDatabase();
                    }

                    final SQLiteDatabase database = callbackHandler.syncRunnable.adapter.notesLists.database;
                    final Note savedNote = updatedNote;
                    // The write runs on its own thread. The in-memory note gets the server's ids and
                    // sync status right away so later binds and deletes use them.
                    new Thread(() -> BibleDatabaseHelper.updateNote(database, savedNote)).start();

                    // If the server returns a positive sync status, the next bind of this row
                    // takes the synced branch and sends no new request.
                    callbackHandler.syncRunnable.note.setUserUID(updatedNote.getUserUID());
                    callbackHandler.syncRunnable.note.set_uid(updatedNote.get_uid());
                    callbackHandler.syncRunnable.note.syncStatus = updatedNote.getSyncStatus();
                    callbackHandler.syncRunnable.view
                            .setColorFilter(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                                    .getColor(R.color.Genesis));

                } else {
                    callbackHandler.syncRunnable.view
                            .setColorFilter(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                                    .getColor(R.color.book_2));
                }

            } else {
                callbackHandler.syncRunnable.view
                        .setColorFilter(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                                .getColor(R.color.book_2));
                // Without "errorCode" only the icon changes; with it, the activity's sync_content
                // banner is shown and its message and button are set from the response.
                if (response.has("errorCode")) {
                    int code = response.getInt("errorCode");
                    callbackHandler.syncRunnable.adapter.notesLists.findViewById(R.id.sync_content)
                            .setVisibility(View.VISIBLE);

                    TextView text = callbackHandler.syncRunnable.adapter.notesLists
                            .findViewById(R.id.sync_message);
                    CustomButton syncButton = callbackHandler.syncRunnable.adapter.notesLists
                            .findViewById(R.id.sync_button);

                    if (response.has("button_text")) {
                        syncButton.setText(response.getString("button_text"));
                    }

                    // Code 0 rewires the button to open the sync dialog and colors the message
                    // primary; code 1 colors it red; any other code keeps the current color and
                    // click handler.
                    if (code == 0) {
                        syncButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NotesLists.showSyncDialog(callbackHandler.syncRunnable.adapter.notesLists);
                            }
                        });
                        text
                                .setTextColor(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                                        .getColor(R.color.colorPrimary));
                    } else if (code == 1) {
                        text
                                .setTextColor(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                                        .getColor(R.color.colorRed));
                    }

                    // A missing "error_message" throws here and lands in the catch below, after
                    // the banner is already visible.
                    text.setText(response.getString("error_message"));

                }
            }
        } catch (JSONException e) {
            // Any missing or mistyped field ends here, with the icon tinted as a failed sync.
            e.printStackTrace();
            callbackHandler.syncRunnable.view.setColorFilter(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                    .getColor(R.color.book_2));
        }


        // Reached on every path, so the rotation started by syncNote is always stopped once a
        // response arrives.
        callbackHandler.syncRunnable.view.clearAnimation();
        callbackHandler.syncRunnable.animation.cancel();
    }
}
