package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableDecimal {
    /**
     * The value, which must not be null.
     */
    public static java.math.BigDecimal getValue(java.math.BigDecimal value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static java.math.BigDecimal withValue(java.math.BigDecimal value) {
        return value;
    }

    public static boolean hasValue(java.math.BigDecimal value) {
        return value != null;
    }
}
