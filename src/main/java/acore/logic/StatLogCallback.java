/*
 * Callback for statistics GET requests: it sends the shared XHClick.cookiePath in a Cookie header
 * and, on completion, clears that path and logs the URL under the stat key.
 */
package acore.logic;

import acore.net.InternetCallback;
import acore.net.XHConf;

import android.content.Context;

import java.util.Map;

import xh.basic.tool.UtilLog;

class StatLogCallback extends InternetCallback
{
    StatLogCallback(Context context){
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        XHClick.cookiePath = "";
        // Logged for any flag, because loaded is not given a success test here.
        UtilLog.print(XHConf.statKey, "d", "GET:"+ url + "成功");
    }

    @Override
    public Map<String, String> getReqHeader(Map<String, String> header, String url, Map<String,String> params)
    {
        header.put("Cookie", "path=" + XHClick.cookiePath + ";");
        return super.getReqHeader(header, url, params);
    }
}
