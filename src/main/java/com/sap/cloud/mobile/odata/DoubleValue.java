package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.DoubleFunction;
import com.sap.cloud.mobile.odata.core.NullableDouble;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/** Non-nullable Double value. */
public class DoubleValue extends DataValue {
    /**
       Constructs Double constant from a double.
       See also {@link DoubleValue#ofNullable(Double)}.
    */
    public static DoubleValue of(double value) {
        return create(value);
    }

    /**
       Constructs Double constant from an Double, possibly null.
       See also {@link DoubleValue#of(double)}.
    */
    public static DoubleValue ofNullable(Double value) {
        // Null maps to null; any other value gets a new DoubleValue.
        return value == null ? null : create(NullableDouble.getValue(value));
    }

    /**
       Unwrap specified object as Double type or return null.
       See also {@link DoubleValue#unwrap(Object)}.
    */
    public static Double toNullable(Object value) {
        // Null gives null, but a non-null object that is not a DoubleValue throws CastException
        // rather than giving null.
        return value == null ? null : NullableDouble.withValue(DoubleValue.unwrap(value));
    }

    /**
       Formats the value as a string, writing NaN and infinities as "NaN", "INF" and "-INF".
    */
    public String toString3() {
        double value = getValue();
        if (DoubleFunction.isNaN(value)) return "NaN";
        // Infinities take their sign from value < 0, so negative infinity gives "-INF".
        if (DoubleFunction.isInfinite(value)) return value < 0 ? "-INF" : "INF";
        return SchemaFormat.formatDouble(getValue());
    }

    /**
       Unwrap specified object as Double type or throw exception.
       See also {@link DoubleValue#toNullable(Object)}.
    */
    public static double unwrap(Object value) {
        if (value instanceof DoubleValue) {
            return ((DoubleValue)value).getValue();
        } else {
            throw CastException.cannotCast(value, "double");
        }
    }

    @Override
    public int getTypeCode() { return 12; }

    @Override
    public int hashCode() { return PearsonHashing.hashString(toString()); }

    @Override
    public boolean equals(Object right) {
        // Compares with ==, so a NaN value is not equal even to itself, while 0.0 equals -0.0;
        // equal treats NaN as equal to NaN.
        return (right instanceof DoubleValue) && DoubleValue.unwrap(right) == getValue();
    }

    @Override
    public DataType getDataType() { return BasicType.DOUBLE; }

    /** Returns Double contained in DoubleValue. */
    public final double getValue() { return value_; }

    /**
     * value_ is assigned only in create, so an instance never changes and copying can return this.
     */
    @Override
    public DataValue copyMutable() { return this; }

    @Override
    public String toString() { return SchemaFormat.formatDouble(getValue()); }

    private DoubleValue() {}
    private double value_ = 0;

    private static DoubleValue create(double v) {
        final DoubleValue value = new DoubleValue();
        value.value_ = v;
        return value;
    }

    public final static DoubleValue zero = DoubleValue.of(0);

    /** Compare two double values. */
    public static int compare(DoubleValue l, DoubleValue r) {
        final double lv = l.getValue();
        final double rv = r.getValue();
        // NaN on either side gives 1: compare(NaN, 1.0) and compare(1.0, NaN) are both 1.
        return lv == rv ? 0 : (lv < rv ? -1 : 1);
    }

    /** Test if two Double values are equal. */
    public static boolean equal(DoubleValue l, DoubleValue r) {
        // Two nulls are equal; a null and a non-null are not.
        if (l == null || r == null) return (l == null) == (r == null);
        double lv = l.getValue();
        double rv = r.getValue();
        // Unlike equals, two NaN values count as equal here.
        if (DoubleFunction.isNaN(lv) || DoubleFunction.isNaN(rv)) {
            return DoubleFunction.isNaN(lv) == DoubleFunction.isNaN(rv);
        } else {
            return lv == rv;
        }
    }
}
