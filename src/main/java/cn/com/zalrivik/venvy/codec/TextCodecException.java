/*
 * Thrown by TextCodec.decode for non-byte chars or invalid UTF-8.
 */
package cn.com.zalrivik.venvy.codec;

public class TextCodecException extends Exception {

    public TextCodecException(String message) {
        super(message);
    }
}
