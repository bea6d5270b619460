/*
 * Shows the paged advice feed with pull-to-refresh and endless scrolling, and handles the actions
 * the post adapter reports. On view creation it seeds the adapter with one header placeholder,
 * observes the view model's posts LiveData and requests the first page. Each page arrives through
 * AdviceSubscriber, and the observer stops the spinner, clears loadingMore and appends the posts.
 * Refresh and resume after posting clear everything but the header and reload from skip 0. Likes
 * and view marks go to the server, and post options and opened posts go to the host activity, cast
 * to ChristianComMainActivity.
 */
package app.social.feed;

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
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.core.utils.AppUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.color.ColorFragment;
import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.comments.ui.PostMenuActions;
import app.comments.ui.SocialPostAdapter;
import app.logging.UiHelper;

public class SocialFragment extends ColorFragment implements SocialPostAdapter.PostActionListener,
                                                             SwipeRefreshLayout.OnRefreshListener
{

    public AdviceViewModel viewModel;

    public SocialPostAdapter adapter;
    public boolean refreshOnResume = false;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public LinearLayoutManager layoutManager;
    public boolean loadingMore = false;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    )
    {
        // Scoped to the activity, so the same view model, with its user and context, survives when
        // this fragment's view is rebuilt.
        viewModel = new ViewModelProvider(getActivity()).get(AdviceViewModel.class);
        return inflater.inflate(LayoutIds.social_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(ViewIds.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(ViewIds.social_list);
        recyclerView.hasFixedSize();

        layoutManager = new LinearLayoutManager(
            getContext(),
            LinearLayoutManager.VERTICAL,
            false
        );
        recyclerView.setLayoutManager(layoutManager);

        // The single placeholder with view type 0 is the header row, and the scroll listener
        // subtracts it when it computes skip.
        ArrayList<SocialPost> earlyPlaceHolders = new ArrayList<SocialPost>()
        {{
            add(new SocialPost().setItem_view_type(0));
        }};
        adapter = new SocialPostAdapter(
            getContext(),
            earlyPlaceHolders,
            4,
            this
        );
        recyclerView.setAdapter(adapter);

        // A new list for each view, so the last page of a view before isn't replayed into this one.
        viewModel.posts = new MutableLiveData<>();
        // Tied to the view lifecycle, so it stops when the view is destroyed; an empty page also
        // reaches it, which ends both the spinner and loadingMore.
        viewModel.posts.observe(
            getViewLifecycleOwner(),
            socialPosts ->
            {
                refreshLayout.setRefreshing(false);
                loadingMore = false;
                adapter.appendPosts(socialPosts);
            }
        );

        // The spinner is turned on before the first load, and the observer turns it off.
        refreshLayout.setRefreshing(true);
        loadAdvices(0);

        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));

    }

    /**
     * skip is the number of posts already shown. The request runs on the IO scheduler and is
     * delivered on the main thread, where a new AdviceSubscriber posts the page, so
     * viewModel.disposable always holds the newest request.
     */
    public final void loadAdvices(int skip)
    {
        AppUtils.getApiService(viewModel.context)
          .loadPosts("christiancommunity@getAdvices", skip)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new AdviceSubscriber(viewModel));
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Releases the native ads held by loaded posts; adapter is null if the view was never
        // created.
        if (adapter != null)
        {
            List<SocialPost> posts = adapter.posts;
            if (posts != null)
            {
                for (SocialPost post : posts)
                {
                    if (post.getNativeAd() != null)
                    {
                        post.getNativeAd().destroy();
                    }
                }
            }
        }
    }

    @Override
    public void onResume()
    {

        super.onResume();
        // Only onAddPostClicked sets this flag, and it is reset before reloading, so the reload
        // happens once per return from the post editor.
        if (refreshOnResume)
        {
            refreshOnResume = false;
            if (adapter != null)
            {
                adapter.clearKeepHeader();
            }
            refreshLayout.setRefreshing(true);
            loadAdvices(0);
        }
    }

    @Override
    public void onPostViewed(SocialPost post)
    {
        // Posts already viewed send nothing. Both uids go through String.valueOf, so they compare
        // as text, and two null uids compare equal as "null".
        if (!post.isUser_viewed())
        {
            User user = viewModel.user;
            // only posts of other users are marked as watched
            if (user != null && !String.valueOf(user.getUid()).equals(String.valueOf(post.getUser_uid())))
            {
                SocialPost watchedPost = new SocialPost();
                watchedPost.setPost_uid(post.getPost_uid());
                final BasePayload<SocialPost> requestPayload = new BasePayload<>(
                    "christiancommunity@markAdviceAsWatched",
                    0, watchedPost);

                // Nothing observes the result on the main thread, and the local post's viewed flag
                // is left unchanged here.
                AppUtils.getApiService(viewModel.context)
                  .sendPayload(requestPayload)
                  .subscribeOn(Schedulers.io())
                  .subscribe(new WatchedObserver(viewModel));
            }
        }
    }

    @Override
    public void onCommentsClicked(SocialPost post)
    {
        // Returning from comments then does not reload the feed.
        refreshOnResume = false;
        Intent intent = new Intent(getActivity(), CommentsActivity.class);
        intent.putExtra("type_key", 4);
        intent.putExtra("identifier_key", post.getPost_uid());
        startActivity(intent);
    }


    @Override
    public void onProfileClicked(final SocialPost post)
    {
        PostMenuActions.reportPost(this, post);
    }

    @Override
    public void onOptionsClicked(SocialPost post)
    {
        try
        {
            refreshOnResume = false;
            // The post's type is set on the shared post object before it is handed to the dialog;
            // any exception, such as a failed cast of the host activity, is printed and ignored.
            post.setPost_type(4);

            ChristianComMainActivity activity = (ChristianComMainActivity) getActivity();
            activity.showPostOptionsDialog(post);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onPostOpened(SocialPost post)
    {
        // Needs the host to be ChristianComMainActivity: the activity's bottom sheet is expanded
        // and its video controller is bound to the post.
        ChristianComMainActivity activity = (ChristianComMainActivity) getActivity();
        activity.socialVideoSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        activity.socialVideoController.bind(post);
    }

    @Override
    public void onAddPostClicked()
    {

        // Users who are not registered stop here; otherwise the flag makes the feed reload from
        // the top when the user returns from creating a post.
        if (!UiHelper.requireRegistration(getContext()))
        {
            return;
        }

        this.refreshOnResume = true;
        Intent intent = new Intent(getActivity(), CreateTextPostActivity.class);
        intent.putExtra("post_type", 4);
        startActivity(intent);
    }

    @Override
    public void onRefresh()
    {
        // Drops loaded posts but keeps the header, then reloads the first page.
        // A page still loading is dropped too, so it can't land after the refresh.
        if (viewModel.disposable != null)
        {
            viewModel.disposable.dispose();
        }
        adapter.clearKeepHeader();

        // The swipe gesture already shows the spinner, so only the load is started here.
        loadAdvices(0);
    }

    @Override
    public void onLikeClicked(SocialPost post, ImageView imageView, TextView textView)
    {
        SingleObserver observer = new SingleObserver()
        {
            @Override
            public void onSuccess(Object o)
            {
                BaseResponsePayload responsePayload = (BaseResponsePayload) o;
                if (responsePayload.getStatus())
                {

                    // Only a successful status flips the local state, and the icon, count and flag
                    // all follow the liked value from before the tap. Example: a liked post with
                    // 10 likes gets the border icon, shows 9 and becomes unliked. Errors leave the
                    // UI as it was.
                    imageView.setImageResource(post.isUser_liked() ? DrawableIds.ic_favorite_border_black : DrawableIds.ic_favorite_black);


                    if (post.isUser_liked())
                    {
                        post.setNumber_of_likes(post.getNumber_of_likes() - 1);
                    }
                    else
                    {
                        post.setNumber_of_likes(post.getNumber_of_likes() + 1);
                    }

                    textView.setText(String.valueOf(post.getNumber_of_likes()));
                    post.setUser_liked(!post.isUser_liked());
                }
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onSubscribe(Disposable disposable)
            {
            }
        };

        SocialPost likeRequest = new SocialPost();
        likeRequest.setPost_uid(post.getPost_uid());
        // The request carries the liked state from before this tap.
        likeRequest.setUser_liked(post.isUser_liked());

        final BasePayload<SocialPost> requestPayload = new BasePayload<>(
            "christiancommunity@likeDislikeAdvice",
            1, likeRequest);
        AppUtils.getApiService(viewModel.context)
          .sendPayload(requestPayload)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(observer);
    }

}
