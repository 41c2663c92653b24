/*
 * Typed list of SortItem on top of ListBase. Elements are stored in the UntypedList that
 * getUntypedList returns, and each element is cast back through Any_as_data_SortItem when it is
 * read. copy, reversed, sorted and sortedBy each build a new list through slice and then change
 * only that new list, so the source list keeps its order. share and from build a list that is tied
 * to another list's storage through shareWith. sortBy adapts a two-argument ordering predicate to
 * the Comparer that sortWith expects.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class SortItemList extends ListBase implements Iterable<SortItem>
{
	// * Public features

	public final void add( SortItem item )
	{
		this.getUntypedList().add(item);
	}

	public final void addAll( SortItemList source )
	{
		this.getUntypedList().addAll(source.getUntypedList());
	}

	public final SortItemList addThis( SortItem item )
	{
		this.add(item);
		return this;
	}

	public final SortItemList copy()
	{
		// slice(0) takes the whole range, from index 0 to the largest end index, into a new list.
		return this.slice(0);
	}

	public DataValue copyMutable()
	{
		// Maps each item through SortItem.copyMutable into a new list built by
		// List_map_data_SortItemList.
		return List_map_data_SortItemList.call(this, it -> it.copyMutable());
	}

	public final SortItemList filter( Function1<SortItem, Boolean> predicate )
	{
		int count1 = this.length();
		// The number of matches is unknown in advance, so the initial capacity is capped at 4. For
		// example, a 10-item list starts the result with capacity 4, and a 2-item list starts it
		// with capacity 2.
		int capacity = (count1 > 4) ? 4 : count1;
		SortItemList result = new SortItemList(capacity);
		int count2 = this.length();
		for( int ii = 0 ; ii < count2 ; ii++ )
		{
			SortItem item = this.get(ii);
			if (predicate.call(item))
			{
				result.add(item);
			}
		}
		return result;
	}

	public final SortItem first()
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().first());
	}

	public final SortItem get( int index )
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().get(index));
	}

	public final boolean includes( SortItem item )
	{
		// indexOf signals "not found" with -1.
		return this.indexOf(item) != -1;
	}

	public final int indexOf( SortItem item )
	{
		return this.indexOf(item, 0);
	}

	public final int indexOf( SortItem item, int startAt )
	{
		return this.getUntypedList().indexOf(item, startAt);
	}

	public final void insertAll( int after, SortItemList source )
	{
		this.getUntypedList().insertAll(after, source.getUntypedList());
	}

	public final void insertAt( int index, SortItem item )
	{
		this.getUntypedList().insertAt(index, item);
	}

	public Iterator<SortItem> iterator()
	{
		// Iterates over a GenericList view built by toGeneric, not over the untyped storage
		// directly.
		List<SortItem> list = this.toGeneric();
		return list.iterator();
	}

	public final SortItem last()
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().last());
	}

	public final int lastIndexOf( SortItem item )
	{
		// Passes Integer.MAX_VALUE as the start so that no start index below the list's end limits
		// the backward search.
		return this.lastIndexOf(item, Integer.MAX_VALUE);
	}

	public final int lastIndexOf( SortItem item, int startAt )
	{
		return this.getUntypedList().lastIndexOf(item, startAt);
	}

	public SortItemList reversed()
	{
		// The reverse is applied to a copy, so this list keeps its order.
		SortItemList result = this.copy();
		result.reverse();
		return result;
	}

	public final void set( int index, SortItem item )
	{
		this.getUntypedList().set(index, item);
	}

	public final SortItem single()
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().single());
	}

	public final SortItemList slice( int startAt )
	{
		return this.slice(startAt, Integer.MAX_VALUE);
	}

	public final SortItemList slice( int startAt, int endBefore )
	{
		UntypedList list = this.getUntypedList();
		// startRange and endRange map the requested bounds onto the list. The result is then sized
		// to end - begin, which is exactly the number of items that addRange copies.
		int begin = list.startRange(startAt);
		int end = list.endRange(endBefore);
		SortItemList result = new SortItemList(end - begin);
		result.getUntypedList().addRange(list, begin, end);
		return result;
	}

	public final void sortBy( Function2<SortItem, SortItem, Boolean> comparer )
	{
		// Wraps the predicate in OrderBy so that it can be used where sortWith expects a Comparer.
		this.sortWith(new OrderBy(comparer));
	}

	public final SortItemList sorted()
	{
		SortItemList result = this.copy();
		result.sort();
		return result;
	}

	public final SortItemList sortedBy( Function2<SortItem, SortItem, Boolean> comparer )
	{
		SortItemList result = this.copy();
		result.sortBy(comparer);
		return result;
	}


	// * Conversion features

	public List<SortItem> toGeneric()
	{
		return new GenericList<SortItem>(this);
	}


	// * Basic features

	/** String representation of the items, enclosed in brackets and separated by commas. */
	public String toString()
	{
		StringList items = List_mapTo_data_SortItemList_StringList.call(this, it -> it.toString());
		return CharBuffer.join3("[", items.join(","), "]");
	}


	// * Constructors

	public SortItemList()
	{
		this(4);
	}

	public SortItemList( int initialCapacity )
	{
		super(initialCapacity);
	}


	// * Factories

	public static final SortItemList empty = new SortItemList(Integer.MIN_VALUE);

	/**
	 * Wrap the elements of the list. If the list changes, this wrapper state may become inconsistent. Use with caution.
	 */
	public static SortItemList from(List<SortItem> source)
	{
		// Wraps the java.util list in a GenericList, converts it with toAnyList and hands it to
		// share.
		GenericList<SortItem> wrapper = new GenericList<SortItem>(source);
		return share(wrapper.toAnyList());
	}

	/**
	 * Use this list to wrap the elements of a list. If the list changes, this wrapper state may become inconsistent. Use with caution.
	 * Elements that are not sort items are skipped.
	 */
	public static SortItemList share( ListBase list )
	{
		UntypedList source = list.getUntypedList();
		// Copies each SortItem element in order and skips the others, noting any skipped element
		// in invalid. For example, a source holding item, string, item gives a 2-item result with
		// invalid set to true. shareWith then links the result to the source list.
		int capacity = source.length();
		SortItemList result = new SortItemList(capacity);
		boolean invalid = false;
		for( int ii = 0 ; ii < capacity ; ii++ )
		{
			Object element = source.get(ii);
			if ((element instanceof SortItem))
			{
				result.add((SortItem)element);
			}
			else
			{
				invalid = true;
			}
		}
		result.shareWith(list, invalid);
		return result;
	}

	public static SortItemList of(SortItem... elements)
	{
		// Sized to the argument count, so adding the elements needs no growth.
		SortItemList result = new SortItemList(elements.length);
		for (SortItem element : elements) { result.add(element); };
		return result;
	}


	// * Internal members

	static class OrderBy extends Comparer
	{
		// * Internal members

		private Function2<SortItem, SortItem, Boolean> getIncreasing()
		{
			// Reads the stored predicate through CheckProperty.isDefined.
			return CheckProperty.isDefined(this, "_increasing", this.increasing_);
		}

		private Function2<SortItem, SortItem, Boolean> increasing_;

		private void setIncreasing( Function2<SortItem, SortItem, Boolean> comparer )
		{
			this.increasing_ = comparer;
		}


		// * Constructors

		public OrderBy( Function2<SortItem, SortItem, Boolean> comparer )
		{
			super();
			this.setIncreasing(comparer);
		}


		// * Comparer Implementation

		public int compare( Object key1, Object key2 )
		{
			SortItem first = Any_as_data_SortItem.cast(key1);
			SortItem second = Any_as_data_SortItem.cast(key2);
			// Calls the predicate with the arguments swapped and returns 1 when it holds,
			// otherwise 0. It never returns a negative value. For example, with a predicate "a.id
			// < b.id", comparing id 5 with id 3 calls it as (3, 5), which is true, so the result
			// is 1. Comparing 3 with 5 gives 0, the same as for equal ids.
			return this.getIncreasing().call(second, first) ? 1 : 0;
		}
	}
}
