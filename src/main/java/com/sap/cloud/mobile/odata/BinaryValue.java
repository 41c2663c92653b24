/*
 * Boxes a byte array as a DataValue of type BINARY so it can be held in untyped lists such as
 * BinaryList's. Equality and hashing both go by byte content. The array passed to of is stored as
 * given and getValue returns that same array, so changes to it show through.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.BinaryFunction;
import com.sap.cloud.mobile.odata.core.BinaryOperator;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableBinary;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * One-dimensional array of bytes.
 * @undocumented
 */
public class BinaryValue extends DataValue {
	private byte[] value_ = new byte[0];

	private BinaryValue() { }

	public static int compare(BinaryValue left, BinaryValue right) {
		return BinaryFunction.compareTo(left.getValue(), right.getValue());
	}

	@Override
	public DataValue copyMutable() { return BinaryValue.of(BinaryFunction.slice(this.getValue(), 0)); }

	public static boolean equal(BinaryValue left, BinaryValue right) {
		// Two nulls are equal and one null is not; otherwise the byte contents are compared.
		if ((left == null) || (right == null)) { return (left == null) == (right == null); }
		return BinaryOperator.equal(left.getValue(), right.getValue());
	}

	@Override
	public boolean equals(Object value) {
		if (!(value instanceof BinaryValue)) { return false; }
		return BinaryOperator.equal(BinaryValue.unwrap(value), this.getValue());
	}

	@Override
	public DataType getDataType() { return BasicType.BINARY; }

	public byte[] getValue() { return value_; }

	@Override
	public int hashCode() { return PearsonHashing.hashString(this.toString()); }

	static public BinaryValue of(byte[] value) {
		if (value == null) { throw UsageException.withMessage("Use BinaryValue.ofNullable, not BinaryValue.of, with null values."); }
		return BinaryValue._new1(value);
	}

	/**
	 * Unlike of, a null array gives a null result instead of throwing.
	 */
	static public BinaryValue ofNullable(byte[] value) { return (value == null) ? null : BinaryValue._new1(NullableBinary.getValue(value)); }

	static public byte[] toNullable(Object value) { return (value == null) ? null : BinaryValue.unwrap(value); }

	@Override
	public String toString() { return Base16Binary.format(this.getValue()); }

	static public byte[] unwrap(Object value) {
		if (!(value instanceof BinaryValue)) { throw CastException.cannotCast(value, "binary"); }
		return ((BinaryValue)value).getValue();
	}

	private static BinaryValue _new1(byte[] value) { BinaryValue _this = new BinaryValue(); _this.value_ = value; return _this; }

	static public final BinaryValue empty = BinaryValue.of(new byte[0]);

	@Override
	public int getTypeCode() { return 2; }
}
