// Stand-in for the passport helper library's ConvertHelper (com.sap.jdsr.util), which is not
// available from a public repository. Only the conversion the project calls is provided.
package com.sap.jdsr.util;

public final class ConvertHelper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ConvertHelper() {
    }

    /** Upper-case hex digits, two per byte; null gives an empty string. */
    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
