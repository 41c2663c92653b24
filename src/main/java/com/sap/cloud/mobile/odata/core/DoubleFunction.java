/*
 * Double helpers: NaN and infinity tests, schema text through SchemaFormat, fixed-point text and
 * exponential text. toFixed and toExponential both start from Double.toString, the shortest text
 * that reads back as the same double. The digits they work on are therefore those of that text,
 * not the exact binary value.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigDecimal;

public abstract class DoubleFunction {
    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isInfinite(double value) {
        return Double.isInfinite(value);
    }

    public static String toString(double value) {
        return SchemaFormat.formatDouble(value);
    }

    /**
     * Fixed-point text with the given number of fraction digits, e.g. toFixed(2.5, 2) is "2.50".
     */
    public static String toFixed(double value, int digits) {
        // Rounding half up on the shortest text makes 0.125 to 2 digits give "0.13". NaN and the
        // infinities make the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(Double.toString(value)).setScale(digits, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shortest exponential text, e.g. 1500.0 gives "1.5e+3".
     */
    public static String toExponential(double value) {
        return exponential(Double.toString(value));
    }

    static String exponential(String javaText) {
        if (javaText.equals("NaN") || javaText.endsWith("Infinity")) return javaText;
        BigDecimal d = new BigDecimal(javaText);
        if (d.signum() == 0) return javaText.startsWith("-") ? "-0e+0" : "0e+0";
        d = d.stripTrailingZeros();
        String digits = d.unscaledValue().abs().toString();
        // Example: 1500.0 strips to unscaled 15 with scale -2, so exp = 2 - 1 + 2 = 3 and the text
        // is "1.5e+3".
        int exp = digits.length() - 1 - d.scale();
        StringBuilder sb = new StringBuilder();
        if (d.signum() < 0) sb.append('-');
        sb.append(digits.charAt(0));
        if (digits.length() > 1) sb.append('.').append(digits, 1, digits.length());
        sb.append('e').append(exp >= 0 ? '+' : '-').append(Math.abs(exp));
        return sb.toString();
    }
}
