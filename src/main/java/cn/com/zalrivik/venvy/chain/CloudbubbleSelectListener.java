/*
 * Notified by ChainOverlay when its message panel reports an action tap.
 */
package cn.com.zalrivik.venvy.chain;

public interface CloudbubbleSelectListener {
    void onCloudbubbleSelected();
}
