/*
 * Runnable posted to the handler thread that starts a version update check through VersionOp,
 * skipped when no LoadManager was supplied.
 */
package obtarel.web.tools;

import acore.logic.VersionOp;

class CheckUpdateTask implements Runnable {
    final JsAppCommon common;

    CheckUpdateTask(JsAppCommon common) {
        this.common = common;
    }

    @Override
    public void run() {
        if (common.loadManager != null) {
            VersionOp.getInstance().toUpdate(common.activity, common.loadManager, true);
        }
    }
}
