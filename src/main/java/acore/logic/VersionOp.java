/*
 * Version-update entry point kept as one shared instance: toUpdate remembers the activity, posts
 * to the upgrade URL and passes the result to VersionCheckCallback, while UpdateListener is built
 * with this instance.
 */
package acore.logic;

import acore.logic.load.LoadManager;
import acore.net.ReqInternet;
import acore.util.StringManager;

import android.app.Activity;
import android.content.Context;

import com.garretix.version.tools.VsOption;

import java.util.LinkedHashMap;

import xh.basic.tool.UtilLog;

public class VersionOp {
    private static VersionOp instance = null;
    static int updateState = 0;
    Activity activity;
    /**
     * Holds this instance, which carries the activity from the latest toUpdate call.
     */
    VsOption.VersionUpdateListener updateListener = new UpdateListener(this);

    public static VersionOp getInstance() {
        if (instance == null) {
            instance = new VersionOp();
        }
        return instance;
    }

    /**
     * 自动检查更新，没有最新版本时不提示
     *
     * @param activity
     * @param loadManager
     */
    public void autoUpdate(Activity activity, LoadManager loadManager) {
        toUpdate(activity, loadManager, false);
    }

    /**
     * 版本更新
     *
     * @param activity
     * @param loadManager
     * @param isAllTime   没有最新版本也会提示
     */
    public void toUpdate(Activity activity, LoadManager loadManager, final boolean isAllTime) {
        this.activity = activity;

        // A manual check shows a progress message and sends update=1; the automatic check does
        // neither.
        if (isAllTime)
            loadManager.startProgress("正在获取最新版本信息");

        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        if (isAllTime) {
            maps.put("update", "1");
        }
        ReqInternet.in().doPost(StringManager.versionUpgradeUrl, maps, new VersionCheckCallback(this, activity, isAllTime, loadManager, activity));
    }

    /**
     * 获得app版本编码自定义
     *
     * @param context
     * @return
     */
    public static String getVerName(Context context) {
        // Returned as is when the package lookup throws; the error is reported through UtilLog.
        String verName = "0.0.0";
        try {
            verName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            UtilLog.reportError("版本号获取异常", e);
        }
        return verName;

    }
}
