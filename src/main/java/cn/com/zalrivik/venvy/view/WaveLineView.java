/*
 * Draws a wave line image through a moving mask, so only a window of the line shows, and sweeps
 * that window across it. configure sets size and direction and must come before anything is drawn.
 * startWave resets waveOffset and starts a background WaveSweepTask, and messages to handler turn
 * into postInvalidate calls, so onDraw rebuilds the mask at the current offset. idle, read and
 * written under the view's monitor, allows one sweep at a time until finishWave.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.model.Direction;
import cn.com.zalrivik.venvy.util.ResourceUtil;

public final class WaveLineView extends ImageView {

    /**
     * waveOffset is the window's left edge as a percentage of width. The values -20 and 100 both
     * give an empty window, so the line is hidden before and after a sweep.
     */
    float waveOffset = 100f;
    private int width = 0, height = 0;
    private boolean hasDirection = false;
    Direction direction;
    private static final Xfermode xfermode;

    static {
        // DST_IN keeps the drawn line only where the mask is opaque and clears it everywhere else.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    private Paint maskPaint;
    boolean idle = true;
    private Bitmap cachedBitmap;
    /**
     * Built at construction, so it is bound to the looper of the thread that created the view.
     */
    Handler handler = new RedrawHandler(this);
    private Context context;

    public WaveLineView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The window is 20% of width wide and clipped at both ends. With width 200: offset 50 gives
     * 100..140, offset -10 gives 0..20, offset 90 gives 180..200, and offset -20 or 100 gives an
     * empty rectangle.
     */
    private Bitmap createMaskBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF;
        if (waveOffset < 0) {
            rectF = new RectF(0, 0, (waveOffset + 20) / 100 * width, height);
        } else if (waveOffset > 80) {
            rectF = new RectF(waveOffset / 100 * width, 0, width, height);
        } else {
            rectF = new RectF(waveOffset / 100 * width, 0, (waveOffset + 20) / 100 * width, height);
        }
        // A new Paint draws opaque black, so the window is fully opaque and the rest of the bitmap
        // stays transparent.
        canvas.drawRect(rectF, paint);
        return bitmap;
    }

    /**
     * Only stores the values and asks for no redraw, so they take effect on the next draw.
     */
    public void configure(int width, int height, Direction direction) {
        this.width = width;
        this.height = height;
        hasDirection = true;
        this.direction = direction;
    }

    /**
     * Starts at most one sweep until idle is set back. RIGHT sweeps from -20, LEFT from 100, and
     * WaveSweepTask moves the offset on a background thread.
     */
    public synchronized void startWave() {
        if (idle) {
            idle = false;
            // With a null direction, waveOffset keeps whatever value it had.
            if (direction == Direction.RIGHT) {
                waveOffset = -20;
            } else if (direction == Direction.LEFT) {
                waveOffset = 100;
            }
            // A new thread for every sweep. The idle guard keeps a second one from starting until
            // finishWave runs.
            Thread thread = new Thread(new WaveSweepTask(this));
            thread.start();
        }
    }

    /**
     * Ends a sweep so that startWave can run again.
     */
    static void finishWave(WaveLineView view) {
        // Locks the same monitor as the synchronized startWave, so the idle check and reset cannot
        // interleave.
        synchronized (view) {
            view.idle = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before configure the width and height are 0, so nothing is drawn.
        if (!hasDirection) {
            return;
        }
        Bitmap bitmap = null;
        // The image is decoded on every draw. For RIGHT, preScale(-1, 1) turns it into a
        // horizontally mirrored copy.
        if (direction == Direction.RIGHT) {
            bitmap = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_waveline"))).getBitmap();
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } else if (direction == Direction.LEFT) {
            bitmap = ((BitmapDrawable) context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_waveline"))).getBitmap();
        }

        Drawable drawable = new BitmapDrawable(bitmap);
        if (drawable instanceof NinePatchDrawable) {
            return;
        }
        int saveCount;
        if (null == maskPaint) {
            maskPaint = new Paint();
            maskPaint.setFilterBitmap(false);
            maskPaint.setAntiAlias(true);
            maskPaint.setXfermode(xfermode);
        }

        // The offscreen layer makes DST_IN mask only the line drawn into it, not whatever the
        // canvas held before.
        saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // The image is stretched to the configured size, not drawn at its own size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        // Each frame needs a mask at the current waveOffset, so the previous one is recycled and
        // replaced.
        if (null != cachedBitmap && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = createMaskBitmap(width, height);
        } else {
            cachedBitmap = createMaskBitmap(width, height);
        }
        canvas.drawBitmap(cachedBitmap, 0, 0, maskPaint);
        // Restoring merges the masked layer back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }
}
