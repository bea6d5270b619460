/*
 * Asks StatusFragment for the next page of statuses when a downward scroll reaches the end of the
 * list. It writes the fragment's counters and isLoading flag directly; showStatuses clears the
 * flag, so scrolling starts no second request meanwhile.
 */
package status.feed;

import androidx.recyclerview.widget.RecyclerView;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final StatusFragment fragment;

    public PaginationScrollListener(StatusFragment frag) {
        this.fragment = frag;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // Scrolling towards the end of the list
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();


            if ( !fragment.isLoading) {
                // For example, with the first visible item at 15, 5 items visible and 20 in total,
                // 15 + 5 >= 20, so a page is requested.
                if ((fragment.firstVisibleItem + fragment.visibleItemCount  >= fragment.totalItemCount)) {
                    fragment.isLoading = true;

                    fragment.loadStatuses(fragment.adapter.getItemCount());
                }
            }


        }
    }
}
