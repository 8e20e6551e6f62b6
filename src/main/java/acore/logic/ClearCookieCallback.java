/*
 * Network callback that sends the shared XHClick.cookiePath as a Cookie header on its request,
 * then clears that path to an empty string when the request finishes with any flag.
 */
package acore.logic;

import acore.net.InternetCallback;

import android.content.Context;

import java.util.Map;

class ClearCookieCallback extends InternetCallback
{
    ClearCookieCallback(Context context){
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        XHClick.cookiePath = "";
    }

    @Override
    public Map<String, String> getReqHeader(Map<String, String> header, String url, Map<String,String> params) {
        header.put("Cookie", "path=" + XHClick.cookiePath + ";");
        return super.getReqHeader(header, url, params);
    }
}
