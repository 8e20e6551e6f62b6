/*
 * Periodic keep-alive step: each run sends a stat GET only while XHClick.cookiePath is non-empty,
 * then always reposts XHClick.statRunnable on XHClick.statHandler 30 seconds later. The loop
 * therefore keeps running even when no request is sent.
 */
package acore.logic;

import acore.net.ReqInternet;

import android.content.Context;

/** 状态存续 request timer task */
class StatPingTask implements Runnable{
    private final Context context;

    StatPingTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        if(!XHClick.cookiePath.equals("")){
            ReqInternet.in().doGet("http://stat.example/s2.gif", new StatCookieCallback(this, context));
        }
        XHClick.statHandler.postDelayed(XHClick.statRunnable, 30000L);
    }
}
