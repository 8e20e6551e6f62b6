/*
 * Tells the host's outside link listener that the link closed when the link web dialog is
 * dismissed, pairing with the onLinkClick notice sent when it opened.
 */
package cn.com.zalrivik.venvy.chain;

import android.content.DialogInterface;

final class LinkCloseListener implements DialogInterface.OnDismissListener {
    final LinkClickHandler linkHandler;

    LinkCloseListener(LinkClickHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.linkHandler.host.mOutsideLinkClickClickListener != null) {
            this.linkHandler.host.mOutsideLinkClickClickListener.onLinkClose();
        }
    }
}
