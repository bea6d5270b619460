/*
 * Builds one RoomItem view per room in code and fills it on each bind from the rooms list it was
 * given, passing the listener through so taps reach the caller. The list is held by reference, so
 * whoever changes it must then call the adapter's notify methods for the rows to update.
 */
package com.pelvatro.video_conferencing.components;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.video_conferencing.components.views.RoomItem;
import com.pelvatro.video_conferencing.models.Room;

import java.util.List;

/**
 * The rooms of RoomsRecyclerView, one RoomItem a room; a tap goes to the listener.
 */
public class RoomsAdapter extends RecyclerView.Adapter<RoomsAdapter.RoomHolder> {
    public Context context;
    public List<Room> rooms;
    public RoomsRecyclerView.OnChannelClickedListener listener;

    public RoomsAdapter(Context context, List<Room> rooms, RoomsRecyclerView.OnChannelClickedListener listener) {
        this.context = context;
        this.rooms = rooms;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RoomItem item = new RoomItem(context);
        // The layout params are set here because the item is created in code rather than inflated
        // against a parent: it takes the full width and a height that fits its content.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RoomHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        // setRoom appends a row, so a reused item drops its old one first.
        holder.item.removeAllViews();
        holder.item.setRoom(rooms.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public static class RoomHolder extends RecyclerView.ViewHolder {
        public final RoomItem item;

        public RoomHolder(RoomItem item) {
            super(item);
            this.item = item;
        }
    }
}
