/*
 * Runs once per process start to set up configuration, networking, login parameters, crash
 * handling, push and logging, and keeps the instance for static access.
 */
package amodule;

import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.net.ReqInternet;
import acore.net.XHConf;
import acore.util.LogManager;

import android.app.Application;

import athird.push.Manager;

import obtarel.crash.CrashHandler;

/**
 * 应用入口：全局初始化
 */
public class FunnyApplication extends Application {
    private static FunnyApplication instance;
    /** 页面backLevel达到该值时在onResume中自动返回 */
    public static int closeLevel = 1000;

    public static FunnyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any of them that asks getInstance gets this object
        // rather than null.
        instance = this;
        XHConf.init(this);
        ReqInternet.init(this);
        LoginManager.initLoginParams(this);
        CrashHandler.getInstance().init(this);
        CrashHandler.uploadCrashLog();
        Manager.initPush(this);
        LogManager.sendWornLog();
        XHClick.statHandler.post(XHClick.statRunnable);
    }
}
