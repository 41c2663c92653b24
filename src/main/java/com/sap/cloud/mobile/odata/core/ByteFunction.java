package com.sap.cloud.mobile.odata.core;

public abstract class ByteFunction {
    // A byte already fits, so nothing is truncated.
    public static byte truncateIfNeeded(byte value) {
        return value;
    }

    public static String toString(byte value) {
        return SchemaFormat.formatByte(value);
    }

    public static int toUnsigned(byte value) {
        return value & 0xff;
    }
}
