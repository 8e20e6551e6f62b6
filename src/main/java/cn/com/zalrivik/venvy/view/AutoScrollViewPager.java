/*
 * Vertical pager that pages itself on a timer and pauses while touched. startAutoScroll sets
 * scheduled and queues message 0 for AutoScrollHandler, which calls scrollToNext and requeues
 * through scheduleScroll, reading intervalMs, speedFactor, scaleFactor and scroller from this
 * class. dispatchTouchEvent cancels the queued message on a press and restarts the cycle on
 * release. At the first or last page it also uses interceptMode to decide whether the parent may
 * take the gesture.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public final class AutoScrollViewPager
        extends VerticalViewPager {
    /**
     * Pause between automatic scrolls in ms; useLongInterval raises it to 3000.
     */
    long intervalMs = 1500L;
    /**
     * 0 pages backwards; any other value pages forwards.
     */
    private int direction = 1;
    private boolean loopEnabled = true;
    private boolean pauseOnTouch = true;
    /**
     * 1 jumps to the opposite end at the first or last page and 2 lets the parent intercept there;
     * any other value, including the default 0, keeps the gesture in this pager.
     */
    private int interceptMode = 0;
    private boolean smoothScroll = true;
    /**
     * speedFactor is set on scroller for automatic page turns, and scaleFactor is set back after
     * each one.
     */
    double speedFactor = 1.0D;
    double scaleFactor = 1.0D;
    /**
     * scheduled marks a running timer cycle; resumePending records that a press paused it, so the
     * release restarts it.
     */
    private boolean scheduled = false;
    private boolean resumePending = false;
    /**
     * X of the latest touch event and of the press, compared to tell the swipe direction at the
     * ends.
     */
    private float lastX = 0.0F;
    private float downX = 0.0F;
    FixedSpeedScroller scroller = null;
    private Handler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
        // Replace the pager's private scroller with one whose speed can be changed
        try {
            Field scrollerField = VerticalViewPager.class.getDeclaredField("lF");
            scrollerField.setAccessible(true);
            Field interpolatorField = VerticalViewPager.class.getDeclaredField("lw");
            interpolatorField.setAccessible(true);
            this.scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing first keeps at most one message 0 queued, so repeated calls never stack up ticks.
     */
    final void scheduleScroll(long delay) {
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, delay);
    }

    public final void startAutoScroll() {
        this.scheduled = true;
        // With both factors at 1.0 the delay is 1500 ms plus one scroll duration.
        scheduleScroll((long) (this.intervalMs + (double) this.scroller.getDuration() / this.speedFactor * this.scaleFactor));
    }

    /**
     * Moves one page in direction; an in-range move is animated. Past an end it wraps only when
     * loopEnabled, e.g. 4 pages forward from item 3 gives 4 == count and goes to 0. A null adapter
     * or fewer than two pages does nothing.
     */
    public final void scrollToNext() {
        ItemPagerAdapter adapter = getAdapter();
        int item = getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count > 1) {
                if (this.direction == 0) {
                    item--;
                } else {
                    item++;
                }
                if (item < 0) {
                    if (this.loopEnabled) {
                        setCurrentItem(count - 1, this.smoothScroll);
                    }
                } else if (item == count) {
                    if (this.loopEnabled) {
                        setCurrentItem(0, this.smoothScroll);
                    }
                } else {
                    setCurrentItem(item, true);
                }
            }
        }
    }

    public final void useLongInterval() {
        this.intervalMs = 3000L;
    }

    public final void enableSmoothScroll() {
        this.smoothScroll = true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        if (this.pauseOnTouch) {
            // A press during a running cycle drops the queued tick; the release calls
            // startAutoScroll, which waits the full delay again.
            if ((action == MotionEvent.ACTION_DOWN) && (this.scheduled)) {
                this.resumePending = true;
                this.scheduled = false;
                this.handler.removeMessages(0);
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.resumePending)) {
                startAutoScroll();
            }
        }
        if ((this.interceptMode == 2) || (this.interceptMode == 1)) {
            this.lastX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = this.lastX;
            }
            int i = getCurrentItem();
            ItemPagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // Applies at item 0 when lastX >= downX, or at the last item when lastX <= downX;
            // equality counts, so the press event itself qualifies.
            if (((i == 0) && (this.downX <= this.lastX)) || ((i == count - 1) && (this.downX >= this.lastX))) {
                if (this.interceptMode == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        // Jumps to the mirrored page: with 5 pages, item 0 goes to 4 and item 4 to
                        // 0.
                        setCurrentItem(count - i - 1, this.smoothScroll);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(event);
            }
        }
        // Outside the edge case the parent is told not to intercept, so this pager keeps the
        // gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
