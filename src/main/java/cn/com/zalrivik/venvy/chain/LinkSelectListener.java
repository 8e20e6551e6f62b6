/*
 * Receives the URL from link clicks on four of ChainOverlay's card widgets.
 */
package cn.com.zalrivik.venvy.chain;

public interface LinkSelectListener {
    void onLinkSelected(String link);
}
