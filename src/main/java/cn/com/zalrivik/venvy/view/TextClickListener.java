/*
 * Click listener for the banner text that passes every click to the ClickCallback given to
 * WaveBannerView.bindText.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.listener.ClickCallback;

final class TextClickListener implements View.OnClickListener {
    final WaveBannerView owner;
    private final ClickCallback callback;

    TextClickListener(WaveBannerView owner, ClickCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // There is no null check, so bindText must get a non-null callback.
        this.callback.onClick();
    }
}
