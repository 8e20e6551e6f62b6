/*
 * Records uncaught exceptions as crash reports. init installs the singleton as the default handler
 * and the current thread's handler, and keeps the previous default handler. On a crash, a time
 * saved in the "appInfo" shared preferences drops crashes less than a second apart. Otherwise
 * package, device and Build details, the stack trace and a thread listing go into the shared
 * deviceInfo object, which is appended to logArray, written to a timestamped .txt file under
 * crashDir and uploaded. Each upload's UploadCallback deletes its file on success, and
 * uploadCrashLog resends files that are left over.
 */
package obtarel.crash;

import acore.util.FileManager;
import acore.util.ToolsDevice;

import amodule.FunnyApplication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.melvabex.funny.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import xh.basic.tool.UtilLog;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String FILE_SUFFIX = ".txt";
    /**
     * Kind codes stored in the report's "kind" field; writeCrashLog picks one from whether the
     * thread is named "main" and whether the trace text contains "qsb".
     */
    private static final int KIND_OTHER = 5;
    private static final int KIND_RESERVED = 6;
    private static final int KIND_OTHER_QSB = 7;
    private static final int KIND_MAIN = 8;
    private static final int KIND_MAIN_QSB_OFFSET = 9;

    // CrashHandler实例
    public static CrashHandler instance = new CrashHandler();
    private static final String KEY_VERSION_NAME = "versionName";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private final String KEY_STACK_TRACE = "STACK_TRACE";
    /**
     * Relative to FileManager.getSDDir(); writeCrashLog saves into it and uploadCrashLog scans it
     * for FILE_SUFFIX files.
     */
    public static String crashDir = "crash/";

    public Thread.UncaughtExceptionHandler defaultHandler = null;

    private Context appContext;

    /**
     * Shared between calls: deviceInfo is filled in place, then appended to logArray, so a saved
     * file holds every report added to the array in this process.
     */
    JSONArray logArray = new JSONArray();
    JSONObject deviceInfo = new JSONObject();

    /**
     * 获取CrashHandler实例
     *
     * @return
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化 注册程序action
     *
     * @param context
     */
    public void init(Context context) {
        appContext = context;
        // Saved before being replaced by this, so that crashes handleUncaught declines can still
        // reach the earlier handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // A thread's own handler takes precedence over the default one, so the calling thread is
        // covered directly as well.
        Thread.currentThread().setUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // Delegates only when the crash was not recorded (null throwable or repeated within a
        // second) and an earlier handler exists; otherwise the process is killed with exit status
        // 1, including after a recorded crash.
        if (!handleUncaught(thread, throwable, 0) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleUncaught(Thread thread, Throwable throwable, int i) {
        if (throwable == null) {
            return false;
        }

        long crashTiem = System.currentTimeMillis();

        long lastTime = 0;
        try {
            // The current time is stored before the comparison, so the next crash is measured
            // against this one even if this one is then skipped.
            String timeString = (String) FileManager.loadShared(appContext, "appInfo", "crashTime");
            if (TextUtils.isEmpty(timeString)) {
                lastTime = 0;
            } else {
                lastTime = Long.parseLong(timeString);
            }

            Map map = new HashMap();
            map.put("crashTime", crashTiem + "");
            FileManager.saveShared(appContext, "appInfo", map);

        } catch (Exception e) {
            // A failure while reading or saving the time falls back to 0, so the crash is treated
            // as new.
            lastTime = 0;
        }

        // Example: last crash at 5000 ms and this one at 5600 ms gives 600 < 1000, so nothing is
        // recorded and false is returned.
        if ((crashTiem - lastTime) < 1000) {
            UtilLog.print("xh_test", "d", "1s内重复的崩溃不记录");
            return false;
        } else {
            UtilLog.print("xh_test", "d", "崩溃间隔：" + (crashTiem - lastTime));
        }

        // 收集设备信息
        collectCrashDeviceInfo(appContext);
        // 保存错误报告文件
        writeCrashLog(thread, throwable, i);
        return true;
    }

    /**
     * 保存到文件并上传,返回崩溃类型
     */
    private int writeCrashLog(Thread thread, Throwable ex, int i) {
        long crashTime = System.currentTimeMillis();
        // Stays 1 if anything throws before the classification below, because the outer catch only
        // reports the error.
        int kind = 1;
        try {
            // Needs versionName from collectCrashDeviceInfo; JSONObject.get throws when the key is
            // absent, and the outer catch then skips saving.
            deviceInfo.put("client", "android-funny-" + deviceInfo.get(KEY_VERSION_NAME));
            String result = stackTraceToString(ex);
            ex.printStackTrace();

            String startTime = (String) FileManager.loadShared(appContext, "appInfo", "startTime");
            if (!TextUtils.isEmpty(startTime)) {
                // life is whole seconds since the startTime preference: start 1000000 and crash
                // 1065000 give 65. Without a start time it is 999999999.
                UtilLog.print("d", "life: " + (crashTime - Long.valueOf(startTime)));
                deviceInfo.put("life", ((crashTime - Long.valueOf(startTime)) / 1000) + "");
            } else {
                deviceInfo.put("life", "999999999");
            }
            if (thread.getName().equals("main")) {
                if (result.indexOf("qsb") >= 0) {
                    // With i = 0, as passed from uncaughtException, a main-thread trace containing
                    // qsb gets kind 9.
                    kind = KIND_MAIN_QSB_OFFSET + i;
                } else {
                    kind = KIND_MAIN;
                }
            } else {
                if (result.indexOf("qsb") >= 0) {
                    kind = KIND_OTHER_QSB;
                } else {
                    kind = KIND_OTHER;
                }
            }
            deviceInfo.put("kind", kind + "");
            deviceInfo.put(KEY_STACK_TRACE, result);
            deviceInfo.put("runtime", threadDump(thread));
            try {
                logArray.put(deviceInfo);
                // Named by crash time in milliseconds, e.g. crash/123456.txt under the SD
                // directory. The same full path goes to uploadLog so the callback can remove the
                // file.
                String filePath = crashDir + crashTime + FILE_SUFFIX;
                String fileData = logArray.toString();
                FileManager.saveFileToCompletePath(FileManager.getSDDir() + filePath, fileData, false);

                uploadLog(logArray.toString(), FileManager.getSDDir() + filePath);
            } catch (Exception e) {
                UtilLog.reportError("存异常日志文件", e);
            }
        } catch (Exception e) {
            UtilLog.reportError("组合异常日志文件", e);
        }
        return kind;
    }

    public static void uploadLog(String logInfo, String filePath) {
        // Each upload gets its own UploadCallback bound to filePath, so a file is deleted once its
        // upload succeeds and otherwise stays for uploadCrashLog.
        ToolsDevice.uploadService(logInfo, "http://crash-report.example/report", new UploadCallback(FunnyApplication.getInstance(), filePath));
    }

    /**
     * 收集设备和配置参数
     *
     * @param ctx 上下文Context
     */
    public void collectCrashDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "not set" : String.valueOf(pi.versionName);
                deviceInfo.put(KEY_VERSION_NAME, versionName);
                deviceInfo.put(KEY_VERSION_CODE, String.valueOf(pi.versionCode));
                deviceInfo.put(KEY_IMEI, ToolsDevice.getJCode(ctx));
                UtilLog.print("d", "---------channelId:" + ctx.getResources().getString(R.string.conf_channelId));
                deviceInfo.put(KEY_CHANNEL_ID, ctx.getResources().getString(R.string.conf_channelId));
                deviceInfo.put(KEY_PACKAGE_NAME, ctx.getPackageName());
                deviceInfo.put("total_memory", ToolsDevice.getTotalMemory());
                deviceInfo.put("avail_memory", ToolsDevice.getAvailMemory(ctx));
                deviceInfo.put("radio_type", ToolsDevice.getNetWorkType(ctx));
            }
        } catch (Exception e) {
            UtilLog.reportError("Error while collect package info", e);
        }

        // Copies each declared field of android.os.Build under its own name; field.get(null) reads
        // static values, and a field that fails is reported without stopping the loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), String.valueOf(field.get(null)));
            } catch (Exception e) {
                UtilLog.reportError("Error while collect crash info", e);
            }
        }
    }

    private String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(buffer);
        // The full trace is written first, then each cause in the chain is printed again on its
        // own until getCause returns null.
        throwable.printStackTrace(out);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(out);
            cause = cause.getCause();
        }
        return buffer.toString();
    }

    private static String threadDump(Thread faultThread) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(buffer);
        // Thread.enumerate fills at most 140 slots from the current thread's group and its
        // subgroups; threadCount says how many are valid.
        Thread[] threads = new Thread[140];
        out.printf(
                "Crash occures in thread: %s[%d] and is processed in thread [%d]\n",
                faultThread.getName(), faultThread.getId(),
                Thread.currentThread().getId());
        int threadCount = Thread.enumerate(threads);
        for (int i = 0; i < threadCount; i++) {
            ThreadGroup tg = threads[i].getThreadGroup();
            String groupName = (tg == null) ? "null" : tg.getName();
            out.printf("\tthread %d: %s[%d]@%s\n", i, threads[i].getName(),
                    threads[i].getId(), groupName);
        }
        return buffer.toString();
    }

    public static void uploadCrashLog() {
        List<String> fileData = FileManager.GetFiles(FileManager.getSDDir() + crashDir, FILE_SUFFIX);
        // At most six files are sent per call; files whose upload fails stay on disk for a later
        // call.
        for (int i = 0; i < fileData.size() && i < 6; i++) {//最多传输6个文件
            UtilLog.print("xh_test", "d", "uploadCrashLog filePath:" + fileData.get(i));
            uploadLog(FileManager.readFile(fileData.get(i)), fileData.get(i));
        }
    }
}
