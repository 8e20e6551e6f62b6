/*
 * Base callback for app HTTP requests: it unwraps JSON response envelopes into loaded() calls,
 * classifies and reports failures, adds identity and signing cookies to outgoing headers and
 * reports response-time buckets. backResIS and backResStr record timing first; backResStr then
 * maps the envelope code to flag 50 (success), 40 (server-reported error) or 39 (unparseable or
 * failing) before calling finish(). The hmac cookie depends on the shared LoadManager.token, and a
 * token-error response triggers a token refresh so later requests are signed with the new value.
 */
package acore.net;

import acore.logic.LoginManager;
import acore.logic.XHApiMonitor;
import acore.logic.XHClick;
import acore.logic.load.LoadManager;
import acore.util.LogManager;
import acore.util.StringManager;
import acore.util.Tools;
import acore.util.ToolsDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import athird.location.LocationSys;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import xh.basic.internet.InterCallback;

public abstract class InternetCallback extends InterCallback {
    private final String apiErrorTag = "a_apiError";
    /**
     * Envelope "code" meaning success; compared with equals on the constant, so a missing code
     * falls to the error branch.
     */
    private final String successCode = "0";
    /**
     * Envelope code that makes backResStr request a new token.
     */
    private final String tokenErrorCode = "100003";
    private final String dataErrorMessage = "数据展示异常，请反馈给我们";
    private final String parseErrorMessage = "解析错误，请重试或反馈给我们";
    private final String networkErrorMessage = "网络错误，请检查网络或重试";

    public InternetCallback(Context context) {
        super(context);
    }

    public void backResIS(String url, InputStream in) {
        statTime(url);
        super.backResIS(url, in);
    }

    public void backResBitmap(String url, Bitmap bitmap) {
        super.backResBitmap(url, bitmap);
    }

    public void backResStr(String url, String str, String method, String postParams, String errorMsgInfo) {
        LogManager.print(XHConf.log_tag_net, "d", "------------------返回字符串------------------\n" + url + "\n" + str);
        String apiPath = statTime(url);
        // Only responses from StringManager.apiBaseUrl or the second listed host are read as
        // envelopes; any other URL gets the raw body with flag 50.
        if (url.contains(StringManager.apiBaseUrl) || url.contains("www.partner.example")) {
            // Only the first parsed object is read, for its code, data and msg fields.
            ArrayList<Map<String, String>> list = StringManager.getListMapByJson(str);
            if (list.size() > 0) {
                Map<String, String> map = list.get(0);
                try {
                    String code = map.get("code");
                    String data = map.get("data");
                    String errorMessage;
                    if (successCode.equals(code)) {
                        // On success the caller gets the envelope's data field as a string, not
                        // the whole body.
                        loaded(50, url, data);
                    } else if (tokenErrorCode.equals(code)) {
                        errorMessage = map.get("msg");
                        XHClick.mapStat(this.context, apiErrorTag, errorMessage, apiPath, 1);
                        // The refresh has no follow-up callback, so this request still reports
                        // flag 40 with the server message and the caller must retry on its own.
                        LoadManager.getToken(null);
                        loaded(40, url, errorMessage);
                    } else {
                        loaded(40, url, map.get("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaded(39, url, dataErrorMessage);
                    XHClick.mapStat(this.context, apiErrorTag, dataErrorMessage, apiPath, 1);
                    XHApiMonitor.monitoringAPI(this.context, "数据展示异常", url, postParams, method, errorMsgInfo, "", str);
                }
            } else {
                loaded(39, url, parseErrorMessage);
                XHClick.mapStat(this.context, apiErrorTag, parseErrorMessage, apiPath, 1);
                XHApiMonitor.monitoringAPI(this.context, "解析错误", url, postParams, method, errorMsgInfo, "", str);
            }
        } else {
            loaded(50, url, str);
        }
        finish();
    }

    public void backResError(int flag, String returnMark, Object returnObj, String returnStr, String method, String postParams, String errorMsgInfo) {
        String param = returnMark.split("\\?", 2)[0] + "_";
        String category = "";
        // Flags other than 10, 20 and 30 keep the incoming returnStr and report an empty category
        // with only the path label.
        switch (flag) {
            case 10:
                // An empty network error text is replaced by the generic network message before it
                // is reported and passed on.
                if (returnObj.toString().length() == 0) {
                    returnStr = networkErrorMessage;
                } else {
                    returnStr = returnObj.toString();
                }
                param = param + returnStr;
                category = "网络错误";
                break;
            case 20:
                // Flag 20 carries the connection Exception; its message, or toString when the
                // message is null, goes into the stat label.
                Exception e = (Exception) returnObj;
                category = "连接异常";
                String message = e.getMessage();
                if (message == null) {
                    message = e.toString();
                }
                param = param + message;
                XHApiMonitor.monitoringAPI(this.context, "连接异常", returnMark, postParams, method, errorMsgInfo, LogManager.reportError("网络异常" + returnMark, e), "");
                // The user-facing text is fixed here, while the exception details go only to the
                // monitor and stats.
                returnStr = "连接异常，请检查网络或重试";
                break;
            case 30:
                returnStr = "状态错误" + returnObj.toString() + "，请重试";
                category = "服务状态错误";
                param = param + returnObj.toString();
                break;
        }
        XHClick.mapStat(this.context, apiErrorTag, category, param, 1);
        super.backResError(flag, returnMark, returnObj, returnStr, method, postParams, errorMsgInfo);
    }

    public void backResImageError(int flag, String url, Object objReturn, String errorMsg) {
        // Every flag reaches the default branch, so image errors pass to the parent unchanged.
        switch (flag) {
            default:
                super.backResImageError(flag, url, objReturn, errorMsg);
                return;
        }
    }

    public void saveCookie(Map<String, String> cookies, String url, String raw) {
        LogManager.print(XHConf.log_tag_net, "d", "------------------接收到cookie------------------\n" + url + "\n" + cookies.toString());
    }

    /**
     * Any Cookie value already present is kept in front as is, so it needs its own trailing ";" to
     * stay separate from "jcode=".
     */
    public Map<String, String> getReqHeader(Map<String, String> headerParams, String currentUrl, Map<String, String> postParams) {
        StringBuffer cookie = new StringBuffer();
        cookie.append(headerParams.containsKey("Cookie") ? headerParams.get("Cookie") : "");
        cookie.append("jcode=").append(ToolsDevice.getJCode(this.context)).append(";");
        // Ten "#"-separated device values in a fixed order; a server reading this cookie depends
        // on that order.
        cookie.append("device=").append(ToolsDevice.getAppPlantForm(this.context)).append("#").append(ToolsDevice.getPackageName(this.context)).append("#").append(ToolsDevice.getAppVersion(this.context)).append("#").append(ToolsDevice.getSDKAPIVersion()).append("#").append(ToolsDevice.getPhoneModle()).append("#").append(ToolsDevice.getAvailMemory(this.context)).append("#").append(ToolsDevice.getNetWorkType(this.context)).append("#").append(ToolsDevice.getDeviceWidth(this.context)).append("#").append(ToolsDevice.getDeviceHeight(this.context)).append("#").append(ToolsDevice.getAppChannel(this.context)).append(";");
        cookie.append("ucode=").append(LoginManager.getUcode(this.context)).append(";");
        cookie.append("uauth=").append(LoginManager.getUauth(this.context)).append(";");
        cookie.append("geo=").append(LocationSys.getLatitude()).append("#").append(LocationSys.getLongitude()).append(";");
        // Unix seconds; the same value goes into "t=" and into the hmac so both sides hash the
        // same time.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        cookie.append("t=").append(timestamp).append(";");
        // computeHmac removes keys containing "uploadImg" from postParams itself, so the caller's
        // map is changed by building headers.
        cookie.append("hmac=").append(computeHmac(timestamp, currentUrl, postParams)).append(";");
        headerParams.put("Cookie", cookie.toString());
        // Connection and Charset are only defaulted; values already set by the caller are kept.
        if (!headerParams.containsKey("Connection")) {
            headerParams.put("Connection", "keep-alive");
        }
        if (!headerParams.containsKey("Charset")) {
            headerParams.put("Charset", XHConf.net_encode);
        }
        return super.getReqHeader(headerParams, currentUrl, postParams);
    }

    // Signs the sorted post params, the url path and the timestamp with the current token
    @SuppressLint({"DefaultLocale"})
    private String computeHmac(String time, String url, Map<String, String> postParams) {
        String paramsStr = "";
        String last = "";
        String result = "";
        // With a null or empty token the result stays "", giving an empty hmac cookie.
        if (!(LoadManager.token == null || LoadManager.token.equals(""))) {
            if (postParams == null || postParams.size() <= 0) {
                last = "";
            } else {
                Iterator<Map.Entry<String, String>> iterator = postParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    // Removal goes through the iterator, since removing from the map during a
                    // for-each would throw ConcurrentModificationException.
                    if (iterator.next().getKey().indexOf("uploadImg") >= 0) {
                        iterator.remove();
                    }
                }
                // Sized after removal; entries with blank values or keys containing "imgs[" take
                // "" slots that the join below skips.
                String[] key = new String[postParams.size()];
                int i = 0;
                for (Map.Entry<String, String> entry : postParams.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().trim().length() <= 0 || entry.getKey().indexOf("imgs[") >= 0) {
                        key[i] = "";
                        i++;
                    } else {
                        key[i] = entry.getKey() + "=" + entry.getValue();
                        i++;
                    }
                }
                // English Collator order, not String.compareTo, so "a=1" sorts before "B=2" even
                // though 'B' has the lower code point.
                Arrays.sort(key, Collator.getInstance(Locale.ENGLISH));
                String strParams = "";
                for (String str : key) {
                    if (str != null) {
                        if (str.trim().length() > 0) {
                            strParams = strParams + str + "&";
                        }
                    }
                }
                // Strips the final "&": "a=1&b=2&" becomes "a=1&b=2"; with no usable params last
                // stays "".
                if (strParams.length() > 0 && strParams.lastIndexOf("&") == strParams.length() - 1) {
                    last = strParams.substring(0, strParams.length() - 1);
                }
            }
            paramsStr = last;
            try {
                // URLEncoder writes spaces as "+" and leaves "*", so both are rewritten: "a=x y*"
                // becomes "a%3Dx+y*" then "a%3Dx%20y%2A".
                paramsStr = URLEncoder.encode(last, XHConf.net_encode);
                paramsStr = paramsStr.replace("+", "%20");
                paramsStr = paramsStr.replace("*", "%2A");
            } catch (UnsupportedEncodingException e) {
                LogManager.reportError("URLEncoder异常", e);
            }
            // First hash: lowercase MD5 of the encoded params followed by the token.
            String paramMd5 = StringManager.stringToMD5(paramsStr + LoadManager.token).toLowerCase();
            String[] totalArray = url.split("\\?", 2);
            if (totalArray.length == 1) {
                result = totalArray[0] + "?";
            } else {
                try {
                    result = totalArray[0] + "?" + URLEncoder.encode(totalArray[1], XHConf.net_encode).replace("%26", "&").replace("%3D", "=");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Final hash: lowercase MD5 of paramMd5, the URL path with StringManager.apiBaseUrl
            // removed, and the timestamp; the query string is not part of it.
            result = StringManager.stringToMD5(paramMd5 + totalArray[0].replace(StringManager.apiBaseUrl, "") + time).toLowerCase();
        }
        return result;
    }

    /**
     * Non-empty messages toast when toast is true or the flag is above 30, so flags 39 and 40 from
     * backResStr always toast while 10, 20 and 30 need toast set.
     */
    public String toastFaildRes(int returnFlag, boolean toast, Object obj) {
        String errorMsg = obj.toString();
        if (errorMsg.length() > 0) {
            if (toast) {
                Tools.showToast(this.context, errorMsg);
            } else if (returnFlag > 30) {
                Tools.showToast(this.context, errorMsg);
            }
        }
        return errorMsg;
    }

    /**
     * Buckets requestTime in milliseconds, e.g. 4500 gives "3-10s" and exactly 1000 stays "0-1s",
     * then returns the URL without its query for use as a stat label.
     */
    public String statTime(String url) {
        String apiUrl = url.split("\\?", 2)[0];
        String key = "0-1s";
        // Values over 1000000 are capped to 999999, which bounds the int passed to mapStat.
        if (this.requestTime > 1000000) {
            this.requestTime = 999999;
        }
        if (this.requestTime > 180000) {
            key = ">3m";
        } else if (this.requestTime > 60000) {
            key = "1m-3m";
        } else if (this.requestTime > 30000) {
            key = "30s-1m";
        } else if (this.requestTime > 10000) {
            key = "10-30s";
        } else if (this.requestTime > 3000) {
            key = "3-10s";
        } else if (this.requestTime > 1000) {
            key = "1-3s";
        }
        XHClick.mapStat(this.context, "a_apiTime", key, apiUrl, (int) this.requestTime);
        return apiUrl;
    }
}
