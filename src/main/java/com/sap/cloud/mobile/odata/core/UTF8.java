package com.sap.cloud.mobile.odata.core;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 encoding and decoding.
 */
public abstract class UTF8 {
    public static byte[] toBinary(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Decodes bytes that must be well-formed UTF-8.
     */
    public static String toString(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(java.nio.charset.CodingErrorAction.REPORT)
                    .onUnmappableCharacter(java.nio.charset.CodingErrorAction.REPORT)
                    .decode(java.nio.ByteBuffer.wrap(bytes)).toString();
        } catch (java.nio.charset.CharacterCodingException e) {
            throw UTF8Exception.cannotDecode();
        }
    }

    /**
     * The end of the last complete UTF-8 sequence in the first length bytes of data.
     */
    private static int endLast(byte[] data, int length) {
        int i = length;
        // Step back over at most 3 continuation bytes to the start of the last sequence.
        int back = 0;
        while (i > 0 && back < 4) {
            int b = data[i - 1] & 0xFF;
            i--;
            back++;
            if ((b & 0xC0) != 0x80) {
                int need = b < 0x80 ? 1 : (b & 0xE0) == 0xC0 ? 2 : (b & 0xF0) == 0xE0 ? 3 : (b & 0xF8) == 0xF0 ? 4 : 1;
                return (length - i >= need) ? length : i;
            }
        }
        return length;
    }

    public static int endLastInBinary(byte[] data) {
        return endLast(data, data.length);
    }

    public static int endLastInBuffer(ByteBuffer buffer) {
        return endLast(buffer.internalArray(), buffer.getLength());
    }
}
