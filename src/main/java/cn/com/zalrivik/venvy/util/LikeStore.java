/*
 * Reads and writes flags and numbers in a private shared preferences file chosen by name on each
 * call, so callers can keep separate stores side by side. Absent keys read as false or 0. Each
 * write uses its own editor and apply(), which updates memory at once and writes to disk in the
 * background.
 */
package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Likes, votes and times kept in the shared preferences file of the given name.
 */
public final class LikeStore {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return prefs(context, name).getBoolean(key, false);
    }

    public static long getLong(Context context, String name, String key) {
        return prefs(context, name).getLong(key, 0L);
    }

    /** Stores a Boolean or a Long. */
    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        // Only Boolean and Long values are stored; any other value, including null, leaves the
        // file unchanged, though apply() still runs.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }

    public static boolean isLiked(Context context, String name, String key) {
        return getBoolean(context, name, key);
    }

    public static void setLiked(Context context, String name, String key, boolean liked) {
        // The boolean is boxed to Boolean, so put takes its first branch.
        put(context, name, key, liked);
    }
}
