/*
 * Shows media items as a grid of thumbnails and tracks which ones the user picks. Each bind loads
 * the item's file through Glide, shows the video layout for type 2 and a cover view for selected
 * items, and sends both tap and long press to toggleSelection. toggleSelection keeps each item's
 * selected flag and the selectedItems list in step, then writes the count to the picker screen,
 * which it reaches by casting the callback to MediaPicker. A selectionMode of 0 allows many picks,
 * and any other value keeps at most one.
 */
package app.media.picker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

import app.color.LayoutIds;
import app.color.ViewIds;
import app.media.picker.callback.PickerCallback;
import app.media.picker.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MediaPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Picked items in the order they were picked; toggleSelection alone changes it.
     */
    public List<MediaItem> selectedItems = new ArrayList<>();
    public AppCompatActivity context;
    public List<MediaItem> items;
    public PickerCallback listener;
    public int selectionMode = 0;

    public MediaPickerAdapter(final AppCompatActivity context, final List<MediaItem> items,
                              final PickerCallback listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * In multi mode a selected item is removed from the list by path match and an unselected one
     * is appended, and the cover is shown or hidden directly without a rebind. Example: with A and
     * B picked, tapping A leaves [B], clears A's flag, hides its cover and sets the counter to 1.
     */
    public final void toggleSelection(final MediaItem item, final ConstraintLayout cell, final int position)
    {
        if (selectionMode == 0)
        {
            boolean isRemove = false;
            if (item.selected)
            {
                for (int i = 0; i < selectedItems.size(); i++)
                {
                    // Matching is by path, so another MediaItem with the same path is also
                    // removed; a null path in the list throws NullPointerException.
                    if (Objects.requireNonNull(selectedItems.get(i).path).equals(item.path))
                    {
                        selectedItems.remove(i);
                        isRemove = true;
                        break;
                    }
                }

            }
            else
            {
                selectedItems.add(item);
            }
            // If a selected item's path is not found in the list, isRemove stays false and the
            // item stays selected.
            item.selected = !isRemove;
            cell.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        }

        else
        {
            // Single mode: picking a new item first clears every other selected flag and rebinds
            // only those rows, so no more than one item stays selected.
            if (!item.selected)
            {
                if (selectedItems.size() > 0)
                {
                    selectedItems.clear();
                    int pos = 0;
                    for (final MediaItem mediaItem : items)
                    {
                        if (mediaItem.selected)
                        {
                            mediaItem.selected = false;
                            notifyItemChanged(pos);
                        }
                        pos++;
                    }
                }
            }

            item.selected = !item.selected;
            if (item.selected)
            {
                selectedItems.add(item);
            }
            else
            {
                // The list held only this item, so deselecting it empties the list.
                selectedItems.clear();
            }

            notifyItemChanged(position);
        }
        // Runs in both modes; with zero picks the OK button is hidden, and with one or more it is
        // shown.
        int selectedCount = this.selectedItems.size();
        // the callback is the picker screen; update its selection counter
        MediaPicker picker = (MediaPicker) listener;
        picker.selectedCountView.setText(String.valueOf(selectedCount));
        if (selectedCount < 1)
        {
            picker.selectOkButton.setVisibility(View.GONE);
        }
        else
        {
            picker.selectOkButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final PickerViewHolder pickerViewHolder = (PickerViewHolder) holder;
        final MediaItem item = items.get(pickerViewHolder.getAdapterPosition());

        RequestManager requestManager = Glide.with(context);

        String path = item.path;
        // Appending "" turns a null path into the text "null" instead of passing null to the File
        // constructor.
        final File file = new File(path + "");

        // Thumbnails are requested at 150 by 150 pixels rather than at the file's full size.
        requestManager
            .asDrawable()
            .load(file)
            .apply(new RequestOptions().override(150, 150))
            .into(pickerViewHolder.thumbnail);
        pickerViewHolder.cover.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        if (item.type == 2)
        {
            pickerViewHolder.videoLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            pickerViewHolder.videoLayout.setVisibility(View.GONE);
        }
        if (item.selected)
        {
            pickerViewHolder.cover.setVisibility(View.VISIBLE);
        }
        else
        {
            pickerViewHolder.cover.setVisibility(View.GONE);
        }

        // The long press returns true, which consumes the event, so no tap follows it; both
        // gestures read the holder's current position when they fire.
        pickerViewHolder.thumbnail.setOnLongClickListener(v ->
                                                          {

                                                              toggleSelection(item, pickerViewHolder.cover,
                                                                              pickerViewHolder.getAdapterPosition()
                                                              );
                                                              return true;
                                                          }
        );

        pickerViewHolder.thumbnail.setOnClickListener(v -> toggleSelection(item, pickerViewHolder.cover,
                                                                           pickerViewHolder.getAdapterPosition()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated without attaching it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.picture_picker_single_row, parent, false);
        return new PickerViewHolder(view);
    }

    public static class PickerViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView thumbnail;
        public ConstraintLayout videoLayout;
        public ConstraintLayout cover;

        /**
         * The three child views are looked up once per holder, so binding does not search the row
         * again.
         */
        public PickerViewHolder(final View itemView)
        {
            super(itemView);

            thumbnail = itemView.findViewById(ViewIds.picture);
            cover = itemView.findViewById(ViewIds.cover);
            videoLayout = itemView.findViewById(ViewIds.video_layout);
        }
    }

}
