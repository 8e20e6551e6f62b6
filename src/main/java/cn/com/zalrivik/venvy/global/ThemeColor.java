package cn.com.zalrivik.venvy.global;

/**
 * The app's theme colour from the server, read by the windows; "#RRGGBB".
 */
public final class ThemeColor {
    private static String color = "#2db8e8";

    public static String getColor() {
        return color;
    }

    /**
     * Returns the same value as getColor.
     */
    public static String getThemeColor() {
        return color;
    }

    /**
     * Stored as given, null included, with no format check.
     */
    public static void setColor(String value) {
        color = value;
    }
}
