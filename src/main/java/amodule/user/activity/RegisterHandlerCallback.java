/*
 * Runs on the UI thread for RegisterActivity's handler and turns event codes into toasts: 3 shows
 * the code-submitted message, 2 the code-sent message, and others show nothing.
 */
package amodule.user.activity;

import acore.util.Tools;

import android.os.Handler;
import android.os.Message;

 class RegisterHandlerCallback implements Handler.Callback {
    final RegisterActivity registerActivity;

    RegisterHandlerCallback(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 3) {
            Tools.showToast(this.registerActivity, "提交验证码成功");
        } else if (msg.what == 2) {
            Tools.showToast(this.registerActivity, "获取验证码成功");
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
