package com.sap.cloud.mobile.odata.core;

/**
 * Utility functions for int values.
 */
@SuppressWarnings("all")
public abstract class IntFunction {
    // If needed, truncate a 'number' value to an 'int' value
    public static int truncateIfNeeded(int value) {
        // Identity: an int already fits, so nothing is truncated.
        return value;
    }

//=========================================================
// Conversions
//=========================================================

    // Throw an exception if a radix is not between 2 and 36; otherwise, do nothing
    static void checkRadix(int radix) {
        // Both bounds are inclusive; 36 is the ten digits plus the 26 letters that toDigit can
        // produce.
        Assert.isTrue(radix >= 2 && radix <= 36, "Radix must be between 2 and 36.");
    }

    // Get the digit character ('0'-'9', 'A'-'Z') for a value from 0 to 35
    static char toDigit(int value) {
        Assert.isTrue(value >= 0 && value < 36, "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/core/BasicFunctions.xs:2001:9");
        // 48 is '0' and 65 is 'A', so 7 maps to '7' and 11 to 'B'. Letters come out uppercase.
        if (value < 10) {
            value = value + 48;
        } else {
            value = value + 65 - 10;
        }
        return (char) (value & 0xFFFF);
    }

    /**
     * Get the decimal string representation of an int.
     *
     * @param value the value to print
     * @return the string representation of the specified value
     * @sapjsdoc
     */
    public static String toString(int value) {
        return toString(value, 10);
    }

    /**
     * Get the string representation of an int, given a radix.
     *
     * @param value the value to represent as a string
     * @param radix the numeric base from 2 to 36 inclusive
     * @return the string representation of the specified value in the specified radix
     * @sapjsdoc
     */
    public static String toString(int value, int radix) {
        // Radix 10 is handed to SchemaFormat before the radix check, since 10 is always valid.
        if (radix == 10) {
            return SchemaFormat.formatInt(value);
        }
        checkRadix(radix);
        // Zero needs its own case because the digit loop below would not run and would yield an
        // empty string.
        if (value == 0) {
            return "0";
        }
        // Negating MIN_VALUE leaves it negative, so the digit loop would not run. A fixed string
        // is returned for each radix instead.
        if (value == Integer.MIN_VALUE) {
            // Because MIN_VALUE is its own negation
            switch (radix) {
            case 2:
                return "-10000000000000000000000000000000";
            case 3:
                return "-12112122212110202102";
            case 4:
                return "-2000000000000000";
            case 5:
                return "-13344223434043";
            case 6:
                return "-553032005532";
            case 7:
                return "-104134211162";
            case 8:
                return "-20000000000";
            case 9:
                return "-5478773672";
            case 10:
                return "-2147483648";
            case 11:
                return "-a02220282";
            case 12:
                return "-4bb2308a8";
            case 13:
                return "-282ba4aab";
            case 14:
                return "-1652ca932";
            case 15:
                return "-c87e66b8";
            case 16:
                return "-80000000";
            case 17:
                return "-53g7f549";
            case 18:
                return "-3928g3h2";
            case 19:
                return "-27c57h33";
            case 20:
                return "-1db1f928";
            case 21:
                return "-140h2d92";
            case 22:
                return "-ikf5bf2";
            case 23:
                return "-ebelf96";
            case 24:
                return "-b5gge58";
            case 25:
                return "-8jmdnkn";
            case 26:
                return "-6oj8ioo";
            case 27:
                return "-5ehnckb";
            case 28:
                return "-4clm98g";
            case 29:
                return "-3hk7988";
            case 30:
                return "-2sb6cs8";
            case 31:
                return "-2d09uc2";
            case 32:
                return "-2000000";
            case 33:
                return "-1lsqtl2";
            case 34:
                return "-1d8xqrq";
            case 35:
                return "-15v22un";
            case 36:
                return "-zik0zk";
            }
            throw new UndefinedException();
        }
        final CharBuffer buffer = new CharBuffer();
        final boolean negative = value < 0;
        if (negative) {
            value = -value;
        }
        // Digits are produced least significant first and the sign last, then the buffer is
        // reversed. For example, -255 in radix 16 collects "FF-" and reverses to "-FF".
        while (value > 0) {
            buffer.add(toDigit(value % radix));
            value = value / radix;
        }
        if (negative) {
            buffer.add('-');
        }
        buffer.reverse();
        return buffer.toString();
    }

//=========================================================
// Miscellaneous
//=========================================================

    /**
     * Get a representation of a Unicode code point that includes `<code>{U+`XXXX``}`</code>, where <code>`XXXX`</code> is a four-digit hexadecimal code point representation.
     *
     * @param value the code point
     * @return the notated value
     * @sapjsdoc
     */
    public static String unicodePlus(int value) {
        // Capacity 8 fits "{U+", four digits and "}". Example: 65 becomes "41", padded to "0041",
        // giving "{U+0041}".
        final CharBuffer buffer = new CharBuffer(8);
        buffer.append("{U+");
        buffer.append(StringFunction.padLeft(toString(value, 16), 4, "0"));
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Construct an int value from an 8-bit byte array.
     *
     * @param ms the most significant eight-bit value
     * @param lsmid the next-most significant eight-bit value
     * @param msmid the next-least significant eight-bit value
     * @param ls the least significant eight-bit value
     * @return the int value formed from the byte array values
     * @sapjsdoc
     */
    public static int fromBytes(int ms, int lsmid, int msmid, int ls) {
        // Masking keeps negative arguments from sign-extending into higher bytes. Example: 0x12,
        // 0x34, 0x56, 0x78 give 0x12345678. A first argument of 0x80 or more gives a negative int.
        return ((ms & 0xFF) << 24)
            | ((lsmid & 0xFF) << 16)
            | ((msmid & 0xFF) << 8)
            | (ls & 0xFF);
    }
}
