/*
 * Represents a short number as a data value. value_ is written only in create, which of and
 * ofNullable call after ShortFunction.truncateIfNeeded, so copyMutable can return the same
 * instance. equals and equal compare the stored numbers, and hashCode hashes the formatted text,
 * which equal numbers share.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableShort;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.ShortFunction;

public class ShortValue extends DataValue {
    public static final ShortValue zero = ShortValue.of((short) 0);

    private short value_ = (short) 0;

    private ShortValue() {
    }

    /**
     * Yields -1, 0 or 1; for example 3 against 7 gives -1. Both arguments must be non-null.
     */
    public static int compare(ShortValue lhs, ShortValue rhs) {
        final short a = lhs.getValue();
        final short b = rhs.getValue();
        return (a == b) ? 0 : ((a < b) ? -1 : 1);
    }

    /**
     * Two nulls count as equal and one null against a value does not; otherwise the numbers are
     * compared.
     */
    public static boolean equal(ShortValue lhs, ShortValue rhs) {
        if (lhs != null && rhs != null)
            return lhs.getValue() == rhs.getValue();
        else
            return (lhs == null) == (rhs == null);
    }

    public boolean equals(Object o) {
        return (o instanceof ShortValue) && (unwrap(o) == getValue());
    }

    public DataType getDataType() {
        return BasicType.SHORT;
    }

    public final short getValue() {
        return value_;
    }

    public int hashCode() {
        return PearsonHashing.hashString(this.toString());
    }

    public static ShortValue of(short value) {
        return create(ShortFunction.truncateIfNeeded(value));
    }

    public static ShortValue ofNullable(Short value) {
        // A null Short maps to a null ShortValue rather than a box holding zero.
        return (value == null) ? null : create(ShortFunction.truncateIfNeeded(NullableShort.getValue(value)));
    }

    public static Short toNullable(Object element) {
        return (element == null) ? null : NullableShort.withValue(ShortValue.unwrap(element));
    }

    public String toString() {
        return SchemaFormat.formatShort(this.getValue());
    }

    /**
     * Accepts only a ShortValue; any other object, null included, raises a CastException naming
     * short.
     */
    public static short unwrap(Object element) {
        if (element instanceof ShortValue)
            return ((ShortValue) element).getValue();
        else
            throw CastException.cannotCast(element, "short");
    }

    private static ShortValue create(short value) {
        ShortValue result = new ShortValue();
        result.value_ = value;
        return result;
    }

    public DataValue copyMutable() {
        return this;
    }

    public int getTypeCode() {
        return 6;
    }
}
