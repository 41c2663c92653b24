package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe access to a value that may be null.
 */
public abstract class NullableInteger {
    /**
     * The value, which must not be null.
     */
    public static java.math.BigInteger getValue(java.math.BigInteger value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static java.math.BigInteger withValue(java.math.BigInteger value) {
        return value;
    }

    public static boolean hasValue(java.math.BigInteger value) {
        return value != null;
    }
}
