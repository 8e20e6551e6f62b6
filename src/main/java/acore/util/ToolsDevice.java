/*
 * Reads device and app facts from Android system services, string resources, Build and
 * /proc/meminfo. When a lookup fails it returns a fallback such as "", "0", 0 or the string
 * "null". It also posts content reports through ReqInternet.
 */
package acore.util;

import acore.net.InternetCallback;
import acore.net.ReqInternet;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvabex.funny.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedHashMap;

/**
 * 设备信息
 */
public class ToolsDevice {

    /** 设备标识 */
    public static String getJCode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppPlantForm(Context context) {
        // Read from string resources, so the value is fixed per build.
        return context.getString(R.string.plantForm);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            // Looks up this app's own package; any failure returns an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getSDKAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPhoneModle() {
        return Build.MODEL;
    }

    /** 可用内存，单位M */
    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Example: availMem of 2,147,483,648 bytes gives 2048; integer division drops any
        // remainder.
        return info.availMem / 1024 / 1024;
    }

    /** 总内存，单位M，读不到时为"0" */
    public static String getTotalMemory() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            // Only the first line is read. Removing every non-digit leaves the kB figure, which is
            // divided by 1024 to get MB, so 3825480 becomes 3735. A missing or non-numeric line
            // throws, and the method returns "0".
            String line = reader.readLine();
            reader.close();
            // 第一行形如 "MemTotal:  3825480 kB"
            return String.valueOf(Long.parseLong(line.replaceAll("\\D", "")) / 1024);
        } catch (Exception e) {
            return "0";
        }
    }

    /** 网络类型："wifi"、"mobile"，无网络时"null" */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network and a network that is not yet connected both return the string "null",
        // not a null reference.
        if (info == null || !info.isConnected()) {
            return "null";
        }
        // Any connected network type other than wifi, such as ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static int getDeviceWidth(Context context) {
        // Taken from the current resource display metrics, so the value follows the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppChannel(Context context) {
        return context.getString(R.string.conf_channelId);
    }

    /** 是否安装了某应用，0为未安装 */
    public static int isAppInPhone(Context context, String packageName) {
        try {
            // Only used for its exception: a missing package throws and returns 0, and the package
            // info itself is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 显示或隐藏软键盘 */
    public static void keyboardControl(boolean show, Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus comes first because showSoftInput acts only on the view that has focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Uses the view's window token, which exists only while the view is attached to a
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 以content参数POST上报内容 */
    public static void uploadService(String content, String url, InternetCallback callback) {
        // LinkedHashMap keeps parameter order; the request sends only the content field.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("content", content);
        ReqInternet.in().doPost(url, params, callback);
    }
}
