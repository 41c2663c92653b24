/*
 * Boxes a boolean as a DataValue of type BOOLEAN. of hands out one of two shared instances,
 * trueValue and falseValue, and value_ is set only in _new1, which is why copyMutable can return
 * this.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableBoolean;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * Instance of primitive type <code>boolean</code>.
 */
public class BooleanValue extends DataValue {
	private boolean value_ = false;

	private BooleanValue() { }

	private static BooleanValue _new1(boolean value) { BooleanValue _this = new BooleanValue(); _this.value_ = value; return _this; }

	public static int compare(BooleanValue left, BooleanValue right) {
		// Maps false to 0 and true to 1 and subtracts: true against false gives 1, false against
		// true gives -1, and equal values give 0. A null argument throws NullPointerException.
		return (left.getValue() ? 1 : 0) - (right.getValue() ? 1 : 0);
	}

	@Override
	public DataValue copyMutable() { return this; }

	public static boolean equal(BooleanValue left, BooleanValue right) {
		if ((left == null) || (right == null)) { return (left == null) == (right == null); }
		return !(left.getValue() != right.getValue());
	}

	@Override
	public boolean equals(Object value) {
		if (!(value instanceof BooleanValue)) { return false; }
		return BooleanValue.unwrap(value) == this.getValue();
	}

	@Override
	public DataType getDataType() { return BasicType.BOOLEAN; }

	public final boolean getValue() { return value_; }

	/**
	 * Hashes the schema text of the value, so equal values get the same hash.
	 */
	@Override
	public int hashCode() { return PearsonHashing.hashString(this.toString()); }

	static public BooleanValue of(boolean value) { return value ? BooleanValue.trueValue : BooleanValue.falseValue; }

	static public BooleanValue ofNullable(Boolean value) { return (value == null) ? null : BooleanValue.of(NullableBoolean.getValue(value)); }

	/**
	 * Null stays null, and any other object that is not a BooleanValue throws CastException from
	 * unwrap.
	 */
	static public Boolean toNullable(Object value) { return (value == null) ? null : NullableBoolean.withValue(BooleanValue.unwrap(value)); }

	@Override
	public String toString() { return SchemaFormat.formatBoolean(this.getValue()); }

	static public boolean unwrap(Object value) {
		if (!(value instanceof BooleanValue)) { throw CastException.cannotCast(value, "boolean"); }
		return ((BooleanValue)value).getValue();
	}

	private static BooleanValue falseValue = BooleanValue._new1(false);

	private static BooleanValue trueValue = BooleanValue._new1(true);

	@Override
	public int getTypeCode() { return 3; }
}
