/*
 * Immutable DataValue holding a BigInteger. of and ofNullable create instances, and unwrap reads
 * them back, throwing a CastException for anything else, including null. Equality and ordering go
 * through IntegerOperator, and hashing goes through the text from SchemaFormat.formatInteger.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.IntegerFunction;
import com.sap.cloud.mobile.odata.core.IntegerOperator;
import com.sap.cloud.mobile.odata.core.NullableInteger;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

import java.math.BigInteger;

public class IntegerValue extends DataValue
{
	static public final IntegerValue zero = IntegerValue.of(IntegerFunction.fromInt(0))
;	static public int compare(IntegerValue a, IntegerValue b)
	{
		BigInteger aValue = a.getValue();
		BigInteger bValue = b.getValue();
		// Gives -1, 0 or 1; comparing 2 with 10 gives -1.
		return IntegerOperator.equal(aValue, bValue) ? 0 : (IntegerOperator.lessThan(aValue, bValue) ? -1 : 1);
	}

	static public boolean equal(IntegerValue a, IntegerValue b)
	{
		// Two nulls count as equal and exactly one null as unequal; otherwise the values are
		// compared through IntegerOperator.equal.
		return a != null && b != null ? IntegerOperator.equal(a.getValue(), b.getValue()) : (a == null) == (b == null);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof IntegerValue && IntegerOperator.equal(IntegerValue.unwrap(other), this.getValue());
	}

	@Override
	public DataType getDataType()
	{
		return BasicType.INTEGER;
	}

	public final BigInteger getValue()
	{
		return this.value_;
	}

	@Override
	public int hashCode()
	{
		// Hashes the formatted text rather than the BigInteger, so equal values that format the
		// same share a hash.
		return PearsonHashing.hashString(this.toString());
	}

	static public IntegerValue of(BigInteger value)
	{
		// Unlike ofNullable, a null value is not turned into a null result here; it is stored in
		// the new instance as it is.
		return IntegerValue.create(value);
	}

	static public IntegerValue ofNullable(BigInteger value)
	{
		return value == null ? null : IntegerValue.create(NullableInteger.getValue(value));
	}

	static public BigInteger toNullable(Object value)
	{
		return value == null ? null : NullableInteger.withValue(IntegerValue.unwrap(value));
	}

	@Override
	public String toString()
	{
		return SchemaFormat.formatInteger(this.getValue());
	}

	static public BigInteger unwrap(Object object)
	{
		if (object instanceof IntegerValue)
		{
			return ((IntegerValue)object).getValue();
		}
		else
		{
			throw CastException.cannotCast(object, "integer");
		}

	}

	private IntegerValue()
	{
	}

	private static IntegerValue create(BigInteger value)
	{
		IntegerValue instance = new IntegerValue();
		instance.value_ = value;
		return instance;
	}



	@Override
	public DataValue copyMutable()
	{
		// Returns itself, since no method changes value_ after create.
		return this;
	}

	@Override
	public int getTypeCode()
	{
		return 9;
	}

	/**
	 * The zero default is overwritten by create for every instance made through of or ofNullable.
	 */
	private BigInteger value_ = new BigInteger("0");
}
