/*
 * Logs and then calls the wrapped click listener with a null view as soon as the token request
 * returns, ignoring the flag and result, so the retry runs whether or not the token fetch
 * succeeded.
 */
package acore.logic.load;

import acore.net.InternetCallback;
import acore.util.LogManager;

import android.content.Context;
import android.view.View;

class ManagerRetryCallback extends InternetCallback {
    final LoadManager manager;
    private final View.OnClickListener listener;

    ManagerRetryCallback(LoadManager manager, Context context, View.OnClickListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    public void loaded(int flag, String url, Object returnObj) {
        LogManager.print("d", "重新获取tok____");
        this.listener.onClick(null);
    }
}
