package com.sap.cloud.mobile.odata.core;

import java.math.BigInteger;

/**
 * Operators on long values with overflow checking.
 */
@SuppressWarnings("all")
public abstract class LongOperator {
    // Test if the value is within the range of a long
    static long check(BigInteger a) {
        // Operands are widened to BigInteger so the arithmetic is exact. The result is then
        // compared against the long bounds, and anything outside is reported rather than wrapped.
        boolean greaterEqual = IntegerOperator.greaterEqual(a, IntegerFunction.fromLong(Long.MIN_VALUE));
        boolean lessEqual = IntegerOperator.lessEqual(a, IntegerFunction.fromLong(Long.MAX_VALUE));
        if (! greaterEqual || ! lessEqual) {
            throw OverflowException.withMessage("long");
        }
        // Reached only when the value is within range, so the conversion loses nothing.
        return IntegerFunction.toLong(a);
    }

//=========================================================
// Operators
//=========================================================

    /**
     * Perform addition with overflow checking.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the summed values
     * @sapjsdoc
     */
    public static long add(long a, long b) {
        // Example: Long.MAX_VALUE + 1 is 2^63 as a BigInteger, which check rejects.
        return (
            check(
                IntegerOperator.add(
                    IntegerFunction.fromLong(a),
                    IntegerFunction.fromLong(b))));
    }

    /**
     * Perform "long bit" division with overflow checking.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.InfinityException when dividing by zero
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the ratio values
     * @sapjsdoc
     */
    public static long divide(long a, long b) {
        // Checked before the BigInteger division, so a zero divisor reports InfinityException.
        if (b == 0) {
            throw new InfinityException();
        }
        // The only overflowing quotient is Long.MIN_VALUE / -1, which is exactly 2^63.
        return (
            check(
                IntegerOperator.divide(
                    IntegerFunction.fromLong(a),
                    IntegerFunction.fromLong(b))));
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
    public static long multiply(long a, long b) {
        // The exact product can reach 2^126 in magnitude; check rejects anything past the long
        // range.
        return (
            check(
                IntegerOperator.multiply(
                    IntegerFunction.fromLong(a),
                    IntegerFunction.fromLong(b))));
    }

    /**
     * Perform negation with overflow checking.
     *
     * @param a the operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return the negation of the value
     * @sapjsdoc
     */
    public static long negate(long a) {
        // Long.MIN_VALUE is the only long whose negation does not fit.
        if (a == Long.MIN_VALUE) {
            throw OverflowException.withMessage("int"); // This is the nature of two's complement arithmetic...
        }
        return -a;
    }

    /**
     * Perform binary operation that finds the remainder after the first operand is divided by the second operand.
     *
     * @param a the first operand
     * @param b the second operand
     * @exception com.sap.cloud.mobile.odata.core.OverflowException for overflow
     * @return `<code>a</code>` modulo `<code>b</code>`
     * @sapjsdoc
     */
    public static long remainder(long a, long b) {
        return (
            check(
                IntegerOperator.remainder(
                    IntegerFunction.fromLong(a),
                    IntegerFunction.fromLong(b))));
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
    public static long subtract(long a, long b) {
        // Example: Long.MIN_VALUE - 1 falls below the lower bound and is rejected.
        return (
            check(
                IntegerOperator.subtract(
                    IntegerFunction.fromLong(a),
                    IntegerFunction.fromLong(b))));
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
    public static int compare(long a, long b) {
        // Returns exactly -1, 0 or 1, never a difference, so large operands cannot overflow the
        // result.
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
    public static boolean equal(long a, long b) {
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
    public static boolean greaterEqual(long a, long b) {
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
    public static boolean greaterThan(long a, long b) {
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
    public static boolean lessEqual(long a, long b) {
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
    public static boolean lessThan(long a, long b) {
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
    public static boolean notEqual(long a, long b) {
        return a != b;
    }
}
