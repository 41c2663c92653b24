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
            return left.divide(right);
        } catch (ArithmeticException e) {
            if (right.signum() == 0) throw e;
            return left.divide(right, java.math.MathContext.DECIMAL128);
        }
    }
}
