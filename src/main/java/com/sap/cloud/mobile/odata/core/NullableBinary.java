package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableBinary {
    /**
     * The value, which must not be null.
     */
    public static byte[] getValue(byte[] value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static byte[] withValue(byte[] value) {
        return value;
    }

    public static boolean hasValue(byte[] value) {
        return value != null;
    }
}
