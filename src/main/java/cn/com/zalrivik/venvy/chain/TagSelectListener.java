/*
 * Receives the string from dismiss events of three of ChainOverlay's card widgets.
 */
package cn.com.zalrivik.venvy.chain;

public interface TagSelectListener {
    void onTagSelected(String tag);
}
