/*
 * Forwards text submitted in ChainOverlay's message panel to its textSelectListener, and drops the
 * text while that listener is null.
 */
package cn.com.zalrivik.venvy.chain;

import cn.com.zalrivik.venvy.widget.TextSubmitListener;

final class TextForwarder implements TextSubmitListener {
    private final ChainOverlay host;

    TextForwarder(ChainOverlay holderView) {
        this.host = holderView;
    }

    @Override
    public void onTextSubmitted(String content) {
        if (host.textSelectListener != null) {
            host.textSelectListener.onTextSelected(content);
        }
    }
}
