package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.FormatException;

/**
 * Reads the text of a date, time or duration value piece by piece. Each failed expectation throws
 * FormatException naming the type being parsed.
 */
class DateTimeParser {
    private final String type;
    private final String text;
    private int pos;

    private DateTimeParser(String type, String text) {
        this.type = type;
        this.text = text;
    }

    static DateTimeParser getInstance(String type, String text) {
        if (text == null) throw FormatException.badFormat(type, "null");
        return new DateTimeParser(type, text);
    }

    private RuntimeException bad() {
        return FormatException.badFormat(type, text);
    }

    boolean hasMore() {
        return pos < text.length();
    }

    /**
     * Consumes c if it comes next.
     */
    boolean lookingAt(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    void assertNext(char c) {
        if (!lookingAt(c)) throw bad();
    }

    void assertDone() {
        if (hasMore()) throw bad();
    }

    void optionalSpace() {
        lookingAt(' ');
    }

    /**
     * A number of minDigits to maxDigits digits, within min and max.
     */
    int nextNumber(int minDigits, int maxDigits, int min, int max) {
        int start = pos;
        long value = 0;
        while (pos < text.length() && pos - start < maxDigits && Character.isDigit(text.charAt(pos))) {
            value = value * 10 + (text.charAt(pos) - '0');
            pos++;
        }
        int n = pos - start;
        if (n < minDigits || value < min || value > max) throw bad();
        return (int) value;
    }

    /**
     * A non-negative number of any length that fits an int.
     */
    int nextNumberP() {
        int start = pos;
        long value = 0;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            value = value * 10 + (text.charAt(pos) - '0');
            if (value > Integer.MAX_VALUE) throw bad();
            pos++;
        }
        if (pos == start) throw bad();
        return (int) value;
    }

    /**
     * A fraction of a second (1 to 9 digits, after the '.') as nanoseconds.
     */
    int nextNumberN() {
        int start = pos;
        int value = 0;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            if (pos - start >= 9) throw bad();
            value = value * 10 + (text.charAt(pos) - '0');
            pos++;
        }
        int n = pos - start;
        if (n == 0) throw bad();
        for (int i = n; i < 9; i++) value *= 10;
        return value;
    }

    /**
     * A run of letters.
     */
    String nextWord() {
        int start = pos;
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) pos++;
        if (pos == start) throw bad();
        return text.substring(start, pos);
    }

    void assertWord(String word) {
        if (!text.startsWith(word, pos)) throw bad();
        pos += word.length();
    }
}
