package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableShort {
    /**
     * The value, which must not be null.
     */
    public static short getValue(Short value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Short withValue(short value) {
        return value;
    }

    public static boolean hasValue(Short value) {
        return value != null;
    }
}
