/*
 * Writes each frame of the int animation that AnimatedNumberView.start builds when valueType is 1,
 * using the animated value's toString as the text.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.animation.core.AnimatorUpdateListener;
import cn.com.zalrivik.venvy.animation.core.ValueAnimator;

final class ValueUpdateListener implements AnimatorUpdateListener {
  final AnimatedNumberView view;

  ValueUpdateListener(AnimatedNumberView animatedNumberView) {
    view = animatedNumberView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    view.setText(animator.getAnimatedValue().toString());
    // On the last frame it clears running so start can run again.
    if (animator.getAnimatedFraction() >= 1.0F) {
      AnimatedNumberView.resetRunning(view);
      if (view.listener != null) {
        NumberAnimationListener finishedListener = view.listener;
      }
    }
  }
}
