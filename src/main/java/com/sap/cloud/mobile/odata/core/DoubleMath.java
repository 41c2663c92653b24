/*
 * Static double helpers that pass straight to java.lang.Math, except round, which has its own
 * rule.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class DoubleMath {
    public static double abs(double value) {
        return Math.abs(value);
    }

    public static double floor(double value) {
        return Math.floor(value);
    }

    public static double ceil(double value) {
        return Math.ceil(value);
    }

    /**
     * Rounds halves upward by flooring value + 0.5: 2.5 gives 3.0 and -2.5 gives -2.0, while NaN
     * and infinities come back unchanged.
     */
    public static double round(double value) {
        return Math.floor(value + 0.5);
    }

    public static double random() {
        return Math.random();
    }
}
