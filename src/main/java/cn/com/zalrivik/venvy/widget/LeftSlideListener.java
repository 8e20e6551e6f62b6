/*
 * When a CardCollectWidget's entry scale set ends, slides its caption over 500 ms from offset
 * pixels left of its place back to 0. The start and repeat callbacks do nothing.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.animation.Animation;

import cn.com.zalrivik.venvy.animation.core.PropertyAnimator;

final class LeftSlideListener implements Animation.AnimationListener {

  final CardCollectWidget widget;
  private final int offset;

  LeftSlideListener(CardCollectWidget widget, int offset) {
    this.widget = widget;
    this.offset = offset;
  }

      @Override
      public final void onAnimationStart(Animation animation) {

      }

      @Override
      public final void onAnimationEnd(Animation animation) {
        // showLeft passes bubbleWidth as offset and has already set translationX to -bubbleWidth,
        // so the slide begins where the caption already sits.
        PropertyAnimator.ofFloat(widget.titleView, "translationX", new float[]{-offset, 0}).setDuration(500).start();
      }

      @Override
      public final void onAnimationRepeat(Animation animation) {

      }
    }
