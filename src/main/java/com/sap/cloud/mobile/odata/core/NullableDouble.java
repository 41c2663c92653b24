package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableDouble {
    /**
     * The value, which must not be null.
     */
    public static double getValue(Double value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static Double withValue(double value) {
        return value;
    }

    public static boolean hasValue(Double value) {
        return value != null;
    }
}
