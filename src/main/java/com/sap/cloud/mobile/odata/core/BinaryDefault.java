package com.sap.cloud.mobile.odata.core;

/**
 * Defaults for binary values that may be null.
 */
public abstract class BinaryDefault {
    private static final byte[] EMPTY = new byte[0];

    public static byte[] emptyIfNull(byte[] value) {
        return value == null ? EMPTY : value;
    }
}
