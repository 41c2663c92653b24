/*
 * Float helpers that test for NaN and infinity, format text through SchemaFormat.formatFloat, and
 * build exponential text by passing Float.toString's output to DoubleFunction.exponential.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class FloatFunction {
    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }

    public static boolean isInfinite(float value) {
        return Float.isInfinite(value);
    }

    public static String toString(float value) {
        return SchemaFormat.formatFloat(value);
    }

    public static String toExponential(float value) {
        return DoubleFunction.exponential(Float.toString(value));
    }
}
