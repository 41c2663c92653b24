/*
 * Converts between primitive, boxed and big-number values and their schema text. format* methods
 * render values, printing small integral floating values as plain ints and the rest in exponential
 * form. parse* methods return null on text they reject, and to* methods call the matching parse*
 * and throw FormatException instead. parseExponentialDecimal rewrites mantissa-and-exponent text
 * as plain digits before parseDecimal, and parseExponentialInteger builds on it.
 */
package com.sap.cloud.mobile.odata.core;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class SchemaFormat {

public static String formatBoolean(boolean value) {
    return value ? "true" : "false";
    }

public static String formatByte(byte value) {
    return SchemaFormat.formatInt(value);
    }

/**
 * toPlainString writes every digit with no exponent, so a value such as 1E+3 comes out as 1000.
 */
public static String formatDecimal(BigDecimal value) {
    return value.toPlainString();
    }

/**
 * Integral values from -999 to 999 print as plain ints, e.g. 12.0 gives 12; anything else,
 * including 1000.0 and 0.5, takes the exponential path.
 */
public static String formatDouble(double value) {
    // NaN enters this branch because NaN != (int) NaN, and the infinities enter through the range
    // tests, so the special names are checked before exponential formatting.
    if ( value < -999.0 || value > 999.0 || value != (int) value ) {
        if ( DoubleFunction.isNaN(value) ) {
            return "NaN";
            }
        if ( DoubleFunction.isInfinite(value) ) {
            return (value < 0.0) ? "-Infinity" : "Infinity";
            }
        // When the exponential text ends in e+0 (exponent zero) that suffix is removed; other
        // exponents are kept.
        return StringFunction.removeSuffix(DoubleFunction.toExponential(value),"e+0");
        }
    int i_value = (int) value;
    return SchemaFormat.formatInt(i_value);
    }

/**
 * Same rules as formatDouble, using the float helpers.
 */
public static String formatFloat(float value) {
    if ( value < -999.0f || value > 999.0f || value != (int) value ) {
        if ( FloatFunction.isNaN(value) ) {
            return "NaN";
            }
        if ( FloatFunction.isInfinite(value) ) {
            return (value < 0.0f) ? "-Infinity" : "Infinity";
            }
        return StringFunction.removeSuffix(FloatFunction.toExponential(value),"e+0");
        }
    int i_value = (int) value;
    return SchemaFormat.formatInt(i_value);
    }

public static String formatInt(int value) {
    return String.valueOf(value);
    }

/**
 * Formats an 'integer' value
 */
public static String formatInteger(BigInteger value) {
    return value.toString();
    }

public static String formatLong(long value) {
    return String.valueOf(value);
    }

public static String formatShort(short value) {
    return SchemaFormat.formatInt(value);
    }

/**
 * Only 0..255 is accepted; for such values adding 256 and masking with 255 gives back the same
 * number, e.g. 200+256=456 and 456&255=200.
 */
public static String formatUnsignedByte(int value) {
    if ( value < 0 || value > 255 ) {
        throw FormatException.badFormat("unsignedByte", IntFunction.toString(value));
        }
    int x1 = value + 256;
    int x2 = x1 & 255;
    return SchemaFormat.formatInt(x2);
    }

/**
 * Only 0..65535 is accepted; the add-and-mask step leaves such values unchanged, e.g.
 * 65535+65536=131071 and 131071&65535=65535.
 */
public static String formatUnsignedShort(int value) {
    if ( value < 0 || value > 65535 ) {
        throw FormatException.badFormat("unsignedShort", IntFunction.toString(value));
        }
    int x1 = value + 65536;
    int x2 = x1 & 65535;
    return SchemaFormat.formatInt(x2);
    }

/**
 * Only the exact lowercase words match; any other text, such as True or 1, gives null rather than
 * an exception.
 */
public static Boolean parseBoolean(String value) {
    if ( StringOperator.equal(value,"true") ) {
        return true;
        }
    if ( StringOperator.equal(value,"false") ) {
        return false;
        }
    return null;
    }

public static Byte parseByte(String value) {
    return NumberParser.parseByte(value);
    }

public static BigDecimal parseDecimal(String value) {
    if ( ! NumberParser.isDecimal(value) ) {
        return null;
        }
    try {
        return new BigDecimal(value);
        }
    catch(Exception ignore) {
        return null;
        }
    }

/**
 * Double.parseDouble also accepts forms such as NaN, Infinity and surrounding whitespace; a null
 * or malformed string throws, and that becomes null.
 */
public static Double parseDouble(String value) {
    try {
        return Double.parseDouble(value);
        }
    catch(Exception ex) {
        Ignore.valueOf_any(ex);
        return null;
        }
    }

/**
 * Moves the decimal point by rewriting the mantissa digits, then parses the plain text with
 * parseDecimal, giving null for rejected input. For 1.25e2 the dot sits at index 1 and the
 * exponent 2 moves it to index 3, past the last digit, so 1, 2 and 5 are written with no dot and
 * the result is 125.
 */
public static BigDecimal parseExponentialDecimal(String value) {
    int n = value.length();
    int i_e = -1;
    int i_dot = -1;
    for( int i=0; i<n; ++i ) {
        char c = value.charAt(i);
        if ( c == 'e' || c == 'E' ) {
            i_e = i;
            break;
            }
        if ( c == '.' ) {
            i_dot = i;
            }}
    if ( i_e == -1 ) {
        return parseDecimal(value);
        }
    String mantissa = StringFunction.slice(value,0,i_e);
    char sign;
    // accept +, - or nothing for sign
    char c = (i_e + 1 == n) ? 0 : value.charAt(i_e + 1);
    if ( c == '+' || c == '-' ) {
        sign = c;
        i_e += 2;
        } 
    else {
        sign = '+';
        i_e += 1;
        }
    if ( i_e == n ) {
        return null;
        }
    c = value.charAt(i_e);
    // A second sign right after the first, as in 1e+-2, is rejected.
    if ( c == '+' || c == '-' ) {
        return null;
        }
    Integer ex = parseInt(StringFunction.slice(value,i_e));
    if ( ex == null ) {
        return null;
        }
    int exponent = NullableInt.getValue(ex);
    // The magnitude is capped before the sign is applied, so both e5001 and e-5001 give null; this
    // also bounds how many zeros are padded below.
    if ( exponent > 5000 ) {
        return null;
        }
    if ( sign == '-' ) {
        exponent = -exponent;
        }
    if ( exponent == 0 ) {
        return parseDecimal(mantissa);
        }
    int mn = mantissa.length();
    // index of the original "." in the mantissa
    int i_orig_dot = (i_dot == -1) ? mn : i_dot;
    // index in the digit sequence where "." is inserted
    int i_new_dot = i_orig_dot + exponent;
    // initial capacity of the buffer
    int nn = exponent + mn;
    CharBuffer sb = new CharBuffer(nn);
    // a leading '-' occupies position 0 of the sequence and is written ahead of "0."
    int i_sign = (mn > 0 && mantissa.charAt(0) == '-') ? 1 : 0;
    // A negative exponent can move the dot before the first digit: for 1.5e-2, i_new_dot is -1, so
    // this writes 0., pads one zero and sets i_new_dot to MIN_VALUE so that no later dot is
    // inserted, giving 0.015.
    if ( i_new_dot <= i_sign ) {
        // lead with "0." followed by zero(s) as 0.00???
        sb.append((i_sign == 1) ? "-0." : "0.");
        while( i_new_dot < i_sign ) {
            sb.add('0');
            i_new_dot += 1;
            }
        mantissa = StringFunction.slice(mantissa,i_sign);
        mn = mantissa.length();
        i_new_dot = Integer.MIN_VALUE;
        }
    int i = 0;
    int written = 0;
    while( i < mn ) {
        char d = mantissa.charAt(i);
        ++i;
        if ( d == '.' ) {
            continue;
            }
        // written counts every char emitted, including a sign and the inserted dot, so once the
        // dot is placed written stays above i_new_dot; for 1234e-2 this emits 12, then the dot,
        // then 34.
        if ( written == i_new_dot ) {
            sb.add('.');
            written += 1;
            }
        sb.add(d);
        written += 1;
        }
    // pad with trailing zeros up to the position of the "."
    while( written < i_new_dot ) {
        sb.add('0');
        written += 1;
        }
    return parseDecimal(sb.toString());
    }

/**
 * Rejects any value with a fractional part, e.g. 1.25e1 = 12.5 gives null while 1.5e1 = 15 passes;
 * the floored value is then reparsed from its text through parseInteger.
 */
public static BigInteger parseExponentialInteger(String value) {
    BigDecimal x0 = parseExponentialDecimal(value);
    if ( x0 == null ) {
        return null;
        }
    BigDecimal x1 = DecimalMath.floor(x0);
    if ( ! DecimalOperator.equal(x0,x1) ) {
        return (null);
        }
    return parseInteger(DecimalFunction.toString(x1));
    }

public static Float parseFloat(String value) {
    try {
        return Float.parseFloat(value);
        }
    catch(Exception ex) {
        Ignore.valueOf_any(ex);
        return null;
        }
    }

public static Integer parseInt(String value) {
    return NumberParser.parseInt(value);
    }

/**
 * Parses an 'integer' value
 */
public static BigInteger parseInteger(String value) {
    if ( ! NumberParser.isInteger(value) ) {
        return null;
        }
    try {
        return new BigInteger(value);
        }
    catch(Exception ignore) {
        return null;
        }
    }

public static Long parseLong(String value) {
    return NumberParser.parseLong(value);
    }

public static Short parseShort(String value) {
    return NumberParser.parseShort(value);
    }

/**
 * Parses as int and then keeps only 0..255; out-of-range values such as 256 or -1 give null rather
 * than an error.
 */
public static Integer parseUnsignedByte(String value) {
    Integer i0 = parseInt(value);
    if ( i0 != null ) {
        int i = NullableInt.getValue(i0);
        if ( i >= 0 && i <= 255 ) {
            return i;
            }}
    return null;
    }

public static Integer parseUnsignedShort(String value) {
    Integer i0 = parseInt(value);
    if ( i0 != null ) {
        int i = NullableInt.getValue(i0);
        if ( i >= 0 && i <= 65535 ) {
            return i;
            }}
    return null;
    }

/**
 * Finds the first e or E, keeps a - exponent sign or uses +, and drops leading exponent zeros and
 * trailing mantissa zeros. For example 1.500e+005 becomes 1.5e+5 and 2.0e-03 becomes 2e-3; an
 * all-zero exponent becomes 0, so 3.0e+00 gives 3e+0.
 */
static String prettyExponential(String value) {
    int i = 0;
    int n = value.length();
    String sign = "+";
    int i_e;
    for(;;) {
        if ( i >= n ) {
            i_e = -1;
            break;
            }
        char c = value.charAt(i);
        if ( c == 'e' || c == 'E' ) {
            i_e = i + 1;
            c = value.charAt(i_e);
            if ( c == '+' ) {
                i_e += 1;
                }
            else 
            if ( c == '-' ) {
                sign = "-";
                i_e += 1;
                }
            // skip leading 0
            while( i_e < n ) {
                if ( value.charAt(i_e) != '0' ) {
                    break;
                    }
                i_e += 1;
                }
            break;
            }
        ++i;
        }
    // Trims zeros from the end of the mantissa; a zero right after a dot removes the dot too and
    // ends the trim.
    while( i > 1 ) {
        if ( value.charAt(i-1) != '0' ) {
            break;
            }
        if ( value.charAt(i-2) == '.' ) {
            i -= 2;
            break;
            }
        i -= 1;
        }
    String mant = StringFunction.slice(value,0,i);
    String exponent = (i_e < n) ? StringFunction.slice(value,i_e) : "0";
    return CharBuffer.join4(mant,"e",sign,exponent);
    }

/**
 * This and each following to* method call the matching parse* method and throw
 * FormatException.badFormat with the type name when it returns null.
 */
public static boolean toBoolean(String value) {
    Boolean b = parseBoolean(value);
    if ( b == null ) {
        throw FormatException.badFormat("boolean");
        }
    return NullableBoolean.getValue(b);
    }

public static byte toByte(String value) {
    Byte b = parseByte(value);
    if ( b == null ) {
        throw FormatException.badFormat("byte");
        }
    return NullableByte.getValue(b);
    }

public static BigDecimal toDecimal(String value) {
    BigDecimal x = parseDecimal(value);
    if ( x == null ) {
        throw FormatException.badFormat("decimal");
        }
    return x;
    }

public static double toDouble(String value) {
    Double d = parseDouble(value);
    if ( d == null ) {
        throw FormatException.badFormat("double");
        }
    return NullableDouble.getValue(d);
    }

public static float toFloat(String value) {
    Float f = parseFloat(value);
    if ( f == null ) {
        throw FormatException.badFormat("float");
        }
    return NullableFloat.getValue(f);
    }

public static int toInt(String value) {
    Integer i = parseInt(value);
    if ( i == null ) {
        throw FormatException.badFormat("int");
        }
    return NullableInt.getValue(i);
    }

/**
 * Converts a string into an 'integer' value
 */
public static BigInteger toInteger(String value) {
    BigInteger x = parseInteger(value);
    if ( x == null ) {
        throw FormatException.badFormat("integer");
        }
    return x;
    }

public static long toLong(String value) {
    Long i = parseLong(value);
    if ( i == null ) {
        throw FormatException.badFormat("long");
        }
    return NullableLong.getValue(i);
    }

public static short toShort(String value) {
    Short i = parseShort(value);
    if ( i == null ) {
        throw FormatException.badFormat("short");
        }
    return NullableShort.getValue(i);
    }

public static int toUnsignedByte(String value) {
    Integer i = parseUnsignedByte(value);
    if ( i == null ) {
        throw FormatException.badFormat("unsignedByte");
        }
    return NullableInt.getValue(i);
    }

public static int toUnsignedShort(String value) {
    Integer i = parseUnsignedShort(value);
    if ( i == null ) {
        throw FormatException.badFormat("unsignedShort");
        }
    return NullableInt.getValue(i);
    }

}
