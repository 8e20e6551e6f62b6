/*
 * Pages an ItemPagerAdapter's views vertically: each page is pageHeight tall, and page n shows
 * when scrollY is n * pageHeight. populate keeps the current page and its neighbours as children,
 * plus pages a long jump passes over until that scroll ends; onMeasure and onLayout size and place
 * them, while decor views are placed by gravity and shifted by pageScrolled so they stay on
 * screen. A vertical drag past the slop scrolls directly; on release determineTargetPage picks a
 * page, and setCurrentItemInternal settles to it through the scroller lF, which computeScroll
 * steps each frame until finishScroll ends the settle. Scroll state is 0 idle, 1 dragging or 2
 * settling. Before the first layout, a new current item is only recorded, and state restored
 * without an adapter waits for setAdapter.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * ViewPager whose pages are stacked vertically and paged by vertical drags and flings. Views
 * implementing PagerMarker (or with PagerLayoutParams.isDecor) stay fixed as decor.
 */
public class VerticalViewPager extends ViewGroup {
    static final int[] layoutAttrs = new int[]{android.R.attr.layout_gravity};
    /**
     * determineTargetPage clamps to the positions of the first and last entries of items, which
     * populate and dataSetChanged re-sort with positionComparator after each change.
     */
    private static final Comparator positionComparator = new PositionComparator();
    private static final Comparator decorComparator = new DecorViewComparator();
    // AutoScrollViewPager reads lw and lF by name.
    private static final Interpolator lw = new QuinticEaseOutInterpolator();
    /**
     * Upper bound in milliseconds on any settle that smoothScrollTo starts.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * One entry per page the adapter has instantiated: its position, the key object from
     * instantiateItem, its offset in pages, its height factor and whether a long jump is holding
     * it.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Children in the order they are drawn; getChildDrawingOrder uses it only while its size
     * matches the child count.
     */
    private final ArrayList<View> drawingOrder = new ArrayList<View>();
    /**
     * finishScroll either runs this at once or posts it, depending on whether it is called from
     * drawing.
     */
    private final Runnable endScrollRunnable = new ScrollEndRunnable(this);
    private final PagerAccessibilityDelegate accessibilityDelegate = new PagerAccessibilityDelegate(this);
    ItemPagerAdapter adapter;
    int currentItem;
    /**
     * Drives every settle animation with the interpolator lw; computeScroll reads its position
     * each frame.
     */
    private Scroller lF;
    private PagerDataObserver observer;
    private OnPageChangeListener listener;
    /**
     * A value of -1 means no saved position is waiting for an adapter; the two fields below are
     * meaningful only when this is 0 or more.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    /**
     * Height left for pages after top and bottom decor views; it stays 0 until the first measure,
     * and the scroll and touch paths check for that before dividing by it.
     */
    private int pageHeight;
    /**
     * True only while onMeasure runs populate, so pages the adapter adds then go through
     * addViewInLayout.
     */
    private boolean inLayout;
    /**
     * True until onLayout completes once, and again after setAdapter; while it holds,
     * setCurrentItemInternal records the item instead of scrolling.
     */
    private boolean firstLayout = true;
    /**
     * Set on a drag release so the populate inside setCurrentItemInternal changes currentItem but
     * adds and removes no pages during the settle; finishScroll clears it.
     */
    private boolean populatePending;
    private int scrollState;
    private boolean isBeingDragged;
    /**
     * Set when a gesture moves sideways past the slop first; the rest of that gesture is then left
     * to the children.
     */
    private boolean isUnableToDrag;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private final int closeEnough;

    public VerticalViewPager(Context context) {
        super(context);
        this.lF = new Scroller(context, lw);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = configuration.getScaledPagingTouchSlop();
        // At density 2.0 this gives 800 px/s; the flings below also need 50 px of travel, and a
        // settle within 4 px of its end is left to finish on touch.
        this.minimumVelocity = (int) (400 * density);
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.flingDistance = (int) (25 * density);
        this.closeEnough = (int) (2 * density);
        // Makes the framework ask getChildDrawingOrder, so the order built in populate takes
        // effect.
        setChildrenDrawingOrderEnabled(true);
        ViewCompat.setAccessibilityDelegate(this, this.accessibilityDelegate);
    }

    // support-v4 r7's delegate has no performAccessibilityAction, so the pager hands the action to it.
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return this.accessibilityDelegate.performAccessibilityAction(this, action, arguments);
    }

    /**
     * Calls the superclass directly; calling performAccessibilityAction here would come back to
     * the delegate and loop.
     */
    boolean performDefaultAccessibilityAction(int action, Bundle arguments) {
        return super.performAccessibilityAction(action, arguments);
    }

    /** Ends the settle: the pager goes idle (ScrollEndRunnable then repopulates). */
    static void completeScroll(VerticalViewPager pager) {
        pager.setScrollState(0);
    }

    /**
     * The listener hears only real changes; repeating the same state is silent.
     */
    private void setScrollState(int state) {
        if (this.scrollState != state) {
            this.scrollState = state;
            if (this.listener != null) {
                this.listener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Tears down every page of the old adapter, removes all non-decor children and scrolls back to
     * page 0, so the new adapter starts from an empty pager.
     */
    public void setAdapter(ItemPagerAdapter newAdapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
            for (ItemInfo ii : this.items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.items.clear();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (!((PagerLayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
                    removeViewAt(i);
                }
            }
            this.currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = newAdapter;
        if (newAdapter != null) {
            if (this.observer == null) {
                this.observer = new PagerDataObserver(this, (byte) 0);
            }
            newAdapter.registerDataSetObserver(this.observer);
            // Cleared so that a populate left pending by an earlier drag release cannot block
            // building the new pages.
            this.populatePending = false;
            boolean wasFirstLayout = this.firstLayout;
            // Forcing first layout here makes setCurrentItemInternal below only record the
            // restored item; the real scroll happens in onLayout.
            this.firstLayout = true;
            if (this.restoredCurItem >= 0) {
                newAdapter.restoreState(this.restoredAdapterState, this.restoredClassLoader);
                // always is true so even position 0 goes through, since currentItem was reset to 0
                // above.
                setCurrentItemInternal(this.restoredCurItem, false, true, 0);
                this.restoredCurItem = -1;
                this.restoredAdapterState = null;
                this.restoredClassLoader = null;
            } else if (!wasFirstLayout) {
                // After a previous layout the page height is known, so pages can be built at once;
                // otherwise the coming layout builds them.
                populateItems();
            } else {
                requestLayout();
            }
        }
    }

    public ItemPagerAdapter getAdapter() {
        return this.adapter;
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    public void setCurrentItem(int item) {
        this.populatePending = false;
        // Before the first layout the jump is never animated, since there is nothing measured to
        // scroll through.
        setCurrentItemInternal(item, !this.firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        this.populatePending = false;
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    /**
     * Returns early with no adapter, with an empty adapter, or when the item is already current
     * and pages exist, unless always forces the move. Out-of-range items clamp: with 5 pages, 9
     * becomes 4 and -2 becomes 0.
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (this.adapter == null || this.adapter.getCount() <= 0) {
            return;
        }
        if (!always && this.currentItem == item && this.items.size() != 0) {
            return;
        }
        item = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
        // Pages passed over by a long jump stay until the scroll ends.
        if (item > this.currentItem + 1 || item < this.currentItem - 1) {
            for (ItemInfo ii : this.items) {
                ii.scrolling = true;
            }
        }
        // Worked out before currentItem changes, so onPageSelected fires only for a real change.
        boolean dispatchSelected = this.currentItem != item;
        if (this.firstLayout) {
            this.currentItem = item;
            if (dispatchSelected && this.listener != null) {
                this.listener.onPageSelected(item);
            }
            requestLayout();
        } else {
            // Builds the target page and its neighbours first so they exist before the scroll
            // reaches them.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        // Item 3 with a page height of 800 scrolls to y = 2400.
        int destY = item * this.pageHeight;
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
        } else {
            // Stops any running settle and runs its end work synchronously before jumping, so the
            // old settle cannot move the view afterwards.
            finishScroll(false);
            scrollTo(0, destY);
            pageScrolled(destY);
        }
        if (dispatchSelected && this.listener != null) {
            this.listener.onPageSelected(item);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        // A settle still running stops where it is and the new one starts from there.
        this.lF.forceFinished(true);
        int sy = getScrollY();
        int dy = y - sy;
        // With nothing to move or no measured page there is no animation; the pager repopulates
        // and goes idle at once.
        if (dy == 0 || this.pageHeight == 0) {
            finishScroll(false);
            populateItems();
            setScrollState(0);
            return;
        }
        setScrollState(2);
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // A 1000 px page flung at 2000 px/s gives 4 * round(1000 * 0.25) = 1000 ms, capped to
            // 600; at 5000 px/s it gives 400 ms.
            duration = 4 * Math.round(1000 * Math.abs((float) this.pageHeight / 2 / velocity));
        } else {
            // Without velocity the time grows with distance: a 500 px move on a 1000 px page takes
            // 150 ms, and 3000 px takes 400 ms.
            duration = (int) (((float) Math.abs(dy) / this.pageHeight + 1) * 100);
        }
        this.lF.startScroll(0, sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        // The redraw makes the framework call computeScroll, which steps the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame while the scroller runs, the view jumps to its current y and asks for another
        // frame. computeScroll runs on every draw, so once idle finishScroll finds nothing to do
        // unless a settle or a long jump has just ended.
        if (!this.lF.isFinished() && this.lF.computeScrollOffset()) {
            int y = this.lF.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
            invalidate();
            return;
        }
        finishScroll(true);
    }

    private void finishScroll(boolean postEvents) {
        // Only a settle, or a page held by a long jump, needs the end work.
        boolean needPopulate = this.scrollState == 2;
        if (needPopulate && !this.lF.isFinished()) {
            // abortAnimation moves the scroller to its final position, so the view snaps to the
            // settle's destination.
            this.lF.abortAnimation();
            int y = this.lF.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
        }
        // Cleared before the end work so the repopulate after a drag release can add and remove
        // pages again.
        this.populatePending = false;
        for (ItemInfo ii : this.items) {
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            if (postEvents) {
                // Posted when called from computeScroll, so pages are not changed in the middle of
                // drawing.
                post(this.endScrollRunnable);
            } else {
                this.endScrollRunnable.run();
            }
        }
    }

    /** Dispatches the scroll and keeps decor views in place while the content scrolls. */
    private void pageScrolled(int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (lp.isDecor) {
                // Moves each decor view so its top sits at its laid-out offset plus the scroll:
                // with offset 0, scroll 1600 and top 800, it moves down 800 and stays at the top
                // of the screen.
                child.offsetTopAndBottom((int) lp.offset + y - child.getTop());
            }
        }
        if (this.listener != null && this.pageHeight > 0) {
            // At y = 2500 on 1000 px pages this reports page 2, fraction 0.5 and 500 pixels.
            int position = y / this.pageHeight;
            int offsetPixels = y - position * this.pageHeight;
            this.listener.onPageScrolled(position, (float) offsetPixels / this.pageHeight, offsetPixels);
        }
    }

    void dataSetChanged() {
        int count = this.adapter.getCount();
        // Fewer than three pages held while the adapter has more means the window is incomplete
        // and must be rebuilt.
        boolean needPopulate = this.items.size() < 3 && this.items.size() < count;
        int newCurrItem = this.currentItem;
        for (int i = 0; i < this.items.size(); i++) {
            ItemInfo ii = this.items.get(i);
            // Asks the adapter where each held page now is; unchanged pages are skipped.
            int newPos = this.adapter.getItemPosition(ii.object);
            if (newPos == ItemPagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == ItemPagerAdapter.POSITION_NONE) {
                // i-- keeps the loop from skipping the entry that moves into the removed slot.
                this.items.remove(i--);
                this.adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (this.currentItem == ii.position) {
                    // If the current page is gone, the index clamps to the new count: with 3 pages
                    // left, current 5 becomes 2.
                    newCurrItem = Math.max(0, Math.min(this.currentItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == this.currentItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        Collections.sort(this.items, positionComparator);
        if (needPopulate) {
            for (int i = 0; i < getChildCount(); i++) {
                PagerLayoutParams lp = (PagerLayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor) {
                    // Zeroing the factor makes the next populate copy it afresh from the page's
                    // ItemInfo.
                    lp.widthFactor = 0.0F;
                }
            }
            // always forces the move even when the index has not changed, so pages are rebuilt
            // around it.
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    void populateItems() {
        populate(this.currentItem);
    }

    /** Keeps the current page and one on each side, then orders drawing with decor views last. */
    private void populate(int newCurrentItem) {
        // currentItem changes even when pages are left alone, so a drag release still records its
        // target.
        this.currentItem = newCurrentItem;
        if (this.adapter != null && !this.populatePending) {
            // The window is the current page and one on each side: with 10 pages, current 0 keeps
            // 0..1 and current 9 keeps 8..9.
            int start = Math.max(0, newCurrentItem - 1);
            int end = Math.min(this.adapter.getCount() - 1, newCurrentItem + 1);
            for (int i = this.items.size() - 1; i >= 0; i--) {
                ItemInfo ii = this.items.get(i);
                // Pages outside the window go, unless a long jump is still passing over them.
                if ((ii.position < start || ii.position > end) && !ii.scrolling) {
                    this.items.remove(i);
                    this.adapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (infoForPosition(pos) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = pos;
                    ii.widthFactor = 1.0F;
                    // The adapter adds the page's view as a child here and returns its key object.
                    ii.object = this.adapter.instantiateItem(this, pos);
                    this.items.add(ii);
                }
            }
            Collections.sort(this.items, positionComparator);
            for (ItemInfo ii : this.items) {
                // The offset equals the position, so page n is laid out n page heights down.
                ii.offset = ii.position;
            }
        }
        this.drawingOrder.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            // getChildDrawingOrder maps drawing slots back to child indexes through this.
            lp.childIndex = i;
            // A factor of 0 marks a child that is new or was reset by dataSetChanged; only those
            // copy position and factor from their ItemInfo.
            if (!lp.isDecor && lp.widthFactor == 0.0F) {
                ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    lp.widthFactor = ii.widthFactor;
                    lp.position = ii.position;
                }
            }
            this.drawingOrder.add(child);
        }
        Collections.sort(this.drawingOrder, decorComparator);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : this.items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : this.items) {
            if (this.adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The counts differ when children changed after the last populate; natural order is used
        // until the next one.
        if (this.drawingOrder.size() != childCount) {
            return i;
        }
        return ((PagerLayoutParams) this.drawingOrder.get(i).getLayoutParams()).childIndex;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Params of any other type are replaced with defaults; children implementing PagerMarker
        // also become decor.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        PagerLayoutParams lp = (PagerLayoutParams) params;
        lp.isDecor |= child instanceof PagerMarker;
        // While measuring, the child is added without a new layout request and marked so onLayout
        // measures it.
        if (this.inLayout) {
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the full size its parent offers; children never affect it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Decor views at the top or bottom (left or right) take their height (width) from the pages.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.isDecor) {
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY), 0, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY), 0, lp.height));
                int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                // A decor view at the top or bottom takes its height from the pages, one at the
                // left or right its width: a 1000 px pager with a 100 px top bar leaves pages 900
                // px tall.
                if (vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM) {
                    childHeightSize -= child.getMeasuredHeight();
                } else if (hgrav == Gravity.LEFT || hgrav == Gravity.RIGHT) {
                    childWidthSize -= child.getMeasuredWidth();
                }
            }
        }
        this.pageHeight = childHeightSize;
        // The flag covers only populate, so pages added during measuring use addViewInLayout.
        this.inLayout = true;
        populateItems();
        this.inLayout = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && !lp.isDecor) {
                // Pages fill the width left by side decor; widthFactor scales the height here.
                child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (childHeightSize * lp.widthFactor), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // On the first layout or a size change while idle, the scroll snaps to the current page at
        // the new page height.
        if ((this.firstLayout || changed) && this.scrollState == 0) {
            scrollTo(0, this.currentItem * this.pageHeight);
        }
        int width = r - l;
        int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || !lp.isDecor) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int childLeft;
            int childTop;
            // Left and right decor consume padding, so a second view with the same gravity sits
            // beside the first.
            switch (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    childLeft = paddingLeft;
                    paddingLeft += w;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = Math.max((width - w) / 2, paddingLeft);
                    break;
                case Gravity.RIGHT:
                    childLeft = width - paddingRight - w;
                    paddingRight += w;
                    break;
                default:
                    childLeft = paddingLeft;
            }
            switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    childTop = paddingTop;
                    paddingTop += h;
                    break;
                case Gravity.CENTER_VERTICAL:
                    childTop = Math.max((height - h) / 2, paddingTop);
                    break;
                case Gravity.BOTTOM:
                    childTop = height - paddingBottom - h;
                    paddingBottom += h;
                    break;
                default:
                    childTop = paddingTop;
            }
            // offset keeps the view's top relative to the screen; adding the scroll places it
            // where the content is showing now.
            lp.offset = childTop;
            childTop += getScrollY();
            child.layout(childLeft, childTop, childLeft + w, childTop + h);
        }
        // Pages get the width left after side decor.
        int childWidth = width - paddingLeft - paddingRight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            ItemInfo ii;
            // Children that are not pages the adapter recognises are left unplaced.
            if (child.getVisibility() == GONE || lp.isDecor || (ii = infoForChild(child)) == null) {
                continue;
            }
            if (lp.needsMeasure) {
                lp.needsMeasure = false;
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (this.pageHeight * lp.widthFactor), MeasureSpec.EXACTLY));
            }
            // Page 2 with a 900 px page height and 100 px top padding is placed at y = 1900.
            int childTop = paddingTop + (int) (this.pageHeight * ii.offset);
            child.layout(paddingLeft, childTop, paddingLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        this.firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An up or cancel ends the gesture here; the pager keeps none of it.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        // After the down, a gesture already dragging is taken whole and one marked unable to drag
        // is never taken.
        if (action != MotionEvent.ACTION_DOWN) {
            if (this.isBeingDragged) {
                return true;
            }
            if (this.isUnableToDrag) {
                return false;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.initialMotionX = ev.getX();
            this.lastMotionY = this.initialMotionY = ev.getY();
            this.isUnableToDrag = false;
            // Brings the scroller's current y up to now, so the remaining distance below is
            // accurate.
            this.lF.computeScrollOffset();
            // A touch during a settle that is not nearly done catches the page.
            if (this.scrollState == 2 && Math.abs(this.lF.getFinalY() - this.lF.getCurrY()) > this.closeEnough) {
                this.lF.abortAnimation();
                this.populatePending = false;
                populateItems();
                startDrag();
            } else {
                // A settle nearly done, or none, is finished at once and the touch goes to the
                // children until it turns into a drag.
                finishScroll(false);
                this.isBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev);
        }
        trackVelocity(ev);
        // Returning true takes the rest of the gesture from the children.
        return this.isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the pager does not consume touches.
        if (this.adapter == null || this.adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch that reaches the pager directly stops any settle where it is.
                this.lF.abortAnimation();
                this.populatePending = false;
                populateItems();
                this.initialMotionX = ev.getX();
                this.lastMotionY = this.initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum; a positive value
                // means the finger is moving down.
                if (this.isBeingDragged && this.pageHeight > 0) {
                    this.velocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
                    int velocity = (int) this.velocityTracker.getYVelocity();
                    // Stops the populate inside setCurrentItemInternal from changing pages while
                    // the settle runs.
                    this.populatePending = true;
                    int scrollY = getScrollY();
                    // At scrollY 2300 on 1000 px pages, the page at the top is 2 and the offset
                    // into it is 0.3.
                    int currentPage = scrollY / this.pageHeight;
                    float pageOffset = (float) (scrollY - currentPage * this.pageHeight) / this.pageHeight;
                    int targetPage = determineTargetPage(currentPage, pageOffset, velocity, (int) (ev.getY() - this.initialMotionY));
                    // always is true so a drag that picks the same page still settles back onto
                    // it.
                    setCurrentItemInternal(targetPage, true, true, velocity);
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.isBeingDragged) {
                    // A cancelled drag settles back to the current page without reporting a
                    // selection.
                    scrollToItem(this.currentItem, true, 0, false);
                    resetTouch();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag once the finger has moved past the slop more vertically than sideways. */
    private void checkDragStart(MotionEvent ev) {
        float y = ev.getY();
        if (!this.isBeingDragged) {
            float yDiff = Math.abs(y - this.lastMotionY);
            float xDiff = Math.abs(ev.getX() - this.initialMotionX);
            // Needs travel past the slop and more than twice the sideways travel: 30 px down with
            // 14 px across starts a drag, with 16 across it does not.
            if (yDiff > this.touchSlop && yDiff * 0.5F > xDiff) {
                startDrag();
                // Counting from the slop edge avoids a jump: starting at 500 with a 16 px slop, a
                // finger at 530 takes 516 as the last point and scrolls 14 px.
                this.lastMotionY = y - this.initialMotionY > 0 ? this.initialMotionY + this.touchSlop : this.initialMotionY - this.touchSlop;
            } else if (xDiff > this.touchSlop) {
                // Sideways movement past the slop first leaves this gesture to the children.
                this.isUnableToDrag = true;
            }
        }
        if (this.isBeingDragged) {
            performDrag(y);
        }
    }

    private void startDrag() {
        this.isBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops parents from taking the rest of the gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(1);
    }

    private void performDrag(float y) {
        // The content follows the finger: moving up increases the scroll.
        float scrollY = getScrollY() + this.lastMotionY - y;
        this.lastMotionY = y;
        // Keeps the scroll between the first page and the top of the last one.
        scrollY = Math.max(0, Math.min(scrollY, (this.adapter.getCount() - 1) * this.pageHeight));
        // The fraction lost by the int cast goes back into lastMotionY, so slow drags do not
        // drift: a target of 123.6 scrolls 123 and adds 0.6.
        this.lastMotionY += scrollY - (int) scrollY;
        scrollTo(0, (int) scrollY);
        pageScrolled((int) scrollY);
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        // A fling over flingDistance and above minimumVelocity picks the page by direction alone:
        // moving down goes to the page at the top of the screen, moving up to the next one.
        if (Math.abs(deltaY) > this.flingDistance && Math.abs(velocity) > this.minimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Without a fling, the page changes only after 60 percent of one is crossed either
            // way. With current item 2, scroll 2.5 stays on 2 (2 + 0.5 + 0.4); scroll 1.5 also
            // stays (1 + 0.5 + 0.6 = 2.1), but 1.3 goes to 1.
            targetPage = (int) (currentPage + pageOffset + (currentPage >= this.currentItem ? 0.4F : 0.6F));
        }
        if (!this.items.isEmpty()) {
            // Limits the target to pages already held, so a settle never lands on a page that does
            // not exist.
            targetPage = Math.max(this.items.get(0).position, Math.min(targetPage, this.items.get(this.items.size() - 1).position));
        }
        return targetPage;
    }

    private void trackVelocity(MotionEvent ev) {
        if (this.velocityTracker == null) {
            // Obtained on the first event of a gesture and recycled by resetTouch.
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        this.isBeingDragged = false;
        this.isUnableToDrag = false;
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the position and whatever state the adapter gives, which may be null.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = this.currentItem;
        if (this.adapter != null) {
            ss.adapterState = this.adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not made by this class goes to the superclass whole.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter the state applies now; otherwise it is kept until setAdapter.
        if (this.adapter != null) {
            this.adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            this.restoredCurItem = ss.position;
            this.restoredAdapterState = ss.adapterState;
            this.restoredClassLoader = ss.loader;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The params passed in are discarded; the result always carries default values.
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Anything but PagerLayoutParams fails, so addView replaces it.
        return p instanceof PagerLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PagerLayoutParams(getContext(), attrs);
    }

    /**
     * Saved form of the pager's position and adapter state; the class loader is not written but is
     * supplied again when reading.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new PagerSavedStateCreator());
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Without a loader, the adapter state is read with the loader that loaded this class.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // Read in the same order writeToParcel writes: base state, position, then adapter
            // state.
            this.position = in.readInt();
            this.adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
            out.writeParcelable(this.adapterState, flags);
        }
    }
}
