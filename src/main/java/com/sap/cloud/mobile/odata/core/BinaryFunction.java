/*
 * Byte array helpers: an unsigned lexicographic compare, a plain search for one array inside
 * another, and a slice that takes negative indexes as counted from the end and clamps out-of-range
 * ones.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Utility functions for binary values.
 */
public abstract class BinaryFunction {
    /**
     * Unsigned lexicographic comparison.
     */
    public static int compareTo(byte[] left, byte[] right) {
        int n = Math.min(left.length, right.length);
        for (int i = 0; i < n; i++) {
            // Masking with 0xFF compares bytes as 0..255, so 0x80 sorts after 0x7F instead of
            // before it.
            int c = (left[i] & 0xFF) - (right[i] & 0xFF);
            if (c != 0) return c < 0 ? -1 : 1;
        }
        // When one array is a prefix of the other, the shorter one sorts first.
        return Integer.compare(left.length, right.length);
    }

    public static int indexOf(byte[] data, byte[] part, int start) {
        outer:
        for (int i = Math.max(start, 0); i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public static byte[] slice(byte[] data, int start) {
        return slice(data, start, data.length);
    }

    public static byte[] slice(byte[] data, int start, int end) {
        int n = data.length;
        // Example: for length 10, start -3 becomes 7; start -20 clamps to 0.
        if (start < 0) start = Math.max(0, n + start);
        if (end < 0) end = Math.max(0, n + end);
        start = Math.min(start, n);
        end = Math.min(end, n);
        // An empty or reversed range gives a new empty array rather than an exception.
        return end <= start ? new byte[0] : java.util.Arrays.copyOfRange(data, start, end);
    }
}
