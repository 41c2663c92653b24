package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableLong {
    /**
     * The value, which must not be null.
     */
    public static long getValue(Long value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Long withValue(long value) {
        return value;
    }

    public static boolean hasValue(Long value) {
        return value != null;
    }
}
