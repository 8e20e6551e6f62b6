/*
 * Callback for the StatPingTask keep-alive request: it sends XHClick.cookiePath as a Cookie header
 * and clears the shared path once the reply arrives with any flag.
 */
package acore.logic;

import acore.net.InternetCallback;

import android.content.Context;

import java.util.Map;

class StatCookieCallback extends InternetCallback
{
    final StatPingTask owner;

    StatCookieCallback(StatPingTask pingTask, Context context){
        super(context);
        this.owner = pingTask;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        // Clearing the shared path means the next StatPingTask run sees an empty path and skips
        // its ping until something sets the path again.
        XHClick.cookiePath = "";
    }

    @Override
    public Map<String,String> getReqHeader(Map<String, String> header, String url, Map<String,String> params) {
        header.put("Cookie", "path=" + XHClick.cookiePath + ";");
        return super.getReqHeader(header, url, params);
    }
}
