package com.sap.cloud.mobile.odata.core;

/**
 * Math utility functions for long values.
 */
@SuppressWarnings("all")
public abstract class LongMath {
    // Calculate the absolute value of a long
    /**
     * Get the absolute value of a long.
     *
     * @param value the number to examine
     * @return the absolute value of the number
     * @sapjsdoc
     */
    public static long abs(long value) {
        // Long.MIN_VALUE has no positive long counterpart, so it saturates to Long.MAX_VALUE and
        // the result is never negative.
        if (value < 0) {
            if (value != Long.MIN_VALUE) {
                value = -value;
            } else {
                value = Long.MAX_VALUE; // because MIN_VALUE.abs() = MIN_VALUE
            }
        }
        return value;
    }

    // Calculate the maximum of two long values
    /**
     * Get the larger of two long values.
     *
     * @param a
     * @param b
     * @return the larger values
     * @sapjsdoc
     */
    public static long max(long a, long b) {
        // On a tie the first argument is returned.
        return b > a ? b : a;
    }

    // Calculate the minimum of two long values
    /**
     * Get the smaller of two long values.
     *
     * @param a
     * @param b
     * @return whichever of `<code>a</code>` or `<code>b</code>` is smaller
     * @sapjsdoc
     */
    public static long min(long a, long b) {
        return b < a ? b : a;
    }

    // Determine the sign of the value
    /**
     * Determine the sign of a value.
     *
     * @param value the value to test
     * @return 1 if `<code>a</code>` is positive, 0 if `<code>a</code>` is zero, or -1 if `<code>a</code>` is negative
     * @sapjsdoc
     */
    public static int sign(long value) {
        // Returns an int rather than a long, since the result is only -1, 0 or 1.
        return value < 0 ? -1 : value == 0 ? 0 : 1;
    }

    /**
     * Get a pseudo-random long within a range.
     *
     * @param fromValue the lower bound
     * @param toValue the upper bound
     * @return the pseudo-random long
     * @sapjsdoc
     */
    public static long random(long fromValue, long toValue) {
        // Both bounds are inclusive: a fraction in [0, 1) is scaled by the range size plus one,
        // then floored, covering fromValue through toValue.
        final double d = DoubleMath.random() * (toValue - fromValue + 1) + fromValue;
        return (long) DoubleMath.floor(d);
    }
}
