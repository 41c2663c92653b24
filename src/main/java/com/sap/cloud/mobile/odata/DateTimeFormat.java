package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Appends the ISO 8601 text of date and time fields.
 */
abstract class DateTimeFormat {
    private static void append(CharBuffer buffer, int value, int digits) {
        String text = Integer.toString(value);
        for (int i = text.length(); i < digits; i++) buffer.add('0');
        buffer.append(text);
    }

    /**
     * "yyyy-mm-dd"; a negative year gets a leading '-'.
     */
    static void dateAppend(CharBuffer buffer, int year, byte month, byte day) {
        if (year < 0) {
            buffer.add('-');
            year = -year;
        }
        append(buffer, year, 4);
        buffer.add('-');
        append(buffer, month, 2);
        buffer.add('-');
        append(buffer, day, 2);
    }

    /**
     * "hh:mm:ss" with the fraction if nano is not zero.
     */
    static void timeAppend(CharBuffer buffer, byte hour, byte minute, byte second, int nano) {
        append(buffer, hour, 2);
        buffer.add(':');
        append(buffer, minute, 2);
        buffer.add(':');
        append(buffer, second, 2);
        if (nano != 0) nanoAppend(buffer, nano);
    }

    /**
     * ".fffffffff" without trailing zeros.
     */
    static void nanoAppend(CharBuffer buffer, int nano) {
        buffer.append(nanoText(nano));
    }

    /**
     * The length of what nanoAppend adds (0 for no fraction).
     */
    static int nanoLength(int nano) {
        return nano == 0 ? 0 : nanoText(nano).length();
    }

    private static String nanoText(int nano) {
        String digits = Integer.toString(1000000000 + nano).substring(1);
        int end = digits.length();
        while (end > 1 && digits.charAt(end - 1) == '0') end--;
        return "." + digits.substring(0, end);
    }
}
