package cn.com.zalrivik.venvy.widget.image;

import android.content.Context;

import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * Icon image that loads a URL and may be drawn round, rounded or bordered.
 */
public class IconView extends GifImageView {
    public IconView(Context context) {
        // Only the Context constructor exists, so this view can be created in code but not
        // inflated from XML.
        super(context);
    }
}
