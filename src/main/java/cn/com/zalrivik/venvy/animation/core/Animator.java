/*
 * Wraps one platform animator so SDK callers never touch android.animation directly; setDuration
 * returns this for chaining.
 */
package cn.com.zalrivik.venvy.animation.core;

/**
 * Base of the SDK's animators, over android.animation.
 */
public class Animator {
    final android.animation.Animator animator;

    Animator(android.animation.Animator animator) {
        this.animator = animator;
    }

    public Animator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
