package cn.com.zalrivik.venvy.payload;

import java.util.ArrayList;

/**
 * Frames each encoded packet for decodeFrames and appends it to the caller's list in call order.
 * For example, the text "4hi" becomes [0, 3, 255, '4', 'h', 'i'], and a 12-byte array becomes [1,
 * 1, 2, 255, then the 12 bytes].
 */
final class ListSink implements OutputSink {

    private final ArrayList encodedParts;

    ListSink(ArrayList sink) {
        this.encodedParts = sink;
    }

    @Override
    public final void accept(Object packet) {
        if (packet instanceof String) {

            String stringData = (String) packet;

            //START
            //Turn the length of the data into a byte array
            String lenString = String.valueOf(stringData.length());
            byte[] len = new byte[lenString.length() + 2];

            len[0] = (byte) 0; //<-- Designates this as a string
            for (int i = 0; i < lenString.length(); i++) {
                len[i + 1] = (byte) Character.getNumericValue(lenString.charAt(i));
            }
            len[len.length - 1] = (byte) 255; //<-- Designates the end of the length of the data

            //DATA
            byte[] data = new byte[stringData.length()];
            for (int i = 0; i < stringData.length(); i++) {
                // Only the low 8 bits of each character are kept, so text round-trips only for
                // characters up to 255.
                data[i] = (byte) Character.codePointAt(stringData, i);
            }
            byte[][] enc = new byte[2][];
            enc[0] = len;
            enc[1] = data;

            encodedParts.add(ByteUtils.concat(enc));
        } else {
            byte[] dataBytes = (byte[]) packet;
            //START
            //Turn the length of the data into a byte array
            String lenString = String.valueOf(dataBytes.length);
            byte[] len = new byte[lenString.length() + 2];
            len[0] = (byte) 1; //<-- Designates this as binary
            for (int i = 0; i < lenString.length(); i++) {
                len[i + 1] = (byte) Character.getNumericValue(lenString.charAt(i));
            }
            len[len.length - 1] = (byte) 255; //<-- Designates the end of the length of the data

            //DATA
            byte[] data = dataBytes;
            byte[][] enc = new byte[2][];
            enc[0] = len;
            enc[1] = data;
            encodedParts.add(ByteUtils.concat(enc));

        }
    }
}
