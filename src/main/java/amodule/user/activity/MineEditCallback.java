/*
 * Handles the reply to a profile edit the same way as a load. With a flag of 50 or more and at
 * least one JSON record, the first record refreshes the screen through fillUserInfo. Otherwise
 * nothing changes and no error appears.
 */
package amodule.user.activity;

import acore.net.InternetCallback;
import acore.util.StringManager;

import android.content.Context;

import java.util.List;
import java.util.Map;

 class MineEditCallback extends InternetCallback {
    final MineActivity mineActivity;

    MineEditCallback(MineActivity activity, Context context) {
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
