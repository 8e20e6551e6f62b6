/*
 * Tells whether the context's current configuration is landscape; any other orientation value
 * gives false.
 */
package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtil {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
