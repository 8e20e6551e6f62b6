/*
 * Shows text centred on a rounded, filled background whose corner radius and colour can be set at
 * any time after construction.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Centred text on a rounded filled background.
 */
public class ViewMoreButton extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public ViewMoreButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The view keeps this drawable, so later setCornerRadius and setFillColor calls change
        // what is drawn.
        setBackgroundDrawable(background);
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void setFillColor(int color) {
        background.setColor(color);
    }
}
