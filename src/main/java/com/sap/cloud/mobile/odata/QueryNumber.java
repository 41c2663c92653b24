/*
 * Reads numeric query operands. number() turns any of ten numeric DataValue kinds into a boxed
 * Number. Each getter then converts that Number with Java's standard conversions, so narrowing
 * truncates or wraps as a cast does. negate returns a value of the operand's own type for eight of
 * the kinds.
 */
package com.sap.cloud.mobile.odata;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Numeric conversions of query operands: reads a number of any numeric type as the type an
 * operation needs (widening, or narrowing as Java casts do).
 */
abstract class QueryNumber {
    private QueryNumber() {
    }

    private static Number number(DataValue value) {
        if (value instanceof ByteValue) return ((ByteValue) value).getValue();
        if (value instanceof ShortValue) return ((ShortValue) value).getValue();
        if (value instanceof IntValue) return ((IntValue) value).getValue();
        if (value instanceof LongValue) return ((LongValue) value).getValue();
        if (value instanceof IntegerValue) return ((IntegerValue) value).getValue();
        if (value instanceof DecimalValue) return ((DecimalValue) value).getValue();
        if (value instanceof FloatValue) return ((FloatValue) value).getValue();
        if (value instanceof DoubleValue) return ((DoubleValue) value).getValue();
        if (value instanceof UnsignedByte) return ((UnsignedByte) value).getValue();
        if (value instanceof UnsignedShort) return ((UnsignedShort) value).getValue();
        // Null and non-numeric values end up here. For example, null gives "Expected a number,
        // found: null".
        throw DataQueryException.withMessage("Expected a number, found: " + (value == null ? "null" : value.getDataType().getName()));
    }

    /**
     * Narrowing follows Java cast rules. For example, an int 300 becomes byte 44, and 2.9 becomes
     * 2.
     */
    static byte getByte(DataValue value) {
        return number(value).byteValue();
    }

    static short getShort(DataValue value) {
        return number(value).shortValue();
    }

    static int getInt(DataValue value) {
        return number(value).intValue();
    }

    static long getLong(DataValue value) {
        return number(value).longValue();
    }

    static BigInteger getInteger(DataValue value) {
        Number n = number(value);
        if (n instanceof BigInteger) return (BigInteger) n;
        if (n instanceof BigDecimal) return ((BigDecimal) n).toBigInteger();
        // A float or double passes through BigDecimal.valueOf and then toBigInteger, which
        // truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN or Infinity makes
        // BigDecimal.valueOf throw NumberFormatException.
        if (n instanceof Double || n instanceof Float) return BigDecimal.valueOf(n.doubleValue()).toBigInteger();
        // Every other boxed type is read through longValue.
        return BigInteger.valueOf(n.longValue());
    }

    static BigDecimal getDecimal(DataValue value) {
        Number n = number(value);
        if (n instanceof BigDecimal) return (BigDecimal) n;
        if (n instanceof BigInteger) return new BigDecimal((BigInteger) n);
        // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 gives exactly 0.1.
        // A float is widened to double first, so 0.1f gives 0.10000000149011612.
        if (n instanceof Double || n instanceof Float) return BigDecimal.valueOf(n.doubleValue());
        return BigDecimal.valueOf(n.longValue());
    }

    static float getFloat(DataValue value) {
        return number(value).floatValue();
    }

    static double getDouble(DataValue value) {
        return number(value).doubleValue();
    }

    /**
     * Returns the negated number, of the same type.
     */
    static DataValue negate(DataValue value) {
        // Casting back to the narrow type wraps, so byte -128 negated stays -128. The same holds
        // for int and long at their minimum values.
        if (value instanceof ByteValue) return ByteValue.of((byte) -((ByteValue) value).getValue());
        if (value instanceof ShortValue) return ShortValue.of((short) -((ShortValue) value).getValue());
        if (value instanceof IntValue) return IntValue.of(-((IntValue) value).getValue());
        if (value instanceof LongValue) return LongValue.of(-((LongValue) value).getValue());
        if (value instanceof IntegerValue) return IntegerValue.of(((IntegerValue) value).getValue().negate());
        if (value instanceof DecimalValue) return DecimalValue.of(((DecimalValue) value).getValue().negate());
        if (value instanceof FloatValue) return FloatValue.of(-((FloatValue) value).getValue());
        if (value instanceof DoubleValue) return DoubleValue.of(-((DoubleValue) value).getValue());
        // Any remaining numeric kind is negated as an int and returned as an IntValue. A
        // non-number throws from number().
        return IntValue.of(-number(value).intValue());
    }
}
