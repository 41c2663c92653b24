/*
 * BigDecimal arithmetic and comparisons. Every comparison uses compareTo, so values that differ
 * only in scale, such as 2.0 and 2.00, count as equal, unlike with BigDecimal.equals. divide tries
 * an exact quotient first and falls back to 34 significant digits.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigDecimal;

public abstract class DecimalOperator {
    public static int compare(BigDecimal left, BigDecimal right) {
        return left.compareTo(right);
    }

    public static boolean equal(BigDecimal left, BigDecimal right) {
        return left.compareTo(right) == 0;
    }

    public static boolean lessThan(BigDecimal left, BigDecimal right) {
        return left.compareTo(right) < 0;
    }

    public static BigDecimal negate(BigDecimal value) {
        return value.negate();
    }

    /**
     * Exact quotient where it has a finite expansion, else rounded to 34 significant digits.
     */
    public static BigDecimal divide(BigDecimal left, BigDecimal right) {
        try {
            // The exact divide throws ArithmeticException when the quotient does not terminate, as
            // with 1 divided by 3.
            return left.divide(right);
        } catch (ArithmeticException e) {
            // A zero divisor is rethrown instead of retried, so division by zero still fails.
            if (right.signum() == 0) throw e;
            // DECIMAL128 keeps 34 significant digits with half-even rounding, so 1/3 becomes
            // 0.333… with 34 threes.
            return left.divide(right, java.math.MathContext.DECIMAL128);
        }
    }

    public static boolean notEqual(BigDecimal left, BigDecimal right) {
        return left.compareTo(right) != 0;
    }

    public static boolean lessEqual(BigDecimal left, BigDecimal right) {
        return left.compareTo(right) <= 0;
    }

    public static boolean greaterThan(BigDecimal left, BigDecimal right) {
        return left.compareTo(right) > 0;
    }

    public static boolean greaterEqual(BigDecimal left, BigDecimal right) {
        return left.compareTo(right) >= 0;
    }

    public static BigDecimal add(BigDecimal left, BigDecimal right) {
        return left.add(right);
    }

    public static BigDecimal subtract(BigDecimal left, BigDecimal right) {
        return left.subtract(right);
    }

    public static BigDecimal multiply(BigDecimal left, BigDecimal right) {
        return left.multiply(right);
    }

    public static BigDecimal remainder(BigDecimal left, BigDecimal right) {
        // The remainder takes the sign of left: -7 remainder 3 is -1.
        return left.remainder(right);
    }
}
