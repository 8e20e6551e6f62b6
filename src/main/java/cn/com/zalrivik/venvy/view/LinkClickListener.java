/*
 * Single-method callback handed the url string of a clicked link.
 */
package cn.com.zalrivik.venvy.view;

public interface LinkClickListener {
    void onLinkClick(String url);
}
