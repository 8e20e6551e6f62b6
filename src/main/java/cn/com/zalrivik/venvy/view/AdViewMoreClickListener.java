/*
 * Forwards a click to the owning AdItemView's link listener with the item's linkUrl, the same way
 * the cover click does.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class AdViewMoreClickListener implements View.OnClickListener {
    final AdItemView item;

    AdViewMoreClickListener(AdItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Later changes to the item's linkUrl or listener take effect. An empty or null URL, or a
        // missing listener, turns the click into a no-op.
        if (!TextUtils.isEmpty(item.linkUrl) && item.linkClickListener != null) {
            item.linkClickListener.onLinkClick(item.linkUrl);
        }
    }
}
