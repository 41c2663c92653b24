package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableBoolean {
    /**
     * The value, which must not be null.
     */
    public static boolean getValue(Boolean value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Boolean withValue(boolean value) {
        return value;
    }

    public static boolean hasValue(Boolean value) {
        return value != null;
    }
}
