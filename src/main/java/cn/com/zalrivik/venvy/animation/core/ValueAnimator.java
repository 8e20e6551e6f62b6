/*
 * Wraps a platform ValueAnimator and keeps it typed so the animated value and fraction can be
 * read, adapting update callbacks to the SDK's listener type.
 */
package cn.com.zalrivik.venvy.animation.core;

/**
 * Runs a value between numbers and tells its update listeners.
 */
public final class ValueAnimator extends Animator {
    private final android.animation.ValueAnimator valueAnimator;

    private ValueAnimator(android.animation.ValueAnimator animator) {
        super(animator);
        valueAnimator = animator;
    }

    public static ValueAnimator ofInt(int... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofInt(values));
    }

    public static ValueAnimator ofFloat(float... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        // Each call adds a new platform listener; the SDK listener receives this wrapper and reads
        // values through getAnimatedValue.
        valueAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimator.this);
            }
        });
    }

    /**
     * Boxed as the factory chose: ofInt(0, 100) yields Integer values and ofFloat yields Float
     * values.
     */
    public Object getAnimatedValue() {
        return valueAnimator.getAnimatedValue();
    }

    public float getAnimatedFraction() {
        return valueAnimator.getAnimatedFraction();
    }
}
