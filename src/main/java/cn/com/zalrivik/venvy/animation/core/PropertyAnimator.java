package cn.com.zalrivik.venvy.animation.core;

import android.animation.ObjectAnimator;

/**
 * Animates a float property (translationX, rotation, alpha, scaleX ...) of a target.
 */
public final class PropertyAnimator extends Animator {

    private PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    /**
     * property names a setter on target: "alpha" calls setAlpha(float) on each frame.
     */
    public static PropertyAnimator ofFloat(Object target, String property, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }
}
