/*
 * Returns NaN and the two infinities as doubles; NaN compares unequal to everything, itself
 * included.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class DoubleConstant {
    public static double nan() {
        return Double.NaN;
    }

    public static double positiveInfinity() {
        return Double.POSITIVE_INFINITY;
    }

    public static double negativeInfinity() {
        return Double.NEGATIVE_INFINITY;
    }
}
