/*
 * Converts bytes to upper-case hexadecimal text and back. format writes two digits per byte, high
 * nibble first. parse reads digit pairs in either case and throws FormatException on an odd length
 * or a character that is not a hex digit.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Hexadecimal text of binary values.
 */
public abstract class Base16Binary {
    private static final String DIGITS = "0123456789ABCDEF";

    public static String format(byte[] value) {
        char[] out = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            // The shift keeps the sign, and the mask removes it: byte -1 (0xFF) shifts to -1,
            // masks to 15, and gives 'F'.
            out[2 * i] = DIGITS.charAt((value[i] >> 4) & 15);
            out[2 * i + 1] = DIGITS.charAt(value[i] & 15);
        }
        return new String(out);
    }

    /**
     * The value of a hex digit, or -1.
     */
    public static int getCharAsInt(char c) {
        return Character.digit(c, 16);
    }

    public static byte[] parse(String text) {
        int n = text.length();
        if (n % 2 != 0) throw FormatException.badFormat("hexBinary", text);
        byte[] out = new byte[n / 2];
        for (int i = 0; i < n; i += 2) {
            int hi = getCharAsInt(text.charAt(i));
            int lo = getCharAsInt(text.charAt(i + 1));
            if (hi < 0 || lo < 0) throw FormatException.badFormat("hexBinary", text);
            // Example: "a7" gives hi 10 and lo 7, so (10 << 4) | 7 = 167, which is stored as byte
            // -89.
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * The bytes of hex text that was produced by format.
     */
    public static byte[] literal(String text) {
        return parse(text);
    }
}
