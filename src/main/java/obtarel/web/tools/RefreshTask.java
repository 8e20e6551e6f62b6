/*
 * Reloads the current page by loading the WebView's current URL again on the handler thread.
 */
package obtarel.web.tools;

class RefreshTask implements Runnable {
    final JsAppCommon common;

    RefreshTask(JsAppCommon common) {
        this.common = common;
    }

    @Override
    public void run() {
        common.webView.loadUrl(common.webView.getUrl());
    }
}
