/*
 * Converts dp to pixels with the screen density and measures a text view at its natural size; the
 * aliases share one rounding and one measure.
 */
package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width the text view takes at its natural size. */
    public static int measureWidth(TextView view) {
        // UNSPECIFIED as both specs lets the text take its natural size, and this overwrites the
        // view's measured size until the next layout.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int measureHeight(TextView view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int getTextWidth(TextView view) {
        return measureWidth(view);
    }

    public static int getTextHeight(TextView view) {
        return measureHeight(view);
    }
}
