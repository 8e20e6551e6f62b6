/*
 * Check run on the handler thread for LoadProgressTimerTask. If the page is still below 90 percent
 * loaded and the manager has not finished, it calls the load manager's loadOver.
 */
package obtarel.web.tools;

import obtarel.web.view.XHWebView;

class LoadProgressCheckTask implements Runnable {
    final LoadProgressTimerTask timerTask;
    private final XHWebView webView;

    LoadProgressCheckTask(LoadProgressTimerTask timerTask, XHWebView webView) 
    {
        this.timerTask = timerTask;
        this.webView = webView;
    }

    @Override
    public void run()
    {
        if (webView.getProgress() < 90 && !timerTask.controller.manager.finished) {
            timerTask.controller.manager.loadManager.loadOver(50, 1, true);
        }
    }
}
