/*
 * Checks and parses plain decimal number text. isInteger and isDecimal check the shape character
 * by character. parseRange builds on isInteger, parses with Long.parseLong and checks the result
 * against the bounds of the target type. The is-checks and parse methods for byte, short, int and
 * long all go through parseRange, so bad or out-of-range text gives false or null in the same way
 * for each type.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Strict parsing of decimal number text: an optional sign and digits (and for decimals one
 * optional point), without spaces or exponents. The parse methods give null for bad text.
 */
public abstract class NumberParser {
    private static boolean isDigits(String s, int from, int to) {
        // An empty range fails, so empty text and a lone sign are rejected.
        if (to <= from) return false;
        for (int i = from; i < to; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    private static int signLength(String s) {
        return s.length() > 0 && (s.charAt(0) == '-' || s.charAt(0) == '+') ? 1 : 0;
    }

    public static boolean isInteger(String s) {
        return s != null && isDigits(s, signLength(s), s.length());
    }

    public static boolean isDecimal(String s) {
        if (s == null) return false;
        int start = signLength(s);
        int dot = s.indexOf('.', start);
        if (dot == -1) return isDigits(s, start, s.length());
        // Digits may be missing on one side of the point, so "1." and ".5" both pass.
        boolean before = dot == start || isDigits(s, start, dot);
        boolean after = dot + 1 == s.length() || isDigits(s, dot + 1, s.length());
        // The length test rejects a point with no digits on either side, such as "." or "-.",
        // where both sides were empty and so passed.
        return before && after && s.length() - start > 1;
    }

    private static Long parseRange(String s, long min, long max) {
        if (!isInteger(s)) return null;
        try {
            // Text that passed isInteger but is too large for long, such as twenty digits, throws
            // NumberFormatException here and yields null.
            long v = Long.parseLong(s);
            return v < min || v > max ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isByte(String s) {
        return parseRange(s, Byte.MIN_VALUE, Byte.MAX_VALUE) != null;
    }

    public static boolean isShort(String s) {
        return parseRange(s, Short.MIN_VALUE, Short.MAX_VALUE) != null;
    }

    public static boolean isInt(String s) {
        return parseRange(s, Integer.MIN_VALUE, Integer.MAX_VALUE) != null;
    }

    public static boolean isLong(String s) {
        return parseRange(s, Long.MIN_VALUE, Long.MAX_VALUE) != null;
    }

    public static Byte parseByte(String s) {
        Long v = parseRange(s, Byte.MIN_VALUE, Byte.MAX_VALUE);
        // The range check comes first, so the narrowing is exact: "127" gives 127, while "128"
        // gives null rather than wrapping to -128.
        return v == null ? null : v.byteValue();
    }

    public static Short parseShort(String s) {
        Long v = parseRange(s, Short.MIN_VALUE, Short.MAX_VALUE);
        return v == null ? null : v.shortValue();
    }

    public static Integer parseInt(String s) {
        Long v = parseRange(s, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return v == null ? null : v.intValue();
    }

    public static Long parseLong(String s) {
        return parseRange(s, Long.MIN_VALUE, Long.MAX_VALUE);
    }
}
