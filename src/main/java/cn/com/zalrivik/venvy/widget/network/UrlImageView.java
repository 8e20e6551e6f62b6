/*
 * A GifImageView made from a Context alone, adding no behaviour of its own.
 */
package cn.com.zalrivik.venvy.widget.network;

import android.content.Context;

import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * Image that loads a URL.
 */
public class UrlImageView extends GifImageView {
    public UrlImageView(Context context) {
        super(context);
    }
}
