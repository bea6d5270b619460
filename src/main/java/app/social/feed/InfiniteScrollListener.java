package app.social.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next page when the list is scrolled down to its end.
 */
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
        // Upward and horizontal scrolls never trigger loading.
        if (dy > 0)
        {
            fragment.firstVisibleItem = fragment.layoutManager.y();
            fragment.totalItemCount = fragment.layoutManager.I();
            fragment.visibleItemCount = fragment.layoutManager.j1();
            if (!fragment.loadingMore && (fragment.firstVisibleItem + fragment.visibleItemCount) >= fragment.totalItemCount)
            {
                fragment.loadingMore = true;
                // The adapter's full item count, including any header row, is used as the skip
                // value.
                fragment.loadAdvices(fragment.adapter.getItemCount());
            }
        }
    }
}
