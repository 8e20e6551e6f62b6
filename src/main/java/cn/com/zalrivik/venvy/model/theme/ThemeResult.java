/*
 * Mirrors the settings answer as three nested read-only levels; any of data, theme or color may be
 * null, so callers check each one.
 */
package cn.com.zalrivik.venvy.model.theme;

/**
 * The app's settings: data.theme.color.
 */
public class ThemeResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Theme theme;

        public Theme getTheme() {
            return theme;
        }
    }

    public static class Theme {
        private String color;

        public String getColor() {
            return color;
        }
    }
}
