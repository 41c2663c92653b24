package com.sap.cloud.mobile.odata.core;

/**
 * Defaults for int values that may be null.
 */
public abstract class IntDefault {
    public static int ifNull(Integer value, int otherwise) {
        return value == null ? otherwise : value;
    }

    public static int zeroIfNull(Integer value) {
        return value == null ? 0 : value;
    }
}
