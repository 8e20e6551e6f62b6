/*
 * Wraps a platform AnimatorSet. play returns a Builder whose with, before and after place other
 * wrapped animators relative to the one passed to play, playSequentially chains a list end to end,
 * and start runs the whole set.
 */
package cn.com.zalrivik.venvy.animation.core;

import java.util.List;

/**
 * Plays animators together or in order.
 */
public final class AnimatorSet {
    private final android.animation.AnimatorSet set = new android.animation.AnimatorSet();

    public Builder play(Animator animator) {
        return new Builder(set.play(animator.animator));
    }

    public void playSequentially(List<Animator> animators) {
        // Unwraps the list in order, so element 0 plays first; an empty list adds nothing.
        android.animation.Animator[] items = new android.animation.Animator[animators.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = animators.get(i).animator;
        }
        set.playSequentially(items);
    }

    public void start() {
        set.start();
    }

    public static final class Builder {
        private final android.animation.AnimatorSet.Builder builder;

        Builder(android.animation.AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder with(Animator animator) {
            builder.with(animator.animator);
            return this;
        }

        public Builder before(Animator animator) {
            builder.before(animator.animator);
            return this;
        }

        public Builder after(Animator animator) {
            builder.after(animator.animator);
            return this;
        }
    }
}
