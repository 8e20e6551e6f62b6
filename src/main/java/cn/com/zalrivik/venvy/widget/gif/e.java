package cn.com.zalrivik.venvy.widget.gif;

import android.os.Handler;
import android.os.Message;

/**
 * Starts the load of the view's URL on the UI thread: msg 0 as a GIF, msg 1 as a still image.
 */
final class e extends Handler {
    private final GifImageView view;

    e(GifImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than 0 takes the still-image path.
        if (msg.what == 0) {
            // murl is read when the message is handled, so the URL current at that moment is
            // loaded.
            view.setGif(new Gif(view.murl));
        } else {
            view.setImage(new cn.com.zalrivik.venvy.widget.a.a(view.murl));
        }
    }
}
