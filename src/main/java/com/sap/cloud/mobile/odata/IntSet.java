/*
 * Keeps a set of int values as IntValue wrappers in the untyped set inherited from SetBase, and
 * each add, has and remove wraps its argument with IntValue.of. addAll, removeAll and copy first
 * take a snapshot with values(), then add or remove the ints one at a time.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Ignore;

public class IntSet extends SetBase
{
	static public final IntSet empty = new IntSet(Integer.MIN_VALUE)
;	public IntSet()
	{
		this(16);
	}

	public IntSet(int capacity)
	{
		super(capacity);
	}

	public void add(int value)
	{
		this.getUntypedSet().add(IntValue.of(value));
	}

	public void addAll(IntSet values)
	{
		// Reading through values() gives a separate list, so adding a set to itself does not walk
		// the set while it changes.
		IntList source = values.values();
		for (int i = 0, iEnd_ = source.length(); i < iEnd_; i++)
		{
			this.add(source.get(i));
		}

	}

	public IntSet addThis(int value)
	{
		this.add(value);
		return this;
	}

	static public IntSet concurrent()
	{
		return new IntSet(Integer.MAX_VALUE);
	}

	public IntSet copy()
	{
		IntSet result = new IntSet(this.size());
		result.addAll(this);
		return result;
	}

	public boolean delete(int value)
	{
		return this.remove(value);
	}

	public boolean has(int value)
	{
		return this.getUntypedSet().has(IntValue.of(value));
	}

	static public IntSet of(int... values)
	{
		IntList list = new IntList(values.length);
		for (int value : values)
		{
			list.add(value);
		}

		IntSet result = new IntSet(list.length());
		for (int i = 0, iEnd_ = list.length(); i < iEnd_; i++)
		{
			result.add(list.get(i));
		}

		return result;
	}

	public boolean remove(int value)
	{
		return this.getUntypedSet().remove(IntValue.of(value));
	}

	public void removeAll(IntSet values)
	{
		IntList source = values.values();
		for (int i = 0, iEnd_ = source.length(); i < iEnd_; i++)
		{
			// The boolean from each remove is discarded, so removeAll reports nothing about which
			// values were present.
			Ignore.valueOf_boolean(this.remove(source.get(i)));
		}

	}

	public IntList sortedValues()
	{
		IntList result = this.values();
		result.sort();
		return result;
	}

	public IntList values()
	{
		IntList result = new IntList(this.size());
		this.getUntypedSet().copyValuesTo(result.getUntypedList());
		return result;
	}



}
