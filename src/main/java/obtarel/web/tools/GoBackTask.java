/*
 * Stores the page-supplied back value through setGoBack before triggering the activity's back
 * handling, so that value is already in JSAction.goBackValue when back runs.
 */
package obtarel.web.tools;

class GoBackTask implements Runnable {
    final JsAppCommon common;
    private final String value;

    GoBackTask(JsAppCommon common, String value) {
        this.common = common;
        this.value = value;
    }

    @Override
    public void run() {
        common.setGoBack(value);
        common.activity.onBackPressed();
    }
}
