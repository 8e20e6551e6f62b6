package cn.com.zalrivik.venvy.util;

import java.util.Random;

public final class RandomUtil {
    private static final Random RANDOM = new Random();

    /** Index into the twelve chat avatars. */
    public static int randomImageIndex() {
        // The bound is exclusive, so 0 to 11.
        return RANDOM.nextInt(12);
    }

    /** The part of venvy_identity after the utc time. */
    public static String randomIdentity() {
        // Always six digits: 100000 to 999999.
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }
}
