/*
 * A horizontally scrolling tab strip tied to a ViewPager. setViewPager inflates one tab per page
 * into tabsContainer and registers PageListener, which updates currentPosition and
 * currentPositionOffset, scrolls the strip and triggers redraws. onDraw paints the underline, the
 * indicator placed between the current and next tab, and optional dividers. Tab styles are
 * reapplied on each page selection. setViewPager must be called before getCurrentPosition or any
 * tab click, since both read pager.
 */
package acore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvabex.funny.R;

/**
 * ViewPager的标签栏：标签取自adapter的getPageTitle，下方指示条随页面滑动；
 * 同一标签500ms内点击两次回调OnItemDoubleClickListener
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnItemDoubleClickListener {
        void onItemDoubleClick(View v, int position);
    }

    /**
     * The only child of the scroll view. Tabs are added in page order, so a child's index equals
     * its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private OnItemDoubleClickListener doubleClickListener;
    /** 指示条所在标签及向下一个标签滑过的比例 */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * The last scroll target, used to skip scrollTo calls that would not move the strip.
     */
    private int lastScrollX = 0;
    /**
     * Double-click state shared by all tabs: the last tab clicked and when.
     */
    private int lastClickPosition = -1;
    private long lastClickTime = 0;

    /**
     * Indicator padding is removed from both ends of the indicator.
     */
    private int indicatorColor, indicatorHeight, indicatorPaddingLeftRight;
    private boolean indicatorWidthFollowText;
    private int underlineColor, underlineHeight;
    private int dividerColor, dividerWidth, dividerPadding;
    /**
     * scrollOffset keeps the active tab this many pixels from the left edge once the strip has
     * moved past the first tab. A tabColumn above 0 sets how many tabs fill one screen width.
     */
    private int scrollOffset, tabColumn, tabPaddingLeftRight, tabBackground;
    private boolean shouldExpand;
    /**
     * tabTextAlpha uses a 0 to 255 scale and applies only to unselected titles.
     */
    private int tabTextSize, tabTextStyle, tabTextAlpha;
    private ColorStateList tabTextColor;
    private boolean tabTextAllCaps;
    private String tabTextFontFamily;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Needed because ViewGroups skip onDraw by default, and the underline and indicator are
        // drawn there.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pagerSlidingTabStripAttrs);
        int layoutLeftPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsLayoutLeftPadding, 0);
        int layoutRightPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsLayoutRightPadding, 0);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666);
        // Default sizes are in dp and converted for this display: 2 dp at density 3 gives 6 px.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, dp(2));
        indicatorPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorPaddingLeftRight, 0);
        indicatorWidthFollowText = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorWidthFollowText, false);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, 0);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000);
        dividerWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerWidth, 0);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dp(12));
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, dp(52));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        boolean paddingMiddle = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsPaddingMiddle, false);
        tabColumn = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabColumn, 0);
        tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(12));
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabTextSize, 0);
        // There is no default: null leaves the inflated title color unchanged in updateTabStyles.
        tabTextColor = a.getColorStateList(R.styleable.PagerSlidingTabStrip_pstsTabTextColor);
        tabTextStyle = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabTextStyle, Typeface.NORMAL);
        tabTextAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabTextAllCaps, false);
        // The default of 150 out of 255 gives unselected titles about 59 percent opacity.
        tabTextAlpha = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabTextAlpha, 150);
        tabTextFontFamily = a.getString(R.styleable.PagerSlidingTabStrip_pstsTabTextFontFamily);
        // The values have been copied into fields, so the TypedArray can be returned to the pool.
        a.recycle();

        rectPaint.setAntiAlias(true);
        dividerPaint.setAntiAlias(true);
        // The divider color is set once here; rectPaint is shared by the underline and indicator,
        // so its color is set on each draw.
        dividerPaint.setColor(dividerColor);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setPadding(layoutLeftPadding, 0, layoutRightPadding, 0);
        if (paddingMiddle) {
            // 标签不满一屏时居中
            setFillViewport(true);
            tabsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // MATCH_PARENT height lets the tabs span the full strip height.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // setOnPageChangeListener replaces any listener previously set on the pager this way.
        pager.setOnPageChangeListener(new PageListener());
        // Clears old tabs first, so calling setViewPager again rebuilds the strip from the current
        // adapter.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Starts the indicator under the pager's current page.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /** 当前选中的标签 */
    public int getCurrentPosition() {
        // Reads the pager directly rather than currentPosition, which during a swipe holds the
        // page to the left of the drag.
        return pager.getCurrentItem();
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    private void addTab(int position, CharSequence title) {
        // Inflated with the container as parent but not attached, so the layout params chosen
        // below take effect in addView.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.widget_pager_sliding_tab_item, tabsContainer, false);
        ((TextView) tab.findViewById(R.id.psts_tab_title)).setText(title);
        tab.setFocusable(true);
        // Each tab's click handler keeps its own page position.
        tab.setOnClickListener(new TabClickListener(position));
        tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        LinearLayout.LayoutParams params;
        if (shouldExpand) {
            // shouldExpand takes priority over tabColumn: width 0 with weight 1 shares the
            // container width equally among the tabs.
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        } else if (tabColumn > 0) {
            // 一屏显示tabColumn个标签
            int width = getResources().getDisplayMetrics().widthPixels - tabsContainer.getPaddingLeft() - tabsContainer.getPaddingRight();
            // Example: a 1080 px screen with no container padding and tabColumn 4 gives 270 px per
            // tab; extra tabs scroll horizontally.
            params = new LinearLayout.LayoutParams(width / tabColumn, LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Inserting at position keeps each child's index equal to its page index.
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        // Styles every title, then marks only the pager's current page as selected and at full
        // opacity.
        int selected = pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            TextView title = (TextView) tab.findViewById(R.id.psts_tab_title);
            // A size of 0 keeps whatever size the tab layout defines.
            if (tabTextSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            if (tabTextColor != null) {
                title.setTextColor(tabTextColor);
            }
            // A null font family gives the default family in tabTextStyle.
            title.setTypeface(Typeface.create(tabTextFontFamily, tabTextStyle));
            title.setAllCaps(tabTextAllCaps);
            // setSelected lets selector backgrounds and color state lists show the selected state.
            tab.setSelected(i == selected);
            title.setAlpha(i == selected ? 1f : tabTextAlpha / 255f);
        }
    }

    /**
     * Scrolls so the tab at position, moved offset pixels into the swipe, sits scrollOffset pixels
     * from the left edge. Does nothing when there are no tabs.
     */
    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // Example: tab left 400, offset 60 and scrollOffset 156 give 400 + 60 - 156 = 304.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The offset is skipped only for the first tab at rest, so the strip returns fully to its
        // start.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Avoids redundant scrollTo calls across the many callbacks of one swipe.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // Edit mode is the layout editor preview, and an empty strip has no tab to put the
        // indicator under.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole container width, which can be wider than the visible
        // strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        float[] bounds = indicatorBounds(currentPosition);
        // At offset 0, or on the last tab, the indicator sits under one tab; a next tab exists
        // only below tabCount - 1.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            // 滑动中的指示条在两个标签间插值
            float[] next = indicatorBounds(currentPosition + 1);
            // Example: current bounds 0..200, next bounds 200..350 and offset 0.5 give 100..275.
            bounds[0] += (next[0] - bounds[0]) * currentPositionOffset;
            bounds[1] += (next[1] - bounds[1]) * currentPositionOffset;
        }
        rectPaint.setColor(indicatorColor);
        // Drawn after the underline so it covers it.
        canvas.drawRect(bounds[0], height - indicatorHeight, bounds[1], height, rectPaint);

        // Dividers are drawn only when the width is positive: one after each tab except the last,
        // inset by dividerPadding at top and bottom.
        if (dividerWidth > 0) {
            dividerPaint.setStrokeWidth(dividerWidth);
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    /** 标签下指示条的左右位置 */
    private float[] indicatorBounds(int position) {
        // Uses the tab's layout edges, which are in the same coordinates onDraw uses, so the
        // indicator moves with the scrolled tabs.
        View tab = tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWidthFollowText) {
            TextView title = (TextView) tab.findViewById(R.id.psts_tab_title);
            // When following the text, the width is the measured title centered in the tab: a tab
            // spanning 100..300 with 80 px of text gives 160..240 before padding.
            float half = title.getPaint().measureText(title.getText().toString()) / 2;
            float center = (left + right) / 2;
            left = center - half;
            right = center + half;
        }
        return new float[]{left + indicatorPaddingLeftRight, right - indicatorPaddingLeftRight};
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page to the left of the drag, and positionOffset is the fraction
            // from 0 to 1 moved toward the next page.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Converts the fraction into pixels of the current tab's width so the strip scrolls
            // along with the swipe.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Only restyles the tabs; the indicator position comes from onPageScrolled.
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the state snaps to the final page and the offset is cleared,
            // in case the last scroll callback stopped short of a whole page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            // Example: two taps on tab 2 at 1000 ms and 1400 ms fire the double-click; a tap on
            // tab 3 at 1600 ms does not, because the position differs.
            if (doubleClickListener != null && position == lastClickPosition && now - lastClickTime < 500) {
                doubleClickListener.onItemDoubleClick(v, position);
            }
            // Updated on every tap, so three quick taps on one tab fire the double-click twice.
            lastClickPosition = position;
            lastClickTime = now;
            // The page changes on every tap, and the pager's callbacks then restyle the tabs and
            // move the indicator.
            pager.setCurrentItem(position);
        }
    }
}
