/*
 * Converts int and long to BigDecimal with scale zero, and BigDecimal to double, which can lose
 * precision or become infinite for huge values. Formats decimals through
 * SchemaFormat.formatDecimal.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigDecimal;

public abstract class DecimalFunction {
    public static BigDecimal fromInt(int value) {
        return BigDecimal.valueOf(value);
    }

    public static BigDecimal fromLong(long value) {
        return BigDecimal.valueOf(value);
    }

    public static double toDouble(BigDecimal value) {
        return value.doubleValue();
    }

    public static String toString(BigDecimal value) {
        return SchemaFormat.formatDecimal(value);
    }
}
