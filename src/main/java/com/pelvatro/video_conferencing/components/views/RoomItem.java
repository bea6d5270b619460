/*
 * Displays a single channel as a row: it inflates the room_single_row layout, fills in the group
 * name and a shortened description, and forwards taps on the row to the list's click listener.
 */
package com.pelvatro.video_conferencing.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.video_conferencing.components.RoomsRecyclerView;
import com.pelvatro.video_conferencing.models.Room;

public class RoomItem extends LinearLayout {
    public Context context;

    public RoomItem(Context context) {
        super(context);
        this.context = context;
    }

    public RoomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RoomItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public RoomItem(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.context = context;
    }

    /**
     * Every call inflates and appends a new child view, so calling it twice on the same item shows
     * two rows. If no inflater is available, nothing is added.
     */
    public void setRoom(Room channel, RoomsRecyclerView.OnChannelClickedListener onChannelClickedListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The root is null, so the attach flag has no effect; the inflated view is returned
            // and attached by addView below.
            View view = inflater.inflate(R.layout.room_single_row, null, true);

            // The lambda captures this channel, so a tap reports exactly the room that was bound
            // to this row.
            view.findViewById(R.id.room_root).setOnClickListener(v -> onChannelClickedListener.onChannelClicked(channel));

            ((TextView) view.findViewById(R.id.group_name)).setText(channel.groupName);

            // Descriptions longer than 100 characters are cut. For example, 150 characters become
            // the first 100 plus "...", which is 103 in total; 100 or fewer are shown unchanged.
            final String description = channel.groupDescription.length() > 100 ? channel.groupDescription.substring(0, 100) + "..." : channel.groupDescription;
            ((TextView) view.findViewById(R.id.group_description)).setText(description);

            addView(view);
        }
    }
}
