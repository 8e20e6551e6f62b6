/*
 * Turns an image stream into a Bitmap with BitmapFactory.decodeStream, nothing more.
 */
package xh.basic.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class UtilImage {
	public static Bitmap inputStreamTobitmap(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}
}
