/*
 * Relays SMS SDK events to RegisterActivity's handler. With result -1, the event code and data are
 * sent as a Message. With result 0, the data is logged as a warning. Other results are dropped.
 */
package amodule.user.activity;

import android.os.Message;

import cn.smssdk.EventHandler;

import xh.basic.tool.UtilLog;

 class RegisterEventHandler extends EventHandler {
    final RegisterActivity registerActivity;

    RegisterEventHandler(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    public void afterEvent(int result, int event, Object data) {
        if (result == -1) {
            // obtainMessage takes a Message from the shared pool instead of allocating one for
            // every event.
            Message msg = this.registerActivity.handler.obtainMessage();
            msg.what = event;
            msg.obj = data;
            this.registerActivity.handler.sendMessage(msg);
        } else if (result == 0) {
            UtilLog.print("w", data.toString());
        }
    }
}
