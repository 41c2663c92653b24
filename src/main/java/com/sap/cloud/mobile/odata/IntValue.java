/*
 * Immutable boxed int used as a DataValue. Instances are made only through create, which of and
 * ofNullable reach after IntFunction.truncateIfNeeded. unwrap converts back and throws a
 * CastException for anything that is not an IntValue, including null.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

public class IntValue extends DataValue
{
	static public final IntValue zero = IntValue.of(0)
;	static public int compare(IntValue a, IntValue b)
	{
		int aValue = a.getValue();
		int bValue = b.getValue();
		// Gives -1, 0 or 1; comparing 3 with 7 gives -1.
		return aValue == bValue ? 0 : (aValue < bValue ? -1 : 1);
	}

	static public boolean equal(IntValue a, IntValue b)
	{
		// Two nulls count as equal and exactly one null as unequal; otherwise the int values are
		// compared.
		return a != null && b != null ? a.getValue() == b.getValue() : (a == null) == (b == null);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof IntValue && IntValue.unwrap(other) == this.getValue();
	}

	@Override
	public DataType getDataType()
	{
		return BasicType.INT;
	}

	public final int getValue()
	{
		return this.value_;
	}

	@Override
	public int hashCode()
	{
		// Hashes the formatted text, so two IntValues that equals accepts format the same and
		// share a hash.
		return PearsonHashing.hashString(this.toString());
	}

	static public IntValue of(int value)
	{
		return IntValue.create(IntFunction.truncateIfNeeded(value));
	}

	static public IntValue ofNullable(Integer value)
	{
		return value == null ? null : IntValue.create(IntFunction.truncateIfNeeded(NullableInt.getValue(value)));
	}

	static public Integer toNullable(Object value)
	{
		return value == null ? null : NullableInt.withValue(IntValue.unwrap(value));
	}

	@Override
	public String toString()
	{
		return SchemaFormat.formatInt(this.getValue());
	}

	static public int unwrap(Object object)
	{
		if (object instanceof IntValue)
		{
			return ((IntValue)object).getValue();
		}
		else
		{
			throw CastException.cannotCast(object, "int");
		}

	}

	private IntValue()
	{
	}

	private static IntValue create(int value)
	{
		IntValue instance = new IntValue();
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
		return 7;
	}

	private int value_ = 0;
}
