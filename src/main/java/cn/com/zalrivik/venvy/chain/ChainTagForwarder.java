/*
 * Forwards dismiss events from ChainOverlay's VoteWidget, with their string, to its
 * tagSelectListener, and drops them while none is set.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.DismissListener;

final class ChainTagForwarder implements DismissListener {
    private final ChainOverlay host;

    ChainTagForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onDismiss(String url) {
        if (host.tagSelectListener != null) {
            host.tagSelectListener.onTagSelected(url);
        }
    }
}
