/*
 * Notified by ChainOverlay when any of its five card widgets reports a chain click.
 */
package cn.com.zalrivik.venvy.chain;

public interface ChainSelectListener {
    void onChainSelected();
}
