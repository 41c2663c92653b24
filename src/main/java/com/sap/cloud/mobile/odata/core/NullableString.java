/*
 * Static helpers for String values that may be null: getValue returns the value or throws
 * NullValueException for null, the hasValue and equal checks test for null before calling equals,
 * and toString turns null into the text null.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe operations on strings that may be null.
 */
public abstract class NullableString {
    public static String getValue(String value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static boolean hasValue(String value) {
        return value != null;
    }

    /**
     * Whether value is not null and equals expected.
     */
    public static boolean hasValue(String value, String expected) {
        return value != null && value.equals(expected);
    }

    public static boolean equal(String left, String right) {
        // Two nulls count as equal, but a null and any string, even an empty one, do not.
        return left == null ? right == null : left.equals(right);
    }

    public static boolean notEqual(String left, String right) {
        return !equal(left, right);
    }

    public static String toString(String value) {
        return value == null ? "null" : value;
    }
}
