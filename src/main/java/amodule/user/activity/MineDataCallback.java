/*
 * Receives the user-info response for MineActivity. With a flag of 50 or more and at least one
 * JSON record, the first record goes to fillUserInfo. A failed or empty reply is ignored, and no
 * error is shown.
 */
package amodule.user.activity;

import acore.net.InternetCallback;
import acore.util.StringManager;

import android.content.Context;

import java.util.List;
import java.util.Map;

 class MineDataCallback extends InternetCallback {
    final MineActivity mineActivity;

    MineDataCallback(MineActivity activity, Context context) {
        super(context);
        this.mineActivity = activity;
    }

    public void loaded(int flag, String url, Object info) {
        if (flag >= 50) {
            List<Map<String, String>> data = StringManager.getListMapByJson(info);
            if (data.size() > 0) {
                this.mineActivity.fillUserInfo(data.get(0));
            }
        }
    }
}
