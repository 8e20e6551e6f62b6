/*
 * Scroll listener that records the end of the visible window in onScroll and, when scrolling stops
 * near the end, clicks the footer's listener once to load more. It also pauses Glide image
 * requests during flings. canLoad blocks repeated loads until a ListReenableRunnable sets it back
 * 500 ms later.
 */
package acore.logic.load;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.bumptech.glide.Glide;

/** ListView自动加载更多逻辑 */
class ListAutoLoadListener implements AbsListView.OnScrollListener{
    private final ListView listView;
    private final Button footerButton;
    private final View.OnClickListener clickListener;
    int lastVisible ;

    ListAutoLoadListener(ListView listView, Button footerButton, View.OnClickListener listener){
        this.listView = listView;
        this.footerButton = footerButton;
        this.clickListener = listener;
        this.lastVisible = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load fires once lastVisible is within four of the adapter count; for example, with 20
        // items, lastVisible 16 or more qualifies.
        int dotMaxItem = 4;
        // Images keep loading while idle or while the finger drags; only the fling state pauses
        // them.
        if(scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL){
            Glide.with(listView.getContext()).resumeRequests();
        }else{
            Glide.with(listView.getContext()).pauseRequests();
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && listView.getAdapter() != null
                && listView.getAdapter().getCount() - dotMaxItem <= lastVisible
                && footerButton.isEnabled() && canLoad) {
            canLoad = false;
            clickListener.onClick(footerButton);
            // The Handler binds to the calling thread's looper, and the runnable reopens canLoad
            // after 500 ms.
            new Handler().postDelayed(new ListReenableRunnable(this), 500);
        }
    }

    boolean canLoad = true;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This value is one past the last visible index, and it stays -1 until the first onScroll
        // call.
        lastVisible = firstVisibleItem + visibleItemCount;
    }

}
