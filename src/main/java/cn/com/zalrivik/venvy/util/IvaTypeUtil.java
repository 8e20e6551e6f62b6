package cn.com.zalrivik.venvy.util;

/**
 * Tag types: 2 and 3 open a dialog; 1, 4, 5, 8 and 104 open a window of the overlay.
 */
public final class IvaTypeUtil {

    /**
     * A type in neither set, such as 6, is false in both checks.
     */
    public static boolean isDgType(int type) {
        return type == 2 || type == 3;
    }

    public static boolean isChainType(int type) {
        return type == 1 || type == 4 || type == 5 || type == 8 || type == 104;
    }
}
