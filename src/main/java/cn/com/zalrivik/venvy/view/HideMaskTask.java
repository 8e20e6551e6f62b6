package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Hides the copied mask once the panel has been hidden.
 */
final class HideMaskTask implements Runnable {
  final CouponView view;

  HideMaskTask(CouponView couponView) {
    view = couponView;
  }

  @Override public final void run() {
    view.copiedMask.setVisibility(View.INVISIBLE);
  }
}
