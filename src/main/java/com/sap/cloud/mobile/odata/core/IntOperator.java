package com.sap.cloud.mobile.odata.core;

/**
 * Operators on int values with overflow checking.
 */
@SuppressWarnings("all")
public abstract class IntOperator {
    // If needed, throw an exception for the long value 'a', whose data type is int
    static int check(long a) {
        // Callers widen to long before operating, so the long holds the exact result. Anything
        // outside the int range is reported instead of wrapping.
        if (a < -2147483648 || a > 2147483647) {
            throw OverflowException.withMessage("int");
        }
        return (int) a;
    }

    /**
     * Perform addition with overflow checking.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the summed values
     * @sapjsdoc
     */
    public static int add(int a, int b) {
        // Example: MAX_VALUE + 1 is 2147483648 as a long, which check rejects.
        return check((long) a + (long) b);
    }

    /**
     * Perform division with overflow checking.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.InfinityException when dividing by zero
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the ratio values
     * @sapjsdoc
     */
    public static int divide(int a, int b) {
        // Checked first, because integer division by zero would otherwise raise Java's own
        // ArithmeticException.
        if (b == 0) {
            throw new InfinityException();
        }
        // Truncates toward zero, so -7 / 2 is -3. The only overflowing case is MIN_VALUE / -1,
        // whose exact result 2147483648 exceeds MAX_VALUE.
        return check((long) a / b); // "truncating division"
    }

    /**
     * Perform multiplication with overflow checking.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the product values
     * @sapjsdoc
     */
    public static int multiply(int a, int b) {
        // The product of two ints is at most 2^62 in magnitude, so the long multiplication itself
        // cannot wrap.
        return check((long) a * (long) b);
    }

    /**
     * Perform negation with overflow checking.
     *
     * @param a the operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the negation of the value
     * @sapjsdoc
     */
    public static int negate(int a) {
        // MIN_VALUE is the only int whose negation does not fit.
        if (a == Integer.MIN_VALUE) {
            throw OverflowException.withMessage("int"); // This is the nature of two's complement arithmetic...
        }
        return -a;
    }

    /**
     * Perform the binary operation that finds the remainder after the first operand is divided by the second operand.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return `<code>a</code>` modulo `<code>b</code>`
     * @sapjsdoc
     */
    public static int remainder(int a, int b) {
        // The result takes the sign of the dividend: -7 % 2 is -1 and 7 % -2 is 1.
        return check((long) a % b); // "truncated remainder"
    }

    /**
     * Perform subtraction with overflow checking.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the difference values
     * @sapjsdoc
     */
    public static int subtract(int a, int b) {
        return check((long) a - (long) b);
    }

    /**
     * Perform comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return <dl>
     *  `<dd>`1, if `<code>a</code>` is greater than `<code>b</code>` `</dd>`
     *  `<dd>`0, if `<code>a</code>` is equal to `<code>b</code>` `</dd>`
     *  `<dd>`-1, if `<code>a</code>` is less than `<code>b</code>` `</dd>`
     *  </dl>
     * @sapjsdoc
     */
    public static int compare(int a, int b) {
        // Returns exactly -1, 0 or 1, never the difference, so it cannot overflow.
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Perform relational comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return true if `<code>a</code>` is equal to `<code>b</code>` otherwise false
     * @sapjsdoc
     */
    public static boolean equal(int a, int b) {
        return a == b;
    }

    /**
     * Perform relational comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return true if `<code>a</code>` is greater than or equal to `<code>b</code>` otherwise false
     * @sapjsdoc
     */
    public static boolean greaterEqual(int a, int b) {
        return a >= b;
    }

    /**
     * Perform relational comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return true if `<code>a</code>` is greater than `<code>b</code>` otherwise false
     * @sapjsdoc
     */
    public static boolean greaterThan(int a, int b) {
        return a > b;
    }

    /**
     * Perform relational comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return true if `<code>a</code>` is less than or equal to `<code>b</code>` otherwise false
     * @sapjsdoc
     */
    public static boolean lessEqual(int a, int b) {
        return a <= b;
    }

    /**
     * Perform relational comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return true if `<code>a</code>` is less than `<code>b</code>` otherwise false
     * @sapjsdoc
     */
    public static boolean lessThan(int a, int b) {
        return a < b;
    }

    /**
     * Perform relational comparison.
     *
     * @param a the first operand
     * @param b the second operand
     * @return true if `<code>a</code>` is not equal to `<code>b</code>` otherwise false
     * @sapjsdoc
     */
    public static boolean notEqual(int a, int b) {
        return a != b;
    }
}
