/*
 * Counts statistic events by logging each one and appending an eventId/key/value segment to the
 * static cookiePath, which is shared by every caller until a status request sends it. statRunnable
 * and statHandler are shared static members, and the handler runs on the main looper.
 */
package acore.logic;

import acore.net.XHConf;
import acore.util.LogManager;

import amodule.FunnyApplication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 统计：事件计数与状态存续请求
 */
public class XHClick {
    /** 待随状态请求发送的路径，发送后清空 */
    public static String cookiePath = "";
    public static Handler statHandler = new Handler(Looper.getMainLooper());
    /**
     * Built when the class is loaded, using the application instance that exists at that moment.
     */
    public static Runnable statRunnable = new StatPingTask(FunnyApplication.getInstance());

    /** 事件计数一次 */
    public static void mapStat(Context context, String eventId, String key, String value) {
        mapStat(context, eventId, key, value, 1);
    }

    /** 事件计数：事件eventId下key对应value，计count次；该事件加入下次状态请求的路径 */
    public static void mapStat(Context context, String eventId, String key, String value, int count) {
        LogManager.print(XHConf.statKey, "d", eventId + ":" + key + "=" + value + " x" + count);
        // A comma separates entries after the first: events a/k/v and then b/k/w give
        // "a/k/v,b/k/w".
        cookiePath += (cookiePath.equals("") ? "" : ",") + eventId + "/" + key + "/" + value;
    }
}
