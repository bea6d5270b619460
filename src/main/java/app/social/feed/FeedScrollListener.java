package app.social.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of the feed when the end of the list comes into view while scrolling down.
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {

    public final FeedFragment fragment;

    public FeedScrollListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) //scroll down
        {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

            if (!fragment.isLoading) {
                // E.g. 5 items visible from index 15 of 20 gives 20 >= 20, so a load starts with
                // skip = the posts shown (the rows less the header). Upward scrolls never load.
                if ((fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount) {
                    //set the flag first so that further onScrolled calls don't start another load
                    fragment.isLoading = true;
                    fragment.loadPosts(fragment.adapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
