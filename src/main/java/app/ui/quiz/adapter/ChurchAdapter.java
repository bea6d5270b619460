/*
 * Shows one name per church and calls the listener with the tapped church. The list is held by
 * reference, so a caller that changes it, for example while filtering, must notify the adapter to
 * redraw.
 */
package app.ui.quiz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.models.Church;
import com.pelvatro.superenglishandtwibible.R;

import java.util.List;

/**
 * The rows of the church picker; a tap hands the church to the listener.
 */
public class ChurchAdapter extends RecyclerView.Adapter<ChurchAdapter.ChurchViewHolder> {
    public List<Church> churches;
    public OnChurchSelectedListener listener;

    public ChurchAdapter(List<Church> churches, OnChurchSelectedListener listener) {
        this.churches = churches;
        this.listener = listener;
    }

    @Override
    public ChurchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context; false leaves attaching the row to
        // RecyclerView.
        return new ChurchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.church_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ChurchViewHolder holder, int position) {
        Church church = churches.get(position);
        holder.name.setText(church.getName());
        // The listener is set on every bind, so a recycled row reports the church now at its
        // position, not an earlier one.
        holder.itemView.setOnClickListener(view -> listener.finishWithChurch(church));
    }

    @Override
    public int getItemCount() {
        return churches.size();
    }

    /**
     * Implemented by the screen that picks a church; called once per tap.
     */
    public interface OnChurchSelectedListener {
        void finishWithChurch(Church church);
    }

    public static class ChurchViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ChurchViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
