package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableChar {
    /**
     * The value, which must not be null.
     */
    public static char getValue(Character value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Character withValue(char value) {
        return value;
    }

    public static boolean hasValue(Character value) {
        return value != null;
    }
}
