/*
 * Decodes a local image at a reduced size. A bounds-only first pass reads its dimensions, and the
 * sample size then doubles while halving again still keeps both sides at or above the requested
 * width and height.
 */
package acore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import xh.basic.tool.UtilImage;

/**
 * 图片工具
 */
public class ImgManager extends UtilImage {

    /** 按不超过width*height的大小解码本地图片 */
    public static Bitmap imgPathToBitmap(String path, int width, int height, boolean flag, Object extra) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        // Example: 4000x3000 with a 1000x1000 target: at sample 1, the halved sides 2000 and 1500
        // both fit, so the sample becomes 2; at sample 2, 3000/4 = 750 < 1000, so the loop stops
        // and the image decodes at 2000x1500.
        while (opts.outWidth / (opts.inSampleSize * 2) >= width && opts.outHeight / (opts.inSampleSize * 2) >= height) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        // If the bounds pass failed, outWidth is -1, the loop never ran, and this decode returns
        // null for the same unreadable file.
        return BitmapFactory.decodeFile(path, opts);
    }
}
