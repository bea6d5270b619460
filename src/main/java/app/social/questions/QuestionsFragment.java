/*
 * Shows a paged list loaded with the questions request, under pull-to-refresh and with a header
 * row at index 0. onViewCreated builds the adapter with only that header, gives the
 * activity-scoped view model a new questions LiveData and calls loadQuestions(0).
 * QuestionsObserver publishes each page there, and the fragment's observer appends it.
 * QuestionsScrollListener loads more with skip set to the rows shown less the header. onRefresh,
 * and onResume while refreshOnResume is set, clear all but the header and reload from 0. Adapter
 * actions use post type 3 for comments, profiles, options and new text posts.
 */
package app.social.questions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.core.utils.AppUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.color.ColorFragment;
import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.comments.ui.SocialPostAdapter;
import app.logging.UiHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class QuestionsFragment extends ColorFragment implements
        SocialPostAdapter.PostActionListener,
        SwipeRefreshLayout.OnRefreshListener {

    //local variables
    public boolean isLoading = false;
    /**
     * Raised only when the new-question flow starts and lowered when a post is opened or viewed or
     * its comments are opened; onResume reloads only while it is true.
     */
    public boolean refreshOnResume = false;
    /**
     * Written and read by QuestionsScrollListener on downward scrolls.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;

    //ui
    public QuestionsViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SocialPostAdapter adapter;


    @Override
    public void onPostOpened(SocialPost post) {
        // Lowered so the next onResume keeps the current list.
        refreshOnResume = false;

        //instantiate activity
        ChristianComMainActivity activity = (ChristianComMainActivity) getActivity();

        //open video sheet.
        activity.socialVideoSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        //initialize content controller
        activity.socialVideoController.bind(post);
    }

    @Override
    public void onOptionsClicked(SocialPost post) {
        // Unlike FeedFragment, the type is set before the try, so it is applied even if the host
        // cast below fails; a failure inside the try is only printed.
        post.setPost_type(3);
        try {
            ChristianComMainActivity activity = (ChristianComMainActivity) getActivity();
            activity.showPostOptionsDialog(post);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommentsClicked(SocialPost post) {
        refreshOnResume = false;

        //go to comments activity.
        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        // CommentsActivity receives type 3 and the post uid as its identifier.
        intent.putExtra("type_key", 3);
        intent.putExtra("identifier_key", post.getPost_uid());
        startActivity(intent);
    }

    @Override
    public void onProfileClicked(SocialPost post) {
        //go to user post activity to show posts ans user info
        Intent intent = new Intent(getActivity(), UserPostsActivity.class);
        intent.putExtra("user_uid_key", post.getUser_uid());
        intent.putExtra("user_name_key", post.getUser_name());
        intent.putExtra("post_type", 3);
        startActivity(intent);
    }

    @Override
    public void onAddPostClicked() {
        //make sure user is registered
        if (!UiHelper.requireRegistration(getContext())) return;

        // Raised only after the registration check passes, so creating a question is followed by a
        // reload when this screen resumes.
        refreshOnResume = true;

        //go to create text post activity
        Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
        // Questions are created through the text post screen with post_type 3; this screen offers
        // no media option.
        intent.putExtra("post_type", 3);
        startActivity(intent);
    }

    @Override
    public void onPostViewed(SocialPost post) {
        refreshOnResume = false;

        // Returns early for posts already flagged as viewed, for a session with no user, and for
        // the user's own posts.
        if (post.isUser_viewed()) return;

        //mark content as viewed, unless it is the user's own post
        User currentUser = viewModel.currentUser;
        if (currentUser == null) return;

        // Both uids are turned into text with String.valueOf, so their types need not match.
        if (String.valueOf(currentUser.getUid()).equals(String.valueOf(post.getUser_uid())))
            return;

        SocialPost watchedPost = new SocialPost();
        watchedPost.setPost_uid(post.getPost_uid());
        BasePayload payload = new BasePayload<>("christiancommunity@markQuestionAsWatched", 0, watchedPost);
        // There is no observeOn here: the result stays on the io thread, and
        // QuestionsWatchedObserver touches no views.
        AppUtils.getApiService(viewModel.context)
                .sendPayload(payload)
                .subscribeOn(Schedulers.io())
                .subscribe(new QuestionsWatchedObserver(viewModel));
    }

    @Override
    public void onLikeClicked(SocialPost post, ImageView likeIcon, TextView likesCount) {
        // Only a confirmed success changes the UI; on error or a false status, the icon, the count
        // and the post keep their state.
        SingleObserver likeObserver = new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object o) {
                BaseResponsePayload response = (BaseResponsePayload) o;
                if (response.getStatus()) {
                    // Chosen from the liked state before the tap, which is flipped last. E.g. a
                    // post that is not liked, with 4 likes, gets the filled icon and 5 likes, then
                    // becomes liked.
                    likeIcon.setImageResource(post.isUser_liked() ? DrawableIds.ic_favorite_border_black : DrawableIds.ic_favorite_black);
                    if (post.isUser_liked()) {
                        post.setNumber_of_likes(post.getNumber_of_likes() - 1);
                    } else {
                        post.setNumber_of_likes(post.getNumber_of_likes() + 1);
                    }
                    likesCount.setText(String.valueOf(post.getNumber_of_likes()));
                    post.setUser_liked(!post.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        SocialPost likeRequest = new SocialPost();
        likeRequest.setPost_uid(post.getPost_uid());
        // Sends the liked state as it was before this tap; the local copy changes only in
        // onSuccess.
        likeRequest.setUser_liked(post.isUser_liked());
        BasePayload payload = new BasePayload<>("christiancommunity@likeDislikeQuestion", 1, likeRequest);
        // No disposable is kept for this call, so onRefresh does not cancel it.
        AppUtils.getApiService(viewModel.context)
                .sendPayload(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(likeObserver);
    }

    @Override
    public void onRefresh() {
        // Drops loaded posts but keeps the header, then reloads from offset 0.
        // A page still loading is dropped too, so it can't land after the refresh.
        if (viewModel.disposable != null) viewModel.disposable.dispose();
        adapter.clearKeepHeader();
        loadQuestions(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the context, user and disposable outlive this fragment's
        // view.
        viewModel = new ViewModelProvider(getActivity()).get(QuestionsViewModel.class);
        return inflater.inflate(LayoutIds.social_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //destroy native ad
        if (adapter != null && adapter.posts != null){
            // Ads are destroyed when the fragment is destroyed, not when only its view goes away.
            for (SocialPost post: adapter.posts){
                if (post.getNativeAd() != null) post.getNativeAd().destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //refresh app to pick up new posts
        if (refreshOnResume){
            // This is the same reset as a pull to refresh, with the spinner turned on in code
            // since no swipe started it.
            if (adapter != null) adapter.clearKeepHeader();
            refreshLayout.setRefreshing(true);
            loadQuestions(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //instantiate swipe layout
        refreshLayout = view.findViewById(ViewIds.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);

        //instantiate recycler view
        recyclerView = view.findViewById(ViewIds.social_list);
        recyclerView.hasFixedSize();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //initialize place holder with header post.
        List<SocialPost> items  = new ArrayList<SocialPost>() {{
            // The header is view type 0 at index 0; the scroll listener subtracts this row when it
            // works out skip.
            add(new SocialPost().setItem_view_type(0));
        }};

        //instantiate posts adapter and pass header post with it
        adapter = new SocialPostAdapter(getContext(), items, 3, this);
        recyclerView.setAdapter(adapter);

        //plug viewmodel with ui
        // A new list for each view, so the last page of a view before isn't replayed into this one.
        viewModel.questions = new MutableLiveData<>();
        viewModel.questions.observe(getViewLifecycleOwner(), posts -> {
            // Every delivered page, even an empty one after an error, ends the loading state so
            // the scroll listener can ask for the next page.
            isLoading = false;
            refreshLayout.setRefreshing(false);

            //update posts to adapter
            adapter.appendPosts(posts);
        });

        //load questions posts
        refreshLayout.setRefreshing(true);
        // Each new view starts from its own first page, since its LiveData was just replaced.
        loadQuestions(0);

        //instantiate scroll listener
        recyclerView.addOnScrollListener(new QuestionsScrollListener(this));
    }

    //load posts from server
    public final void loadQuestions(int skip) {
        // skip is 0 for a fresh load. From the scroll listener it is the number of questions
        // shown, the header row not counted. Results reach viewModel.questions through QuestionsObserver.
        AppUtils.getApiService(viewModel.context)
                .loadPosts("christiancommunity@getQuestions", skip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuestionsObserver(viewModel));
    }
}
