/*
 * Click listener for the view-more button; it reads card.linkUrl at click time, so it follows the
 * latest setData, and passes it to linkClickListener when both are present.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class ViewMoreClickListener
        implements View.OnClickListener {
    final BaikeCardView card;

    ViewMoreClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        if ((!TextUtils.isEmpty(card.linkUrl)) && (card.linkClickListener != null)) {
            card.linkClickListener.onLinkClick(card.linkUrl);
        }
    }
}
