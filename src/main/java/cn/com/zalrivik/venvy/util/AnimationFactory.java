package cn.com.zalrivik.venvy.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {
    private static long lastClickTime;

    /** True for a tap within 500 ms of the one before; such taps are dropped. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call updates the time, dropped taps included. So with taps every 400 ms, every tap
        // after the first is dropped. The first call ever is never fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * Same as isFastClick, and it also records this tap.
     */
    public static boolean isClickBlocked() {
        return isFastClick();
    }

    /** The title box slides out from the icon on its left. */
    public static Animation leftSideAnimation() {
        return slide(-1f);
    }

    public static Animation rightSideAnimation() {
        return slide(1f);
    }

    private static Animation slide(float fromX) {
        // fromX is measured in widths of the view: -1 starts one full width to the left and slides
        // into place. The view does not move vertically.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        return animation;
    }
}
