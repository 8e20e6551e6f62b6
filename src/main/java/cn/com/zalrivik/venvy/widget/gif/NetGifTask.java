package cn.com.zalrivik.venvy.widget.gif;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads and decodes a GIF off the UI thread, then hands it (null on failure) to the completion
 * handler as msg.obj.
 */
public class NetGifTask implements Runnable {
    private final Gif gif;
    private g handler;
    private volatile boolean cancelled;

    public interface OnCompleteListener {
        /** The drawable shown, or null when the GIF could not be had. */
        void onComplete(Drawable gif);
    }

    public NetGifTask(Gif gif) {
        this.gif = gif;
    }

    public void setOnCompleteHandler(g handler) {
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // result only becomes null when an IOException is caught. Otherwise the same Gif, now
        // decoded, is sent.
        Gif result = gif;
        try {
            URLConnection conn = new URL(gif.url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // getContentLength is -1 when the server gives no length. It is passed to the decoder
            // unchanged.
            gif.decode(conn.getInputStream(), conn.getContentLength());
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        // Cancelling does not stop the download or decode. It only keeps the message from being
        // sent.
        if (!cancelled && handler != null) {
            // The message's what is 0, and obj is the Gif, or null on failure.
            handler.sendMessage(handler.obtainMessage(0, result));
        }
    }
}
