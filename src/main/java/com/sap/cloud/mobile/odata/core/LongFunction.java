package com.sap.cloud.mobile.odata.core;

/**
 * Utility functions for long values.
 */
@SuppressWarnings("all")
public abstract class LongFunction {
    /**
     * Get the (signed) decimal string representation of an long.
     *
     * @param value the value to print
     * @return the string representation of the specified value
     * @sapjsdoc
     */
    public static String toString(long value) {
        return toString(value, 10);
    }

    /**
     * Get the string representation of an long, given a radix.
     *
     * @param value the value to represent as a string
     * @param radix the numeric base from 2 to 36 inclusive
     * @return the string representation of the specified value in the specified radix
     * @sapjsdoc
     */
    public static String toString(long value, int radix) {
        // Radix 10 goes to SchemaFormat before the radix range is checked.
        if (radix == 10) {
            return SchemaFormat.formatLong(value);
        }
        IntFunction.checkRadix(radix);
        // Zero needs its own case because the digit loop would not run and would produce an empty
        // string.
        if (value == 0) {
            return "0";
        }
        // Negating Long.MIN_VALUE leaves it negative and the loop would not run, so each radix
        // returns a fixed string.
        if (value == Long.MIN_VALUE) {
            // Because MIN_VALUE is its own negation
            switch (radix) {
            case 2:
                return "-1000000000000000000000000000000000000000000000000000000000000000";
            case 3:
                return "-2021110011022210012102010021220101220222";
            case 4:
                return "-20000000000000000000000000000000";
            case 5:
                return "-1104332401304422434310311213";
            case 6:
                return "-1540241003031030222122212";
            case 7:
                return "-22341010611245052052301";
            case 8:
                return "-1000000000000000000000";
            case 9:
                return "-67404283172107811828";
            case 10:
                return "-9223372036854775808";
            case 11:
                return "-1728002635214590698";
            case 12:
                return "-41a792678515120368";
            case 13:
                return "-10b269549075433c38";
            case 14:
                return "-4340724c6c71dc7a8";
            case 15:
                return "-160e2ad3246366808";
            case 16:
                return "-8000000000000000";
            case 17:
                return "-33d3d8307b214009";
            case 18:
                return "-16agh595df825fa8";
            case 19:
                return "-ba643dci0ffeehi";
            case 20:
                return "-5cbfjia3fh26ja8";
            case 21:
                return "-2heiciiie82dh98";
            case 22:
                return "-1adaibb21dckfa8";
            case 23:
                return "-i6k448cf4192c3";
            case 24:
                return "-acd772jnc9l0l8";
            case 25:
                return "-64ie1focnn5g78";
            case 26:
                return "-3igoecjbmca688";
            case 27:
                return "-27c48l5b37oaoq";
            case 28:
                return "-1bk39f3ah3dmq8";
            case 29:
                return "-q1se8f0m04isc";
            case 30:
                return "-hajppbc1fc208";
            case 31:
                return "-bm03i95hia438";
            case 32:
                return "-8000000000000";
            case 33:
                return "-5hg4ck9jd4u38";
            case 34:
                return "-3tdtk1v8j6tpq";
            case 35:
                return "-2pijmikexrxp8";
            case 36:
                return "-1y2p0ij32e8e8";
            }
            throw new UndefinedException();
        }
        // The radix is widened once, so the remainder and division below are done in long
        // arithmetic.
        final long radixLong = radix;
        final CharBuffer buffer = new CharBuffer();
        final boolean negative = value < 0;
        if (negative) {
            value = -value;
        }
        // Digits come out least significant first and the sign is added last, so the buffer is
        // reversed. For example, -10 in radix 2 collects "0101-" and becomes "-1010".
        while (value > 0) {
            // The remainder is below the radix, at most 35, so narrowing to int is exact.
            final int digit = (int) (value % radixLong);
            buffer.add(IntFunction.toDigit(digit));
            value = value / radixLong;
        }
        if (negative) {
            buffer.add('-');
        }
        buffer.reverse();
        return buffer.toString();
    }

    // If needed, truncate a 'number' value to a 'long' value
    public static long truncateIfNeeded(long value) {
        // Identity: a long already fits, so nothing is truncated.
        return value;
    }

    /**
     * Perform bitwise AND on two longs.
     *
     * @param a the first operand
     * @param b the second operand
     * @return the bitwise AND of `<code>a</code>` and `<code>b</code>`
     * @sapjsdoc
     */
    public static long and(long a, long b) {
        return a & b;
    }

    /**
     * Perform bitwise OR on two longs.
     *
     * @param a the first operand
     * @param b the second operand
     * @return the bitwise OR of `<code>a</code>` and `<code>b</code>`
     * @sapjsdoc
     */
    public static long or(long a, long b) {
        return a | b;
    }

    // Perform bitwise XOR
    /**
     * Perform bitwise XOR on two longs.
     *
     * @param a the first operand
     * @param b the second operand
     * @return the bitwise XOR of `<code>a</code>` and `<code>b</code>`
     * @sapjsdoc
     */
    public static long xor(long a, long b) {
        return a ^ b;
    }
}
