package cn.com.zalrivik.venvy.widget.gif;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows GIF resources and URIs as animations on an ImageView, and reads its XML attributes.
 */
final class j {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /**
     * With null attrs every field keeps its default (false, 0, 0). A GIF src or background is
     * already put on the view by this call, so qH (src) and qI (background) keep only non-GIF ids.
     */
    static k a(ImageView view, AttributeSet attrs) {
        k params = new k();
        if (attrs != null) {
            params.mFreezesAnimation = attrs.getAttributeBooleanValue(APP_NS, "freezesAnimation", false);
            params.qH = resourceId(view, attrs, true);
            params.qI = resourceId(view, attrs, false);
        }
        return params;
    }

    /**
     * The src or background resource when it is not a GIF (a GIF is shown here already), else 0.
     */
    private static int resourceId(ImageView view, AttributeSet attrs, boolean isSrc) {
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, isSrc ? "src" : "background", 0);
        return resId > 0 && !a(view, isSrc, resId) ? resId : 0;
    }

    /**
     * True when the resource is a GIF and was set as the view's image (isSrc) or background.
     */
    static boolean a(ImageView view, boolean isSrc, int resId) {
        if (resId == 0) {
            return false;
        }
        try {
            // An id with no such resource throws NotFoundException, which counts as not a GIF and
            // leaves the view unchanged.
            return a(view, isSrc, view.getResources().openRawResource(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * True when the URI holds a GIF and was set as the view's image.
     */
    static boolean a(ImageView view, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            return a(view, true, view.getContext().getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The view is changed only after the whole stream decodes; on GifIOException nothing is set.
     * The drawable gets a null loop count, so it loops without end.
     */
    private static boolean a(ImageView view, boolean isSrc, InputStream in) {
        Gif gif = new Gif(null);
        try {
            gif.decode(in, -1);
        } catch (GifIOException e) {
            return false;
        }
        AnimationDrawable drawable = gif.toDrawable(view.getResources(), null);
        if (isSrc) {
            view.setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        drawable.start();
        return true;
    }
}
