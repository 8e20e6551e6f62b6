/*
 * Drives automatic load-more for a GridView. It pauses Glide image requests while the grid flings
 * and resumes them otherwise. It tracks how far the user has scrolled, and when scrolling stops
 * near the end it clicks the footer button the way a user would. Each trigger clears canLoad, and
 * a ReenableRunnable is posted 500 ms later.
 */
package acore.logic.load;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;

import com.bumptech.glide.Glide;

/** GridView自动加载更多逻辑 */
class GridAutoLoadListener implements AbsListView.OnScrollListener {
    private final GridView gridView;
    private final Button footerButton;
    private final View.OnClickListener clickListener;
    /**
     * Holds one past the last visible index and is updated by onScroll; -1 before the first scroll
     * callback.
     */
    int lastVisible = -1;
    boolean canLoad = true;

    GridAutoLoadListener(GridView gridView, Button footerButton, View.OnClickListener listener) {
        this.gridView = gridView;
        this.footerButton = footerButton;
        this.clickListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list has three scroll states, so only fling pauses image loading; idle and touch
        // scrolling both resume it.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            Glide.with(gridView.getContext()).resumeRequests();
        } else {
            Glide.with(gridView.getContext()).pauseRequests();
        }
        // Example: with 20 items and lastVisible 16, 20 - 4 = 16 <= 16, so a load starts. The
        // footer must also be enabled, and LoadMoreClickListener disables it while a load runs.
        if (scrollState == SCROLL_STATE_IDLE
                && gridView.getAdapter() != null
                && gridView.getAdapter().getCount() - 4 <= lastVisible
                && footerButton.isEnabled() && canLoad) {
            canLoad = false;
            clickListener.onClick(footerButton);
            // new Handler() binds to the calling thread's looper, which here is the UI thread that
            // delivers scroll callbacks.
            new Handler().postDelayed(new ReenableRunnable(this), 500);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 12 with 8 visible gives 20.
        lastVisible = firstVisibleItem + visibleItemCount;
    }
}
