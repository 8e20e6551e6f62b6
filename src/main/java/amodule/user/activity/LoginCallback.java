/*
 * Handles the login response. A flag of 50 or more counts as success: the first JSON record's
 * ucode and uauth are saved through LoginManager, a success toast is shown, and onBackPressed
 * closes the login screen. A lower flag goes to the inherited toastFaildRes.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.net.InternetCallback;
import acore.util.StringManager;
import acore.util.Tools;

import android.content.Context;

import java.util.List;
import java.util.Map;

 class LoginCallback extends InternetCallback {
    final LoginActivity loginActivity;

    LoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.loginActivity = activity;
    }

    public void loaded(int flag, String url, Object info) {
        if (flag >= 50) {
            List<Map<String, String>> data = StringManager.getListMapByJson(info);
            // An empty success payload does nothing: no credentials are saved, no toast is shown,
            // and the screen stays open.
            if (data.size() > 0) {
                Map<String, String> map = data.get(0);
                LoginManager.saveUcode(this.context, map.get("ucode"));
                LoginManager.saveUauth(this.context, map.get("uauth"));
                Tools.showToast(this.context, "登录成功");
                this.loginActivity.onBackPressed();
            }
        } else {
            toastFaildRes(flag, true, info);
        }
    }
}
