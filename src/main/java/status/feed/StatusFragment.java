/*
 * Shows the status screen: the user's own latest status in a header, and a paged, pull-to-refresh
 * list of other users' statuses. Requests go through loadStatuses to StatusObserver, which posts
 * each result to the activity-scoped StatusViewModel's LiveData, failures included as an empty
 * payload. showStatuses observes that LiveData, fills the header, merges the list into the adapter
 * and clears isLoading. The scroll listener, pull-to-refresh and onResume all trigger loads;
 * onResume does so only while refreshOnResume is set.
 */
package status.feed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import app.core.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.color.ColorFragment;
import app.color.ColorIds;
import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.comments.ui.StatusAdapter;
import app.logging.UiHelper;
import app.logging.UserSession;

public class StatusFragment extends ColorFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, StatusAdapter.StatusListener {

    // Layout manager of the RecyclerView
    public LinearLayoutManager layoutManager;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    /**
     * The scroll listener sets this when it requests a page, and showStatuses clears it on any
     * response, so scrolling asks for no further page while one is pending. Refreshes ignore it.
     */
    public boolean isLoading = false;
    /**
     * The scroll listener fills these from the layout manager on each downward scroll.
     */
    public int visibleItemCount, firstVisibleItem, totalItemCount;
    public Resources resources;
    public UserSession userSession;

    public TextView dateText, captionView, userInfoText;
    public ImageView pictureView, eyeIcon;
    public CircularStatusView statusCircle;
    /**
     * Set just before a post-creation screen starts, so that onResume reloads the feed on return.
     * onResume leaves it set, so every later resume reloads as well until openStatus clears it.
     */
    public boolean refreshOnResume = false;
    /**
     * Obtained through ViewModelProvider(getActivity()), so it and its LiveData outlive this
     * fragment's view.
     */
    public StatusViewModel viewModel;
    public View rootView;

    public StatusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.status_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        this.rootView = view;
        this.refreshLayout = view.findViewById(ViewIds.pull_to_refresh);
        this.refreshLayout.setOnRefreshListener(this);
        this.recyclerView = view.findViewById(ViewIds.recycler_view);
        this.recyclerView.hasFixedSize();


        // using a linear layout manager
        this.layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false);
        // attaching the layout managers to the recycler view
        this.recyclerView.setLayoutManager(this.layoutManager);

        // creating the adapter
        this.adapter = new StatusAdapter(getActivity(), null, this);

        //...and activating the adapter on the recycler view
        this.recyclerView.setAdapter(this.adapter);
        //...and a pagination scroll listener
        this.recyclerView.addOnScrollListener(new PaginationScrollListener(this));


        super.onViewCreated(view, savedInstanceState);

        resources = getResources();

        //getting user session
        userSession = UserSession.getInstance(getContext());

        // Instantiating components
        dateText = view.findViewById(ViewIds.date);
        userInfoText = view.findViewById(ViewIds.user_info);
        captionView = view.findViewById(ViewIds.caption_tv);
        pictureView = view.findViewById(ViewIds.img);
        statusCircle = view.findViewById(ViewIds.status_circle);
        eyeIcon = view.findViewById(ViewIds.eye_icon);
        eyeIcon.setImageResource(DrawableIds.ic_more_horiz_black);

        // A signed-in user sees a count of zero until a response replaces the text; without a user
        // a dash is shown.
        if (userSession.getUser() != null) {
            userInfoText.setText("0 " + AppUtils.getStringByName(getContext(), "statuses"));
        } else {
            userInfoText.setText("---");

        }

        // Initialize as viewModel
        viewModel = new ViewModelProvider(getActivity())
                .get(StatusViewModel.class);

        // Subscribe to statuses livedata to update UI when data updates
        viewModel.statusesLiveData.observe(this.getViewLifecycleOwner(), this::showStatuses);


        view.findViewById(ViewIds.media_picker).setOnClickListener(this);
        view.findViewById(ViewIds.create_text_status).setOnClickListener(this);

        // This must come after viewModel is assigned, since loadStatuses reads
        // viewModel.appContext. The spinner stops in showStatuses, which also runs for failed
        // requests. Because the view model outlives the view, a recreated view's observer also
        // receives the last payload.
        this.refreshLayout.setRefreshing(true);
        loadStatuses(0);

        ((TextView)view.findViewById(ViewIds.name)).setText(AppUtils.getStringByName(getContext(), "my_status"));


    }

    // Requests the available statuses from the given position on
    public final void loadStatuses(int offset) {
        // Runs the request on the IO scheduler and delivers the result on the main thread to a new
        // StatusObserver. The offset is 0 for a fresh list and the adapter's item count for the
        // next page, e.g. 20 after 20 listed users.
        AppUtils.getApiService(viewModel.appContext)
                .loadStatuses("status@getAvailableStatus", offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatusObserver(viewModel));
    }


    @Override
    public void onRefresh() {
        // The list is cleared rather than set to null, so showStatuses merges the fresh page into
        // this empty list instead of adopting it.
        if (this.adapter != null) {
            if (this.adapter.statusData != null) {
                this.adapter.statusData.clear();
            }
            this.adapter.notifyDataSetChanged();
        }
        this.refreshLayout.setRefreshing(true);

        loadStatuses(0);
    }

    public void showStatuses(BaseResponsePayload<List<StatusResponseData>, StatusResponseData> baseResponsePayload) {

        // This runs for every posted payload, including the empty one posted after a failure.
        this.refreshLayout.setRefreshing(false);
        // the next page may load once this one is shown
        this.isLoading = false;

        // The additional data holds the current user's own statuses; null or an empty list selects
        // the no-status header below.
        StatusResponseData myStatusData = baseResponsePayload.getAdditional_data();
        if (   myStatusData!= null && myStatusData.getStatuses().size()>= 1) {
            // There are new statuses for the current user

            // Handling onClick events for viewing the current user's new statuses
            View myStatus = rootView.findViewById(ViewIds.my_status);
            // The listener captures this response's data. Only a response that has statuses
            // replaces it.
            myStatus.setOnClickListener(v -> {
                openStatus(myStatusData);
            });

            // Getting and displaying the most recent status by the user
            StatusItem latestStatus = myStatusData.getStatuses().get(myStatusData.getStatuses().size()-1);
            // latestStatus is the last entry in the list. Media type 1 shows the styled caption;
            // any other value shows a thumbnail.
            if (latestStatus.getMedia_type() == 1 ) {
                // Most recent status is a TEXT post

                captionView.setVisibility(View.VISIBLE);
                pictureView.setVisibility(View.GONE);
                // getBackground_color and getText_font are used as indexes into
                // UiHelper.paletteColors and UiHelper.fontFamilies.
                captionView.setText(latestStatus.getCaption());
                // Setting background color
                UiHelper.tintDrawable(captionView.getBackground(), ContextCompat.getColor(getContext(), UiHelper.paletteColors[latestStatus.getBackground_color()]));
                // Setting text font
                captionView.setTypeface(ResourcesCompat.getFont(getContext(), UiHelper.fontFamilies[latestStatus.getText_font()]));

            } else {
                // Most recent status is a PICTURE or VIDEO post

                captionView.setVisibility(View.GONE);
                pictureView.setVisibility(View.VISIBLE);

                // Display the new status' thumbnail
                Glide.with(getContext()).
                        asBitmap().
                        load(Uri.parse(String.valueOf(latestStatus.getPicture_url()))).
                        into(pictureView);
            }

            // Set an informative header for the list of user's current statuses
            userInfoText.setText(myStatusData.getStatuses().size() + " "+ AppUtils.getStringByName(getContext(), "statuses"));

            // Configure the circle which surrounds the status icon or thumbnail
            statusCircle.setPortionsCount(myStatusData.getStatuses().size());
            // Together with the count above, three statuses draw three portions, all in the viewed
            // colour.
            statusCircle.setPortionsColor(resources.getColor(ColorIds.status_viewed_color));

            // Handling the date label associated with the status
            dateText.setText(String.valueOf(myStatusData.getStatuses().get(myStatusData.getStatuses().size()-1).getDate()));

        } else {
            // There are no statuses for the current user

            statusCircle.setPortionsColor(resources.getColor(ColorIds.status_viewed_color));
            userInfoText.setText(AppUtils.getStringByName(getContext(), "no_status"));
            captionView.setVisibility(View.GONE);
            pictureView.setVisibility(View.VISIBLE);
            // Without a signed-in user, the URI is built from an empty string. The default profile
            // picture shows while the image loads and when the load fails.
            Glide.with(getContext()).
                    asBitmap().
                    load(Uri.parse(String.valueOf((userSession.getUser() != null) ? (userSession.getUser().getPicture()) : ""))).
                    error(DrawableIds.default_profile_picture).
                    placeholder(DrawableIds.default_profile_picture).
                    into(pictureView);

        }

        // Display other contacts' statuses
        // On the first response the list is adopted as is. Later pages are merged into it.
        // a failed request (StatusObserver.onError) brings no list
        List<StatusResponseData> data = baseResponsePayload.getData() != null ? baseResponsePayload.getData() : new ArrayList<>();
        // A null list means this adapter has shown nothing yet, so the page becomes the adapter's
        // own list. A later page, or one arriving after a refresh emptied the list, is merged
        // instead.
        if (adapter.statusData == null) {
            adapter.statusData = data;
        } else {
            // Add only the statuses of users that are not listed yet
            for (StatusResponseData newStatus : data) {
                boolean alreadyListed = false;
                for (StatusResponseData listedStatus : adapter.statusData) {
                    // Users are matched by uid with a linear scan. Added entries join the scanned
                    // list, so a uid repeated within one page is added only once, and a page may
                    // add fewer rows than it returned.
                    if (newStatus.getUser_uid().equals(listedStatus.getUser_uid())) {
                        alreadyListed = true;
                        break;
                    }
                }
                if (!alreadyListed) {
                    adapter.statusData.add(newStatus);
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    public final void startMediaPost() {
        // If requireRegistration returns false, the method ends without opening the post screen.
        if(!UiHelper.requireRegistration(getContext())) {
            return;
        }

        Intent intent = new Intent(getActivity(), CreateMediaPostActivity.class);
        intent.putExtra("post_type", 2);
        intent.putExtra("video_max_length", 30);

        startActivity(intent);
    }


    public void openStatus(StatusResponseData userStatus) {

        // Cleared so that returning from the status viewer does not reload the feed.
        refreshOnResume = false;
        // Any exception, including a failed cast when the host is another activity type, ends in a
        // short error message.
        try {
            ((ChristianComMainActivity)getActivity()).showStatuses(userStatus);
        } catch (Exception e) {
            AppUtils.showMessage(getContext(), "Error");
        }

    }

    @Override
    public void onClick(View v) {
        boolean permissionsGranted = false;

        // Starting a media post directly needs all three permissions. If any is missing, all three
        // are requested with code 1, and onRequestPermissionsResult continues from there.
        if (v.getId() == ViewIds.media_picker) {

            // Checking if the storage and camera permissions are granted
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            ) {
                permissionsGranted = true;
            } else {
                // Permissions are not granted: asked for here, so that the answer comes back to
                // this fragment
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        1);

            }


            if (permissionsGranted) {
                refreshOnResume = true;
                // Permissions are granted
                startMediaPost();
            }
        } else if (v.getId() == ViewIds.create_text_status) {
            // An unregistered user is stopped before the flag is set, so this click causes no
            // reload.
            if(!UiHelper.requireRegistration(getContext())) {
                return;
            }
            refreshOnResume = true;
            Intent createTextStatusIntent = new Intent(getActivity(), CreateTextPostActivity.class);
            createTextStatusIntent.putExtra("post_type", 2);
            startActivity(createTextStatusIntent);

        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // allMatch is true for an empty array, so the length check keeps an empty result,
                // which a cancelled request delivers, from starting the post.
                try {
                    // Request code 1 matches the request in onClick. Media posting needs all three
                    // permissions that it asked for.
                    if (grantResults.length > 0
                            && Arrays.stream(grantResults).allMatch(result -> result == PackageManager.PERMISSION_GRANTED)) {
                        // permission was granted
                        // The feed reloads on return so the new post shows up.
                        refreshOnResume = true;
                        startMediaPost();
                    }
                } catch (ArrayIndexOutOfBoundsException e){}
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the flag is still false, and onViewCreated has already started the
        // first load. Otherwise the reload mirrors onRefresh.
        if (refreshOnResume) {
            if (this.adapter != null) {
                if (this.adapter.statusData != null) {
                    this.adapter.statusData.clear();
                }
                this.adapter.notifyDataSetChanged();
            }
            this.refreshLayout.setRefreshing(true);

            loadStatuses(0);
        }
    }
}
