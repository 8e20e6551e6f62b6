/*
 * Shows a downloaded bitmap in an ImageViewVideo with the given type. It does this only when the
 * load reports a flag of 60 or above and the result is a Bitmap; any other result is ignored.
 */
package acore.widget;

import acore.net.InternetCallback;

import android.content.Context;
import android.graphics.Bitmap;

/** 网络图片加载完成后显示到ImageViewVideo */
class ImageUrlLoader extends InternetCallback {
    private final ImageViewVideo view;
    private final String type;

    ImageUrlLoader(ImageViewVideo view, Context context, String type, boolean isLoc) {
        super(context);
        this.view = view;
        this.type = type;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 60 && returnObj instanceof Bitmap) {
            view.setImageBitmap((Bitmap) returnObj, type);
        }
    }
}
