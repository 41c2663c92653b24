package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableByte {
    /**
     * The value, which must not be null.
     */
    public static byte getValue(Byte value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Byte withValue(byte value) {
        return value;
    }

    public static boolean hasValue(Byte value) {
        return value != null;
    }
}
