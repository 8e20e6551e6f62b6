/*
 * Download callback that caches streams to storage before delivering them. Flags below 70 go
 * straight to the wrapped callback when it is non-null. For flag 70 or more, a new thread runs
 * SaveFileRunnable to write the stream to cachePath; that task messages the handler, whose
 * FileLoadHandlerCallback later passes the loaded file to the same wrapped callback.
 */
package acore.net;

import android.content.Context;
import android.os.Handler;

import xh.basic.internet.InterCallback;

class ImageCacheCallback extends InterCallback {
    final ReqInternet internet;
    private final InterCallback callback;
    private final String cachePath;
    private final Handler handler;

    ImageCacheCallback(ReqInternet internet, Context context, InterCallback callback, String cachePath, Handler handler) {
        super(context);
        this.internet = internet;
        this.callback = callback;
        this.cachePath = cachePath;
        this.handler = handler;
    }

    public void loaded(int flag, String url, Object returnObj) {
        if (flag < 70) {
            if (this.callback != null) {
                this.callback.loaded(flag, url, returnObj);
            }
            return;
        }
        // The save runs off the calling thread; the callback is reached only through the handler
        // message, not from here.
        new Thread(new SaveFileRunnable(this, this.cachePath, returnObj, this.handler)).start();
    }
}
