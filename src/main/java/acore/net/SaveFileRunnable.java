/*
 * Worker-thread step of the cached download: it writes the downloaded stream to cachePath, then
 * messages the handler with what 70 and the path, and FileLoadHandlerCallback loads the file from
 * there. The save call returns before the message is sent.
 */
package acore.net;

import acore.util.FileManager;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

class SaveFileRunnable implements Runnable {
    final ImageCacheCallback owner;
    private final String cachePath;
    /**
     * Passed in as Object; run casts it to InputStream, so anything else fails at that cast.
     */
    private final Object stream;
    private final Handler handler;

    SaveFileRunnable(ImageCacheCallback imageCacheCallback, String cachePath, Object stream, Handler handler) {
        this.owner = imageCacheCallback;
        this.cachePath = cachePath;
        this.stream = stream;
        this.handler = handler;
    }

    public void run() {
        FileManager.saveFileToCompletePath(this.cachePath, (InputStream) this.stream, false);
        Message msgT = this.handler.obtainMessage();
        msgT.what = 70;
        msgT.obj = this.cachePath;
        this.handler.sendMessage(msgT);
    }
}
