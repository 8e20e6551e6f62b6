package cn.com.zalrivik.venvy.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host app's package; 0 when there is none.
 */
public final class ResourceUtil {

    public static int getDrawableId(Context context, String name) {
        // The name must be a drawable merged into the app under exactly that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
