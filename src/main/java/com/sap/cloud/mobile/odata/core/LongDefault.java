package com.sap.cloud.mobile.odata.core;

/**
 * Defaults for long values that may be null.
 */
public abstract class LongDefault {
    public static long ifNull(Long value, long otherwise) {
        return value == null ? otherwise : value;
    }
}
