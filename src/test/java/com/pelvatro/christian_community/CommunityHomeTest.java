/*
 * Walks through the community area against a StandInServer whose post list setUp empties: the
 * privacy gate that leads in, the main activity's four tabs, the feed, questions and advice lists
 * with their header rows, the full-screen post sheet, and paging, refresh and failure handling.
 * Posts are made with CommentsTest.post and land at index 0 of server.community.posts, so tests
 * edit the newest post there before they open a screen. Screens are built through home, which
 * waits for the pager to reach the asked tab, and lists are read with the shared rows, row and
 * text helpers.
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
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.sun.net.httpserver.HttpExchange;

import app.core.data.AppPreferences;
import app.social.feed.SocialFragment;
import app.social.feed.FeedFragment;
import app.social.questions.QuestionsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BiFunction;

import server.StandInServer;
import testing.StandIn;

/**
 * The community's gate and home: its tabs, the lists of posts, questions and advice, and a post
 * full screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {
    private StandInServer server;
    /**
     * Kofi, signed in last, is the user the assertions expect in viewers, likes and the extras of
     * started intents.
     */
    private String ama, me;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        // the tabs list everyone's posts: only this test's
        server.community.posts.clear();
        ama = signIn(server, "Ama");
        me = signIn(server, "Kofi");
    }

    /**
     * The tab is passed as navigation_index, and the wait on getCurrentItem comes before any tab's
     * list is used, since setup alone does not show that the pager has moved.
     */
    static ChristianComMainActivity home(int tab) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChristianComMainActivity.class)
                .putExtra("navigation_index", tab);
        ChristianComMainActivity activity = Robolectric.buildActivity(ChristianComMainActivity.class, intent).setup().get();
        StandIn.await(() -> activity.appPager.getCurrentItem() == tab);
        return activity;
    }

    @Test
    public void theGateOpensThePolicyAndAgreeingStoresItAndOpensTheCommunity() {
        CommunityPrivacyAcceptance gate = Robolectric.setupActivity(CommunityPrivacyAcceptance.class);
        // The policy link is opened as the data of a started intent.
        gate.findViewById(R.id.privacy_txt_link).performClick();
        assertEquals("https://app.example/apps/bible/community_privacy_policy.html?color=ffc62828",
                shadowOf(gate).getNextStartedActivity().getDataString());

        // Agree stays disabled until the checkbox is ticked; agreeing stores com_policy_acceptance
        // as true, starts the main activity and finishes the gate.
        assertFalse(gate.agreeButton.isEnabled());
        gate.acceptanceCheckBox.performClick();
        assertTrue(gate.agreeButton.isEnabled());
        gate.agreeButton.performClick();
        assertTrue(AppPreferences.getInstance().getBoolean("com_policy_acceptance"));
        assertEquals(ChristianComMainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void theHomeShowsItsFourTabsOpensMyPostsAndBackClosesAnOpenPostFirst() throws Exception {
        // One feed post, so tab 0 later lists the header and that post: 2 rows.
        post(server, ama, 1, "Grace to you");
        ChristianComMainActivity activity = home(2);
        assertEquals("Community Status Questions Advice", String.join(" ",
                activity.tabLayout.getTabAt(0).getText(), activity.tabLayout.getTabAt(1).getText(),
                activity.tabLayout.getTabAt(2).getText(), activity.tabLayout.getTabAt(3).getText()));

        // The my_questions item opens UserPostsActivity for post type 3 and Kofi's uid.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.my_questions));
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPostsActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(3, mine.getIntExtra("post_type", 0));
        assertEquals(me, mine.getStringExtra("user_uid_key"));

        activity.appPager.setCurrentItem(0);
        RecyclerView list = rows(activity.communityFragment.recyclerView, 2);
        // Tapping a post's caption expands socialVideoSheet; the first back collapses it and keeps
        // the activity, and only a second back finishes it.
        row(list, 1).findViewById(R.id.text_caption).performClick();
        StandIn.await(() -> activity.socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        activity.onBackPressed();
        StandIn.await(() -> activity.socialVideoSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The report form that the options sheet shown by the activity opens. */
    static Intent report(FragmentActivity activity) {
        // Idling runs the options sheet's pending fragment transaction, so the sheet tagged dialog
        // has a view whose report_post button starts the report form.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.report_post).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The dialog that the tab shows, once it is shown. */
    private static View dialog(Fragment tab, String tag) {
        // Looks in the tab's child fragment manager, where the tab shows its own dialogs, after
        // idling so that the show has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void theFeedListsCommunityPostsAndEachRowLikesMarksSeenTranslatesAndOpensItsScreens() throws Exception {
        // The question, of type 3, stays off the feed, so the feed lists the header and Akwaaba: 2
        // rows. Akwaaba, posted last, is posts.get(0) and gets the translation fields.
        post(server, ama, 3, "A question");
        String uid = post(server, ama, 1, "Akwaaba");
        JsonObject translated = server.community.posts.get(0);
        translated.addProperty("translation_msg", "See the original");
        translated.addProperty("original_text", "Welcome");
        ActivityController<ChristianComMainActivity> controller = Robolectric.buildActivity(ChristianComMainActivity.class).setup();
        ChristianComMainActivity activity = controller.get();
        FeedFragment feed = activity.communityFragment;
        RecyclerView list = rows(feed.recyclerView, 2);
        assertEquals("Have anything to share?", text(row(list, 0), R.id.editor));
        assertEquals("Akwaaba", text(row(list, 1), R.id.text_caption));
        // Showing the row marks the post as seen by Kofi on the server.
        StandIn.await(() -> server.community.viewers.get(uid).contains(me));

        // The translation toggle swaps the caption for original_text.
        row(list, 1).findViewById(R.id.translation_msg_and_btn).performClick();
        assertEquals("Welcome", text(row(list, 1), R.id.text_caption));
        row(list, 1).findViewById(R.id.like_icon).performClick();
        StandIn.await(() -> text(row(list, 1), R.id.likes_count).equals("1"));
        assertTrue(server.community.likes.get(uid).contains(me));

        // comment_cnt opens CommentsActivity for type 1, profile opens Ama's posts, and options
        // opens the sheet whose report form names this post with type 1.
        row(list, 1).findViewById(R.id.comment_cnt).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("type_key", 0));
        row(list, 1).findViewById(R.id.profile).performClick();
        assertEquals(ama, shadowOf(activity).getNextStartedActivity().getStringExtra("user_uid_key"));
        row(list, 1).findViewById(R.id.options).performClick();
        Intent report = report(activity);
        assertEquals(uid, report.getStringExtra("post_uid_key"));
        assertEquals(1, report.getIntExtra("post_type_key", 0));

        // the header row: a media post once the permissions are given, listed back on the feed, or a text post
        row(list, 0).performClick();
        dialog(feed, "dialog").findViewById(R.id.create_media_post).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // With only the first of the three permissions granted, no screen is started.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // as the platform's delivery of an answer does, so the activity takes a new request
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        row(list, 0).performClick();
        dialog(feed, "dialog").findViewById(R.id.create_media_post).performClick();
        // Drops the permission-request intent so that the next started activity read is the media
        // post screen.
        shadowOf(activity).getNextStartedActivity();
        asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMediaPostActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(60, media.getIntExtra("video_max_length", 0));
        // A media post by Kofi is put on the server while the media screen is away; the pause and
        // resume reload the feed to 3 rows, with the new post at row 1 in the media caption view.
        post(server, me, 1, "Choir");
        server.community.posts.get(0).addProperty("media_type", 2);
        controller.pause().resume();
        assertEquals("Choir", text(row(rows(list, 3), 1), R.id.image_or_video_caption));
        row(list, 0).performClick();
        // The header's other choice opens CreateTextPostActivity for the feed's post type 1.
        dialog(feed, "dialog").findViewById(R.id.create_text_post).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTextPostActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(1, text.getIntExtra("post_type", 0));
    }

    @Test
    public void theNewPostSheetComesBackAfterARotationAndStillOpensATextPost() throws Exception {
        ActivityController<ChristianComMainActivity> controller = Robolectric.buildActivity(ChristianComMainActivity.class).setup();
        row(rows(controller.get().communityFragment.recyclerView, 1), 0).performClick();
        // Waiting for the sheet's view means it is shown before recreate, so there is a dialog to
        // restore.
        dialog(controller.get().communityFragment, "dialog");
        controller.recreate();
        // After recreate the activity holds new fragments, so the restored FeedFragment is found
        // among the support fragments rather than through the old reference, and its restored
        // sheet must still start CreateTextPostActivity.
        Fragment feed = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof FeedFragment).findFirst().get();
        dialog(feed, "dialog").findViewById(R.id.create_text_post).performClick();
        assertEquals(CreateTextPostActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNextPageStartsAfterThePostsShownNotCountingTheHeaderAndARefreshStartsAgain() throws Exception {
        // Twelve posts: the first page shows 11 rows, the header and the ten newest, Post 12 down
        // to Post 3.
        for (int i = 1; i <= 12; i++) {
            post(server, ama, 1, "Post " + i);
        }
        FeedFragment feed = home(0).communityFragment;
        RecyclerView list = rows(feed.recyclerView, 11);
        // Shrinking the list to 800 px and scrolling far past its end brings up the last row,
        // which asks for the next page.
        list.layout(0, 0, 1080, 800);
        list.scrollBy(0, 100000);
        rows(list, 13);
        // The next page must start after the 10 posts shown, not after the 11 rows: it brings Post
        // 2 and Post 1, at indices 11 and 12 behind the header at 0. Counting the header as a post
        // would start the page one post later and miss Post 2.
        assertEquals("Post 2", feed.adapter.posts.get(11).getText());
        assertEquals("Post 1", feed.adapter.posts.get(12).getText());

        // A refresh drops the loaded pages and starts over from the first page: 11 rows, with Post
        // 12 right after the header.
        feed.refreshLayout.setRefreshing(true);
        feed.onRefresh();
        rows(list, 11);
        assertEquals("Post 12", feed.adapter.posts.get(1).getText());
    }

    @Test
    public void questionsAndAdviceListTheirOwnPostsAndTheHeaderAsksInText() throws Exception {
        // Only types 3 and 4 fill the questions and advice tabs; the type 1 post appears in
        // neither, so each lists its header and one post.
        post(server, ama, 1, "Not a question");
        String question = post(server, ama, 3, "Who wrote Job?");
        String advice = post(server, ama, 4, "How do I pray?");
        ChristianComMainActivity activity = home(2);
        RecyclerView questions = rows(activity.questionsFragment.recyclerView, 2);
        assertEquals("Have any question?", text(row(questions, 0), R.id.editor));
        StandIn.await(() -> server.community.viewers.get(question).contains(me));
        row(questions, 1).findViewById(R.id.like_icon).performClick();
        StandIn.await(() -> text(row(questions, 1), R.id.likes_count).equals("1"));
        // A tap on each header opens the post screen with the tab's post type: 3 here and 4 for
        // advice.
        row(questions, 0).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("post_type", 0));

        activity.appPager.setCurrentItem(3);
        RecyclerView advices = rows(activity.adviceFragment.recyclerView, 2);
        assertEquals("Need advice?", text(row(advices, 0), R.id.editor));
        StandIn.await(() -> server.community.viewers.get(advice).contains(me));
        row(advices, 1).findViewById(R.id.like_icon).performClick();
        StandIn.await(() -> server.community.likes.get(advice).contains(me));
        row(advices, 0).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("post_type", 0));
        // In the advice rows the profile view opens the options sheet, and the report form it
        // leads to names the advice with type 4.
        row(advices, 1).findViewById(R.id.profile).performClick();
        Intent report = report(activity);
        assertEquals(advice, report.getStringExtra("post_uid_key"));
        assertEquals(4, report.getIntExtra("post_type_key", 0));
        // The caption tap opens the post full screen in socialVideoSheet, whose post_caption_text
        // shows the advice.
        row(advices, 1).findViewById(R.id.text_caption).performClick();
        StandIn.await(() -> activity.socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("How do I pray?", text(activity.getWindow().getDecorView(), R.id.post_caption_text));
    }

    @Test
    public void aPictureOrVideoPostOpensFullScreenWithItsCaptionATapTogglesItAndClosingPausesIt() throws Exception {
        post(server, ama, 1, "A text");
        // Type 2 makes a picture post and type 3 a video post; each is posts.get(0) right after it
        // is made, and both URLs point at the server's API URL. With the header, the feed rows
        // run: 0 header, 1 video, 2 picture, 3 text.
        for (int type = 2; type <= 3; type++) {
            String uid = post(server, ama, 1, type == 2 ? "A picture" : "A video");
            JsonObject media = server.community.posts.get(0);
            media.addProperty("media_type", type);
            media.addProperty("picture_url", server.apiUrl() + "flags/gh.png");
            media.addProperty("file_url", server.apiUrl() + "media/" + uid + ".mp4");
        }
        ChristianComMainActivity activity = home(0);
        RecyclerView list = rows(activity.communityFragment.recyclerView, 4);
        View caption = activity.findViewById(R.id.post_caption);
        // The text post is opened and closed with back first, so the picture opens in a sheet that
        // has already shown another post.
        row(list, 3).findViewById(R.id.text_caption).performClick();
        activity.onBackPressed();
        row(list, 2).findViewById(R.id.post_image_view).performClick();
        StandIn.await(() -> activity.socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social_post_picture_view).getVisibility());
        assertEquals("A picture", text(activity.getWindow().getDecorView(), R.id.post_caption));
        assertEquals(View.VISIBLE, caption.getVisibility());
        activity.findViewById(R.id.social_post_picture_view).performClick();
        assertEquals(View.GONE, caption.getVisibility());
        activity.findViewById(R.id.social_post_picture_view).performClick();
        assertEquals(View.VISIBLE, caption.getVisibility());

        activity.onBackPressed();
        // The video row shows socialPlayerView instead of the picture view and starts playing;
        // collapsing the sheet must then clear playWhenReady.
        row(list, 1).findViewById(R.id.post_image_view).performClick();
        assertEquals(View.VISIBLE, activity.socialPlayerView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.social_post_picture_view).getVisibility());
        assertEquals("A video", text(activity.getWindow().getDecorView(), R.id.post_caption));
        assertTrue(activity.socialVideoController.player.getPlayWhenReady());
        activity.socialVideoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        StandIn.await(() -> !activity.socialVideoController.player.getPlayWhenReady());
    }

    /**
     * The action's requests fail, then are answered with a false status: each time the refresh's
     * spinner stops.
     */
    static void refused(StandInServer server, String action, SwipeRefreshLayout spinner, Runnable refresh) throws Exception {
        // The current handler is kept and put back in the finally, so the tab's later requests
        // reach the saved page handler again.
        BiFunction<JsonObject, HttpExchange, JsonObject> page = server.actions.get(action);
        try {
            // The first answer throws, so the request fails; the second replies with a false
            // status and a message. Each round turns the spinner on, runs the refresh and waits
            // until the tab stops it.
            for (BiFunction<JsonObject, HttpExchange, JsonObject> answer : List.<BiFunction<JsonObject, HttpExchange, JsonObject>>of(
                    (data, exchange) -> { throw new IllegalStateException("down"); },
                    (data, exchange) -> StandInServer.reply(false, "Try again later", null))) {
                server.actions.put(action, answer);
                spinner.setRefreshing(true);
                refresh.run();
                StandIn.await(() -> !spinner.isRefreshing());
            }
        } finally {
            server.actions.put(action, page);
        }
    }

    @Test
    public void aFailedOrRefusedPageStopsEachTabsSpinner() throws Exception {
        // One post of each list type, so every tab lists its header and one post: 2 rows.
        for (int type : new int[]{1, 3, 4}) {
            post(server, ama, type, "A post");
        }
        ChristianComMainActivity activity = home(0);
        FeedFragment feed = activity.communityFragment;
        rows(feed.recyclerView, 2);
        refused(server, "christiancommunity@getSocialPosts", feed.refreshLayout, feed::onRefresh);
        // With the pager on tab 2, both the questions tab and the advice tab next to it have their
        // views, so both lists are awaited before their spinners are tested.
        activity.appPager.setCurrentItem(2);
        SocialFragment advice = activity.adviceFragment;
        rows(advice.recyclerView, 2);
        rows(activity.questionsFragment.recyclerView, 2);
        refused(server, "christiancommunity@getQuestions", activity.questionsFragment.refreshLayout, activity.questionsFragment::onRefresh);
        refused(server, "christiancommunity@getAdvices", advice.refreshLayout, advice::onRefresh);
    }

    @Test
    public void aTabMadeAgainListsTheNewestQuestionsFirstNotTheLastPageShownBefore() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post(server, ama, 3, "Question " + i);
        }
        ChristianComMainActivity activity = home(2);
        // As in the feed, 12 questions give 11 rows, and scrolling to the end loads the rest: 13
        // rows.
        RecyclerView list = rows(activity.questionsFragment.recyclerView, 11);
        list.layout(0, 0, 1080, 800);
        list.scrollBy(0, 100000);
        rows(list, 13);
        // its view made again, as the pager does for a tab two tabs away
        QuestionsFragment questions = activity.questionsFragment;
        // After detach and attach the tab loads again; its first rows must be the newest
        // questions, with Question 12 right after the header, not the page that was loaded last.
        activity.getSupportFragmentManager().beginTransaction().detach(questions).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(questions).commitNow();
        // Waits for at least 11 rows, as the check is on which post follows the header.
        StandIn.await(() -> questions.adapter.getItemCount() >= 11);
        assertEquals("Question 12", questions.adapter.posts.get(1).getText());
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsListsTheNewestAdviceFirst() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post(server, ama, 4, "Advice " + i);
        }
        SocialFragment advice = home(3).adviceFragment;
        RecyclerView list = rows(advice.recyclerView, 11);
        list.layout(0, 0, 1080, 800);
        list.scrollBy(0, 100000);
        Thread.sleep(500); // the next page's answer waits on the main looper
        // The refresh starts while the next page's answer is still waiting; once the rows settle
        // at 11, the newest advice must follow the header, not a list built on that late page.
        advice.refreshLayout.setRefreshing(true);
        advice.onRefresh();
        rows(list, 11);
        assertEquals("Advice 12", advice.adapter.posts.get(1).getText());
    }

    @Test
    public void afterANewAdviceTheTabReloadsOnceNotOnEveryReturn() throws Exception {
        post(server, ama, 4, "Advice");
        ActivityController<ChristianComMainActivity> controller = Robolectric.buildActivity(ChristianComMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChristianComMainActivity.class).putExtra("navigation_index", 3)).setup();
        StandIn.await(() -> controller.get().appPager.getCurrentItem() == 3);
        SocialFragment advice = controller.get().adviceFragment;
        rows(advice.recyclerView, 2);
        // After onAddPostClicked and a new advice on the server, the first resume reloads the tab
        // to 3 rows, and the second resume must not start another refresh.
        advice.onAddPostClicked();
        post(server, me, 4, "My advice");
        controller.pause().resume();
        rows(advice.recyclerView, 3);
        controller.pause().resume();
        assertFalse(advice.refreshLayout.isRefreshing());
    }
}
