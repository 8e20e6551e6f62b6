/*
 * Posted by BaikeCardView.hide with a 500 ms delay; it sets the card icon's background back to the
 * bundled drawable, looked up by name.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.drawable.BitmapDrawable;

import cn.com.zalrivik.venvy.util.ResourceUtil;

final class BaikeIconReloadTask
        implements Runnable {
    final BaikeCardView card;

    BaikeIconReloadTask(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        BitmapDrawable drawable = (BitmapDrawable) card.context.getResources().getDrawable(ResourceUtil.getDrawableId(card.context, "venvy_iva_sdk_icon_baike"));
        card.icon.setBackgroundDrawable(drawable);
    }
}
