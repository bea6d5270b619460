/*
 * Exercises the notes screens end to end under Robolectric, with the app's real SQLite database
 * and the server object from StandIn, whose maps the tests seed and read directly. Helpers insert
 * rows straight into my_notes, read them back in insertion order, store a user in preferences (and
 * optionally at the server), and lay out a RecyclerView so row views exist before taps. Each test
 * starts NotesLists or NoteEditor, acts on views and menu items, and waits with StandIn.await for
 * background work before checking the rows, the server's stored copies and the intents that were
 * started.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.toolbar.HorizontalRTToolbar;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.core.database.BibleDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;
import testing.StandIn;

import java.time.Duration;

/**
 * The notes: list, editor, draft, delete and upload sync, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Created fresh for each test in setUp; tests seed its users map and inspect its documentSync
     * notes.
     */
    private StandInServer server;
    /**
     * Opened through BibleDatabaseHelper, so rows written here are the same ones the screens read.
     */
    private SQLiteDatabase database;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        database = new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Inserts a note with a fixed creation date and a freshly generated note code, leaving
     * sync_status and _uid to the table, and returns the new row id that the editor intents carry.
     */
    private long addNote(String title, String body) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("note", body);
        values.put("dateCreated", "2026-12-01 10:00:00");
        values.put("note_code", BibleDatabaseHelper.generateNoteCode());
        return database.insert("my_notes", null, values);
    }

    private Cursor notes() {
        // Columns come back as title, note, sync_status, _uid, so tests read them by index 0 to 3;
        // ORDER BY _id gives insertion order, unlike the screen's newest-first list.
        return database.rawQuery("SELECT title, note, sync_status, _uid FROM my_notes ORDER BY _id", null);
    }

    /** Stores a user as registered, at the server too when atServer. */
    private void signIn(boolean atServer) {
        // An unknown uid is stored only on the device, so the server has no record of it; the
        // refused-sync test depends on this.
        String uid = atServer ? "user-1" : "unknown-user";
        JsonObject user = new JsonObject();
        // Every profile key is present as an empty string before uid and calling code are set, so
        // the stored JSON has all of these fields.
        for (String key : new String[]{"name", "email", "mobile", "title", "country", "assembly", "gender", "church", "photo", "player_id"}) {
            user.addProperty(key, "");
        }
        user.addProperty("user_uid", uid);
        user.addProperty("calling_code", "+233");
        if (atServer) {
            server.users.users.put(uid, user);
        }
        // Storing the JSON under user_data_key is what makes the screens treat a user as signed
        // in.
        AppPreferences.getInstance().putString("user_data_key", user.toString());
    }

    private static void tap(RecyclerView list, int position, boolean longPress) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows; without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) row.performLongClick(); else row.performClick();
        // Runs the work the click posted, such as starting an activity or showing a dialog, before
        // the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the list's RecyclerView already laid out, so row holders exist and the list's own
     * sync work can start from bound rows.
     */
    private static RecyclerView bound(NotesLists list) {
        RecyclerView recycler = list.notesRecycler;
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    @Test
    public void theListShowsTheNotesNewestFirstOrTheEmptyTextAndAnAdSlot() {
        NotesLists empty = Robolectric.setupActivity(NotesLists.class);
        assertEquals(View.VISIBLE, empty.emptyMessage.getVisibility());
        // The ad slot holds an AdView as its first child even when there are no notes.
        assertTrue(((FrameLayout) empty.findViewById(R.id.notelistAdView)).getChildAt(0) instanceof AdView);

        addNote("First", "one");
        addNote("Second", "two");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        assertEquals(View.GONE, list.emptyMessage.getVisibility());
        assertEquals(2, list.adapter.getItemCount());
        // Second was inserted last, so finding it at index 0 shows the list is newest first.
        assertEquals("Second", list.notes.get(0).getTitle());
    }

    @Test
    public void aNewNoteIsWrittenWithItsFormattingAndShowsInTheList() throws Exception {
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteEditor.class.getName(), intent.getComponent().getClassName());

        NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, intent).setup().get();
        editor.titleInput.setText("Prayer");
        editor.noteInput.setText("Give thanks");
        editor.noteInput.requestFocus();
        // Selecting characters 0 to 4 before pressing bold means only Give is wrapped in b tags in
        // the saved HTML.
        editor.noteInput.setSelection(0, 4);
        ((HorizontalRTToolbar) editor.findViewById(R.id.rte_toolbar)).bold.performClick();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Saving finishes the editor only after its work completes, so the test waits for
        // isFinishing instead of checking straight away.
        StandIn.await(editor::isFinishing);

        try (Cursor cursor = notes()) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Prayer", cursor.getString(0));
            assertTrue(cursor.getString(1), cursor.getString(1).contains("<b>Give</b> thanks"));
        }
        // A completed save empties the note_session draft key, so no draft comes back the next
        // time the editor opens.
        assertEquals("", AppPreferences.getInstance().getString("note_session"));
        NotesLists back = Robolectric.setupActivity(NotesLists.class);
        assertEquals("Prayer", back.notes.get(0).getTitle());
    }

    @Test
    public void aNoteOpensReadOnlyUntilEditAndItsUpdateResetsTheSyncStatus() throws Exception {
        addNote("Psalm", "<b>sing</b>");
        // Marks the note as already synced, so the test can see the edit set sync_status back to 0
        // for another upload.
        database.execSQL("UPDATE my_notes SET sync_status=1");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        tap(bound(list), 0, false);
        Intent intent = shadowOf(list).getNextStartedActivity();
        NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, intent).setup().get();
        assertEquals("Psalm", editor.titleInput.getText().toString());
        // The stored HTML with b tags appears in the editor as the plain words, since toString
        // drops the spans.
        assertEquals("sing", editor.noteInput.getText().toString());
        // A note opened from the list is read-only: neither input takes focus by touch, and the
        // save item stays hidden until action_edit is pressed.
        assertFalse(editor.titleInput.isFocusableInTouchMode());
        assertFalse(editor.noteInput.isFocusableInTouchMode());
        assertFalse(editor.saveItem.isVisible());

        shadowOf(editor).clickMenuItem(R.id.action_edit);
        assertTrue(editor.noteInput.isFocusableInTouchMode());
        assertTrue(editor.saveItem.isVisible());
        editor.noteInput.setText("sing loud");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        StandIn.await(editor::isFinishing);
        try (Cursor cursor = notes()) {
            cursor.moveToFirst();
            assertTrue(cursor.getString(1).contains("sing loud"));
            assertEquals(0, cursor.getInt(2));
        }
    }

    @Test
    public void anUnsavedDraftComesBackWhenTheEditorOpensAgain() {
        ActivityController<NoteEditor> controller = Robolectric.buildActivity(NoteEditor.class).setup();
        controller.get().titleInput.setText("Draft title");
        controller.get().noteInput.setText("draft words");
        // Leaving through pause, stop and destroy without saving is what stores the draft.
        controller.pause().stop().destroy();

        NoteEditor again = Robolectric.setupActivity(NoteEditor.class);
        assertEquals("Draft title", again.titleInput.getText().toString());
        // Read back as HTML, so formatting would be kept too; only the words are checked.
        assertTrue(again.noteInput.getText(RTFormat.HTML).contains("draft words"));
    }

    private static Intent open(long id, String title, String body) {
        // The row id from addNote is cast to int for the NoteIdKey extra; the ids in these tests
        // are small, so nothing is lost.
        return new Intent(RuntimeEnvironment.getApplication(), NoteEditor.class)
                .putExtra("NoteIdKey", (int) id).putExtra("NoteTitleKey", title).putExtra("NoteNoteKey", body);
    }

    @Test
    public void aDraftComesBackOnlyToTheNoteItWasWrittenIn() {
        long first = addNote("First", "one");
        long second = addNote("Second", "two");
        ActivityController<NoteEditor> controller = Robolectric.buildActivity(NoteEditor.class, open(first, "First", "one")).setup();
        controller.get().titleInput.setText("First, changed");
        controller.pause().stop().destroy();

        // The first note's draft must not appear in the second note or in a new note, yet it must
        // return when the first note is opened again.
        assertEquals("Second", Robolectric.buildActivity(NoteEditor.class, open(second, "Second", "two")).setup().get().titleInput.getText().toString());
        assertEquals("", Robolectric.setupActivity(NoteEditor.class).titleInput.getText().toString());
        assertEquals("First, changed", Robolectric.buildActivity(NoteEditor.class, open(first, "First", "one")).setup().get().titleInput.getText().toString());
    }

    @Test
    public void aRowKeepsItsTitlesPlaceWhenBoundAgainAndALongPressOpensNoNote() {
        signIn(false);
        addNote("Kept", "text");
        database.execSQL("UPDATE my_notes SET sync_status=1");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        NotesLists.NoteListAdapter.NoteViewHolder row = (NotesLists.NoteListAdapter.NoteViewHolder) bound(list).findViewHolderForAdapterPosition(0);
        // Binding the same holder a second time must leave the title's left padding unchanged, so
        // a row does not shift further on every rebind.
        int left = row.titleView.getPaddingLeft();
        list.adapter.bindViewHolder(row, 0);
        assertEquals(left, row.titleView.getPaddingLeft());

        // A real press held past the long-press timeout and then released, rather than
        // performLongClick, so the test also checks that the release does not count as a tap that
        // opens the note.
        row.itemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.itemView.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.confirmDialog);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aLongPressDeletesTheNoteAndTheDrivesCopyWhenTicked() throws Exception {
        signIn(true);
        addNote("Old note", "text");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        bound(list);
        // The list uploads unsynced notes by itself; the wait is for the uid the server assigns,
        // which is then used to check the server copy.
        StandIn.await(() -> list.notes.get(0).get_uid() != null);
        String uid = list.notes.get(0).get_uid();
        assertTrue(server.documentSync.notes.containsKey(uid));
        tap(bound(list), 0, true);
        View dialog = list.confirmDialog.getView();
        // The option to remove the server copy is shown for this note, and ticking
        // delete_from_server asks for that copy to go as well.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.checkbox_content).getVisibility());
        ((android.widget.RadioButton) dialog.findViewById(R.id.delete_from_server)).setChecked(true);
        dialog.findViewById(R.id.yes).performClick();

        try (Cursor cursor = notes()) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());
        // The local row goes at once, but the server copy is removed in the background, so that
        // removal is awaited.
        StandIn.await(() -> !server.documentSync.notes.containsKey(uid));
    }

    @Test
    public void unsyncedNotesOfARegisteredUserAreStoredAtTheServerAndMarkedSynced() throws Exception {
        signIn(true);
        addNote("To keep", "safe");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        bound(list);
        // Waits until the sync has set sync_status to 1 on the only note.
        StandIn.await(() -> {
            try (Cursor cursor = notes()) {
                return cursor.moveToFirst() && cursor.getInt(2) == 1;
            }
        });
        try (Cursor cursor = notes()) {
            cursor.moveToFirst();
            // The server keys its copies by the _uid written back into the row, and records the
            // owner under userUID.
            JsonObject copy = server.documentSync.notes.get(cursor.getString(3));
            assertEquals("To keep", copy.get("title").getAsString());
            assertEquals("user-1", copy.get("userUID").getAsString());
        }
    }

    @Test
    public void aRefusedSyncShowsTheServersMessageAndItsButtonOpensTheDriveDialog() throws Exception {
        signIn(false);
        addNote("Mine", "text");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        bound(list);
        // A refused sync makes sync_content visible, and the message and button text come from the
        // server's reply, so both are awaited.
        StandIn.await(() -> list.findViewById(R.id.sync_content).getVisibility() == View.VISIBLE);
        TextView message = list.findViewById(R.id.sync_message);
        StandIn.await(() -> message.getText().toString().startsWith("You have no drive"));
        assertEquals("Create a drive", ((TextView) list.findViewById(R.id.sync_button)).getText().toString());
        assertEquals(list.getColor(R.color.colorPrimary), message.getCurrentTextColor());

        list.findViewById(R.id.sync_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the drive dialog while a user is stored leads to RegistrationActivity in
        // update mode rather than a new registration.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(RegistrationActivity.class, next).setup().get().isUpdate);
    }

    @Test
    public void withoutAUserTheDriveDialogLeadsToRegistration() {
        addNote("Mine", "text");
        NotesLists list = Robolectric.setupActivity(NotesLists.class);
        bound(list);
        // With no user stored, the sync area is visible at once, without waiting for the server.
        assertEquals(View.VISIBLE, list.findViewById(R.id.sync_content).getVisibility());
        list.findViewById(R.id.sync_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a user, confirming the dialog starts at CountryPicker and stores no user.
        assertEquals(CountryPicker.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppPreferences.getInstance().getUser());
    }
}
