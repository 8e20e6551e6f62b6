/*
 * Handles the end of a GIF load on the handler's thread. A decoded Gif becomes an
 * AnimationDrawable looped loopNumber times, or endlessly when null, and is set on the view and
 * started. The listener, if any, then gets that drawable.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a decoded GIF in the view, animating it loopNumber times (endless when null), and tells
 * the listener.
 */
final class g extends Handler {
    private final GifImageView view;
    private final Integer loopNumber;
    private final NetGifTask.OnCompleteListener listener;

    g(GifImageView view, Integer loopNumber, NetGifTask.OnCompleteListener listener) {
        this.view = view;
        this.loopNumber = loopNumber;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stays null when msg.obj is null, meaning the load failed, so the listener learns of the
        // failure by receiving null.
        AnimationDrawable drawable = null;
        if (msg.obj != null) {
            drawable = ((Gif) msg.obj).toDrawable(view.getResources(), loopNumber);
            view.setImageDrawable(drawable);
            drawable.start();
        }
        if (listener != null) {
            listener.onComplete(drawable);
        }
    }
}
