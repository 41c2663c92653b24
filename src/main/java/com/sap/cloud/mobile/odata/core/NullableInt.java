package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableInt {
    /**
     * The value, which must not be null.
     */
    public static int getValue(Integer value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Integer withValue(int value) {
        return value;
    }

    public static boolean hasValue(Integer value) {
        return value != null;
    }

    /**
     * Returns the decimal text of the value, or "null".
     */
    public static String toString(Integer value) {
        return value == null ? "null" : value.toString();
    }
}
