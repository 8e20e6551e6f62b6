/*
 * Sets the item's avatar image background to the ad icon drawable, looked up by resource name. It
 * touches a view, so it has to run on the UI thread.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.drawable.BitmapDrawable;

import cn.com.zalrivik.venvy.util.ResourceUtil;

final class IconBackgroundTask implements Runnable {
    final AdItemView item;

    IconBackgroundTask(AdItemView item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // The cast requires the resource to decode as a BitmapDrawable. Any other drawable type
        // throws ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) item.context.getResources().getDrawable(ResourceUtil.getDrawableId(item.context, "venvy_iva_sdk_icon_ad"));
        item.avatarImage.setBackgroundDrawable(drawable);
    }
}
