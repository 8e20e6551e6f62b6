package cn.com.zalrivik.venvy.widget.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A still image at a URL.
 */
public class a {
    private final String url;

    public a(String url) {
        this.url = url;
    }

    /**
     * Downloads and decodes the image; null when it cannot be had.
     */
    public Bitmap getBitmap() {
        // This blocks on network I/O, so it must run off the UI thread; Android refuses network
        // access on the main thread.
        try {
            URLConnection conn = new URL(url).openConnection();
            // Connecting waits at most 5 s and each read at most 10 s. A timeout is an
            // IOException, so it also gives null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream gives null for bytes it cannot decode, so null covers bad data as
                // well as I/O failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
