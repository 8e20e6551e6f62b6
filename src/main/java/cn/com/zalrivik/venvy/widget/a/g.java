package cn.com.zalrivik.venvy.widget.a;

import android.graphics.Bitmap;

/**
 * Told when a still image load ends; the bitmap is null when it failed.
 */
public interface g {
    /**
     * On failure this gets null, never an exception, so callers must check it before use.
     */
    void onComplete(Bitmap bitmap);
}
