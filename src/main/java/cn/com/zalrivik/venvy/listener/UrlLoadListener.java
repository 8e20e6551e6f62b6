package cn.com.zalrivik.venvy.listener;

import android.webkit.WebView;

/**
 * Told when a link is opened inside a dialog's web view.
 */
public interface UrlLoadListener {
    /**
     * Also gets the web view that opened the link.
     */
    void onUrlLoad(String url, WebView webView);
}
