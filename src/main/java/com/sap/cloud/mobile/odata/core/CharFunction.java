/*
 * Character helpers. isDigit and isHexDigit accept only ASCII digits and ASCII letters a to f in
 * either case. unicodePlus writes a char as "U+" followed by its upper-case hex code, passed
 * through StringFunction.padLeft with width 4 and "0".
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Utility functions for char values.
 */
public abstract class CharFunction {
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    public static char toUpperCase(char c) {
        return Character.toUpperCase(c);
    }

    /**
     * The character as "U+XXXX".
     */
    public static String unicodePlus(char c) {
        // Example: 'a' has code 0x61, so the hex text before padding is "61".
        return "U+" + StringFunction.padLeft(Integer.toHexString(c).toUpperCase(java.util.Locale.ROOT), 4, "0");
    }

    public static String toString(char c) {
        return String.valueOf(c);
    }
}
