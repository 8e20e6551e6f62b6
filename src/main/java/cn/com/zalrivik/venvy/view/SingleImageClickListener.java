/*
 * Click listener for the only page of a one-image card; it hands card.linkUrl to
 * card.linkClickListener and does nothing if either is missing.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

final class SingleImageClickListener
        implements View.OnClickListener {
    final BaikeCardView card;

    SingleImageClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        if ((!TextUtils.isEmpty(card.linkUrl)) && (card.linkClickListener != null)) {
            card.linkClickListener.onLinkClick(card.linkUrl);
        }
    }
}
