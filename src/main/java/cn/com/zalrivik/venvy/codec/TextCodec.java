/*
 * Converts between text and a string holding one UTF-8 byte per char: encode maps each byte to the
 * char of the same value, and decode reverses that.
 */
package cn.com.zalrivik.venvy.codec;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * Text as a byte string (one char 0-255 per UTF-8 byte), the form of engine.io binary payloads.
 */
public final class TextCodec {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

    public static String encode(String text) {
        // "é" is UTF-8 C3 A9, so the result is the two chars U+00C3 and U+00A9.
        return new String(text.getBytes(UTF_8), LATIN_1);
    }

    public static String decode(String byteString) throws TextCodecException {
        byte[] bytes = new byte[byteString.length()];
        for (int i = 0; i < bytes.length; i++) {
            char c = byteString.charAt(i);
            if (c > 0xFF) {
                throw new TextCodecException("not a byte: " + (int) c);
            }
            bytes[i] = (byte) c;
        }
        try {
            // A fresh decoder reports malformed input instead of replacing it, and that report
            // becomes the exception below.
            return UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            throw new TextCodecException("invalid UTF-8");
        }
    }
}
