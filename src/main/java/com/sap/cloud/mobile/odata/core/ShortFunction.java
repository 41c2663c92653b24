package com.sap.cloud.mobile.odata.core;

public abstract class ShortFunction {
    // A short already fits, so nothing is truncated.
    public static short truncateIfNeeded(short value) {
        return value;
    }

    public static String toString(short value) {
        return SchemaFormat.formatShort(value);
    }
}
