/*
 * Exercises VideoConferenceActivity under Robolectric against the server from setUp, with the page
 * address read from the conference.url system property. setUp signs a user in and creates a room
 * through RoomsTest helpers, and open() starts the activity with that Room as the "room" extra.
 * The tests drive menu items, dialogs and the methods the page calls, then check the loaded URL,
 * the Bible panel's two adapters, the room's JSON at the server, the my_notes table and the share
 * intent. searchFor() and popupMessage() drain the main looper so posted dialog work has run
 * before results are read.
 */
package com.pelvatro.video_conferencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatro.NotesLists;

import app.core.database.BibleDatabaseHelper;
import app.dialog.MessagePopup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.video_conferencing.models.Room;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testing.StandIn;

/**
 * The conference screen: its page from the setting's address, the page's bridge, the Bible panel,
 * notes and the share link.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {
    private StandInServer server;
    private Room room;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        // The activity takes its page address from this property, so it must be set before open().
        // The address points at a page the server itself serves, which the first test fetches.
        System.setProperty("conference.url", server.apiUrl() + "demos/multipart_demo.html");
        // Each test gets a new room from a newly signed-in user, so groupUID and groupJoinCode
        // differ from test to test.
        room = RoomsTest.createRoom(server, RoomsTest.signIn(server, "Adwoa"), "Bible class");
    }

    private VideoConferenceActivity open() {
        return Robolectric.buildActivity(VideoConferenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoConferenceActivity.class).putExtra("room", room)).setup().get();
    }

    @Test
    public void thePageLoadsFromTheSettingsAddressAndTheBridgeWorks() throws Exception {
        VideoConferenceActivity activity = open();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // The URL is the property's address followed by group_joining_code, group_uid and
        // user_uid, in that order. Only the prefix is checked because the user uid is not held
        // here.
        assertTrue(url, url.startsWith(System.getProperty("conference.url") + "?group_joining_code=" + room.groupJoinCode
                + "&group_uid=" + room.groupUID + "&user_uid="));
        // The page is really fetched, to show the server serves it and that it calls
        // hideProgressBar on the SuperBibleApp bridge.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("SuperBibleApp.hideProgressBar()"));
        }
        // The activity registers itself as the SuperBibleApp JavaScript interface, so the page's
        // calls land on its public methods such as toastMessage and autoOpenBibleText.
        assertSame(activity, shadowOf(activity.webView).getJavascriptInterface("SuperBibleApp"));
        assertTrue(activity.progressDialog.dialog.isShowing());
        // onPageFinished is called by hand because Robolectric's WebView loads nothing. The
        // progress dialog that was showing must be hidden afterwards.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.dialog.isShowing());

        activity.toastMessage("Welcome to the room");
        assertEquals("Welcome to the room", ShadowToast.getTextOfLatestToast());
        // "john", 3 and "16-17" must open the panel titled John 3:16-17 with two English verses,
        // while the local column names the book Yohane.
        activity.autoOpenBibleText("john", 3, "16-17");
        StandIn.await(() -> activity.bibleRootLayout.getVisibility() == View.VISIBLE);
        assertEquals("John 3:16-17", activity.titleView.getText().toString());
        assertEquals(2, activity.englishAdapter.verses.size());
        assertEquals("Yohane", activity.localAdapter.verses.get(0).book);
        activity.finishActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutARoomTheScreenOpensPausesAndResumes() {
        // webView is static, so a page from an earlier test would still be set. Clearing it starts
        // this test as if no room page had been opened.
        VideoConferenceActivity.webView = null; // no room's page opened before
        // No room extra is given. The test only requires that setup, pause and resume throw
        // nothing.
        Robolectric.buildActivity(VideoConferenceActivity.class).setup().pause().resume();
    }

    private View searchFor(VideoConferenceActivity activity, int book, int chapter, String verses) {
        View dialog = activity.searchDialog.getView();
        // newTestament switches the book list, where position 3 is John. The chapter spinner is
        // zero-based, so chapter 3 selects position 2.
        dialog.findViewById(R.id.newTestament).performClick();
        ((Spinner) dialog.findViewById(R.id.books)).setSelection(book);
        ((Spinner) dialog.findViewById(R.id.chapters)).setSelection(chapter - 1);
        ((EditText) dialog.findViewById(R.id.verses)).setText(verses);
        dialog.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String popupMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        // MessagePopup holds its open dialog in a static field, and the message is read from that
        // dialog's message_title view.
        return ((TextView) MessagePopup.currentDialog.getView().findViewById(R.id.message_title)).getText().toString();
    }

    @Test
    public void theBiblePanelShowsBothColumnsAndTellsTheRoomWhatIsOpen() throws Exception {
        VideoConferenceActivity activity = open();
        // Here action_voice first raises an AlertDialog that is answered with the positive button.
        // The next test skips that dialog by storing "yes" under streaming_bible_quation first.
        shadowOf(activity).clickMenuItem(R.id.action_voice);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        searchFor(activity, 3, 3, "16");
        StandIn.await(() -> activity.bibleRootLayout.getVisibility() == View.VISIBLE);
        assertEquals("John 3:16", activity.titleView.getText().toString());
        assertEquals(16, activity.englishAdapter.verses.get(0).verseNumber);
        assertEquals("Yohane", activity.localAdapter.verses.get(0).book);
        // The room's JSON at the server gains a bible_text object naming the open book and
        // chapter. It is updated off the main thread, hence the await.
        JsonObject text = server.rooms.rooms.get(room.groupUID);
        StandIn.await(() -> text.has("bible_text") && text.getAsJsonObject("bible_text").has("bible_book"));
        assertEquals("John", text.getAsJsonObject("bible_text").get("bible_book").getAsString());
        assertEquals(3, text.getAsJsonObject("bible_text").get("bible_chapter").getAsInt());

        activity.findViewById(R.id.bible_close).performClick();
        assertEquals(View.GONE, activity.bibleRootLayout.getVisibility());
        // Closing the panel must remove bible_book from that object again.
        StandIn.await(() -> !text.getAsJsonObject("bible_text").has("bible_book"));
    }

    @Test
    public void aVerseThatIsNotThereIsRefused() {
        VideoConferenceActivity activity = open();
        activity.userManager.putString("streaming_bible_quation", "yes");
        shadowOf(activity).clickMenuItem(R.id.action_voice);
        shadowOf(Looper.getMainLooper()).idle();
        // John 3 has no verse 99, so a popup refuses it and the panel stays hidden.
        searchFor(activity, 3, 3, "99");
        assertEquals("Invalid verse or verses", popupMessage());
        assertEquals(View.GONE, activity.bibleRootLayout.getVisibility());
    }

    @Test
    public void aNoteIsAddedForTheUserThenUpdatedAndShowsInTheNotes() throws Exception {
        VideoConferenceActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.add_note);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.addNoteDialog.getView();
        ((EditText) dialog.findViewById(R.id.note_title)).setText("Class notes");
        ((EditText) dialog.findViewById(R.id.note_details)).setText("Love one another");
        // The first save inserts a note. Reopening the dialog shows the same title with an Update
        // button, and the second save must change that row, not add one, as the count of 1 on
        // noteCode confirms.
        dialog.findViewById(R.id.saveNote).performClick();
        assertEquals("Note added successfully", popupMessage());

        shadowOf(activity).clickMenuItem(R.id.add_note);
        shadowOf(Looper.getMainLooper()).idle();
        View again = activity.addNoteDialog.getView();
        assertEquals("Class notes", ((EditText) again.findViewById(R.id.note_title)).getText().toString());
        assertEquals("Update", ((TextView) again.findViewById(R.id.saveNote)).getText().toString());
        ((EditText) again.findViewById(R.id.note_details)).setText("Love one another, John 13:34");
        again.findViewById(R.id.saveNote).performClick();
        assertEquals("Note updated successfully", popupMessage());

        try (Cursor cursor = new BibleDatabaseHelper(activity).getReadableDatabase()
                .rawQuery("SELECT note, user_uid FROM my_notes WHERE note_code=?", new String[]{activity.noteCode})) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Love one another, John 13:34", cursor.getString(0));
            // The note is stored under the signed-in user's uid.
            assertEquals(activity.userManager.getUser().uid, cursor.getString(1));
        }
        // The same note must be first in NotesLists, found by its title.
        assertEquals("Class notes", Robolectric.setupActivity(NotesLists.class).notes.get(0).getTitle());
    }

    @Test
    public void theSharedGroupLinkOpensTheRoomsToJoinThatRoom() {
        VideoConferenceActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.share_group_link);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text holds an https link ending in the room's join code, read from the intent
        // wrapped inside the chooser.
        Matcher link = Pattern.compile("https://\\S+/" + room.groupJoinCode)
                .matcher(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.find());
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group()));
        // A VIEW intent for that link must resolve to RoomLists, so tapping a shared link opens
        // the rooms screen for joining.
        assertEquals(RoomLists.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(open, 0).get(0).activityInfo.name);
    }
}
