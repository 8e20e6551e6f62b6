/*
 * Click listener that setData attaches to linkImage: it hands the first link's URL to the view's
 * linkClickListener, and does nothing when the URL is empty or no listener is set.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class LinkImageClickListener implements View.OnClickListener {
  final InfoWindowView view;
  private final String linkUrl;

  LinkImageClickListener(InfoWindowView couponView, String linkUrl) {
    view = couponView;
    this.linkUrl = linkUrl;
  }

  @Override public final void onClick(View v) {
    if (!TextUtils.isEmpty(linkUrl) && view.linkClickListener != null) {
      view.linkClickListener.onLinkClick(linkUrl);
    }
  }
}
