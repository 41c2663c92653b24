/*
 * Rounds BigDecimals to a new scale with a fixed rounding mode: floor goes toward negative
 * infinity, ceil toward positive infinity, and round goes half away from zero.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigDecimal;

public abstract class DecimalMath {
    public static BigDecimal floor(BigDecimal value) {
        return value.setScale(0, java.math.RoundingMode.FLOOR);
    }

    public static BigDecimal ceil(BigDecimal value) {
        return value.setScale(0, java.math.RoundingMode.CEILING);
    }

    public static BigDecimal round(BigDecimal value) {
        // Example: 2.5 gives 3 and -2.5 gives -3.
        return value.setScale(0, java.math.RoundingMode.HALF_UP);
    }

    /**
     * Rounds half away from zero to `scale` digits after the point.
     */
    public static BigDecimal round(BigDecimal value, int scale) {
        return value.setScale(scale, java.math.RoundingMode.HALF_UP);
    }
}
