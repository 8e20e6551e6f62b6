/*
 * Forwards close events from ChainOverlay's InfoWindowView to its windowCloseListener, and drops
 * them while no listener is set.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.CloseListener;

final class ShowCloseForwarder implements CloseListener {
    private final ChainOverlay host;

    ShowCloseForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onClose() {
        if (host.windowCloseListener != null) {
            host.windowCloseListener.onWindowClose();
        }
    }
}
