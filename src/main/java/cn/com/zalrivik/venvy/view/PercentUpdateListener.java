/*
 * Writes each frame of the float animation from AnimatedNumberView.start as text: the animated
 * value goes through the view's one-decimal formatter and gets a percent sign, so 12.34 shows as
 * 12.3% and 0.5 as 0.5%.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.animation.core.AnimatorUpdateListener;
import cn.com.zalrivik.venvy.animation.core.ValueAnimator;

final class PercentUpdateListener implements AnimatorUpdateListener {
  final AnimatedNumberView view;

  PercentUpdateListener(AnimatedNumberView animatedNumberView) {
    view = animatedNumberView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    String text = view.formatter.format(Float.parseFloat(animator.getAnimatedValue().toString())) + "%";
    view.setText(text);
    // Fraction 1 marks the last frame, so running is cleared and start may launch again.
    if (animator.getAnimatedFraction() >= 1.0F) {
      AnimatedNumberView.resetRunning(view);
      if (view.listener != null) {
        NumberAnimationListener finishedListener = view.listener;
      }
    }
  }
}
