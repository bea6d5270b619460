package com.pelvatro.christian_community;

import static com.pelvatro.christian_community.CommentsTest.post;
import static com.pelvatro.christian_community.CommentsTest.row;
import static com.pelvatro.christian_community.CommentsTest.rows;
import static com.pelvatro.christian_community.CommentsTest.text;
import static com.pelvatro.video_conferencing.RoomsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.logging.UiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testing.StandIn;

/**
 * Writing a text post, and one user's posts, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    private StandInServer server;
    private String ama, me;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        ama = signIn(server, "Ama");
        me = signIn(server, "Kofi");
    }

    private JsonObject myPost() {
        return server.community.posts.stream().filter(p -> p.get("user_uid").getAsString().equals(me)).findFirst().orElse(null);
    }

    private UserPostsActivity userPosts(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPostsActivity.class)
                .putExtra("post_type", type).putExtra("user_uid_key", ama).putExtra("user_name_key", "Ama");
        return Robolectric.buildActivity(UserPostsActivity.class, intent).setup().get();
    }

    @Test
    public void aTextPostIsSentInItsColourAndFontAndTheScreenClosesAnEmptyOneIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTextPostActivity.class).putExtra("post_type", 3);
        CreateTextPostActivity activity = Robolectric.buildActivity(CreateTextPostActivity.class, intent).setup().get();
        // from the last but one colour and font to the last ones, which the post then carries
        int palette = activity.paletteIndex = UiHelper.paletteColors.length - 2;
        int font = activity.fontIndex = UiHelper.fontFamilies.length - 2;
        activity.findViewById(R.id.palette_changer).performClick();
        activity.findViewById(R.id.change_font).performClick();
        assertEquals(activity.getColor(UiHelper.paletteColors[palette + 1]), ((ColorDrawable) activity.inputText.getBackground()).getColor());

        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Write something to post", ShadowToast.getTextOfLatestToast());
        activity.inputText.setText("Who wrote Hebrews?");
        activity.findViewById(R.id.btn_send).performClick();
        StandIn.await(activity::isFinishing);
        JsonObject sent = myPost();
        assertEquals("Who wrote Hebrews?", sent.get("text").getAsString());
        assertEquals(3, sent.get("post_type").getAsInt());
        assertEquals(palette + 1, sent.get("background_color").getAsInt());
        assertEquals(font + 1, sent.get("text_font").getAsInt());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aTextPostsSizeIsItsDimensionOnADenseScreen() throws Exception {
        CreateTextPostActivity activity = Robolectric.setupActivity(CreateTextPostActivity.class);
        activity.inputText.setText("Grace");
        assertEquals(activity.getResources().getDimension(R.dimen.font_size_1), activity.inputText.getTextSize(), 0.5f);
    }

    @Test
    public void withoutAStoredUserAPostOrACommentAsksToRegisterAndSendsNothing() throws Exception {
        AppPreferences.getInstance().remove("user_data_key");
        CreateTextPostActivity activity = Robolectric.setupActivity(CreateTextPostActivity.class);
        activity.inputText.setText("Hello");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Register first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        String uid = post(server, ama, 1, "Shalom");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("type_key", 1).putExtra("identifier_key", uid);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        comments.messageEdt.setText("Amen");
        comments.findViewById(R.id.btn_send).performClick();
        assertEquals("Please register first", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.community.comments.stream().noneMatch(c -> c.get("post_uid").getAsString().equals(uid)));
        assertEquals(null, myPost());
    }

    @Test
    public void sharedTextWithoutATypeIsPostedWhereTheUserChooses() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Psalm 23 today")
                .setClass(RuntimeEnvironment.getApplication(), CreateTextPostActivity.class);
        CreateTextPostActivity activity = Robolectric.buildActivity(CreateTextPostActivity.class, share).setup().get();
        assertEquals("Psalm 23 today", activity.inputText.getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 3, 3);
        StandIn.await(activity::isFinishing);
        assertEquals(4, myPost().get("post_type").getAsInt());
    }

    @Test
    public void aUsersPostsAreListedLikedMarkedSeenOpenedCommentedOnReportedAndHidden() throws Exception {
        post(server, ama, 1, "A community post");
        String question = post(server, ama, 3, "Who was Melchizedek?");
        UserPostsActivity activity = userPosts(3);
        assertEquals("Ama", activity.getSupportActionBar().getTitle());
        RecyclerView list = rows(activity.postsRecycler, 1);
        assertEquals("Who was Melchizedek?", text(row(list, 0), R.id.text_caption));
        StandIn.await(() -> server.community.viewers.get(question).contains(me));

        row(list, 0).findViewById(R.id.like_icon).performClick();
        StandIn.await(() -> text(row(list, 0), R.id.likes_count).equals("1"));
        assertTrue(server.community.likes.get(question).contains(me));

        row(list, 0).findViewById(R.id.text_caption).performClick();
        StandIn.await(() -> activity.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("Who was Melchizedek?", text(activity.getWindow().getDecorView(), R.id.post_caption_text));

        row(list, 0).findViewById(R.id.comment_cnt).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(question, comments.getStringExtra("identifier_key"));
        assertEquals(3, comments.getExtras().getInt("type_key"));

        // the avatar reports the post, the options button hides it
        row(list, 0).findViewById(R.id.profile).performClick();
        Intent report = CommunityHomeTest.report(activity);
        assertEquals(question, report.getStringExtra("post_uid_key"));
        assertEquals(3, report.getIntExtra("post_type_key", 0));
        row(list, 0).findViewById(R.id.options).performClick();
        rows(list, 0);
    }

    @Test
    public void aSecondTapOnTheLikeTakesItBackAndTheIconFollows() throws Exception {
        String uid = post(server, ama, 4, "Pray for me");
        RecyclerView list = rows(userPosts(4).postsRecycler, 1);
        ImageView like = row(list, 0).findViewById(R.id.like_icon);
        like.performClick();
        StandIn.await(() -> text(row(list, 0), R.id.likes_count).equals("1"));
        assertEquals(R.drawable.ic_favorite_black, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        StandIn.await(() -> text(row(list, 0), R.id.likes_count).equals("0"));
        assertEquals(R.drawable.ic_favorite_border_black, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertFalse(server.community.likes.get(uid).contains(me));
    }

    @Test
    public void theNextPageStartsAfterTheRowsShownAndARefreshStartsAgain() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post(server, ama, 1, "Post " + i);
        }
        UserPostsActivity activity = userPosts(1);
        RecyclerView list = rows(activity.postsRecycler, 10);
        list.layout(0, 0, 1080, 800);
        list.scrollBy(0, 100000);
        rows(list, 12);
        assertEquals("Post 1", activity.postsAdapter.posts.get(11).getText());

        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
        rows(list, 10);
        assertEquals("Post 12", activity.postsAdapter.posts.get(0).getText());
    }
}
