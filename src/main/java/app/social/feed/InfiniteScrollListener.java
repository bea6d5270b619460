/*
 * Starts the next page load when the user scrolls down to the end of the feed, writing the
 * fragment's layout counters and loadingMore flag directly.
 */
package app.social.feed;

import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener
{
    public final SocialFragment fragment;

    public InfiniteScrollListener(SocialFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // Upward and zero scrolls are ignored.
        if (dy > 0)
        {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
            // Example: 5 rows visible from index 16 with 21 rows gives 16 + 5 = 21 ≥ 21, so a load
            // starts; loadingMore stays true until the observer clears it, which blocks repeated
            // requests.
            if (!fragment.loadingMore && (fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount)
            {
                fragment.loadingMore = true;
                // The posts shown are skipped: the rows less the header row.
                fragment.loadAdvices(fragment.adapter.getItemCount() - 1);
            }
        }
    }
}
