/*
 * Fetches and lists the users who viewed a given status. initializeViewLists resolves the session,
 * then getStatusViews shows the external progress bar and calls the API on the IO scheduler,
 * receiving the result on the main thread through this view's own SingleObserver methods.
 * onSuccess either stores the viewers and builds or refreshes the inner adapter, or reveals the
 * external empty message. The adapter reads the outer statusViewers field directly, so replacing
 * that list and notifying redraws it. The progress bar and message view must be set through their
 * setters before loading starts.
 */
package com.pelvatro.christian_community.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.logging.UserSession;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusViewer;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.core.utils.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StatusViewersLists extends RecyclerView implements SingleObserver<BaseResponsePayload<List<StatusViewer>, String>> {

    /**
     * Starts empty so getItemCount is valid before any response; each successful response replaces
     * it wholesale.
     */
    public List<StatusViewer> statusViewers = new ArrayList<>();
    public StatusViewersListAdapter adapter;
    /**
     * Only a flag read through isLoading; nothing here blocks a second request while it is true.
     */
    public boolean loading = false;
    public TextView noStatusViewsMsg;
    public ProgressBar progressBar;
    public UserSession userSession;

    public Context context;

    public StatusViewersLists(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public StatusViewersLists(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StatusViewersLists(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * A null status returns without touching any view; the session is looked up once and reused on
     * later calls.
     */
    public void initializeViewLists(StatusItem currentStatus) {

        if (currentStatus == null)
            return;

        if (userSession == null)
            this.userSession = UserSession.getInstance(context);

        getStatusViews(currentStatus);
    }

    private void getStatusViews(StatusItem currentStatus) {

        // With no signed-in user nothing is requested, and the progress bar and message keep their
        // current visibility.
        if (userSession.getUser() == null)
            return;

        setLoading(true);
        noStatusViewsMsg.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);

        // The first argument is an action key passed as is; the user uid and status uid select
        // whose view list is fetched.
        AppUtils.getApiService(context)
                .loadStatusViewers("status@getStatusViews", userSession.getUser().getUid(), currentStatus.getStatus_uid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    public void setNoStatusViewsMsgTv(TextView noStatusViewsMsgTv) {
        this.noStatusViewsMsg = noStatusViewsMsgTv;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<StatusViewer>, String> payload) {
        setLoading(false);
        progressBar.setVisibility(GONE);
        // Only a true status with at least one viewer counts as found; status true with an empty
        // list, or status false, both show the empty message.
        if (payload != null) {
            if (payload.getStatus() && payload.getData().size() > 0) {
                // record found
                statusViewers = payload.getData();
                showLists();
            } else {
                noStatusViewsMsg.setVisibility(VISIBLE);
            }
        } else {
            noStatusViewsMsg.setVisibility(VISIBLE);
        }
    }

    private void showLists() {
        // The first call sets a vertical layout manager and attaches a new adapter, which reads
        // the current list; later calls only notify, since the adapter keeps no copy of the data.
        if (adapter == null) {
            hasFixedSize();
            setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
            adapter = new StatusViewersListAdapter();
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        // The empty message is left as it is, so after a failure the spinner is hidden and the
        // message stays hidden.
        setLoading(false);
        progressBar.setVisibility(GONE);
    }

    /**
     * Empties the current list in place and redraws; if no adapter exists yet, this is the call
     * that first attaches one.
     */
    public void clearList() {
        setLoading(false);
        statusViewers.clear();
        showLists();
    }

    public class StatusViewersListAdapter extends RecyclerView.Adapter<StatusViewersListAdapter.StatusViewsViewHolder> {

        @NonNull
        @Override
        public StatusViewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listLayout = LayoutInflater.from(context)
                    .inflate(LayoutIds.bottom_sheet_views_single_row, parent, false);

            return new StatusViewsViewHolder(listLayout);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull StatusViewsViewHolder holder, int position) {

            // The holder's position at bind time indexes straight into the outer list.
            StatusViewer statusViewer = statusViewers.get(holder.getAdapterPosition());

            // Pictures load as 50 by 50 bitmaps, showing the default drawable while loading or on
            // failure.
            Glide.with(context)
                    .asBitmap()
                    .placeholder(DrawableIds.default_profile_picture)
                    .error(DrawableIds.default_profile_picture)
                    .apply(new RequestOptions().override(50, 50))
                    .load(Uri.parse(statusViewer.getPicture()))
                    .into(holder.profile);

            holder.name.setText("" + statusViewer.getName());
            holder.date.setText("" + statusViewer.getDate());

        }

        @Override
        public int getItemCount() {
            return statusViewers.size();
        }

        public class StatusViewsViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView profile;
            public TextView name, date;

            public StatusViewsViewHolder(View view) {
                super(view);
                profile = view.findViewById(ViewIds.profile_picture);
                name = view.findViewById(ViewIds.name);
                date = view.findViewById(ViewIds.date);
            }

        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

}
