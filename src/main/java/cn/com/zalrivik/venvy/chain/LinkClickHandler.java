/*
 * Reacts to a selected link. For a non-empty URL it notifies the host's outside link listener,
 * opens the URL in the shared WebDialog with a flip effect, and attaches a LinkCloseListener so
 * the close is reported too.
 */
package cn.com.zalrivik.venvy.chain;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.dialog.DgAnimation;
import cn.com.zalrivik.venvy.dialog.WebDialog;

final class LinkClickHandler implements LinkSelectListener {
    final IvaView host;

    LinkClickHandler(IvaView host) {
        this.host = host;
    }

    @Override
    public final void onLinkSelected(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (this.host.mOutsideLinkClickClickListener != null) {
                this.host.mOutsideLinkClickClickListener.onLinkClick(url);
            }
            WebDialog dialog = WebDialog.getInstance(this.host.getContext());
            dialog.loadUrl(url);
            dialog.prepare().withEffect(DgAnimation.Flipv).show();
            dialog.setOnDismissListener(new LinkCloseListener(this));
        }
        // The click is tracked even when the URL is empty and no dialog was opened.
        this.host.mConnectUtils.trackClickLink(this.host.mVideoId, this.host.mTagId, this.host.mDgId, this.host.mSystemTimeOut);
    }
}
