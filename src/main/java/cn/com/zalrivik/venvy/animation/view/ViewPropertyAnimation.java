/*
 * Hands out the view's own ViewPropertyAnimator so callers can chain property animations on it.
 */
package cn.com.zalrivik.venvy.animation.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimation {

    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
