/*
 * Forwards chain clicks from ChainOverlay's InfoWindowView to its chainSelectListener, and does
 * nothing while that listener is null.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.ChainClickListener;

final class WindowChainClickForwarder implements ChainClickListener {
    private final ChainOverlay host;

    WindowChainClickForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onChainClick() {
        if (host.chainSelectListener != null) {
            host.chainSelectListener.onChainSelected();
        }
    }
}
