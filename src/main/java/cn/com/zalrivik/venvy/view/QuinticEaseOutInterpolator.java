/*
 * Quintic ease-out f(t) = (t − 1)^5 + 1: starts fast, settles gently; f(0)=0, f(0.5)=0.96875,
 * f(1)=1.
 */
package cn.com.zalrivik.venvy.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        return (input - 1.0f) * (input - 1.0f) * (input - 1.0f) *
                (input - 1.0f) * (input - 1.0f) + 1.0f;
    }
}
