package acore.util;

import acore.net.InternetCallback;

import android.content.Context;

/**
 * 日志上报成功后删除本地日志文件
 */
class CrashReportCallback extends InternetCallback {
    private final String filePath;

    CrashReportCallback(Context context, String filePath) {
        super(context);
        this.filePath = filePath;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50) {
            FileManager.delDirectoryOrFile(filePath);
        }
    }
}
