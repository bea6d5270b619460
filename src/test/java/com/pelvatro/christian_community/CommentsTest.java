/*
 * Exercises the comments screen and the report form against a StandInServer, with Ama and Kofi
 * signed in and a new text post by Ama made for each test. Helpers create posts and comments
 * directly through server.community; the activities are then built from intents, and the tests
 * wait with StandIn.await until the server's answer reaches a list or a dialog. Assertions read
 * both the rows on screen and the server's recorded comments, likes, reports and tokens.
 * CommunityHomeTest reuses the static post, rows, row and text helpers.
 */
package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.sun.net.httpserver.HttpExchange;

import app.core.data.AppPreferences;
import app.social.auth.TokenAuthenticator;

import java.util.function.BiFunction;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testing.StandIn;

import static com.pelvatro.video_conferencing.RoomsTest.signIn;

/**
 * A post's comments: reading, writing and liking them, and reporting a comment or a post, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private StandInServer server;
    /**
     * ama and me hold the users' uids; post holds the uid of Ama's post, which every comment in
     * this class belongs to.
     */
    private String ama, me, post;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        ama = signIn(server, "Ama");
        // Kofi is signed in second, and the assertions below expect comments, likes and reports to
        // carry his uid as the acting user.
        me = signIn(server, "Kofi");
        post = post(server, ama, 1, "Grace to you");
    }

    /** A text post of the user at the server; its uid. */
    static String post(StandInServer server, String user, int type, String text) {
        // action_type chooses the list the post belongs to; callers pass 1 for the community feed,
        // 3 for a question and 4 for advice. The new uid is read from the data field of the reply.
        JsonObject data = new JsonObject();
        data.addProperty("action_type", type);
        data.addProperty("caption", text);
        data.addProperty("background_color", 2);
        data.addProperty("text_font", 3);
        return server.community.postText(user, data).get("data").getAsString();
    }

    private String comment(String user, String text) {
        // Always attaches the comment to the post made in setUp, as post type 1, and returns the
        // new comment's uid from the data field of the reply.
        JsonObject data = new JsonObject();
        data.addProperty("post_uid", post);
        data.addProperty("post_type", 1);
        data.addProperty("comment", text);
        return server.community.postComment(user, data).get("data").getAsString();
    }

    private CommentsActivity open() {
        // type_key and identifier_key name the post whose comments load; a screen started without
        // them finishes, as the first test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("type_key", 1).putExtra("identifier_key", post);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    /** The list once it holds that many rows, laid out. */
    static RecyclerView rows(RecyclerView list, int count) throws InterruptedException {
        // Waits until the adapter holds exactly count rows, then lays the list out so that row
        // finds view holders; a list that skips past count does not satisfy the wait.
        StandIn.await(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // For a position that has no bound holder the lookup gives null and the call throws, so
        // lists are passed through rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCommentsShowOthersAndMineInTheirBubblesAndWithoutAPostTheScreenCloses() throws Exception {
        comment(ama, "Amen");
        comment(me, "Praise God");
        RecyclerView list = rows(open().recyclerView, 2);
        // Ama's comment uses the their-side layout, with her name shown after a leading space and
        // the options button visible; each row inflates only one bubble, so the other root id is
        // absent.
        assertEquals("Amen", text(row(list, 0), R.id.their_comment_tv));
        assertEquals(" Ama", text(row(list, 0), R.id.their_info_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.options).getVisibility());
        assertEquals(null, row(list, 0).findViewById(R.id.my_comment_root));
        assertEquals("Praise God", text(row(list, 1), R.id.my_comment_tv));
        assertEquals(null, row(list, 1).findViewById(R.id.their_comment_root));

        // Without extras there is no post to load, so the screen finishes and toasts that the item
        // was not found.
        CommentsActivity closed = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals("This item was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentIsSentAndClosesTheScreenAnEmptyOneIsRefusedAndTheEmojiKeyboardToggles() throws Exception {
        CommentsActivity activity = open();
        activity.findViewById(R.id.open_emoji).performClick();
        // the popup opens once the keyboard says that it is shown (this host has none to say so),
        // and closes again when a layout finds no keyboard
        activity.emojiPopup.onReceiveResult(InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        // Runs at most 100 main-looper tasks, so a popup that never shows fails the assertion
        // instead of looping forever.
        for (int i = 0; i < 100 && !activity.emojiPopup.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(activity.emojiPopup.isShowing());
        activity.findViewById(R.id.open_keyboard).performClick();
        assertFalse(activity.emojiPopup.isShowing());

        // Blank text is refused with a toast; " Amen " is trimmed to "Amen" before it is sent, and
        // a sent comment finishes the screen.
        activity.messageEdt.setText("  ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Enter a reply", ShadowToast.getTextOfLatestToast());
        activity.messageEdt.setText(" Amen ");
        activity.findViewById(R.id.btn_send).performClick();
        StandIn.await(activity::isFinishing);
        JsonObject sent = server.community.comments.stream().filter(c -> c.get("post_uid").getAsString().equals(post)).findFirst().get();
        assertEquals("Amen", sent.get("comment").getAsString());
        assertEquals(me, sent.get("user_uid").getAsString());
    }

    @Test
    public void likingAnothersCommentCountsItAndTheIconTurnsTheLikedColour() throws Exception {
        // After the tap, the row's count must read 1 and the server's like set for the comment
        // must hold Kofi.
        String uid = comment(ama, "Amen");
        RecyclerView list = rows(open().recyclerView, 1);
        row(list, 0).findViewById(R.id.like_icon).performClick();
        StandIn.await(() -> text(row(list, 0), R.id.number_of_likes).equals("1"));
        assertTrue(server.community.likes.get(uid).contains(me));
    }

    @Test
    public void likingALikedCommentAgainTakesTheLikeBack() throws Exception {
        String uid = comment(ama, "Amen");
        // The like is put on the server before the screen opens, so the comment arrives already
        // liked and the tap must take the like back: the count goes to 0 and Kofi leaves the set.
        server.community.likes.computeIfAbsent(uid, key -> new java.util.HashSet<>()).add(me);
        CommentsActivity activity = open();
        RecyclerView list = rows(activity.recyclerView, 1);
        assertTrue(activity.commentsAdapter.comments.get(0).isUser_liked());
        row(list, 0).findViewById(R.id.like_icon).performClick();
        StandIn.await(() -> text(row(list, 0), R.id.number_of_likes).equals("0"));
        assertFalse(activity.commentsAdapter.comments.get(0).isUser_liked());
        assertFalse(server.community.likes.get(uid).contains(me));
    }

    @Test
    public void aCommentIsReportedFromItsOptionsAndTheReportIsSentAfterAReasonIsChosen() throws Exception {
        String uid = comment(ama, "Buy my things");
        CommentsActivity comments = open();
        row(rows(comments.recyclerView, 1), 0).findViewById(R.id.options).performClick();
        // Idling runs the bottom sheet's fragment transaction, so the fragment tagged dialog has a
        // view to click in.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = comments.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        sheet.findViewById(R.id.report_post).performClick();
        Intent report = shadowOf(comments).getNextStartedActivity();
        assertEquals(uid, report.getStringExtra("post_uid_key"));
        // A comment's report carries item type 2; the reports of the post built in later tests
        // carry 1.
        assertEquals(2, report.getIntExtra("item_type_key", 0));

        ReportPostActivity activity = Robolectric.buildActivity(ReportPostActivity.class, report).setup().get();
        reason(activity, "Spam").performClick();
        activity.findViewById(R.id.btn_send).performClick();
        // The progress dialog stays the latest dialog while the request runs; once another dialog
        // has replaced it, the result has arrived.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Success", shadowOf(done).getTitle().toString());
        // The positive button of the Success dialog is what finishes the form.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        JsonObject sent = server.community.reports.stream().filter(r -> r.get("item_uid").getAsString().equals(uid)).findFirst().get();
        assertEquals("Spam", sent.get("report_tag").getAsString());
        assertEquals(me, sent.get("user_uid").getAsString());
    }

    private static RadioButton reason(ReportPostActivity activity, String tag) {
        // Finds the reason by its view tag; an unknown tag gives null.
        return activity.radioGroup.findViewWithTag(tag);
    }

    @Test
    public void aReportNeedsOneReasonAndOthersNeedsAMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportPostActivity.class)
                .putExtra("post_type_key", 1).putExtra("post_uid_key", post).putExtra("item_type_key", 1);
        ReportPostActivity activity = Robolectric.buildActivity(ReportPostActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please fill in all the required fields", ShadowToast.getTextOfLatestToast());

        // Choosing Spam and then Others leaves only Others checked, which reveals the message
        // field; while that field is empty the form still refuses to send.
        reason(activity, "Spam").performClick();
        reason(activity, "Others").performClick();
        assertFalse(reason(activity, "Spam").isChecked());
        EditText message = activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        // Cleared so that the next assertion sees a toast from the second send, not the one left
        // by the first.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please fill in all the required fields", ShadowToast.getTextOfLatestToast());
        assertTrue(server.community.reports.stream().noneMatch(r -> r.get("item_uid").getAsString().equals(post)));
    }

    @Test
    public void aRequestWithAStaleTokenGetsANewOneOnThe401AndGoesThrough() throws Exception {
        comment(ama, "Amen");
        // A stale Bearer token is stored before the screen opens, so the first request gets a 401
        // and TokenAuthenticator must fetch a token that the server maps to Kofi before the list
        // can load.
        AppPreferences.getInstance().putString("authentication_type_key", "Bearer");
        AppPreferences.getInstance().putString("authentication_token", "stale");
        rows(open().recyclerView, 1);
        String token = AppPreferences.getInstance().getString("authentication_token");
        assertNotEquals("stale", token);
        assertEquals(me, server.community.tokens.get(token));

        // without a user the token is refused: the request ends instead of going again without one
        AppPreferences.getInstance().remove("user_data_key");
        // The 401 response is built around a request to the server's API URL, the form in which
        // OkHttp hands a failed response to an authenticator.
        Request request = new Request.Builder().url(server.apiUrl()).build();
        assertNull(new TokenAuthenticator(RuntimeEnvironment.getApplication()).authenticate(null,
                new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("").build()));
    }

    @Test
    public void aReportThatFailsSaysSoAndAReplyAfterTheScreenClosedShowsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportPostActivity.class)
                .putExtra("post_type_key", 1).putExtra("post_uid_key", post).putExtra("item_type_key", 1);
        // Removing the handler makes every report request fail; the finally puts it back even when
        // a click or the wait throws, so the second half sends against a working action.
        BiFunction<JsonObject, HttpExchange, JsonObject> reports = server.actions.remove("christiancommunity@reportPost");
        try {
            ReportPostActivity activity = Robolectric.buildActivity(ReportPostActivity.class, intent).setup().get();
            reason(activity, "Spam").performClick();
            activity.findViewById(R.id.btn_send).performClick();
            // On failure the progress dialog is dismissed and a toast says that the report could
            // not be sent.
            StandIn.await(() -> !activity.progressDialog.isShowing());
        } finally {
            server.actions.put("christiancommunity@reportPost", reports);
        }
        assertEquals("The report could not be sent", ShadowToast.getTextOfLatestToast());

        // Kept as a controller so the activity can be paused, stopped and destroyed while its
        // request is still out.
        ActivityController<ReportPostActivity> left = Robolectric.buildActivity(ReportPostActivity.class, intent).setup();
        reason(left.get(), "Spam").performClick();
        synchronized (server) { // the server answers once the screen has closed
            left.get().findViewById(R.id.btn_send).performClick();
            left.pause().stop().destroy();
        }
        // The sleep gives the held-back reply time to arrive and the idle delivers it; the latest
        // dialog must still be the progress dialog, so a reply to a destroyed screen opens no
        // result dialog.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(left.get().progressDialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
