/*
 * Tests a code point against Unicode general categories through Character, with each method named
 * by its two-letter category code. The categories are letters, letter numbers, decimal digits,
 * non-spacing and spacing marks, connector punctuation, format characters and separators.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Unicode general category tests.
 */
public abstract class UnicodeClass {
    public static boolean isL(int c) {
        // Character.isLetter covers all five letter categories, not just one.
        return Character.isLetter(c);
    }

    public static boolean isNl(int c) {
        return Character.getType(c) == Character.LETTER_NUMBER;
    }

    public static boolean isNd(int c) {
        return Character.getType(c) == Character.DECIMAL_DIGIT_NUMBER;
    }

    public static boolean isMn(int c) {
        return Character.getType(c) == Character.NON_SPACING_MARK;
    }

    public static boolean isMc(int c) {
        return Character.getType(c) == Character.COMBINING_SPACING_MARK;
    }

    public static boolean isPc(int c) {
        return Character.getType(c) == Character.CONNECTOR_PUNCTUATION;
    }

    public static boolean isCf(int c) {
        return Character.getType(c) == Character.FORMAT;
    }

    /**
     * Takes a char rather than an int code point, so only characters of the Basic Multilingual
     * Plane can be tested.
     */
    public static boolean isZ(char c) {
        int t = Character.getType(c);
        return t == Character.SPACE_SEPARATOR || t == Character.LINE_SEPARATOR || t == Character.PARAGRAPH_SEPARATOR;
    }
}
