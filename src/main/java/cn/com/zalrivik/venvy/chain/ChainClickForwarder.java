/*
 * Forwards chain clicks from ChainOverlay's AdItemView to its chainSelectListener, and drops the
 * click while no listener is set.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.ChainClickListener;

final class ChainClickForwarder implements ChainClickListener {
    private final ChainOverlay host;

    ChainClickForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onChainClick() {
        if (host.chainSelectListener != null) {
            host.chainSelectListener.onChainSelected();
        }
    }
}
