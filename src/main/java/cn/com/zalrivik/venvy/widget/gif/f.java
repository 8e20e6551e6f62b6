/*
 * Handles the end of a still-image load on the handler's thread: a non-null bitmap is set on the
 * view, and the listener, if any, gets the bitmap or null.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a loaded still image in the view and tells the listener.
 */
final class f extends Handler {
    private final GifImageView view;
    private final cn.com.zalrivik.venvy.widget.a.g listener;

    f(GifImageView view, Integer loopNumber, cn.com.zalrivik.venvy.widget.a.g listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null here means the load failed; the view then keeps whatever it showed before.
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onComplete(bitmap);
        }
    }
}
