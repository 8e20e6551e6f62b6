/*
 * Forwards link clicks, with their URL, from ChainOverlay's BaikeCardView to its
 * linkSelectListener, and drops them while none is set.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.LinkClickListener;

final class ChainLinkForwarder implements LinkClickListener {
    private final ChainOverlay host;

    ChainLinkForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onLinkClick(String url) {
        if (host.linkSelectListener != null) {
            host.linkSelectListener.onLinkSelected(url);
        }
    }
}
