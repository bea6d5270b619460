/*
 * Shows the comments of one post, identified by the type and uid passed in the launching intent,
 * and lets the user add a comment, like a comment or report a post. onCreate wires a RecyclerView
 * to a CommentsAdapter and subscribes a CommentsResponseObserver to the first page of comments.
 * The view model's comments LiveData then feeds appendComments, which grows the adapter's list.
 * Sending a comment and liking one each wrap a PostComment in a BasePayload, run the call on the
 * io scheduler and handle the reply on the main thread. When an interstitial ad is present, it is
 * shown instead of leaving on back or home.
 */
package com.pelvatro.christian_community.activities.comments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.BaseActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vanniktech.emoji.EmojiPopup;

import app.color.ColorIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.ads.Marker;
import app.comments.CommentsAdLoadCallback;
import app.comments.CommentsResponseObserver;
import app.comments.CommentsViewModel;
import app.logging.UiHelper;
import app.logging.UserSession;
import app.social.options.PostOptionsSheet.PostOptionsListener;
import app.comments.ui.CommentsAdapter;

import app.core.utils.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Acts as its own SingleObserver for the add-comment request, so onSubscribe, onSuccess and
 * onError below handle only that reply; like requests use a separate anonymous observer.
 */
public class CommentsActivity extends BaseActivity implements View.OnClickListener, SingleObserver,
        CommentsAdapter.CommentActionListener, Marker, PostOptionsListener {
    /**
     * Both are taken from the intent extras; postUid stays null when either extra is missing,
     * which makes onCreate close the screen. postType is sent with every request.
     */
    public int postType;
    public String postUid;
    public UserSession userSessionManager;
    public EditText messageEdt;
    public LinearLayout emojiLayout;
    public EmojiPopup emojiPopup;
    public ImageView openEmojiButton;
    public ImageView openKeyboardButton;
    public RecyclerView recyclerView;
    public CommentsViewModel commentsViewModel;
    public Resources resources;
    public CommentsAdapter commentsAdapter;
    /**
     * Neither ad field is assigned in this class; onDestroy releases nativeAd and the back paths
     * check interstitialAd, each only when it is non-null.
     */
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.comments_layout);
        Bundle extras = getIntent().getExtras();
        // Both keys must be present; with only one, neither field is read, so a type is never
        // paired with a missing uid or the reverse.
        if(extras != null && extras.containsKey("type_key") && extras.containsKey("identifier_key")) {
            postType =  extras.getInt("type_key");
            postUid = extras.getString("identifier_key");
        }

        resources = getResources();

        // finish() only schedules the close, so the toast can still be shown; the return keeps the
        // rest of setup from running without a post to load.
        if(postUid == null) {
            finish();
            AppUtils.showMessage(this, AppUtils.getStringByName(this, "item_not_found"));
            return;
        }

        userSessionManager = UserSession.getInstance(this);

        recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.hasFixedSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no list; appendComments installs the first delivered list
        // instead of adding to it.
        commentsAdapter = new CommentsAdapter(this, null, this);
        recyclerView.setAdapter(commentsAdapter);

        commentsViewModel = new ViewModelProvider(this).get(CommentsViewModel.class);
        // Registered before the request is fired, so the result that CommentsResponseObserver
        // hands to the view model reaches appendComments.
        commentsViewModel.comments.observe(this, this::appendComments);
        // The last argument 0 requests the first page; no later page is requested in this class.
        AppUtils.getApiService(commentsViewModel.context).loadComments("christiancommunity@getComments", postUid, postType, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentsResponseObserver(commentsViewModel));
        emojiLayout = findViewById(ViewIds.emojis);
        openEmojiButton = findViewById(ViewIds.open_emoji);
        openKeyboardButton = findViewById(ViewIds.open_keyboard);
        messageEdt = findViewById(ViewIds.message_edt);
        openKeyboardButton.setOnClickListener(this);
        openEmojiButton.setOnClickListener(this);

        findViewById(ViewIds.btn_send).setOnClickListener(this);

        // The popup is anchored to the emoji layout and types into messageEdt, so both views must
        // be looked up first.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(emojiLayout);
        emojiPopup = builder.build(messageEdt);

        AppUtils.loadBannerAd(this, findViewById(ViewIds.adview));

        InterstitialAd.load(this, AppUtils.getStringByName(this, "interstitial_add_unit_id"), AppUtils.adRequest(this),
                new CommentsAdLoadCallback(CommentsActivity.this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two icons are tinted as a pair: the active input mode gets colorPrimary and the
        // other gets greyColorDeep.
        if(id == ViewIds.open_emoji) {
            openEmojiButton.setColorFilter(resources.getColor(ColorIds.colorPrimary));
            openKeyboardButton.setColorFilter(resources.getColor(ColorIds.greyColorDeep));
            emojiPopup.toggle();
        }else if(id == ViewIds.open_keyboard){
            openEmojiButton.setColorFilter(resources.getColor(ColorIds.greyColorDeep));
            openKeyboardButton.setColorFilter(resources.getColor(ColorIds.colorPrimary));
            emojiPopup.dismiss();
        } else if(id == ViewIds.btn_send) {
            // A signed-in user is required; without one, no request is sent.
            if(UserSession.getInstance(this).getUser() == null){
                AppUtils.showMessage(this, AppUtils.getStringByName(this, "register_first"));
                return;
            }
            // Trimmed so that a message of only spaces counts as empty.
            String message = messageEdt.getText().toString().trim();
            if(message.isEmpty()) {
                AppUtils.showMessage(this, AppUtils.getStringByName(this, "enter_a_reply"));
                return;
            }
            PostComment comment = new PostComment();
            comment.setComment(message);
            comment.setPost_type(postType);
            comment.setPost_uid(postUid);
            BasePayload payload = new BasePayload<>("christiancommunity@postComment", postType, comment);
            AppUtils.getApiService(commentsViewModel.context).addComment(payload)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this);
        }
    }

    /**
     * When an interstitial is loaded, it is shown and the back press is consumed; the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if(interstitialAd != null) {
            interstitialAd.show(this);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns false after showing the ad, so the home press is not passed on to the base
        // class.
        if(item.getItemId() == android.R.id.home) {
            if(interstitialAd != null) {
                interstitialAd.show(this);
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) { }


    /**
     * Reply to addComment. On a true status, the input is cleared and the screen closes; a false
     * status leaves the text in place and shows nothing.
     */
    @Override
    public void onSuccess(@NonNull Object responsePayload) {
        BaseResponsePayload payload = (BaseResponsePayload) responsePayload;
        if(payload.getStatus()) {
            messageEdt.setText("");
            finish();
        }
    }

    /**
     * Any failure of the add-comment request shows a generic retry message, and the typed text is
     * kept.
     */
    @Override
    public void onError(@NonNull Throwable e) { AppUtils.showMessage(this, AppUtils.getStringByName(this, "error_has_occurred_pls_try_again")); }

    @Override
    public void onClose(SocialPost post) { }

    /**
     * Releases the native ad before the base cleanup runs.
     */
    @Override
    public void onDestroy() {
        if(nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Opens ReportPostActivity with item type 2 and this post's type and uid, but only after
     * UiHelper.requireRegistration returns true.
     */
    @Override
    public void onReport(SocialPost post) {
        if(!UiHelper.requireRegistration(this))
            return;
        Intent intent = new Intent(this, ReportPostActivity.class);
        intent.putExtra("post_type_key", post.getPost_type());
        intent.putExtra("post_uid_key", post.getPost_uid());
        intent.putExtra("item_type_key", 2);
        startActivity(intent);
    }

    /**
     * The first list is adopted as the adapter's own list and later lists are appended to it, so
     * that first list must accept addAll. Example: lists of 10 and then 5 comments leave 15 items.
     * notifyDataSetChanged redraws every row each time.
     */
    public void appendComments(List<PostComment> commentsList) {
        List<PostComment> comments = commentsAdapter.comments;
        if(comments == null) {
            commentsAdapter.comments = commentsList;
        } else {
            comments.addAll(commentsList);
        }
        commentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void likeComment(PostComment comment, ImageView imageView, TextView textView) {
        // A signed-out user gets no feedback, and no request is sent.
        if(userSessionManager.getUser() == null) return;
        PostComment postComment = new PostComment();
        postComment.setUser_uid(userSessionManager.getUser().getUid());
        postComment.setPost_uid(comment.getPost_uid());
        postComment.setComment_uid(comment.getComment_uid());
        // The payload carries no like or unlike flag; the local toggle below uses
        // comment.isUser_liked() to choose the direction.
        BasePayload payload = new BasePayload<>("christiancommunity@postLikeComment", postType, postComment);
        AppUtils.getApiService(commentsViewModel.context).sendPayload(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onSuccess(Object response) {
                BaseResponsePayload payload = (BaseResponsePayload) response;
                if(payload.getStatus()) {
                    int color;
                    // Toggles from the current local state: a liked comment with 4 likes becomes
                    // unliked with 3, and an unliked one with 4 becomes liked with 5. The passed
                    // icon and count views are updated directly, not through the adapter.
                    if(comment.isUser_liked()){
                        comment.setNumber_of_likes(comment.getNumber_of_likes() - 1);
                        comment.setUser_liked(false);
                        color = ColorIds.comment_like_icon_default_color;
                    }else{
                        comment.setNumber_of_likes(comment.getNumber_of_likes() + 1);
                        comment.setUser_liked(true);
                        color = ColorIds.liked_comment_icon_color;
                    }
                    imageView.setColorFilter(resources.getColor(color));
                    textView.setText(String.valueOf(comment.getNumber_of_likes()));
                }
            }

            // A failed like leaves the count and icon unchanged and shows nothing.
            @Override
            public void onError(Throwable e) { }
        });
    }

}
