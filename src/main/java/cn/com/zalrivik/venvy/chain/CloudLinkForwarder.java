/*
 * Forwards link clicks from ChainOverlay's AdItemView, with the clicked URL, to its
 * linkSelectListener, and does nothing while none is set.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.LinkClickListener;

final class CloudLinkForwarder implements LinkClickListener {
    private final ChainOverlay host;

    CloudLinkForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onLinkClick(String url) {
        if (host.linkSelectListener != null) {
            host.linkSelectListener.onLinkSelected(url);
        }
    }
}
