/*
 * Named comparison and arithmetic operators over BigInteger, each one a single BigInteger call. A
 * null left operand, or a null value for negate, throws NullPointerException. The comparisons go
 * through compareTo, so any result is reduced to a boolean by its sign.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigInteger;

public abstract class IntegerOperator {
    public static int compare(BigInteger left, BigInteger right) {
        return left.compareTo(right);
    }

    /**
     * For BigInteger, equals and compareTo agree on non-null values, so equal and notEqual are
     * exact opposites; a null right gives false here but a NullPointerException in notEqual.
     */
    public static boolean equal(BigInteger left, BigInteger right) {
        return left.equals(right);
    }

    public static boolean lessThan(BigInteger left, BigInteger right) {
        return left.compareTo(right) < 0;
    }

    public static BigInteger negate(BigInteger value) {
        return value.negate();
    }

    public static boolean lessEqual(BigInteger left, BigInteger right) {
        return left.compareTo(right) <= 0;
    }

    public static boolean greaterEqual(BigInteger left, BigInteger right) {
        return left.compareTo(right) >= 0;
    }

    public static BigInteger add(BigInteger left, BigInteger right) {
        return left.add(right);
    }

    public static BigInteger subtract(BigInteger left, BigInteger right) {
        return left.subtract(right);
    }

    public static BigInteger multiply(BigInteger left, BigInteger right) {
        return left.multiply(right);
    }

    public static BigInteger divide(BigInteger left, BigInteger right) {
        // Truncates toward zero, so -7 / 2 is -3; a zero divisor throws ArithmeticException.
        return left.divide(right);
    }

    public static BigInteger remainder(BigInteger left, BigInteger right) {
        // Takes the dividend's sign: -7 remainder 2 is -1, where a floor modulus would give 1; a
        // zero divisor throws ArithmeticException.
        return left.remainder(right);
    }

    public static boolean notEqual(java.math.BigInteger left, java.math.BigInteger right) {
        return left.compareTo(right) != 0;
    }

    public static boolean greaterThan(java.math.BigInteger left, java.math.BigInteger right) {
        return left.compareTo(right) > 0;
    }
}
