/*
 * Scroller that scales the duration of each scroll it starts by a settable factor, leaving
 * distance and interpolator unchanged.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are multiplied by a factor.
 */
final class FixedSpeedScroller extends Scroller {
    private double scrollFactor = 1.0D;

    FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    void setScrollFactor(double factor) {
        this.scrollFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With factor 2.0, 250 ms becomes 500; the cast truncates, so 0.5 on 251 gives 125.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.scrollFactor));
    }
}
