/*
 * Typed list of SQLStatementWrapper values on top of ListBase's untyped list. Reads cast each
 * stored object back through Any_as_data_SQLStatementWrapper, and writes go straight to the
 * untyped list. copy, reversed, sorted and sortedBy all start from slice(0) and leave this list
 * unchanged, while sortBy and the inherited sort reorder it in place. SQLStatementCache.values
 * fills one of these lists with the cache's stored values.
 */
package com.sap.cloud.mobile.odata;

import java.util.Iterator;
import java.util.List;

/**
 * A com.sap.cloud.mobile.odata.SQLStatementList is an optimized implementation of List<com.sap.cloud.mobile.odata.SQLStatementWrapper>.
 */
class SQLStatementList extends ListBase implements Iterable<SQLStatementWrapper> {

	public SQLStatementList() {
		this(4);
	}

	public SQLStatementList(int capacity) {
		super(capacity);
	}

	/**
	 * Shared instance created with Integer.MIN_VALUE as its capacity, the same value
	 * SQLStatementCache uses for its empty instance.
	 */
	public static final SQLStatementList empty = new SQLStatementList(Integer.MIN_VALUE);

	public final void add(SQLStatementWrapper value) {
		this.getUntypedList().add(value);
	}

	public final void addAll(SQLStatementList src) {
		this.getUntypedList().addAll(src.getUntypedList());
	}

	public final SQLStatementList addThis(SQLStatementWrapper value) {
		add(value);
		return this;
	}

	/**
	 * slice(0) passes Integer.MAX_VALUE as the count, so the range runs from index 0 up to
	 * whatever endRange yields for that count.
	 */
	public final SQLStatementList copy() {
		return this.slice(0);
	}

	/**
	 * Caps the initial capacity at 4. For example, 9 items start at 4 and 3 items start at 3, and
	 * the list grows as matches are added.
	 */
	public final SQLStatementList filter(com.sap.cloud.mobile.odata.core.Function1<SQLStatementWrapper, Boolean> match) {
		int capacity = (this.length() > 4) ? 4 : this.length();
		SQLStatementList result = new SQLStatementList(capacity);
		final int count = this.length();
		for(int item_index = 0; item_index < count; item_index++) {
			SQLStatementWrapper item = this.get(item_index);
			if (match.call(item)) {
				result.add(item);
			}
		}
		return result;
	}

	public final SQLStatementWrapper first() {
		return Any_as_data_SQLStatementWrapper.cast(this.getUntypedList().first());
	}

	/**
	 * Wraps the java.util list in a GenericList, converts it with toAnyList, and hands the result
	 * to share.
	 */
	public static SQLStatementList from(List<SQLStatementWrapper> generic) {
		return share(new com.sap.cloud.mobile.odata.core.GenericList<SQLStatementWrapper>(generic).toAnyList());
	}

	public final SQLStatementWrapper get(int index) {
		return Any_as_data_SQLStatementWrapper.cast(this.getUntypedList().get(index));
	}

	/**
	 * indexOf returns -1 when the value is absent, and that is the only result reported as not
	 * included.
	 */
	public final boolean includes(SQLStatementWrapper value) {
		return indexOf(value) != -1;
	}

	public final int indexOf(SQLStatementWrapper search) {
		return indexOf(search, 0);
	}

	public final int indexOf(SQLStatementWrapper search, int fromIndex) {
		return this.getUntypedList().indexOf(search, fromIndex);
	}

	public final void insertAll(int index, SQLStatementList src) {
		this.getUntypedList().insertAll(index, src.getUntypedList());
	}

	public final void insertAt(int index, SQLStatementWrapper value) {
		this.getUntypedList().insertAt(index, value);
	}

	/**
	 * Each call builds a new GenericList view over this list and iterates that view.
	 */
	public Iterator<SQLStatementWrapper> iterator() {
		return this.toGeneric().iterator();
	}

	public final SQLStatementWrapper last() {
		return Any_as_data_SQLStatementWrapper.cast(this.getUntypedList().last());
	}

	public final int lastIndexOf(SQLStatementWrapper search) {
		// Passes Integer.MAX_VALUE as the start index of the backward search, so the caller does
		// not supply a bound.
		return lastIndexOf(search, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(SQLStatementWrapper search, int startIndex) {
		return this.getUntypedList().lastIndexOf(search, startIndex);
	}

	public static SQLStatementList of(SQLStatementWrapper... items) {
		SQLStatementList result = new SQLStatementList(items.length);
		for(SQLStatementWrapper item: items) {
			result.add(item);
		}
		return result;
	}

	public SQLStatementList reversed() {
		SQLStatementList result = this.copy();
		result.reverse();
		return result;
	}

	public final void set(int index, SQLStatementWrapper value) {
		this.getUntypedList().set(index, value);
	}

	/**
	 * Copies only the items that really are SQLStatementWrapper. Any other item sets cast, which
	 * shareWith receives along with the source list.
	 */
	public static SQLStatementList share(ListBase list) {
		com.sap.cloud.mobile.odata.core.UntypedList listUntyped = list.getUntypedList();
		int count = listUntyped.length();
		SQLStatementList result = new SQLStatementList(count);
		boolean cast = false;
		for (int i = 0; i < count; i++) {
			Object item = listUntyped.get(i);
			if (item instanceof SQLStatementWrapper) {
				SQLStatementWrapper item2 = (SQLStatementWrapper) item;
				result.add(item2);
			}
			else {
				cast = true;
			}
		}
		result.shareWith(list, cast);
		return result;
	}

	public final SQLStatementWrapper single() {
		return Any_as_data_SQLStatementWrapper.cast(this.getUntypedList().single());
	}

	public final SQLStatementList slice(int first) {
		return slice(first, Integer.MAX_VALUE);
	}

	/**
	 * The bounds come from startRange and endRange. The new list's capacity is exactly last minus
	 * first2 before addRange copies that span.
	 */
	public final SQLStatementList slice(int first, int count) {
		com.sap.cloud.mobile.odata.core.UntypedList list = this.getUntypedList();
		int first2 = list.startRange(first);
		int last = list.endRange(count);
		SQLStatementList result = new SQLStatementList(last - first2);
		result.getUntypedList().addRange(list, first2, last);
		return result;
	}

	/**
	 * Sorts in place through an OrderBy built from increasing, whereas sortedBy does the same on a
	 * copy.
	 */
	public final void sortBy(com.sap.cloud.mobile.odata.core.Function2<SQLStatementWrapper, SQLStatementWrapper, Boolean> increasing) {
		OrderBy orderBy = new OrderBy(increasing);
		sortWith(orderBy);
	}

	public final SQLStatementList sorted() {
		SQLStatementList result = this.copy();
		result.sort();
		return result;
	}

	public final SQLStatementList sortedBy(com.sap.cloud.mobile.odata.core.Function2<SQLStatementWrapper, SQLStatementWrapper, Boolean> increasing) {
		SQLStatementList result = this.copy();
		result.sortBy(increasing);
		return result;
	}

	public List<SQLStatementWrapper> toGeneric() {
		return new com.sap.cloud.mobile.odata.core.GenericList<SQLStatementWrapper>(this);
	}


	/**
	 * A com.sap.cloud.mobile.odata.SQLStatementList.OrderBy implements a Comparer over SQLStatementWrapper with the given __increasing function.
	 */
	static class OrderBy extends com.sap.cloud.mobile.odata.core.Comparer {

		public OrderBy(com.sap.cloud.mobile.odata.core.Function2<SQLStatementWrapper, SQLStatementWrapper, Boolean> increasing) {
			set_increasing(increasing);
		}

		private com.sap.cloud.mobile.odata.core.Function2<SQLStatementWrapper, SQLStatementWrapper, Boolean> _increasing_;

		/**
		 * Gives 1 only when increasing(right, left) is true and 0 otherwise. With increasing as x
		 * < y: compare(7, 2) calls increasing(2, 7), which is true, so the result is 1; compare(2,
		 * 7) gives 0.
		 */
		public int compare(Object left, Object right) {
			SQLStatementWrapper left_casted = Any_as_data_SQLStatementWrapper.cast(left);
			SQLStatementWrapper right_casted = Any_as_data_SQLStatementWrapper.cast(right);
			return (get_increasing().call(right_casted, left_casted)) ? 1 : 0;
		}

		/**
		 * Reads _increasing_ through CheckProperty.isDefined, so a comparer whose function was
		 * never set is caught on first compare.
		 */
		@SuppressWarnings("unchecked")
		private final com.sap.cloud.mobile.odata.core.Function2<SQLStatementWrapper, SQLStatementWrapper, Boolean> get_increasing() {
			return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_);
		}

		private final void set_increasing(com.sap.cloud.mobile.odata.core.Function2<SQLStatementWrapper, SQLStatementWrapper, Boolean> value) {
			_increasing_ = value;
		}
	}
}
