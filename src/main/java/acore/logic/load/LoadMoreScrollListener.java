/*
 * Turns scrolling into automatic load-more: onScroll records where the visible window ends, and
 * when scrolling settles near the adapter's end the stored click listener runs as though the load
 * button were pressed. Glide requests are paused during any other scroll state and resumed on idle
 * or touch scroll. After each trigger, loadAllowed stays false until a ResetLoadFlagTask posted
 * 500 ms later sets it back.
 */
package acore.logic.load;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.bumptech.glide.Glide;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    private final ListView listView;
    private final Button loadButton;
    private final View.OnClickListener clickListener;
    /**
     * One past the index of the last visible row (first + count), or -1 before the first onScroll;
     * written here and read in onScrollStateChanged.
     */
    int lastVisibleEnd;
    /**
     * Package-visible so ResetLoadFlagTask can set it back to true.
     */
    boolean loadAllowed;

    LoadMoreScrollListener(ListView listView, Button loadButton, View.OnClickListener clickListener) {
        this.listView = listView;
        this.loadButton = loadButton;
        this.clickListener = clickListener;
        this.lastVisibleEnd = -1;
        this.loadAllowed = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleEnd = visibleItemCount + firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            Glide.with(this.listView.getContext()).resumeRequests();
        } else {
            Glide.with(this.listView.getContext()).pauseRequests();
        }
        // Example: adapter count 20 needs lastVisibleEnd >= 16, so rows up to index 15 showing is
        // enough; a disabled button, a missing button or adapter, or a pending reset blocks it.
        if (this.loadButton != null && scrollState == SCROLL_STATE_IDLE && this.listView.getAdapter() != null && this.loadButton.isEnabled() && this.lastVisibleEnd >= this.listView.getAdapter().getCount() - 4 && this.loadAllowed) {
            // Cleared before the click so repeated idle events inside the 500 ms window cannot
            // fire a second load.
            this.loadAllowed = false;
            this.clickListener.onClick(this.loadButton);
            new Handler().postDelayed(new ResetLoadFlagTask(this), 500);
        }
    }
}
