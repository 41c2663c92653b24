/*
 * A typed list whose elements are whole ColumnPaths lists; it serves as the value collection of
 * ColumnPathsMap. Values are stored untyped through getUntypedList() and cast back with
 * Any_as_data_ColumnPaths on each read. Methods that return a new list (copy, reversed, sorted,
 * sortedBy, filter) leave the receiver unchanged, because the first four start from slice and
 * filter fills a fresh list. Sorting with a custom order goes through the nested OrderBy, which
 * turns a "before" predicate into a Comparer.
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

class ColumnPathsList extends ListBase implements Iterable<ColumnPaths> {

	public ColumnPathsList() {
		this(4);
	}

	public ColumnPathsList(int capacity) {
		super(capacity);
	}

	public final void add(ColumnPaths newValue) {
		getUntypedList().add(newValue);
	}

	public final void addAll(ColumnPathsList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	public final ColumnPathsList addThis(ColumnPaths newValue) {
		add(newValue);
		return this;
	}

	public final ColumnPathsList copy() {
		return slice(0);
	}

	public final ColumnPathsList filter(Function1<ColumnPaths, Boolean> predicate) {
		// The initial capacity is min(length, 4): 7 elements start at capacity 4, and 3 start at
		// 3. Matches beyond that grow the list.
		ColumnPathsList result = new ColumnPathsList(Integer.min(length(), 4));
		int n = length();
		for (int i = 0; i < n; i++) {
			// Each element is read through get, so it is cast to ColumnPaths before the predicate
			// sees it.
			ColumnPaths value = get(i);
			if (predicate.call(value))
				result.add(value);
		}
		return result;
	}

	public final ColumnPaths first() {
		return Any_as_data_ColumnPaths.cast(getUntypedList().first());
	}

	public static ColumnPathsList from(List<ColumnPaths> values) {
		// Converts the Java list through GenericList.toAnyList and then share, so non-ColumnPaths
		// entries are filtered out there.
		return share(new GenericList<>(values).toAnyList());
	}

	public final ColumnPaths get(int index) {
		return Any_as_data_ColumnPaths.cast(getUntypedList().get(index));
	}

	public final boolean includes(ColumnPaths value) {
		// indexOf starts at index 0, and -1 means absent.
		return indexOf(value) != -1;
	}

	public final int indexOf(ColumnPaths value) {
		return indexOf(value, 0);
	}

	public final int indexOf(ColumnPaths value, int start) {
		return getUntypedList().indexOf(value, start);
	}

	public final void insertAll(int at, ColumnPathsList list) {
		getUntypedList().insertAll(at, list.getUntypedList());
	}

	public final void insertAt(int at, ColumnPaths newValue) {
		getUntypedList().insertAt(at, newValue);
	}

	public Iterator<ColumnPaths> iterator() {
		return toGeneric().iterator();
	}

	public final ColumnPaths last() {
		return Any_as_data_ColumnPaths.cast(getUntypedList().last());
	}

	public final int lastIndexOf(ColumnPaths value) {
		// Integer.MAX_VALUE as the start index makes the backward search begin from the last
		// element.
		return lastIndexOf(value, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(ColumnPaths value, int start) {
		return getUntypedList().lastIndexOf(value, start);
	}

	public static ColumnPathsList of(ColumnPaths... values) {
		// Capacity equals the number of arguments, and values are added in argument order.
		ColumnPathsList list = new ColumnPathsList(values.length);
		for (ColumnPaths value : values) {
			list.add(value);
		}
		return list;
	}

	public ColumnPathsList reversed() {
		ColumnPathsList list = copy();
		list.reverse();
		return list;
	}

	public final void set(int index, ColumnPaths newValue) {
		getUntypedList().set(index, newValue);
	}

	@SuppressWarnings("unchecked")
	public static ColumnPathsList share(ListBase values) {
		UntypedList elements = values.getUntypedList();
		int n = elements.length();
		ColumnPathsList list = new ColumnPathsList(n);
		boolean shareWarning = false;
		for (int i = 0; i < n; i++) {
			Object element = elements.get(i);
			if (element instanceof ColumnPaths)
				list.add((ColumnPaths) element);
			else
				shareWarning = true;
		}
		list.shareWith(values, shareWarning);
		return list;
	}

	public final ColumnPaths single() {
		return Any_as_data_ColumnPaths.cast(getUntypedList().single());
	}

	public final ColumnPathsList slice(int start) {
		// Passes Integer.MAX_VALUE as the end, which endRange turns into the index used; copy
		// relies on slice(0).
		return slice(start, Integer.MAX_VALUE);
	}

	public final ColumnPathsList slice(int start, int end) {
		UntypedList elements = getUntypedList();
		int first = elements.startRange(start);
		int last = elements.endRange(end);
		// The capacity is last - first, the count of elements copied by addRange; for bounds 1 and
		// 4 that is 3.
		ColumnPathsList tail = new ColumnPathsList(last - first);
		UntypedList result = tail.getUntypedList();
		result.addRange(elements, first, last);
		return tail;
	}

	public final void sortBy(Function2<ColumnPaths, ColumnPaths, Boolean> before) {
		sortWith(new OrderBy(before));
	}

	public final ColumnPathsList sorted() {
		ColumnPathsList list = copy();
		// Sorts a copy; the ordering comes from ListBase.sort, not from OrderBy.
		list.sort();
		return list;
	}

	public final ColumnPathsList sortedBy(Function2<ColumnPaths, ColumnPaths, Boolean> before) {
		ColumnPathsList list = copy();
		list.sortBy(before);
		return list;
	}

	public List<ColumnPaths> toGeneric() {
		return new GenericList<>(this);
	}

	/**
	 * A shared instance created by passing Integer.MIN_VALUE to the ListBase constructor.
	 */
	public final static ColumnPathsList empty = new ColumnPathsList(Integer.MIN_VALUE);

	/**
	 * Wraps a "before" predicate as the Comparer that sortWith needs.
	 */
	static class OrderBy extends Comparer {

		public OrderBy(Function2<ColumnPaths, ColumnPaths, Boolean> before) {
			set_increasing(before);
		}

		@Override
		public int compare(Object x, Object y) {
			ColumnPaths xValue = Any_as_data_ColumnPaths.cast(x);
			ColumnPaths yValue = Any_as_data_ColumnPaths.cast(y);
			// Calls the predicate as before(y, x) and maps true to 1 and false to 0. So with a
			// before b, compare(b, a) is 1 and compare(a, b) is 0.
			return get_increasing().call(yValue, xValue) ? 1 : 0;
		}

		@SuppressWarnings("unchecked")
		private Function2<ColumnPaths, ColumnPaths, Boolean> get_increasing() {
			return CheckProperty.isDefined(this, "_increasing", _increasing);
		}

		private void set_increasing(Function2<ColumnPaths, ColumnPaths, Boolean> newValue) {
			_increasing = newValue;
		}

		/**
		 * Set once in the constructor and read through CheckProperty.isDefined in get_increasing.
		 */
		private Function2<ColumnPaths, ColumnPaths, Boolean> _increasing;
	}
}
