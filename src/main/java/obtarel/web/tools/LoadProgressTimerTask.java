/*
 * Timer task that runs on the Timer's own thread and only posts a LoadProgressCheckTask to the
 * controller's handler, so the progress check reads the WebView on the handler's thread.
 */
package obtarel.web.tools;

import obtarel.web.view.XHWebView;

import java.util.TimerTask;

class LoadProgressTimerTask extends TimerTask {
    final WebLoadController controller;
    private final XHWebView webView;

    LoadProgressTimerTask(WebLoadController controller, XHWebView webView) {
        this.controller = controller;
        this.webView = webView;
    }

    @Override
    public void run() {
		controller.handler.post(new LoadProgressCheckTask(this, webView));
    }
}
