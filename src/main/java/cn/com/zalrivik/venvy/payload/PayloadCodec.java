/*
 * Converts Packets to and from a text form and a framed binary form. In text form a packet is its
 * decimal type code plus its data, and decodeText reads runs of length, ':', body. In binary form
 * encodePackets frames each encoded packet through ListSink and concatenates the frames, and
 * decodeFrames splits them again. typeToCode and its inverse codeToType are filled once in the
 * static block and shared by both directions; errorPacket is what the decoders report for rejected
 * input.
 */
package cn.com.zalrivik.venvy.payload;

import cn.com.zalrivik.venvy.codec.TextCodec;
import cn.com.zalrivik.venvy.codec.TextCodecException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayloadCodec {

    /**
     * Equals 10, the digits in Integer.MAX_VALUE; a longer length field in decodeFrames ends as
     * errorPacket, either here or through parseInt overflow.
     */
    private static final int MAX_LENGTH_DIGITS = String.valueOf(Integer.MAX_VALUE).length();

    private static final Map<String, Integer> typeToCode;

    private static final Map<Integer, String> codeToType;

    /**
     * One shared instance for every rejection; decodeText spots it by comparing type and data.
     */
    private static Packet<String> errorPacket;

    static {

        typeToCode = new PacketTypeMap();

        codeToType = new HashMap<>();

        for (Map.Entry<String, Integer> entry : typeToCode.entrySet()) {
            codeToType.put(entry.getValue(), entry.getKey());
        }

        errorPacket = new Packet<>("error", "parser error");
    }

    private static Packet<String> decodePacket(String str, boolean utf8Decode) {
        int type;
        try {
            // The type comes from the first raw character, before TextCodec decoding: '4' gives 4,
            // 'a' gives 10, and an empty string throws and becomes -1.
            type = Character.getNumericValue(str.charAt(0));
        } catch (IndexOutOfBoundsException ignored) {
            type = -1;
        }

        String data = str;

        if (utf8Decode) {
            try {
                data = TextCodec.decode(str);
            } catch (TextCodecException e) {
                return errorPacket;
            }
        }

        // Codes are valid only from 0 to codeToType.size() - 1.
        if (type < 0 || type >= codeToType.size()) {
            return errorPacket;
        }

        // The leading type character is dropped: "4hello" yields data "hello", and a lone "4"
        // yields null data.
        if (data.length() > 1) {
            return new Packet<>(codeToType.get(type), data.substring(1));
        } else {
            return new Packet<>(codeToType.get(type));
        }
    }

    public static void encodePacket(Packet packet, OutputSink callback) {
        encodeEscaped(packet, false, callback);
    }

    /**
     * Binary data becomes one type-code byte followed by the bytes. Anything else becomes the
     * decimal code followed by the text, run through TextCodec.encode when utf8Encode. The packet type
     * must be present in typeToCode.
     */
    private static void encodeEscaped(Packet packet, boolean utf8Encode, OutputSink callback) {
        Object data = packet.data;

        if (data instanceof byte[]) {
            byte[] content = (byte[]) data;
            byte[] buffers = new byte[content.length + 1];

            // byteValue keeps the low 8 bits, so only codes 0 to 127 come back unchanged from
            // parseBinaryPacket, which reads data[0] as signed.
            buffers[0] = typeToCode.get(packet.type).byteValue();

            System.arraycopy(content, 0, buffers, 1, content.length);
            callback.accept(buffers);
        } else {
            String encoded = String.valueOf(typeToCode.get(packet.type));
            if (packet.data != null) {
                encoded += utf8Encode ? TextCodec.encode(String.valueOf(packet.data)) : String.valueOf(packet.data);
            }
            callback.accept(encoded);
        }
    }

    /**
     * Length counts the characters of the body: "6:4hello1:3" yields the bodies "4hello" and "3".
     * A zero-length body is skipped, while a bad length, a bad body or leftover text without ':'
     * reports errorPacket and stops.
     */
    public static void decodeText(String text, PacketCallback<String> callback) {
        if (null == text || text.length() == 0) {
            callback.onPacket(errorPacket);
            return;
        }

        StringBuilder length = new StringBuilder();
        for (int i = 0, l = text.length(); i < l; i++) {
            char chr = text.charAt(i);

            if (':' != chr) {
                length.append(chr);
            } else {
                int nLen;
                try {
                    nLen = Integer.parseInt(length.toString());
                } catch (NumberFormatException e) {
                    callback.onPacket(errorPacket);
                    return;
                }

                String encode;
                try {
                    encode = text.substring(i + 1, i + 1 + nLen);
                } catch (IndexOutOfBoundsException e) {
                    callback.onPacket(errorPacket);
                    return;
                }

                if (encode.length() != 0) {
                    Packet<String> packet = decodePacket(encode, true);
                    if (errorPacket.type.equals(packet.type) && errorPacket.data.equals(packet.data)) {
                        callback.onPacket(errorPacket);
                        return;
                    }

                    if (!callback.onPacket(packet)) {
                        return;
                    }
                }

                // Moves i onto the body's last character so the loop's i++ reaches the next
                // length: in the example, from 1 to 7, then 8.
                i += nLen;

                length = new StringBuilder();
            }
        }

        if (length.length() > 0) {
            callback.onPacket(errorPacket);
        }
    }

    /**
     * Frame layout is a flag byte (0 for text, any other value binary), one byte per length digit
     * 0-9, a 255 marker, then the payload; [0, 2, 255, '4', 'x'] holds the text "4x". An empty
     * array calls back nothing.
     */
    public static void decodeFrames(byte[] data, PacketCallback callback) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        boolean isString;
        List<Object> packets = new ArrayList<>();

        while (bb.capacity() > 0) {
            StringBuilder lengthString = new StringBuilder();
            isString = (bb.get(0) & 0xFF) == 0;
            int pos = 1;
            while (true) {
                if (pos >= bb.capacity()) {
                    callback.onPacket(errorPacket);
                    return;
                }

                int marker = bb.get(pos) & 0xFF;
                if (marker == 255) {
                    break;
                }

                if (marker > 9 || lengthString.length() > MAX_LENGTH_DIGITS) {
                    callback.onPacket(errorPacket);
                    return;
                }

                lengthString.append(marker);
                pos++;
            }

            // Slicing here puts the 255 marker at index 0, so the payload spans indices 1 to
            // msgLength and the bound below subtracts one for the marker.
            bb.position(1 + lengthString.length());
            bb = bb.slice();

            int msgLength;
            try {
                msgLength = Integer.parseInt(lengthString.toString());
            } catch (NumberFormatException e) {
                callback.onPacket(errorPacket);
                return;
            }

            // Zero-length binary frames are refused, but zero-length text frames are allowed.
            if (msgLength < 0 || msgLength > bb.capacity() - 1 || (!isString && msgLength == 0)) {
                callback.onPacket(errorPacket);
                return;
            }

            bb.position(1);
            bb.limit(msgLength + 1);

            // Decode message
            byte[] msg = new byte[bb.remaining()];
            bb.get(msg);
            if (isString) {
                packets.add(bytesToText(msg));
            } else {
                packets.add(msg);
            }

            bb.clear();
            bb.position(msgLength + 1);
            bb = bb.slice();
        }

        // Delivery waits until all frames parse, so one bad frame yields only errorPacket;
        // onPacket's return value is ignored here.
        for (Object packet : packets) {
            if (packet instanceof String) {
                callback.onPacket(decodePacket((String) packet, true));
            } else if (packet instanceof byte[]) {
                callback.onPacket(parseBinaryPacket((byte[]) packet));
            }
        }
    }

    /**
     * With utf8Encode on, text data goes through TextCodec.encode before framing; the callback
     * gets one array, which is empty when there are no packets.
     */
    public static void encodePackets(Packet[] packets, OutputSink<byte[]> callback) {
        if (packets.length == 0) {
            callback.accept(new byte[0]);
            return;
        }

        ArrayList<Object> data = new ArrayList<>(packets.length);
        for (Packet packet : packets) {
            encodeEscaped(packet, true, new ListSink(data));
        }

        Object[] dataList = new byte[data.size()][];
        dataList = data.toArray(dataList);

        byte[][] lists = new byte[dataList.length][];
        for (int i = 0; i < dataList.length; i++) {
            lists[i] = (byte[]) dataList[i];
        }

        callback.accept(ByteUtils.concat(lists));
    }

    public static Packet<String> parsePacket(String str) {
        return decodePacket(str, false);
    }

    public static Packet<byte[]> parseBinaryPacket(byte[] data) {
        // A code with no codeToType entry gives a null type, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        int type = data[0];
        byte[] msg = new byte[data.length - 1];
        System.arraycopy(data, 1, msg, 0, msg.length);
        return new Packet<>(codeToType.get(type), msg);
    }

    private static String bytesToText(byte[] value) {
        StringBuilder str = new StringBuilder();
        for (byte aValue : value) {
            // Each byte maps to the character with its unsigned value 0-255, the reverse of
            // ListSink storing each text character as one byte.
            str.appendCodePoint(aValue & 0xFF);
        }
        return str.toString();
    }
}
