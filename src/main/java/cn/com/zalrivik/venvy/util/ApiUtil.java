/*
 * Compares the running Android API level with a required level.
 */
package cn.com.zalrivik.venvy.util;

import android.os.Build;

public final class ApiUtil {

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
