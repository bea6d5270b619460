/*
 * Exercises the status tab of ChristianComMainActivity, the full-screen player that shows one
 * user's statuses in turn, the viewers sheet for my own statuses, and the permission step before
 * media posting. Statuses are posts of type 2 seeded with CommentsTest.post, and the tests rely on
 * post putting each new post at index 0, so posts.get(0) right after a post call is that post.
 * Timing tests swap the io scheduler for a TestScheduler through clock(), so the timeline's ticks
 * advance only when pass is called. tearDown undoes that swap so it cannot reach later tests.
 */
package com.pelvatro.christian_community;

import static com.pelvatro.christian_community.CommentsTest.post;
import static com.pelvatro.christian_community.CommentsTest.row;
import static com.pelvatro.christian_community.CommentsTest.rows;
import static com.pelvatro.christian_community.CommentsTest.text;
import static com.pelvatro.video_conferencing.RoomsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.sun.net.httpserver.HttpExchange;

import app.core.data.AppPreferences;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import status.feed.StatusFragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import server.StandInServer;
import testing.StandIn;

/**
 * The status tab, a user's statuses played one after another, and who has seen mine, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /** Long enough to show for 7.5 s. */
    private static final String LONG = "Rejoice in the Lord always; again I will say, rejoice. Let your reasonableness be known to everyone.";
    /**
     * Assigned in setUp before each test; statuses are read back from server.statuses.seen, keyed
     * by status uid.
     */
    private StandInServer server;
    /**
     * Uids from signIn; ama is the author whose statuses are watched, and me is both the viewer
     * and the owner of "my" statuses.
     */
    private String ama, me;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        // Clearing the posts makes posts.get(0) the test's own latest seed, and keeps other posts
        // out of counts such as "2 statuses".
        server.community.posts.clear();
        ama = signIn(server, "Ama");
        me = signIn(server, "Kofi");
    }

    @After
    public void tearDown() {
        // Removes the io scheduler handler that clock() installed.
        RxJavaPlugins.reset();
    }

    /** The timeline's ticks (5 ms each, on the io scheduler) from now on go by this clock alone. */
    private static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        // The handler hands back the same clock for every request, so anything scheduled on io
        // after this call waits for pass; tests call it after the tab has loaded and before
        // opening a status.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        return clock;
    }

    /**
     * Virtual time moves first, then the main looper is drained, because the timeline's progress
     * reaches the views through main-thread work that would otherwise stay queued. For example,
     * pass(clock, 1500) is 300 of the 5 ms ticks.
     */
    private static void pass(TestScheduler clock, long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChristianComMainActivity statusTab() throws InterruptedException {
        ChristianComMainActivity activity = CommunityHomeTest.home(1);
        // The tab counts as ready once both the adapter and its statusData exist, which happens
        // only after the server has answered.
        StandIn.await(() -> activity.statusFragment.adapter != null && activity.statusFragment.adapter.statusData != null);
        return activity;
    }

    /**
     * A tap is a down at (10,10) followed by an up two pixels away; with hold the up is left to
     * the caller, who may send it later at another point.
     */
    private static void tap(View zone, boolean hold) throws InterruptedException {
        zone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        StandIn.await(() -> true);
        if (!hold) {
            zone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 12, 0));
        }
    }

    @Test
    public void theTabShowsMyLatestStatusApartOthersByAuthorInPagesAndNewStatusesOpenTheirScreens() throws Exception {
        post(server, me, 2, "My first");
        post(server, me, 2, "My latest");
        for (int i = 1; i <= 11; i++) {
            // Each friend signs in fresh and posts once, which gives 11 other authors; the first
            // page shows ten rows with the newest author, Friend 11, on top.
            post(server, signIn(server, "Friend " + i), 2, "Hello " + i);
        }
        // Stores me as the signed-in user, so the header shows my statuses apart from the list of
        // others.
        AppPreferences.getInstance().putString("user_data_key", server.users.users.get(me).toString());
        ChristianComMainActivity activity = statusTab();
        StatusFragment tab = activity.statusFragment;
        View header = tab.rootView;
        assertEquals("2 statuses", text(header, R.id.user_info));
        assertEquals("My latest", text(header, R.id.caption_tv));
        // its colour is its own, not that of every view drawn in the same colour
        assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        RecyclerView list = rows(tab.recyclerView, 10);
        assertEquals("Friend 11", text(row(list, 0), R.id.name));
        // Laying the list out and scrolling far past its end loads the next page, so the 11th
        // author, Friend 1, appears at index 10.
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        rows(list, 11);
        assertEquals("Friend 1", text(row(list, 10), R.id.name));

        post(server, ama, 2, "Just now");
        // Ama's new status makes her the newest author, and the refresh reloads page one with her
        // in row 0.
        tab.onRefresh();
        rows(list, 10);
        assertEquals("Ama", text(row(list, 0), R.id.name));

        tab.rootView.findViewById(R.id.create_text_status).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("post_type", 0));
        tab.rootView.findViewById(R.id.media_picker).performClick();
        // Whatever the media click starts first is discarded, so the next started activity read
        // below is the one the permission result causes.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMediaPostActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(2, media.getIntExtra("post_type", 0));
        // A status video is limited by this extra to 30, and post_type 2 keeps the post a status.
        assertEquals(30, media.getIntExtra("video_max_length", 0));
    }

    @Test
    public void aRowThatShowedAPictureStatusShowsTheTextStatusThatARefreshPutsThere() throws Exception {
        post(server, ama, 2, "A picture");
        // Marks the seeded status as a picture (media_type 2), so the row is first bound in
        // picture mode.
        server.community.posts.get(0).addProperty("media_type", 2);
        StatusFragment tab = statusTab().statusFragment;
        RecyclerView list = rows(tab.recyclerView, 1);
        post(server, signIn(server, "Yaw"), 2, "Good morning");
        tab.onRefresh();
        // Yaw's newer status takes row 0, which was bound to the picture before, and that row must
        // now show the text caption.
        rows(list, 2);
        assertEquals("Good morning", text(row(list, 0), R.id.caption_tv));
    }

    @Test
    public void aUsersStatusesPlayInTurnFromTheFirstUnreadTheTapZonesStepAndHoldPausesAndOthersUnreadAreMarkedRead() throws Exception {
        String seen = post(server, ama, 2, "Seen already");
        // LONG twice is long enough for the caption to be cut with a See More link.
        String picture = post(server, ama, 2, LONG + " " + LONG);
        JsonObject media = server.community.posts.get(0);
        media.addProperty("media_type", 2);
        media.addProperty("picture_url", server.apiUrl() + "flags/gh.png");
        String last = post(server, ama, 2, "Amen");
        // Marks the first status as seen by me, so playback starts at the first unread one, the
        // picture.
        server.statuses.seen.put(seen, new java.util.HashMap<>(java.util.Map.of(me, "2024-01-01 08:00")));
        String mine = post(server, me, 2, "Mine");
        ChristianComMainActivity activity = statusTab();
        RecyclerView list = rows(activity.statusFragment.recyclerView, 1);
        row(list, 0).performClick();
        StandIn.await(() -> activity.statusSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // One progress bar per status of Ama's three; the first is already full because it was
        // seen.
        assertEquals(3, activity.timeline.getChildCount());
        assertEquals(100, ((ProgressBar) activity.timeline.getChildAt(0)).getProgress());
        assertEquals(picture, activity.currentStatus.getStatus_uid());
        // The viewer count is hidden on another user's status.
        assertEquals(View.GONE, activity.viewersCountLayout.getVisibility());
        StandIn.await(() -> server.statuses.seen.containsKey(picture));
        TextView caption = activity.captionText;
        // The caption is cut to its first 70 characters plus the link. Clicking the link shows the
        // whole text and leaves the timeline paused, so it can be read.
        assertEquals(LONG.substring(0, 70) + " See More", caption.getText().toString());
        ((Spanned) caption.getText()).getSpans(0, caption.length(), ClickableSpan.class)[0].onClick(caption);
        assertEquals(LONG + " " + LONG, caption.getText().toString());
        assertFalse(activity.timeline.isRun());

        // The right zone steps forward to the next status, which is recorded as seen as soon as it
        // shows.
        tap(activity.findViewById(R.id.status_right), false);
        assertEquals(last, activity.currentStatus.getStatus_uid());
        assertEquals("Amen", text(activity.getWindow().getDecorView(), R.id.status_text_tv));
        StandIn.await(() -> server.statuses.seen.containsKey(last));
        // Holding the left zone pauses the timeline, and the later release steps back to the
        // picture.
        tap(activity.findViewById(R.id.status_left), true);
        assertFalse(activity.timeline.isRun());
        activity.findViewById(R.id.status_left).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 12, 0));
        assertEquals(picture, activity.currentStatus.getStatus_uid());

        activity.findViewById(R.id.options).performClick();
        // The options dialog is a DialogFragment tagged "dialog"; idling first lets its fragment
        // transaction commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.report_post).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, report.getIntExtra("post_type_key", 0));
        assertEquals(picture, report.getStringExtra("post_uid_key"));

        // the last one plays to its end (3 s) and the timeline closes
        tap(activity.findViewById(R.id.status_right), false);
        // Stepping past the last status collapses the sheet.
        StandIn.await(() -> activity.statusSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        activity.statusFragment.rootView.findViewById(R.id.my_status).performClick();
        StandIn.await(() -> activity.currentStatus.getStatus_uid().equals(mine));
        // A second of looper time passes, long enough for a seen record to be sent; none may exist
        // for my own status.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(server.statuses.seen.get(mine));
    }

    @Test
    public void onMyOwnStatusTheViewersSheetListsWhoHasSeenIt() throws Exception {
        // Both statuses are mine and have not been seen by me, so the one posted first plays
        // first.
        String unseen = post(server, me, 2, LONG);
        String seen = post(server, me, 2, LONG);
        // Only the second status has a viewer, Ama.
        server.statuses.seen.put(seen, new java.util.HashMap<>(java.util.Map.of(ama, "2024-01-01 08:00")));
        ChristianComMainActivity activity = statusTab();
        activity.statusFragment.rootView.findViewById(R.id.my_status).performClick();
        StandIn.await(() -> activity.statusSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // The viewer count is shown on my own status.
        assertEquals(View.VISIBLE, activity.viewersCountLayout.getVisibility());
        assertEquals(unseen, activity.currentStatus.getStatus_uid());
        // Opening the viewers sheet pauses the timeline, and for the status nobody has seen it
        // shows the empty message.
        activity.viewersSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        View message = activity.findViewById(R.id.no_status_views_msg);
        StandIn.await(() -> message.getVisibility() == View.VISIBLE);
        assertFalse(activity.timeline.isRun());

        activity.viewersSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Collapsing the sheet resumes the timeline.
        StandIn.await(() -> activity.timeline.isRun());
        tap(activity.findViewById(R.id.status_right), false);
        assertEquals(seen, activity.currentStatus.getStatus_uid());
        activity.viewersSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // For the second status the sheet lists Ama, with the time stored in server.statuses.seen.
        RecyclerView viewers = rows(activity.viewersList, 1);
        assertEquals("Ama", text(row(viewers, 0), R.id.name));
        assertEquals("2024-01-01 08:00", text(row(viewers, 0), R.id.date));
    }

    @Test
    public void oneTimerDrivesTheTimelineAHeldItemKeepsItsTimeAndAVideoLeftIsReleased() throws Exception {
        post(server, ama, 2, "Video");
        // media_type 3 with a file_url makes the first status a video played through the
        // timeline's ExoPlayer.
        server.community.posts.get(0).addProperty("media_type", 3);
        server.community.posts.get(0).addProperty("file_url", server.apiUrl() + "media/clip.mp4");
        post(server, ama, 2, "Amen");
        String peace = post(server, ama, 2, "Peace");
        String joy = post(server, ama, 2, "Joy");
        ChristianComMainActivity activity = statusTab();
        // Installed after the tab loads and before the row click, so the timeline the click starts
        // ticks only on this clock.
        TestScheduler clock = clock();
        row(rows(activity.statusFragment.recyclerView, 1), 0).performClick();
        SimpleExoPlayer player = activity.timeline.getExoPlayer();
        View right = activity.findViewById(R.id.status_right);
        // tapped before the looper turns (the stand-in ends a playing video at once)
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 12, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After stepping off the video, its player is back in STATE_IDLE and no longer playing.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // "Amen" and "Peace" run 3 s each: a tap halfway through "Amen" leaves "Peace" its 3 s
        pass(clock, 1500);
        // Worked example: a tap 1500 ms into "Amen" moves to "Peace", and the next 1500 ms are
        // Peace's own. Had Amen's elapsed time carried over, Peace would end at this point and
        // would not still be current.
        tap(right, false);
        pass(clock, 1500);
        assertEquals(peace, activity.currentStatus.getStatus_uid());
        // held for a second and let go with a drag, "Peace" plays its other 1.5 s
        tap(right, true);
        pass(clock, 1000);
        // The up lands far from the down at (10,10), which the comment above calls a drag release.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 500, 0));
        pass(clock, 1490);
        assertEquals(joy, activity.currentStatus.getStatus_uid());
    }

    @Test
    public void aPictureLeftBeforeItLoadsStaysOutOfTheNextAndAStatusWithoutCaptionTakesTaps() throws Exception {
        post(server, ama, 2, "Sunrise");
        server.community.posts.get(0).addProperty("media_type", 2);
        server.community.posts.get(0).addProperty("picture_url", server.apiUrl() + "flags/gh.png");
        String lost = post(server, ama, 2, "Lost");
        JsonObject picture = server.community.posts.get(0);
        picture.addProperty("media_type", 2);
        picture.addProperty("picture_url", server.apiUrl() + "media/lost.png");
        picture.remove("text");
        // Ama now has two statuses: "Sunrise" with a picture, and "Lost" with a picture but no
        // text.
        ChristianComMainActivity activity = statusTab();
        TestScheduler clock = clock();
        row(rows(activity.statusFragment.recyclerView, 1), 0).performClick();
        // tapped before the looper turns, so before the first picture's load can end
        View right = activity.findViewById(R.id.status_right);
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 12, 0));
        // The tap lands before the first picture's load ends, so "Lost" is already current.
        assertEquals(lost, activity.currentStatus.getStatus_uid());
        // its picture fails; the first one's load ends too, after it was left
        StandIn.await(() -> activity.timelineProgress.getVisibility() == View.GONE);
        // Fifty turns of 20 ms give the first picture's late load time to finish and be delivered.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lost's preview holds a drawable with no bitmap, so the late first picture was not put
        // into it.
        assertNull(((BitmapDrawable) activity.imagePreview.getDrawable()).getBitmap());
        // Ten seconds on the clock pass and the sheet is still expanded, so the player has not run
        // past "Lost" and closed.
        pass(clock, 10000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.statusSheet.getState());
    }

    @Test
    public void aRefusedListEndsTheSpinnerAndMediaPostingWaitsForEveryPermission() throws Exception {
        AppPreferences.getInstance().putString("user_data_key", server.users.users.get(me).toString());
        // the server answers the list with its status false
        BiFunction<JsonObject, HttpExchange, JsonObject> statuses = server.actions.put("status@getAvailableStatus",
                (data, exchange) -> StandInServer.reply(false, "Try again later", null));
        try {
            StatusFragment tab = statusTab().statusFragment;
            // The refused list must still leave the refresh spinner off.
            assertFalse(tab.refreshLayout.isRefreshing());
            ChristianComMainActivity activity = (ChristianComMainActivity) tab.getActivity();
            tab.rootView.findViewById(R.id.media_picker).performClick();
            shadowOf(activity).getNextStartedActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // storage read granted, the camera and storage write denied
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.actions.put("status@getAvailableStatus", statuses);
        }
    }
}
