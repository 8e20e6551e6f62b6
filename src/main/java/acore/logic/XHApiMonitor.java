/*
 * Writes an API failure as a warning log under the network log tag, with all request and response
 * details joined into one message.
 */
package acore.logic;

import acore.net.XHConf;
import acore.util.LogManager;

import android.content.Context;

/**
 * 接口异常记录
 */
public class XHApiMonitor {

    public static void monitoringAPI(Context context, String title, String url, String postParams, String method,
                                     String errorMsgInfo, String exceptionText, String responseBody) {
        // The message parts are separated by newlines in this order: title, method and URL on one
        // line, post parameters, error message, exception text, response body.
        LogManager.print(XHConf.log_tag_net, "w", title + "\n" + method + " " + url + "\n" + postParams + "\n"
                + errorMsgInfo + "\n" + exceptionText + "\n" + responseBody);
    }
}
