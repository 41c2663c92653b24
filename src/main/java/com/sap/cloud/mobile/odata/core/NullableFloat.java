package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableFloat {
    /**
     * The value, which must not be null.
     */
    public static float getValue(Float value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Float withValue(float value) {
        return value;
    }

    public static boolean hasValue(Float value) {
        return value != null;
    }
}
