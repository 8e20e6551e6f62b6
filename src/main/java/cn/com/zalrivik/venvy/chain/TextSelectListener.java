/*
 * Receives the text submitted in ChainOverlay's message panel.
 */
package cn.com.zalrivik.venvy.chain;

public interface TextSelectListener {
    void onTextSelected(String text);
}
