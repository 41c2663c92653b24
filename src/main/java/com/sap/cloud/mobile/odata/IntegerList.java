/*
 * Keeps a list of BigInteger values as IntegerValue wrappers in the untyped list from ListBase,
 * and unwraps them with IntegerValue.unwrap on every read. indexOf, lastIndexOf, set and insertAt
 * wrap their argument first, so the untyped list always deals in IntegerValue objects. copy,
 * slice, sorted, sortedBy and reversed build new lists, while add, set, insertAt and sortBy change
 * this one. The nested OrderByFunction supplies the comparer returned by getComparer, and OrderBy
 * turns a caller's predicate into a comparer for sortBy.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.IntegerOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.math.BigInteger;
import java.util.Iterator;

public class IntegerList extends ListBase implements Iterable<BigInteger>
{
	static public final IntegerList empty = new IntegerList(Integer.MIN_VALUE)
;	static class OrderByFunction extends Comparer
	{
		/**
		 * Stateless numeric comparer shared through this singleton and returned by getComparer;
		 * unwrap throws a CastException unless both arguments are IntegerValue.
		 */
		public static final Comparer singleton = new OrderByFunction();

		@Override
		public int compare(Object left, Object right)
		{
			BigInteger a = IntegerValue.unwrap(left);
			BigInteger b = IntegerValue.unwrap(right);
			return IntegerOperator.compare(a, b);
		}

	}
	static class OrderBy extends Comparer
	{
		@Override
		public int compare(Object left, Object right)
		{
			BigInteger a = IntegerValue.unwrap(left);
			BigInteger b = IntegerValue.unwrap(right);
			// The predicate is asked with the arguments swapped, giving 1 when increasing(b, a)
			// holds and 0 otherwise; with increasing = (x, y) -> x.compareTo(y) < 0, comparing 5
			// and 3 asks increasing(3, 5), which is true, so 1.
			return (this.get_increasing().call(b, a)) ? 1 : 0;
		}

		public OrderBy(Function2<BigInteger, BigInteger, Boolean> increasing)
		{
			this.set_increasing(increasing);
		}

		private Function2<BigInteger, BigInteger, Boolean> get_increasing()
		{
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}

		private void set_increasing(Function2<BigInteger, BigInteger, Boolean> value)
		{
			_increasing_ = value;
		}

		private Function2<BigInteger, BigInteger, Boolean> _increasing_;
	}

	public IntegerList()
	{
		this(4);
	}

	public IntegerList(int capacity)
	{
		super(capacity);
	}

	public final void add(BigInteger item)
	{
		// IntegerValue.of does no null check, so a null item is stored as an IntegerValue holding
		// null.
		this.getUntypedList().add(IntegerValue.of(item));
	}

	public final void addAll(IntegerList items)
	{
		// Appends the other list's stored IntegerValue objects directly, without unwrapping and
		// rewrapping them.
		this.getUntypedList().addAll(items.getUntypedList());
	}

	public final IntegerList addThis(BigInteger item)
	{
		this.add(item);
		return this;
	}

	public final IntegerList copy()
	{
		return this.slice(0);
	}

	@Override
	public DataValue copyMutable()
	{
		return this.copy();
	}

	public final IntegerList filter(Function1<BigInteger, Boolean> condition)
	{
		int size = this.length();
		// The starting capacity is the smaller of the list length and 4: 10 items give 4, 2 items
		// give 2.
		int capacity = size > 4 ? 4 : size;
		IntegerList result = new IntegerList(capacity);
		for (int i = 0, iEnd_ = this.length(); i < iEnd_; i++)
		{
			BigInteger item = this.get(i);
			if (condition.call(item))
			{
				result.add(item);
			}
		}

		return result;
	}

	public final BigInteger first()
	{
		return IntegerValue.unwrap(this.getUntypedList().first());
	}

	static public IntegerList from(java.util.List<BigInteger> items)
	{
		// The Java list is turned into an untyped list through GenericList.OfInteger and passed
		// through share, so only items arriving as IntegerValue are kept.
		return IntegerList.share(new GenericList.OfInteger(items).toAnyList());
	}

	public final BigInteger get(int index)
	{
		return IntegerValue.unwrap(this.getUntypedList().get(index));
	}

	@Override
	public Comparer getComparer()
	{
		// Every IntegerList returns the same shared numeric comparer.
		return IntegerList.OrderByFunction.singleton;
	}

	public final boolean includes(BigInteger item)
	{
		return this.indexOf(item) != -1;
	}

	public final int indexOf(BigInteger item)
	{
		return this.indexOf(item, 0);
	}

	public final int indexOf(BigInteger item, int startIndex)
	{
		// The searched value is wrapped first, because the untyped list holds IntegerValue objects
		// rather than raw BigIntegers.
		return this.getUntypedList().indexOf(IntegerValue.of(item), startIndex);
	}

	public final void insertAll(int index, IntegerList items)
	{
		this.getUntypedList().insertAll(index, items.getUntypedList());
	}

	public final void insertAt(int index, BigInteger item)
	{
		this.getUntypedList().insertAt(index, IntegerValue.of(item));
	}

	@Override
	public Iterator<BigInteger> iterator()
	{
		return this.toGeneric().iterator();
	}

	public final BigInteger last()
	{
		return IntegerValue.unwrap(this.getUntypedList().last());
	}

	public final int lastIndexOf(BigInteger item)
	{
		return this.lastIndexOf(item, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(BigInteger item, int startIndex)
	{
		return this.getUntypedList().lastIndexOf(IntegerValue.of(item), startIndex);
	}

	static public IntegerList of(BigInteger... items)
	{
		IntegerList result = new IntegerList(items.length);
		for (BigInteger item : items)
		{
			result.add(item);
		}

		return result;
	}

	public IntegerList reversed()
	{
		IntegerList result = this.copy();
		result.reverse();
		return result;
	}

	public final void set(int index, BigInteger newValue)
	{
		this.getUntypedList().set(index, IntegerValue.of(newValue));
	}

	static public IntegerList share(ListBase list)
	{
		// Copies every item that is an IntegerValue into a new list sized to the source length.
		// Any other item is skipped and sets done, which shareWith then receives with the source
		// list. For [IntegerValue 1, "x"], the result holds 1 and done is true.
		UntypedList from = list.getUntypedList();
		int size = from.length();
		IntegerList result = new IntegerList(size);
		boolean done = false;
		for (int i = 0; i < size; i++)
		{
			Object item = from.get(i);
			if (item instanceof IntegerValue)
			{
				result.add(IntegerValue.unwrap(item));
			}
			else
			{
				done = true;
			}
		}

		result.shareWith(list, done);
		return result;
	}

	public final BigInteger single()
	{
		return IntegerValue.unwrap(this.getUntypedList().single());
	}

	public final IntegerList slice(int start)
	{
		return this.slice(start, Integer.MAX_VALUE);
	}

	public final IntegerList slice(int start, int end)
	{
		UntypedList range = this.getUntypedList();
		// Both bounds go through the untyped list's startRange and endRange before the result is
		// sized at end - start, so the Integer.MAX_VALUE end that slice(int) and copy pass is not
		// used raw as a capacity.
		start = range.startRange(start);
		end = range.endRange(end);
		IntegerList result = new IntegerList(end - start);
		result.getUntypedList().addRange(range, start, end);
		return result;
	}

	public final void sortBy(Function2<BigInteger, BigInteger, Boolean> increasing)
	{
		this.sortWith(new IntegerList.OrderBy(increasing));
	}

	public final IntegerList sorted()
	{
		IntegerList result = this.copy();
		// Sorts a copy, so this list keeps its order.
		result.sort();
		return result;
	}

	public final IntegerList sortedBy(Function2<BigInteger, BigInteger, Boolean> increasing)
	{
		IntegerList result = this.copy();
		result.sortBy(increasing);
		return result;
	}

	@Override
	public ListBase toDynamic()
	{
		// Shares this list's contents into a DataValueList tagged with BasicType.INTEGER as its
		// item type.
		return DataValueList.share(this).withItemType(BasicType.INTEGER);
	}

	public java.util.List<BigInteger> toGeneric()
	{
		return new GenericList.OfInteger(this);
	}

}
