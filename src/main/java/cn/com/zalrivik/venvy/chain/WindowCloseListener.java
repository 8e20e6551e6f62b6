/*
 * Notified by ChainOverlay when any of its five card widgets reports a close.
 */
package cn.com.zalrivik.venvy.chain;

public interface WindowCloseListener {
    void onWindowClose();
}
