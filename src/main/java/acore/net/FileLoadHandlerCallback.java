/*
 * Main-thread handler callback that finishes a cached download: a message with what 70 carries the
 * saved file path from SaveFileRunnable, and the file loaded from that path goes to the callback
 * with flag 70.
 */
package acore.net;

import acore.util.FileManager;

import android.os.Handler;
import android.os.Message;

import xh.basic.internet.InterCallback;

class FileLoadHandlerCallback implements Handler.Callback {
    final ReqInternet internet;
    private final InterCallback callback;

    FileLoadHandlerCallback(ReqInternet internet, InterCallback callback) {
        this.internet = internet;
        this.callback = callback;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 70:
                this.callback.loaded(70, msg.obj.toString(), FileManager.loadFile(msg.obj.toString()));
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards; messages other than
        // 70 are ignored here.
        return false;
    }
}
