/*
 * Puts page-supplied text into the activity's top bar title. A null or empty title, or a missing
 * activity or top bar, leaves the title unchanged.
 */
package obtarel.web.tools;

import android.text.TextUtils;

class SetTitleTask implements Runnable {
    final JsAppCommon common;
    private final String titleStr;

    SetTitleTask(JsAppCommon common, String titleStr) {
        this.common = common;
        this.titleStr = titleStr;
    }

    @Override
    public void run() {
        if (common.activity != null && common.activity.getTopBar() != null && !TextUtils.isEmpty(titleStr)) {
            common.activity.getTopBar().setTitleText(titleStr);
        }
    }
}
