/*
 * Forwards close events from ChainOverlay's VoteWidget to its windowCloseListener, and does
 * nothing while that listener is null.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.CloseListener;

final class CloudCloseForwarder implements CloseListener {
    private final ChainOverlay host;

    CloudCloseForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onClose() {
        if (host.windowCloseListener != null) {
            host.windowCloseListener.onWindowClose();
        }
    }
}
