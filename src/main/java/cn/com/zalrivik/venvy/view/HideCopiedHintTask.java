/*
 * Hides an InfoWindowView's copiedMask; copyCouponCode posts it to run 2000 ms after a copy.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideCopiedHintTask implements Runnable {
  final InfoWindowView view;

  HideCopiedHintTask(InfoWindowView couponView) {
    view = couponView;
  }

  @Override public final void run() {
    view.copiedMask.setVisibility(View.INVISIBLE);
  }
}
