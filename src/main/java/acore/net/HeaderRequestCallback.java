package acore.net;

import android.content.Context;

/**
 * Callback whose loaded does nothing; ReqInternet.getHeader uses it only to run
 * InternetCallback.getReqHeader.
 */
class HeaderRequestCallback extends InternetCallback {
    final ReqInternet internet;

    HeaderRequestCallback(ReqInternet internet, Context context) {
        super(context);
        this.internet = internet;
    }

    public void loaded(int flag, String url, Object returnObj) {
    }
}
