/*
 * A typed list of ColumnPath values built on the untyped storage that ListBase supplies. Writes
 * pass values straight to getUntypedList(), and reads cast them back with Any_as_data_ColumnPath.
 * copy, reversed, sorted and sortedBy each start from slice, so the receiver keeps its contents
 * and order, while reverse, sort and sortBy reorder in place. share and from turn other lists into
 * a ColumnPaths, and the nested OrderBy adapts a "before" predicate into the Comparer that
 * sortWith takes.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

class ColumnPaths extends ListBase implements Iterable<ColumnPath> {

	public ColumnPaths() {
		this(4);
	}

	public ColumnPaths(int capacity) {
		super(capacity);
	}

	public final void add(ColumnPath newValue) {
		getUntypedList().add(newValue);
	}

	public final void addAll(ColumnPaths list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	public final ColumnPaths addThis(ColumnPath newValue) {
		add(newValue);
		return this;
	}

	public final ColumnPaths copy() {
		return slice(0);
	}

	public final ColumnPaths filter(Function1<ColumnPath, Boolean> predicate) {
		// The starting capacity is capped at 4 whatever the source size: 10 elements give capacity
		// 4 and 2 elements give 2. The result grows as matches are added.
		ColumnPaths result = new ColumnPaths(Integer.min(length(), 4));
		int n = length();
		for (int i = 0; i < n; i++) {
			ColumnPath value = get(i);
			if (predicate.call(value))
				result.add(value);
		}
		return result;
	}

	public final ColumnPath first() {
		return Any_as_data_ColumnPath.cast(getUntypedList().first());
	}

	public static ColumnPaths from(List<ColumnPath> values) {
		// Wraps the Java list in a GenericList and converts it with toAnyList, then hands it to
		// share. As a result, any element that is not a ColumnPath instance is dropped there.
		return share(new GenericList<>(values).toAnyList());
	}

	public final ColumnPath get(int index) {
		return Any_as_data_ColumnPath.cast(getUntypedList().get(index));
	}

	public final boolean includes(ColumnPath value) {
		// Searches from index 0 and treats -1 as not found.
		return indexOf(value) != -1;
	}

	public final int indexOf(ColumnPath value) {
		return indexOf(value, 0);
	}

	public final int indexOf(ColumnPath value, int start) {
		return getUntypedList().indexOf(value, start);
	}

	public final void insertAll(int at, ColumnPaths list) {
		getUntypedList().insertAll(at, list.getUntypedList());
	}

	public final void insertAt(int at, ColumnPath newValue) {
		getUntypedList().insertAt(at, newValue);
	}

	public Iterator<ColumnPath> iterator() {
		return toGeneric().iterator();
	}

	public final ColumnPath last() {
		return Any_as_data_ColumnPath.cast(getUntypedList().last());
	}

	public final int lastIndexOf(ColumnPath value) {
		// Starts the search at Integer.MAX_VALUE so that it runs backwards from the far end of the
		// list.
		return lastIndexOf(value, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(ColumnPath value, int start) {
		return getUntypedList().lastIndexOf(value, start);
	}

	public static ColumnPaths of(ColumnPath... values) {
		ColumnPaths list = new ColumnPaths(values.length);
		for (ColumnPath value : values) {
			list.add(value);
		}
		return list;
	}

	public ColumnPaths reversed() {
		// Reverses a copy so the receiver keeps its order.
		ColumnPaths list = copy();
		list.reverse();
		return list;
	}

	public final void set(int index, ColumnPath newValue) {
		getUntypedList().set(index, newValue);
	}

	@SuppressWarnings("unchecked")
	public static ColumnPaths share(ListBase values) {
		UntypedList elements = values.getUntypedList();
		int n = elements.length();
		ColumnPaths list = new ColumnPaths(n);
		boolean shareWarning = false;
		for (int i = 0; i < n; i++) {
			Object element = elements.get(i);
			if (element instanceof ColumnPath)
				list.add((ColumnPath) element);
			else
				shareWarning = true;
		}
		list.shareWith(values, shareWarning);
		return list;
	}

	public final ColumnPath single() {
		return Any_as_data_ColumnPath.cast(getUntypedList().single());
	}

	public final ColumnPaths slice(int start) {
		// Uses Integer.MAX_VALUE as the end and leaves it to endRange to resolve; copy is
		// slice(0).
		return slice(start, Integer.MAX_VALUE);
	}

	public final ColumnPaths slice(int start, int end) {
		UntypedList elements = getUntypedList();
		// Both bounds are mapped through startRange and endRange first. The new list is sized to
		// last - first, which is the number of elements that addRange copies into it.
		int first = elements.startRange(start);
		int last = elements.endRange(end);
		ColumnPaths tail = new ColumnPaths(last - first);
		UntypedList result = tail.getUntypedList();
		result.addRange(elements, first, last);
		return tail;
	}

	public final void sortBy(Function2<ColumnPath, ColumnPath, Boolean> before) {
		sortWith(new OrderBy(before));
	}

	public final ColumnPaths sorted() {
		ColumnPaths list = copy();
		list.sort();
		return list;
	}

	public final ColumnPaths sortedBy(Function2<ColumnPath, ColumnPath, Boolean> before) {
		ColumnPaths list = copy();
		list.sortBy(before);
		return list;
	}

	public List<ColumnPath> toGeneric() {
		return new GenericList<>(this);
	}

	/**
	 * A shared instance, built by passing Integer.MIN_VALUE to the ListBase constructor.
	 */
	public final static ColumnPaths empty = new ColumnPaths(Integer.MIN_VALUE);

	/**
	 * Adapts a two-argument "before" predicate so that sortBy can pass it to sortWith.
	 */
	static class OrderBy extends Comparer {

		public OrderBy(Function2<ColumnPath, ColumnPath, Boolean> before) {
			set_increasing(before);
		}

		@Override
		public int compare(Object x, Object y) {
			ColumnPath xValue = Any_as_data_ColumnPath.cast(x);
			ColumnPath yValue = Any_as_data_ColumnPath.cast(y);
			// The arguments are swapped. compare(x, y) returns 1 when before(y, x) holds, meaning
			// y belongs ahead of x, and 0 otherwise. With a before b, compare(b, a) gives 1 and
			// compare(a, b) gives 0.
			return get_increasing().call(yValue, xValue) ? 1 : 0;
		}

		@SuppressWarnings("unchecked")
		private Function2<ColumnPath, ColumnPath, Boolean> get_increasing() {
			return CheckProperty.isDefined(this, "_increasing", _increasing);
		}

		private void set_increasing(Function2<ColumnPath, ColumnPath, Boolean> newValue) {
			_increasing = newValue;
		}

		/**
		 * The predicate supplied at construction; get_increasing reads it through
		 * CheckProperty.isDefined.
		 */
		private Function2<ColumnPath, ColumnPath, Boolean> _increasing;
	}
}
