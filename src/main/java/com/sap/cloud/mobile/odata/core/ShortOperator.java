/*
 * Checked arithmetic on short: each operation computes in int and narrows through check, so
 * results outside the short range throw OverflowException rather than wrapping. The comparisons
 * use the plain operators, with compare returning -1, 0 or 1.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class ShortOperator {

public static short add(short left, short right) {
    int temp = left + right;
    return ShortOperator.check(temp);
    }

/**
 * Narrows an int result and throws outside -32768..32767; multiply(200,200) gives 40000, which
 * throws instead of wrapping.
 */
static short check(int temp) {
    if ( temp < -32768 || temp > 32767 ) {
        throw OverflowException.withMessage("short");
        }
    return (short)temp;
    }

/**
 * A zero divisor throws InfinityException, while -32768 / -1 = 32768 reaches check and throws
 * OverflowException.
 */
public static short divide(short left, short right) {
    if ( right == 0 ) {
        throw new InfinityException();
        }
    int temp = left / right;
    return ShortOperator.check(temp);
    }

public static short multiply(short left, short right) {
    int temp = left * right;
    return ShortOperator.check(temp);
    }

/**
 * Only -32768 fails here, because its negation, 32768, is out of range.
 */
public static short negate(short left) {
    int temp = -left;
    return ShortOperator.check(temp);
    }

public static short remainder(short left, short right) {
    int temp = left % right;
    return ShortOperator.check(temp);
    }

public static short subtract(short left, short right) {
    int temp = left - right;
    return ShortOperator.check(temp);
    }

public static int compare(short left, short right) {
    if ( left < right ) {
        return -1;
        }
    if ( left == right ) {
        return 0;
        }
    return 1;
    }

public static boolean equal(short left, short right) {
    return left == right;
    }

public static boolean greaterEqual(short left, short right) {
    return left >= right;
    }

public static boolean greaterThan(short left, short right) {
    return left > right;
    }

public static boolean lessEqual(short left, short right) {
    return left <= right;
    }

public static boolean lessThan(short left, short right) {
    return left < right;
    }

public static boolean notEqual(short left, short right) {
    return left != right;
    }
}
