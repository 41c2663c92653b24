package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * The UnsignedShort data type.
 * <p>
 * e.g.
 * 65535
 */
public class UnsignedShort extends DataValue
{
    /** The maximum value of this type. A constant.    */
    public static final int MAX_VALUE = 65535;
    /** The zero value of this type.                   */
    public static final UnsignedShort zero = UnsignedShort.of(0);

    /**
     * Assigned only in _new1 and never changed afterwards, which copyMutable relies on.
     */
    private int value_ = 0;

    private UnsignedShort() {}

    /** Compares two (boxed) unsignedShort values. */
    static public int compare(UnsignedShort x_, UnsignedShort y_)
    {
        // Both arguments must be non-null; getValue on a null reference throws
        // NullPointerException.
        int x = x_.getValue();
        int y = y_.getValue();
        return x == y ? 0 : x < y ? -1 : 1;
    }

    /** Tests two (boxed) unsignedShort values for equality. */
    static public boolean equal(UnsignedShort x_, UnsignedShort y_)
    {
        // Two nulls are equal, one null against a value is not; otherwise the int values decide.
        return x_ != null && y_ != null ?
            x_.getValue() == y_.getValue() :
            (x_ == null) == (y_ == null);
    }

    @Override
    public boolean equals(Object arg)
    {
        // Only another UnsignedShort instance can be equal, whatever number an object of another
        // type holds.
        return arg instanceof UnsignedShort && unwrap(arg) == getValue();
    }

    @Override
    public DataType getDataType() {
        return BasicType.UNSIGNED_SHORT;
    }

    @Override
    public DataValue copyMutable() {
        // The value never changes once built, so the same instance serves as the mutable copy.
        return this;
    }

    /**
     * The internal value.
     */
    public final int getValue() {
        return value_;
    }

    @Override
    public int hashCode()
    {
        // Hashes the decimal text, so two equal values always share a hash code.
        return PearsonHashing.hashString(toString());
    }

    /**
     * RW: Construct an instance from a <code>int</code>.
     * <p>
     * @param arg   the internal value.
     */
    public static UnsignedShort of(int arg) {
        // truncateIfNeeded leaves the int as is, so of(70000) stores 70000 even though MAX_VALUE
        // is 65535.
        return _new1(truncateIfNeeded(arg));
    }

    /**
     * RW: Construct an instance from a <code>java.lang.Integer</code>.
     * <p>
     * @param arg   the internal value.
     */
    public static UnsignedShort ofNullable(Integer arg)
    {
        // A null Integer gives null rather than zero.
        return arg == null ? null :
            _new1(truncateIfNeeded(NullableInt.getValue(arg)));
    }

    /**
     * RW: Converts this value to a <code>java.lang.Integer</code>.
     * <p>
     * @param arg boxed UnsignedShort.
     */
    public static Integer toNullable(Object arg)
    {
        // Null stays null; anything that is not an UnsignedShort makes unwrap throw CastException.
        return arg == null ? null : NullableInt.withValue(unwrap(arg));
    }

    @Override
    public String toString() {
        return SchemaFormat.formatInt(getValue());
    }

    /**
     * RW: Unwrap a java boxed unsignedShort value.
     * <p>
     * For internal use only.
     *<p>
     * @param  arg boxed unsignedShort value.
     * @return value of type <code>int</code>.
     * @throws CastException Object could not be cast to type unsignedShort.
     */
    public static int unwrap(Object arg)
    {
        if (!(arg instanceof UnsignedShort))
            throw CastException.cannotCast(arg, "unsignedShort");
        return ((UnsignedShort) arg).getValue();
    }

    private static UnsignedShort _new1(int value_)
    {
        UnsignedShort result = new UnsignedShort();
        result.value_ = value_;
        return result;
    }

    /**
     * Converts a <code>short</code> to its unsigned <code>int</code> value.
     */
    public static int toInt(short this_)
    {
        // The mask drops sign extension: (short) -1 becomes 65535 and (short) -32768 becomes
        // 32768.
        return this_ & 0xffff;
    }

    /**
     * Returns the value unchanged; no range check is applied.
     */
    public static int truncateIfNeeded(int value_) {
        return value_;
    }

    @Override
    public int getTypeCode() { return 14; }

}
