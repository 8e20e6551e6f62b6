package cn.com.zalrivik.venvy.widget.a;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Loads an image off the UI thread and hands the bitmap to the completion handler as msg.obj.
 */
public class e implements Runnable {
    private final a image;
    private Handler handler;
    private volatile boolean cancelled;

    public e(a image) {
        this.image = image;
    }

    public void a(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // The download runs to the end even after cancel(). Cancelling only keeps the result from
        // being sent.
        Bitmap bitmap = image.getBitmap();
        if (!cancelled && handler != null) {
            // The message's what is 0, and obj is null when the load failed.
            handler.sendMessage(handler.obtainMessage(0, bitmap));
        }
    }
}
