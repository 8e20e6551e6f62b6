/*
 * Forwards action taps from ChainOverlay's message panel to its cloudbubbleSelectListener, and
 * does nothing while that listener is null.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.widget.ActionListener;

final class CloudbubbleTapForwarder implements ActionListener {
    private final ChainOverlay host;

    CloudbubbleTapForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }
    @Override
    public void onAction() {
        if (host.cloudbubbleSelectListener != null) {
            host.cloudbubbleSelectListener.onCloudbubbleSelected();
        }
    }
}
