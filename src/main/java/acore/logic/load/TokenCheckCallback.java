package acore.logic.load;

import acore.net.InternetCallback;
import acore.util.StringManager;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Handles a token response. With flag 50 or more and a non-empty parsed list, it resets the shared
 * LoadManager.tokenRetryCount, stores the first row's "token" and forwards to the wrapped
 * callback. Any other outcome asks for a token again while the counter is below 3, then forwards
 * the last response once it reaches 3.
 */
class TokenCheckCallback extends InternetCallback {
    private final InternetCallback callback;

    TokenCheckCallback(Context context, InternetCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void loaded(int flag, String url, Object returnObj) {
        // Example of the shared counter starting at 0: failures raise it to 1, 2 and 3, each
        // followed by a new getToken call; the fourth failure forwards. Only a success resets it.
        if (flag >= 50) {
            List<Map<String, String>> list = StringManager.getListMapByJson(returnObj);
            if (list.size() > 0) {
                LoadManager.tokenRetryCount = 0;
                LoadManager.token = list.get(0).get("token");
                if (this.callback != null) {
                    this.callback.loaded(flag, url, returnObj);
                }
            } else if (LoadManager.tokenRetryCount < 3) {
                LoadManager.tokenRetryCount = LoadManager.tokenRetryCount + 1;
                // The retry passes the wrapped callback, not this object.
                LoadManager.getToken(this.callback);
            } else if (this.callback != null) {
                this.callback.loaded(flag, url, returnObj);
            }
        } else if (LoadManager.tokenRetryCount < 3) {
            LoadManager.tokenRetryCount = LoadManager.tokenRetryCount + 1;
            LoadManager.getToken(this.callback);
        } else if (this.callback != null) {
            this.callback.loaded(flag, url, returnObj);
        }
    }
}
