/*
 * Small Android helpers for toasts, dp and dimension conversions, display metrics, measuring a
 * view without size limits, and formatted timestamps.
 */
package acore.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具
 */
public class Tools {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(Context context, float dp) {
        // The result is truncated toward zero: 1.5 dp at density 2.75 is 4.125, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** dimen资源换算成sp值，用于setTextSize */
    public static float getDimenSp(Context context, int dimenId) {
        // Dividing pixels by scaledDensity removes the font scale, so setTextSize in sp gives back
        // the same pixel size.
        return context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** dimen资源的像素值 */
    public static int getDimen(Context context, int dimenId) {
        // getDimensionPixelSize rounds the value and keeps a nonzero dimension at least one pixel.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static DisplayMetrics getWindowPx(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 未限制大小时view测量出的宽 */
    public static int getMeasureWidth(View view) {
        // UNSPECIFIED in both directions gives the view's natural width, ignoring any parent
        // limit; the call runs a full measure pass on the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** 当前时间加offset毫秒，按format格式化 */
    public static String getAssignTime(String format, long offset) {
        // Uses the default locale and time zone. Example: format "yyyy-MM-dd" with offset
        // -86400000 gives the previous day.
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + offset));
    }
}
