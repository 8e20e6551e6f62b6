/*
 * Clears MineActivity.imageUploaded when the request finishes, whatever the flag, so success and
 * failure both reset it.
 */
package amodule.user.activity;

import acore.net.InternetCallback;

import android.content.Context;

 class MineLoadCallback extends InternetCallback {
    final MineActivity mineActivity;

    MineLoadCallback(MineActivity activity, Context context) {
        super(context);
        this.mineActivity = activity;
    }

    public void loaded(int flag, String url, Object info) {
        this.mineActivity.imageUploaded = false;
    }
}
