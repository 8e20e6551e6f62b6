/*
 * Vertical drag scrolling for a LargeImageView. Each move scrolls by the finger's travel since the
 * last event, clamped between the top and the bottom of the scaled image. A touch that ends within
 * the touch slop of where it began counts as a click.
 */
package obtarel.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Full-screen tall image: a LargeImageView that scrolls with the finger; a tap is a click.
 */
public class LongImageView extends LargeImageView {
	private final int touchSlop;
	private float downY;
	private float lastY;

	public LongImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Both the start point and the last point are reset on each new touch.
				downY = lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Example: a scaled image 3000 high in a 1000-high view gives maxScroll 2000. A
				// finger moving up 30 px scrolls down 30, never past 0 or 2000; an image shorter
				// than the view cannot scroll at all.
				int maxScroll = Math.max(0, getScaledImageHeight() - getHeight());
				scrollTo(0, Math.max(0, Math.min(maxScroll, getScrollY() + (int) (lastY - event.getY()))));
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				// Only the distance between down and up is checked, so a drag that comes back near
				// its start also counts as a tap.
				if (Math.abs(event.getY() - downY) < touchSlop) {
					performClick();
				}
				return true;
		}
		return super.onTouchEvent(event);
	}
}
