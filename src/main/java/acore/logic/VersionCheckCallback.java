/*
 * Handles the reply to a version check by parsing the JSON into a list of maps and reading the
 * first entry's version, content, download url and three numeric switches. It passes these to
 * VsOption, which either shows an update dialog or updates automatically. When showDialog is true,
 * the LoadManager progress is dismissed first, and toasts report an up-to-date version, a parse
 * error or a request failure. Without showDialog the result stays silent unless an update is
 * offered.
 */
package acore.logic;

import acore.logic.load.LoadManager;
import acore.net.InternetCallback;
import acore.util.Tools;

import android.app.Activity;
import android.content.Context;

import com.garretix.version.tools.VsOption;
import com.melvabex.funny.R;

import java.util.ArrayList;
import java.util.Map;

import xh.basic.tool.UtilLog;
import xh.basic.tool.UtilString;

/** 版本请求的回调接口 */
class VersionCheckCallback extends InternetCallback {
    private final boolean showDialog;
    private final LoadManager manager;
    final VersionOp op;
    private final Activity activity;

    VersionCheckCallback(VersionOp op, Context context, boolean showDialog, LoadManager manager, Activity activity) {
        super(context);
        this.op = op;
        this.showDialog = showDialog;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void loaded(int tag, String url, Object returnObj) {
        if (showDialog) {
            manager.dismissProgress();
        }
        // Flags of 50 and above count as success; lower flags reach toastFaildRes only when a
        // dialog was requested.
        if (tag >= 50) {
            try {
                ArrayList<Map<String, String>> list = UtilString
                        .getListMapByJson(returnObj);
                if (list.size() > 0) {
                    Map<String, String> map = list.get(0);
                    String currentVer = op.getVerName(activity);
                    String serviceVer = map.get("code");
                    String showcontent = map.get("content");
                    String upUrl = map.get("url");
                    // A missing or non-numeric appNum, play or cishu makes parseInt throw. The
                    // catch then logs the raw reply and, with showDialog, shows an error toast.
                    int appnum = Integer.parseInt(map.get("appNum"));
                    int play = Integer.parseInt(map.get("play"));
                    int cishu = Integer.parseInt(map.get("cishu"));
                    boolean setNum = false;
                    // appNum of 0 sets setNum, and play of 2 clears isOk; both values are passed
                    // straight to VsOption.
                    if (appnum == 0) {
                        setNum = true;
                    }
                    boolean isOk = true;
                    if (play == 2) {
                        isOk = false;
                    }
                    // An update is offered when appNum is 0 or cishu is non-zero; for example,
                    // appNum 1 with cishu 0 falls through to the up-to-date toast.
                    if(setNum || cishu != 0){
                        VsOption option = new VsOption(activity, showcontent, R.drawable.ic_launcher, currentVer, serviceVer, setNum, isOk, cishu, upUrl, "不冷笑话");
                        option.setSytle("funny");
                        // showDialog selects the interactive dialog; otherwise autoUpdate runs
                        // with the same listener.
                        if (showDialog) {
                            option.showUpdataDialog(op.updateListener);
                        }else{
                            option.autoUpdate(op.updateListener);
                        }
                    }else{
                        if (showDialog) {
                            Tools.showToast(op.activity, "已是最新版本！");// 提示用户
                        }
                    }
                }else{
                    if (showDialog) {
                        Tools.showToast(op.activity, "已是最新版本！");// 提示用户
                    }
                }
            } catch (Exception e) {
                UtilLog.reportError("获取版本信息:" + returnObj.toString(), e);
                if (showDialog) {
                    Tools.showToast(op.activity, "获取新版本错误，请稍后再试");// 提示用户
                }
            }
        } else {
            if (showDialog) {
                toastFaildRes(tag, true, returnObj);
            }
        }
    }

}
