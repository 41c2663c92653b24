/*
 * Wraps a Java string as a DataValue of BasicType.STRING whose text cannot change: instances come
 * only from the private create, reached through of, which rejects null, or ofNullable, which maps
 * null to null. unwrap and toNullable turn stored objects back into strings and throw
 * CastException for anything that is not a StringValue, which is how the string collections read
 * their items. Equality and hashing both depend only on the wrapped text.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UsageException;

public class StringValue extends DataValue {
    /**
     * Shared wrapper for the empty string.
     */
    public static final StringValue empty = of("");

    private StringValue() {
    }

    public static int compare(StringValue a0, StringValue a1) {
        // Unlike equal, there is no null check here, so a null argument throws
        // NullPointerException.
        return StringFunction.compareTo(a0.getValue(), a1.getValue());
    }

    public static boolean equal(StringValue a0, StringValue a1) {
        // Null-aware: two nulls are equal, while a null and a non-null are not.
        if ((a0 == null) || (a1 == null)) return (a0 == null) == (a1 == null);
        return StringOperator.equal(a0.getValue(), a1.getValue());
    }

    @Override
    public boolean equals(Object that) {
        return ((that instanceof StringValue) && StringOperator.equal(StringValue.unwrap(that), this.getValue()));
    }

    @Override
    public DataType getDataType() {
        return BasicType.STRING;
    }

    public final String getValue() {
        return this.value_;
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped text with PearsonHashing, so two wrappers of the same text get the
        // same hash.
        return PearsonHashing.hashString(this.toString());
    }

    public static StringValue of(String value) {
        if (value == null) throw UsageException.withMessage("Use StringValue.ofNullable, not StringValue.of, with null values.");
        return create(value);
    }

    public static StringValue ofNullable(String value) {
        if (value == null) return null;
        // Non-null input passes through NullableString.getValue before wrapping, a step of does
        // not take.
        return create(NullableString.getValue(value));
    }

    public static String toNullable(Object value) {
        return (value == null) ? null : unwrap(value);
    }

    @Override
    public String toString() {
        return getValue();
    }

    public static String unwrap(Object value) {
        // Anything other than a StringValue, null included, raises CastException naming the target
        // type "string".
        if (!(value instanceof StringValue)) throw CastException.cannotCast(value, "string");
        return ((StringValue)value).getValue();
    }

    @Override
    public int getTypeCode() {
        return 1;
    }

    @Override
    public DataValue copyMutable() {
        // Returns itself, because value_ is written only by create and nothing else can change it.
        return this;
    }

    private static StringValue create(String value) {
        StringValue result = new StringValue();
        result.value_ = value;
        return result;
    }

    private String value_ = "";
}
