/*
 * Shows one row per user's status group, with the name, user info, a preview of the newest status,
 * a segmented ring with one segment per status coloured by watched state, and total views summed
 * over the group. Each position gets its own view type, while every row inflates the same layout.
 * Tapping a row hands the whole group to the listener, which onBindViewHolder casts to
 * StatusFragment, so the listener passed in must be that fragment.
 */
package app.comments.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.color.ColorIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.logging.UiHelper;
import status.feed.StatusFragment;

public class StatusAdapter extends RecyclerView.Adapter {

    public StatusListener listener;
    public Activity activity;
    public List<StatusResponseData> statusData;

    public StatusAdapter(Activity activity, List<StatusResponseData> statusData, StatusListener listener) {
        this.activity = activity;
        // statusData starts as the given list; while it is null the adapter shows no rows until
        // the public field is assigned.
        this.statusData = statusData;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutIds.status_single_row, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return statusData != null ? statusData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With position as the view type, a holder is only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusViewHolder holder =(StatusViewHolder)viewHolder;
        StatusResponseData status = statusData.get(holder.getAdapterPosition());
        holder.name.setText(status.getUser_name());
        holder.userInfo.setText(status.getUser_title()+", from "+status.getCountry_name());
        // Precondition: each group has at least one status, since the last element, taken as the
        // newest, is read at index size()-1.
        StatusItem latestStatus = status.getStatuses().get(status.getStatuses().size()-1);// the latest status.
        holder.date.setText(latestStatus.getDate());
        // one ring portion per status, coloured by its watched state.
        CircularStatusView circularStatusView = holder.statusCircle;
        // One ring portion per status; watched ones use the viewed colour and the rest use the
        // primary colour.
        circularStatusView.setPortionsCount(status.getStatuses().size());
        for (int i = 0; i < status.getStatuses().size(); i++) {
            int color;
            if(status.getStatuses().get(i).isUser_watched())
                color = activity.getResources().getColor(ColorIds.status_viewed_color);
            else {
                color = activity.getResources().getColor(ColorIds.colorPrimary);
            }
            circularStatusView.setPortionColorForIndex(i, color);
        }
        // Media type 1 is a text status drawn on a tinted caption; any other type shows the
        // picture.
        if(latestStatus.getMedia_type() == 1) {
            holder.statusImage.setVisibility(View.GONE);
            holder.captionText.setVisibility(View.VISIBLE);
            // a row that showed a picture status took the caption out of its layout
            if (holder.captionText.getParent() == null) holder.root.addView(holder.captionText);
            holder.captionText.setText(String.valueOf(latestStatus.getCaption()));
            // background_color and text_font index the UiHelper arrays and must be in range.
            UiHelper.tintDrawable(holder.captionText.getBackground(), ContextCompat.getColor(activity, UiHelper.paletteColors[latestStatus.getBackground_color()]));
            holder.captionText.setTypeface(ResourcesCompat.getFont(activity, UiHelper.fontFamilies[latestStatus.getText_font()]));
        }else {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.captionText.setVisibility(View.GONE);
            // Detaching the caption takes it out of the layout for picture rows; the text branch
            // adds it back when it has no parent.
            holder.root.removeView(holder.captionText);
            Glide.with(activity)
                    .asBitmap()
                    .load(Uri.parse(String.valueOf(latestStatus.getPicture_url())))
                    .into(holder.statusImage);
        }
        // For example, statuses with 3, 0 and 5 views show "8".
        holder.viewsCount.setText(String.valueOf(getTotalViews(status.getStatuses())));
        // The listener is cast to StatusFragment here, so any other StatusListener would fail on
        // tap.
        holder.root.setOnClickListener(view -> ((StatusFragment)listener).openStatus(status));
    }

    /**
     * Sums views across the group; a null list gives 0.
     */
    private  int getTotalViews(List<StatusItem> statuses) {
        int totalViews = 0;
        if(statuses != null) {
            for (StatusItem statusItem: statuses) {
                totalViews+= statusItem.getNumber_of_views();
            }
        }
        return totalViews;
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout root;
        public CircularStatusView statusCircle;
        public CircleImageView statusImage;
        public TextView name, date;
        public TextView userInfo;
        public TextView captionText;
        public TextView viewsCount;

        public StatusViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(ViewIds.root);
            statusCircle = itemView.findViewById(ViewIds.status_circle);
            statusImage = itemView.findViewById(ViewIds.img);
            name = itemView.findViewById(ViewIds.name);
            date = itemView.findViewById(ViewIds.date);
            userInfo = itemView.findViewById(ViewIds.user_info);
            captionText = itemView.findViewById(ViewIds.caption_tv);
            viewsCount = itemView.findViewById(ViewIds.number_of_views);
        }

    }

    /**
     * Has no methods; the adapter reaches openStatus through the StatusFragment cast.
     */
    public interface StatusListener {}
}
