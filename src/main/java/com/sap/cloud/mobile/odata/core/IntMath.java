package com.sap.cloud.mobile.odata.core;

/**
 * Math utility functions for int values.
 */
@SuppressWarnings("all")
public abstract class IntMath {
    // Calculate the absolute value of an int
    /**
     * Get the absolute value of an int.
     *
     * @param value the number to examine
     * @return the absolute value of the number
     * @sapjsdoc
     */
    public static int abs(int value) {
        // MIN_VALUE has no positive int counterpart, so it saturates to MAX_VALUE and the result
        // is never negative.
        if (value < 0) {
            if (value != Integer.MIN_VALUE) {
                value = -value;
            } else {
                value = Integer.MAX_VALUE; // because MIN_VALUE.abs() = MIN_VALUE
            }
        }
        return value;
    }

    // Calculate the maximum of two int values
    /**
     * Get the larger of two int values.
     *
     * @param a
     * @param b
     * @return the larger values
     * @sapjsdoc
     */
    public static int max(int a, int b) {
        // On a tie the first argument is returned.
        return b > a ? b : a;
    }

    // Calculate the minimum of two int values
    /**
     * Get the smaller of two int values.
     *
     * @param a
     * @param b
     * @return whichever of `<code>a</code>` or `<code>b</code>` is smaller
     * @sapjsdoc
     */
    public static int min(int a, int b) {
        return b < a ? b : a;
    }

    // Determine the sign of the value
    /**
     * Determine the sign of the value.
     *
     * @param value the value to test
     * @return 1 if `<code>a</code>` is positive, 0 if `<code>a</code>` is zero, or -1 if `<code>a</code>` is negative
     * @sapjsdoc
     */
    public static int sign(int value) {
        return value < 0 ? -1 : value == 0 ? 0 : 1;
    }

    /**
     * Get a pseudo-random integer within a range.
     *
     * @param fromValue the lower bound
     * @param toValue the upper bound
     * @return the pseudo-random integer
     * @sapjsdoc
     */
    public static int random(int fromValue, int toValue) {
        // Both bounds are inclusive: a fraction in [0, 1) is scaled by the range size plus one,
        // then floored. Example: 1 to 6 spans [1, 7) and yields 1 through 6.
        final double d = DoubleMath.random() * (toValue - fromValue + 1) + fromValue;
        return (int) DoubleMath.floor(d);
    }
}
