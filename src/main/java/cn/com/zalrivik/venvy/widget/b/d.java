/*
 * Draws an ImageView's content clipped to a rounded rectangle or an oval, then strokes a border
 * along the same shape. shape() rebuilds one shared Path from the current size, the oval flag and
 * the corner radius. onDraw clips the image to that path and strokes the border inset by half its
 * width. draw clips the whole view, background included, only when mutateBackground is on. Each
 * setter invalidates, so the next draw uses the new value.
 */
package cn.com.zalrivik.venvy.widget.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners or as an oval, with an optional border; the background is
 * shaped too when mutateBackground is on.
 */
public class d extends ImageView {
    /**
     * Reused on every draw, and each shape() call resets it, so a returned path holds only until
     * the next call.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private boolean oval;
    private boolean mutateBackground;

    public d(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public d(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void mutateBackground(boolean mutate) {
        mutateBackground = mutate;
        invalidate();
    }

    private Path shape(float inset) {
        path.reset();
        // The inset keeps the stroke inside the view: a 4 px border gives inset 2, so on a 100x100
        // view the rect runs 2..98 and the stroke's outer edge lands on 0..100.
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (oval) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mutateBackground) {
            super.draw(canvas);
            return;
        }
        int count = canvas.save();
        canvas.clipPath(shape(0));
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(shape(0));
        super.onDraw(canvas);
        canvas.restoreToCount(count);
        float width = borderPaint.getStrokeWidth();
        if (width > 0) {
            canvas.drawPath(shape(width / 2), borderPaint);
        }
    }
}
