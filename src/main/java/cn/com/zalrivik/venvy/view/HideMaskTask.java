/*
 * Hides an InfoWindowView's copiedMask; hide posts it to run 500 ms after the panel hides.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class HideMaskTask implements Runnable {
  final InfoWindowView view;

  HideMaskTask(InfoWindowView couponView) {
    view = couponView;
  }

  @Override public final void run() {
    view.copiedMask.setVisibility(View.INVISIBLE);
  }
}
