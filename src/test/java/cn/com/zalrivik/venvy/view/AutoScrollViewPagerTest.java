/*
 * Drives an AutoScrollViewPager of three text pages inside a 480x800 frame on Robolectric's main
 * looper. The tests check that auto-scroll advances one page per interval and wraps from the last
 * page to the first, and that a held touch stops it while a vertical drag turns the page. setUp
 * lays the pager out before each test, so pages are attached and sized. idle moves the looper's
 * clock to fire the pager's delayed steps, and touch feeds it single-pointer events at the frame's
 * horizontal middle.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {
    private AutoScrollViewPager pager;

    @Before
    public void setUp() {
        pager = new AutoScrollViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new ItemPagerAdapter() {
            public int getCount() {
                return 3;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(pager);
        // Without an exact 480x800 measure and layout the pages would have no size, and the
        // child-position and scroll checks below could not hold.
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, long time, float y) {
        // Every event has down time 0, so the DOWN, MOVEs and UP of a test form one gesture; x 240
        // is the middle of the 480-wide frame.
        MotionEvent event = MotionEvent.obtain(0, time, action, 240, y, 0);
        pager.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void advancesOnItsIntervalAndWrapsWhenLooping() {
        // Only two of the three pages are attached after layout, and the second sits one page
        // height (800) below the first, so paging is vertical.
        assertEquals(2, pager.getChildCount());
        assertEquals(800, pager.getChildAt(1).getTop());
        pager.startAutoScroll();
        idle(1400);
        assertEquals(0, pager.getCurrentItem());
        idle(200);
        assertEquals(1, pager.getCurrentItem());
        // a frame after the settle: the Scroller has carried page 1 into view
        idle(300);
        pager.computeScroll();
        // 800 is one page height, so page 1's top has reached the pager's top.
        assertEquals(800, pager.getScrollY());
        idle(1500);
        assertEquals(2, pager.getCurrentItem());
        idle(1800);
        // From page 2 the next step wraps to 0; 1800 ms is more than the interval, which the first
        // checks bracket between 1400 and 1600 ms.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void stopsWhileTouchedAndAVerticalDragChangesPage() {
        pager.startAutoScroll();
        touch(MotionEvent.ACTION_DOWN, 0, 600);
        // 5000 ms covers more than three intervals, yet the item stays 0 while the finger is down.
        idle(5000);
        assertEquals(0, pager.getCurrentItem());
        for (int i = 1; i <= 5; i++) {
            // Each move is 10 ms later and 100 px higher, ending at y 100: a 500 px upward drag on
            // an 800 px page.
            touch(MotionEvent.ACTION_MOVE, 10 * i, 600 - 100 * i);
        }
        assertTrue(pager.getScrollY() > 0);
        touch(MotionEvent.ACTION_UP, 60, 100);
        // The release settles the drag on the next page.
        assertEquals(1, pager.getCurrentItem());
        idle(2200);
        // Auto-scroll runs again after the release and moves on to page 2 within 2200 ms.
        assertEquals(2, pager.getCurrentItem());
    }
}
