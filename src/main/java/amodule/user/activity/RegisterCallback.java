/*
 * Handles the registration reply. With a flag of 50 or more and at least one JSON record, it saves
 * that record's ucode and uauth through LoginManager so the new user is signed in, shows a success
 * toast and opens MainActivity with argument 2. A lower flag shows a fixed failure toast, not the
 * server's message.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.net.InternetCallback;
import acore.util.StringManager;
import acore.util.Tools;

import amodule.MainActivity;

import android.content.Context;

import java.util.List;
import java.util.Map;

 class RegisterCallback extends InternetCallback {
    final RegisterActivity registerActivity;

    RegisterCallback(RegisterActivity activity, Context context) {
        super(context);
        this.registerActivity = activity;
    }

    public void loaded(int flag, String url, Object info) {
        if (flag >= 50) {
            List<Map<String, String>> data = StringManager.getListMapByJson(info);
            // An empty success payload does nothing visible, and no credentials are saved.
            if (data.size() > 0) {
                Map<String, String> map = data.get(0);
                LoginManager.saveUcode(this.context, map.get("ucode"));
                LoginManager.saveUauth(this.context, map.get("uauth"));
                Tools.showToast(this.context, "注册成功");
                MainActivity.startActivity(this.registerActivity, 2);
            }
        } else {
            Tools.showToast(this.context, "注册失败，请重试");
        }
    }
}
