/*
 * Click listener for the card's action button that forwards the card link to the owning
 * CardWindow's link listener.
 */
package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.util.LikeStore;

final class CardLinkClickListener implements View.OnClickListener {
    private final String link;

    final CardWindow owner;

    CardLinkClickListener(CardWindow owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    public final void onClick(View v) {
        if ((this.owner.linkClickListener != null) && (!TextUtils.isEmpty(this.link))) {
            // Records the click time under the card key; CardWindow.bindData reads it back to
            // decide when to clear the collected slots.
            LikeStore.put(this.owner.mContext, this.owner.cacheKey, this.owner.cacheKey, Long.valueOf(System.currentTimeMillis()));
            this.owner.linkClickListener.onLinkClick(this.link);
        }
    }
}
