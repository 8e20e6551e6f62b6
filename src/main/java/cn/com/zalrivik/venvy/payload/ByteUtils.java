/*
 * Joins byte arrays end to end into one new array; a single array is returned itself, uncopied,
 * and an empty list gives an empty array.
 */
package cn.com.zalrivik.venvy.payload;

import java.nio.ByteBuffer;

final class ByteUtils {

    public static byte[] concat(byte[][] list) {
        int length = 0;
        for (byte[] buf : list) {
            length += buf.length;
        }

        byte[] ret;
        if (list.length == 0) {
            ret = new byte[0];
        } else if (list.length == 1) {
            ret = list[0];
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(length);
            for (byte[] bytes : list) {
                buffer.put(bytes);
            }
            ret = buffer.array();
        }
        return ret;
    }
}
