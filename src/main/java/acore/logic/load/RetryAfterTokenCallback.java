package acore.logic.load;

import acore.net.InternetCallback;
import acore.util.LogManager;

import android.content.Context;
import android.view.View;

/**
 * Built by RetryClickListener; once the token request returns, it logs and runs the wrapped
 * listener with a null view, whatever the flag or result.
 */
class RetryAfterTokenCallback extends InternetCallback {
    final RetryClickListener parent;
    private final View.OnClickListener listener;

    RetryAfterTokenCallback(RetryClickListener parent, Context context, View.OnClickListener listener) {
        super(context);
        this.parent = parent;
        this.listener = listener;
    }

    public void loaded(int flag, String url, Object returnObj) {
        LogManager.print("d", "重新获取tok____");
        this.listener.onClick(null);
    }
}
