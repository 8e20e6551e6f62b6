/*
 * Reports version-update failures by showing the exception message as a toast on the activity held
 * by the VersionOp passed in.
 */
package acore.logic;

import acore.util.Tools;

import com.garretix.version.tools.VsOption;

/** 版本更新过程的回调 */
class UpdateListener extends VsOption.VersionUpdateListener {
    final VersionOp op;

    UpdateListener(VersionOp op) {
        this.op = op;
    }

    @Override
    public void onError(Exception e) {
        Tools.showToast(op.activity, e.getMessage());
    }
}
