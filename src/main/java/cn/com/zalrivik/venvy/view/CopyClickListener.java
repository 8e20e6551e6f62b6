/*
 * Forwards clicks to InfoWindowView.copyCouponCode, which copies the shown code and overlays
 * copiedMask.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

final class CopyClickListener implements View.OnClickListener {
  final InfoWindowView view;

  CopyClickListener(InfoWindowView couponView) {
    view = couponView;
  }

  @Override public final void onClick(View v) {
    view.copyCouponCode();
  }
}
