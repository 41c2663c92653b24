/*
 * BigInteger conversions: exact widening from int and long, and text produced by
 * SchemaFormat.formatInteger.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigInteger;

public abstract class IntegerFunction {
    public static BigInteger fromInt(int value) {
        return BigInteger.valueOf(value);
    }

    public static BigInteger fromLong(long value) {
        return BigInteger.valueOf(value);
    }

    public static long toLong(BigInteger value) {
        // longValueExact throws ArithmeticException when the value lies outside the long range,
        // for example 2^63, instead of silently truncating.
        return value.longValueExact();
    }

    public static String toString(BigInteger value) {
        return SchemaFormat.formatInteger(value);
    }
}
