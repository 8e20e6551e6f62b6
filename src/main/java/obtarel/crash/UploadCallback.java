/*
 * Upload completion callback that keeps one crash-log file path and deletes that file when loaded
 * reports a flag of 50 or more.
 */
package obtarel.crash;

import acore.net.InternetCallback;
import acore.util.FileManager;

import android.content.Context;

public class UploadCallback extends InternetCallback {
    private final String filePath;

    public UploadCallback(Context context, String filePath) {
        super(context);
        this.filePath = filePath;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        // 上传成功后删除本地日志文件
        if (flag >= 50) {
            FileManager.delDirectoryOrFile(filePath);
        }
    }
}
