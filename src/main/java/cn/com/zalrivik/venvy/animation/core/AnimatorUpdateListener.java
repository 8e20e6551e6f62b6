/*
 * Callback for each frame of a ValueAnimator, which is passed the SDK wrapper rather than the
 * platform animator.
 */
package cn.com.zalrivik.venvy.animation.core;

public interface AnimatorUpdateListener {
    void onAnimationUpdate(ValueAnimator animator);
}
