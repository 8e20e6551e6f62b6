package obtarel.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a tall image at the view's width, decoding only the part in sight (BitmapRegionDecoder), so
 * the whole bitmap is never held in memory. Without a fixed height the view takes the image's height.
 */
public class LargeImageView extends View {
	private BitmapRegionDecoder decoder;
	private final Rect region = new Rect();
	private final Rect dest = new Rect();
	private final BitmapFactory.Options options = new BitmapFactory.Options();

	public LargeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(InputStream in) {
		try {
			decoder = BitmapRegionDecoder.newInstance(in, false);
			// The stream is closed once the decoder is built, so callers must not reuse it.
			in.close();
		} catch (IOException e) {
			// With no decoder the view draws nothing, and onMeasure keeps the given height.
			decoder = null;
		}
		// Back to the top for the new image. The layout is requested again because the height
		// follows the image.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	/** The image has arrived: lay out and draw again. */
	public void onImageLoadFinished(int width, int height) {
		requestLayout();
		invalidate();
	}

	/** Height of the whole image drawn at the view's width. */
	int getScaledImageHeight() {
		// Example: a 1080-wide view and a 720x4000 image give 1080*4000/720 = 6000. The
		// multiplication runs first so integer division loses little.
		return decoder == null ? 0 : getWidth() * decoder.getHeight() / decoder.getWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Only an EXACTLY height is kept. For wrap_content or unspecified, the height is the
		// image's height scaled to the width.
		if (decoder != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = width * decoder.getHeight() / decoder.getWidth();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (decoder == null || getWidth() == 0) {
			return;
		}
		// scale turns image pixels into view pixels. scrollY is in view pixels, so dividing it by
		// scale gives the top image row.
		float scale = (float) getWidth() / decoder.getWidth();
		int top = (int) (getScrollY() / scale);
		// ceil keeps the last partly shown row. The bottom is clamped to the image's last row.
		int bottom = Math.min(decoder.getHeight(), top + (int) Math.ceil(getHeight() / scale));
		if (bottom <= top) {
			return;
		}
		region.set(0, top, decoder.getWidth(), bottom);
		// Reset on every draw, because options is shared across calls.
		options.inSampleSize = 1;
		// Finds the largest power of two with scale*sample <= 1, so the decoded slice is never
		// narrower than the view. Example: scale 0.3 gives 2 (0.6); 4 would give 1.2.
		while (scale * options.inSampleSize * 2 <= 1) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = decoder.decodeRegion(region, options);
		// Drawn at scrollY because the canvas is already shifted by the scroll. The height comes
		// from the decoded rows, so the last slice is not stretched.
		dest.set(0, getScrollY(), getWidth(), getScrollY() + (int) ((bottom - top) * scale));
		canvas.drawBitmap(bitmap, null, dest, null);
		// A new region is decoded on every onDraw and dropped right after it is drawn.
		bitmap.recycle();
	}
}
