/*
 * Requests the next page when the user scrolls down near the end of a RecyclerView's loaded items.
 * Subclasses supply the item count and the first visible position, and must call onLoadFinish
 * after each load, because that call clears the loading flag and reports whether more pages exist.
 * mHasMoreItems starts false, so nothing is requested until onLoadFinish(true) has been called
 * once.
 */
package elleria.ui.other.view.recycler;

import android.support.v7.widget.RecyclerView;

public abstract class PagedScrollListener extends RecyclerView.OnScrollListener {

    private static final int DEFAULT_TRESHOLD = 8;

    private boolean mHasMoreItems = false;
    private boolean mIsLoading = false;

    public abstract void onRequestLoad();

    public int getNbColumn(){
        return 1;
    }

    public int getThreshold(){
        return DEFAULT_TRESHOLD;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // scrolling down close to the end of the loaded items
        if (dy > 0 && mHasMoreItems && !mIsLoading) {
            final int visibleItemCount = recyclerView.getChildCount();
            final int totalItemCount = getTotalItemCount();

            final int firstVisibleItem = findFirstVisiblePosition();
            final int threshold = getThreshold();

            // Example with 100 items, 10 visible, threshold 8 and one column: first visible 85
            // gives 90 <= 93, so it loads; first visible 80 gives 90 <= 88, so it does not. With
            // several columns the threshold counts rows.
            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + threshold * getNbColumn())) {
                // The flag is set before the callback, so later scroll events ask for nothing
                // until onLoadFinish resets it.
                mIsLoading = true;
                onRequestLoad();
            }
        }
    }

    public void onLoadFinish(boolean hasMoreItems){
        mHasMoreItems = hasMoreItems;
        mIsLoading = false;
    }

    public abstract int getTotalItemCount();
    public abstract int findFirstVisiblePosition();
}
