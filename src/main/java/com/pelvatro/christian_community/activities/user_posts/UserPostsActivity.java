/*
 * Shows the posts of one user for one post type in a paged, pull-to-refresh list, with a bottom
 * sheet that shows a single opened post. onCreate requires both a post type and a user uid from
 * the intent and finishes at once without either. Pages are requested through loadPosts with an
 * offset. The response goes to a subscriber holding the view model, whose posts LiveData is
 * watched by a UserPostsObserver given this activity. The adapter calls back into this activity
 * for likes, views, comments, opening media and the post menu, and each callback sends its own
 * request or starts another screen.
 */
package com.pelvatro.christian_community.activities.user_posts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.BaseActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jsibbold.zoomage.ZoomageView;

import app.core.utils.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.userposts.ui.NoOpSubscriber;
import app.userposts.ui.UserPostsList;
import app.userposts.ui.UserPostsObserver;
import app.userposts.ui.UserPostsScrollListener;
import app.userposts.ui.UserPostsSheetCallback;
import app.userposts.ui.UserPostsSubscriber;
import app.userposts.ui.UserPostsViewModel;
import app.comments.ui.PostMenuActions;
import app.comments.ui.SocialPostAdapter;
import app.logging.SocialPostViewHolder;
import app.social.feed.CreatePostDialog;

public class UserPostsActivity extends BaseActivity implements SocialPostAdapter.PostActionListener, CreatePostDialog.CreatePostListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Boxed so that a missing extra stays null and onCreate can finish instead of loading; it is
     * also passed on to the comments screen as type_key.
     */
    public Integer postType;
    public String userUid;
    public RecyclerView postsRecycler;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public UserPostsViewModel viewModel;
    public boolean isLoading = false;
    public SocialPostAdapter postsAdapter;
    public FrameLayout videoAdContainer, addViewContainer;
    public BottomSheetBehavior bottomSheet;
    public ProgressBar videoProgressBar;
    public TextView postCaption;
    public PlayerView playerView;
    public SocialPostViewHolder mediaHelper;
    /**
     * Scroll counters that no method here writes; they are public, so the listeners built in
     * onCreate, which hold this activity, can use them.
     */
    public int visibleItemCount;
    public int firstVisibleItem;
    public int totalItemCount;

    @Override
    public void onPostViewed(SocialPost socialPost) {
        // Reports that a post was seen by sending only its uid, with type 0. There is no
        // observeOn, so the NoOpSubscriber's callbacks run on the IO thread, and nothing on screen
        // changes.
        SocialPost watchedPost = new SocialPost();
        watchedPost.setPost_uid(socialPost.getPost_uid());
        BasePayload requestParams = new BasePayload<>("christiancommunity@markPostAsWatched", 0, watchedPost);
        AppUtils.getApiService(viewModel.context).sendPayload(requestParams).subscribeOn(Schedulers.io()).subscribe(new NoOpSubscriber(viewModel));
    }

    @Override
    public void onCommentsClicked(SocialPost socialPost) {
        // The comments screen gets this list's post type and the post's uid as its identifier.
        Intent commentIntent = new Intent(this, CommentsActivity.class);
        commentIntent.putExtra("type_key", postType);
        commentIntent.putExtra("identifier_key", socialPost.getPost_uid());
        startActivity(commentIntent);
    }

    @Override
    public void onPostOpened(SocialPost socialPost) {
        // Opening a post expands the bottom sheet and binds the post into the one media helper
        // built in onCreate, which is reused for every opened post.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        mediaHelper.bind(socialPost);
    }

    @Override
    public void onProfileClicked(SocialPost socialPost) {
        PostMenuActions.reportPost(this, socialPost);
    }

    @Override
    public void onOptionsClicked(SocialPost socialPost) {
        PostMenuActions.hidePost(this, socialPost);
    }

    @Override
    public void onMediaPostSelected() {
        // Not used
    }

    @Override
    public void onTextPostSelected() {
        // Not used
    }

    @Override
    public void onLikeClicked(SocialPost socialPost, ImageView imageView, TextView textView) {

        // The UI changes only after the server confirms; a false status or an error leaves the
        // icon, the count and the flag as they were.
        SingleObserver likeObserver = new SingleObserver() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object response) {
                BaseResponsePayload baseResponse = (BaseResponsePayload) response;
                if (baseResponse.getStatus()) {

                    // Icon and count are read from the old liked flag, which is flipped last. With
                    // liked=false and 4 likes, the result is the filled heart, 5 likes and then
                    // liked=true. With liked=true and 5 likes, it is the outline heart and 4.
                    imageView.setImageResource(socialPost.isUser_liked() ? DrawableIds.ic_favorite_border_black :
                            DrawableIds.ic_favorite_black);

                    if (socialPost.isUser_liked()) {
                        socialPost.setNumber_of_likes(socialPost.getNumber_of_likes() - 1);
                    } else {
                        socialPost.setNumber_of_likes(socialPost.getNumber_of_likes() + 1);
                    }
                    textView.setText(String.valueOf(socialPost.getNumber_of_likes()));

                    socialPost.setUser_liked(!socialPost.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // The request holds only the post uid and the liked flag as it was before this tap.
        SocialPost likeRequest = new SocialPost();
        likeRequest.setPost_uid(socialPost.getPost_uid());
        likeRequest.setUser_liked(socialPost.isUser_liked());
        BasePayload requestParams = new BasePayload<>("christiancommunity@likeDislikePost", 1, likeRequest);
        // observeOn the main thread is needed here because onSuccess changes the views passed in.
        AppUtils.getApiService(viewModel.context).sendPayload(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(likeObserver);
    }

    @Override
    public void onRefresh() {
        // The list is emptied except for its header before the first page is requested again.
        // A page still loading is dropped too, so it can't land after the refresh.
        if (viewModel.disposable != null) viewModel.disposable.dispose();
        postsAdapter.clearKeepHeader();
        loadPosts(0);
    }

    @Override
    public void onAddPostClicked() {
        CreatePostDialog createPostDialog = new CreatePostDialog(this);
        createPostDialog.show(getSupportFragmentManager(), "dialog");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.user_post_layout);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
            // activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle originBundle = getIntent().getExtras();

        // Both post_type and user_uid_key must be present; the user name only sets the title and
        // may be missing.
        if (originBundle != null && originBundle.containsKey("post_type") && originBundle.containsKey("user_uid_key")) {

            postType = originBundle.getInt("post_type");
            userUid = originBundle.getString("user_uid_key");

            if (originBundle.containsKey("user_name_key")) {
                getSupportActionBar().setTitle(String.valueOf(originBundle.getString("user_name_key")));
            }

        }

        // Leaving here, before any view lookup or listener setup, means the loadPosts call below
        // never gets a null type or uid.
        if (postType == null || userUid == null) {
            finish();
            return;
        }

        postCaption = findViewById(ViewIds.post_caption);
        videoAdContainer = findViewById(ViewIds.social_video_ad_bottom);
        addViewContainer = findViewById(ViewIds.add_view);
        playerView = findViewById(ViewIds.social_player_view);
        videoProgressBar = findViewById(ViewIds.video_play_progress_bar);
        ZoomageView postImageView = findViewById(ViewIds.social_post_picture_view);
        TextView postTextCaption = findViewById(ViewIds.post_caption_text);
        // One helper holds the player, image, caption and ad views inside the bottom sheet.
        mediaHelper = new SocialPostViewHolder(this, playerView, videoAdContainer, videoProgressBar, postImageView, postCaption, postTextCaption);
        bottomSheet = BottomSheetBehavior.from(findViewById(ViewIds.social_video_content));
        // The callback is given this activity and is told of each sheet state change, including
        // the expansion done in onPostOpened.
        bottomSheet.addBottomSheetCallback(new UserPostsSheetCallback(this));
        refreshLayout = findViewById(ViewIds.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);
        postsRecycler = findViewById(ViewIds.user_posts);
        postsRecycler.hasFixedSize();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        postsRecycler.setLayoutManager(layoutManager);
        UserPostsList userPostsList = new UserPostsList(this);
        postsAdapter = new SocialPostAdapter(this, userPostsList, 1, this);
        postsRecycler.setAdapter(postsAdapter);

        viewModel = new ViewModelProvider(this).get(UserPostsViewModel.class);
        // A new list for this screen, so the last page that a screen before it showed isn't replayed.
        viewModel.posts = new MutableLiveData<>();
        viewModel.posts.observe(this, new UserPostsObserver(this));
        postsRecycler.addOnScrollListener(new UserPostsScrollListener(this));

        // The first page starts at offset 0; onRefresh starts over from the same offset.
        loadPosts(0);
    }

    /**
     * makes the post request to load the posts for current object postType
     *
     * @param offset the current offset for firing the request
     */
    public final void loadPosts(int offset) {
        // Shows the spinner for every page request, not only for pull-to-refresh; nothing in this
        // method hides it again.
        refreshLayout.setRefreshing(true);
        // The API is reached through the view model's context, and the result goes to a
        // UserPostsSubscriber holding the view model, not to this activity.
        AppUtils.getApiService(viewModel.context).loadUserPosts("christiancommunity@getUserPosts", postType, userUid, offset)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserPostsSubscriber(viewModel));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen directly and returns true, so no further handling runs.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
