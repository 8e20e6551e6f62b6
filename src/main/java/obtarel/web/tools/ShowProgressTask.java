/*
 * Shows the load manager's progress bar and then its shadow, and does nothing when no LoadManager
 * was supplied.
 */
package obtarel.web.tools;

class ShowProgressTask implements Runnable {
    final JsAppCommon common;

    ShowProgressTask(JsAppCommon common) {
        this.common = common;
    }

    @Override
    public void run() {
        if (common.loadManager != null) {
            common.loadManager.showProgressBar();
            common.loadManager.showProgressShadow();
        }
    }
}
