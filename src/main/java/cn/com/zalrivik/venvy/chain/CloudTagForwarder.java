/*
 * Forwards dismiss events from ChainOverlay's BaikeCardView, with their string, to its
 * tagSelectListener, and does nothing while none is set.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.view.DismissListener;

final class CloudTagForwarder implements DismissListener {
    private final ChainOverlay host;

    CloudTagForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onDismiss(String url) {
        if (host.tagSelectListener != null) {
            host.tagSelectListener.onTagSelected(url);
        }
    }
}
