/*
 * Thin wrappers over Character for UTF-16 surrogates. combineHighLow turns a high and low
 * surrogate pair into its code point; for example, 0xD83D with 0xDE00 gives 0x1F600.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * UTF-16 surrogate handling.
 */
public abstract class UTF16 {
    public static boolean isHighSurrogate(char c) {
        return Character.isHighSurrogate(c);
    }

    public static boolean isLowSurrogate(char c) {
        return Character.isLowSurrogate(c);
    }

    public static boolean isSurrogate(char c) {
        return Character.isSurrogate(c);
    }

    public static int combineHighLow(char high, char low) {
        return Character.toCodePoint(high, low);
    }
}
