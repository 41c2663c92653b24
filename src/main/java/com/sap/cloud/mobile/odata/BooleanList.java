package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.BooleanOperator;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List with elements of the primitive type <code>boolean</code>.
 * @undocumented
 */
public class BooleanList extends ListBase implements Iterable<Boolean> {

	/**
	 * Appends a value to the end of the list. @undocumented
	 */
	public final void add(boolean value) { getUntypedList().add(BooleanValue.of(value)); }

	/**
	 * Appends all of the items in a list to the end of this list. @undocumented
	 */
	public final void addAll(BooleanList items) { getUntypedList().addAll(items.getUntypedList()); }

	/**
	 * Appends a value to the end of the list and return this list. @undocumented
	 */
	public final BooleanList addThis(boolean value) { this.add(value); return this; }

	/**
	 * A copy of this list, created with slice, that can be modified. @undocumented
	 */
	public final BooleanList copy() { return this.slice(0); }

	/**
	 * This returns a slice copy, so changes to the result do not affect this list.
	 */
	@Override
	public DataValue copyMutable() { return this.copy(); }

	/**
	 * Create a list with only the items of the list that pass a predicate function. @undocumented
	 * An item passes the test if the function returns <code>true</code>.
	 */
	public final BooleanList filter(final Function1<Boolean, Boolean> predicate) {
		final int length = this.length();
		// The count of passing items is unknown, so the initial capacity is capped at 4. A list of
		// 9 starts its result with room for 4, and an empty list with 0.
		final int capacity = (length > 4) ? 4 : length;
		final BooleanList source = this;
		final BooleanList result = new BooleanList(capacity);
		for (int i1 = 0, end1 = this.length(); i1 < end1; ++i1) {
			final boolean item = source.get(i1);
			if (predicate.call(item)) { result.add(item); }
		}
		return result;
	}

	/**
	 * First item in the list. @undocumented
	 */
	public final boolean first() { return BooleanValue.unwrap(getUntypedList().first()); }

	/**
	 * Create with an initial capacity of 4 items. @undocumented
	 */
	public BooleanList() { this(4); }

	public BooleanList(int capacity) { super(capacity); }

	/**
	 * Wraps a generic list of booleans and returns a list of booleans. @undocumented
	 */
	public static BooleanList from(List<Boolean> items) { return BooleanList.share(new GenericList.OfBoolean(items).toAnyList()); }

	/**
	 * Gets a list item at a zero-based index. @undocumented
	 */
	public final boolean get(int index) { return BooleanValue.unwrap(getUntypedList().get(index)); }

	/**
	 * This comparer is the one used by sort() and therefore by sorted().
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Comparer getComparer() { return BooleanList.OrderByFunction.singleton; }

	/**
	 * Tests if the sequence contains an item. @undocumented
	 * The sequence contains the item if function indexOf returns a value other than -1.
	 */
	public final boolean includes(boolean item) { return indexOf(item) != -1; }

	/**
	 * Returns the index of the first match of an item in the list or -1. @undocumented
	 */
	public final int indexOf(boolean item) { return indexOf(item, 0); }

	/**
	 * Returns the index of the first match of an item in the list from a zero-based offset, or -1. @undocumented
	 */
	public final int indexOf(boolean item, int start) { return getUntypedList().indexOf(BooleanValue.of(item), start); }

	/**
	 * Insert all of the items in a list at an absolute offset. @undocumented
	 */
	public final void insertAll(int offset, BooleanList items) { getUntypedList().insertAll(offset, items.getUntypedList()); }

	/**
	 * Insert an single item at an absolute offset. @undocumented
	 */
	public final void insertAt(int offset, boolean item) { getUntypedList().insertAt(offset, BooleanValue.of(item)); }

	/**
	 * Iterates over items in the list. @undocumented
	 */
	public Iterator<Boolean> iterator() { return this.toGeneric().iterator(); }

	/**
	 * Last item in the list. @undocumented
	 */
	public final boolean last() { return BooleanValue.unwrap(getUntypedList().last()); }

	/**
	 * Returns the index of the last match of an item in the list or -1. @undocumented
	 */
	public final int lastIndexOf(boolean item) { return lastIndexOf(item, Integer.MAX_VALUE); }

	/**
	 * Returns the index of the last match of an item in the list from a zero-based offset, or -1. @undocumented
	 */
	public final int lastIndexOf(boolean item, int start) { return getUntypedList().lastIndexOf(BooleanValue.of(item), start); }

	/**
	 * Create a list containing the given booleans.
	 */
	public static BooleanList of(boolean... items) {
		// The capacity equals the argument count, so no growth is needed while filling.
		final BooleanList list = new BooleanList(items.length);
		for (boolean item : items) { list.add(item); }
		return list;
	}

	/**
	 * A list of boolean with the elements in reversed order. @undocumented
	 */
	public BooleanList reversed() {
		final BooleanList result = this.copy();
		result.reverse();
		return result;
	}

	/**
	 * Replace the item at an absolute position in the list. @undocumented
	 */
	public final void set(int index, boolean item) { getUntypedList().set(index, BooleanValue.of(item)); }

	/**
	 * Create a share of a list, like a copy except the mutable types are shared not cloned.
	 */
	public static BooleanList share(ListBase list) {
		final UntypedList baseList = list.getUntypedList();
		final int size = baseList.length();
		final BooleanList result = new BooleanList(size);
		// This stays true only if every item was a BooleanValue. Any other item is dropped from
		// the copy and flips this flag.
		boolean complete = true;
		for (int i = 0; i < size; i++) {
			final Object item = baseList.get(i);
			if (item instanceof BooleanValue) { result.add(BooleanValue.unwrap(item)); }
			else { complete = false; }
		}
		// The second argument is true when some source items were skipped above.
		result.shareWith(list, !complete);
		return result;
	}

	/**
	 * The item if there is only one item. @undocumented
	 */
	public final boolean single() { return BooleanValue.unwrap(getUntypedList().single()); }

	/**
	 * Create a slice containing a copy of a range of an list. @undocumented
	 */
	public final BooleanList slice(int start) { return slice(start, Integer.MAX_VALUE); }

	/**
	 * Create a slice containing a copy of a range of an list. @undocumented
	 */
	public final BooleanList slice(int start, int end) {
		final UntypedList baseList = this.getUntypedList();
		// Both bounds are normalised by the untyped list before use, so the result's capacity is
		// exactly the number of copied items.
		final int startRange = baseList.startRange(start);
		final int endRange = baseList.endRange(end);
		final BooleanList result = new BooleanList(endRange - startRange);
		result.getUntypedList().addRange(baseList, startRange, endRange);
		return result;
	}

	/**
	 * Sort the values in the list using a less-than function. @undocumented
	 * The function parameters are the values to be compared.
	 */
	public final void sortBy(final Function2<Boolean, Boolean, Boolean> lessThan) {
		// lessThan must not be null; OrderBy reads it through CheckProperty on each comparison.
		this.sortWith(new OrderBy(lessThan));
	}

	/**
	 * A sorted copy of a sequence of booleans. @undocumented
	 */
	public final BooleanList sorted() {
		// The copy is sorted, leaving this list's order untouched.
		final BooleanList result = this.copy();
		result.sort();
		return result;
	}

	/**
	 * A sorted copy of a sequence of booleans using a less-than function. @undocumented
	 * The function parameters are the values to be compared.
	 */
	public final BooleanList sortedBy(final Function2<Boolean, Boolean, Boolean> lessThan) {
		final BooleanList result = this.copy();
		result.sortBy(lessThan);
		return result;
	}

	/**
	 * The item type is tagged as BOOLEAN so the dynamic list keeps its element type.
	 */
	@Override
	public ListBase toDynamic() { return DataValueList.share(this).withItemType(BasicType.BOOLEAN); }

	/**
	 * Returns a generic instance of list of booleans. @undocumented
	 *
	 */
	public List<Boolean> toGeneric() { return new GenericList.OfBoolean(this); }

	/**
	 * Compare function for Boolean unboxes the T for the base comparer.
	 */
	static class OrderByFunction extends Comparer {
		/**
		 * unwrap throws CastException when either argument is not a BooleanValue.
		 */
		public int compare(Object a, Object b) { return BooleanOperator.compare(BooleanValue.unwrap(a), BooleanValue.unwrap(b)); }
		public static final Comparer singleton = new OrderByFunction();
	};

	/**
	 * Compare function for Boolean uses a function to sort in smallest-to-largest order.
	 */
	static class OrderBy extends Comparer {
		private Function2<Boolean, Boolean, Boolean> _increasing_;
		public int compare(Object a, Object b) {
			final boolean left = BooleanValue.unwrap(a);
			final boolean right = BooleanValue.unwrap(b);
			// This returns 1 only when lessThan(right, left) is true, else 0. It never returns a
			// negative result, so the sort cannot tell "less" from "equal".
			return this.get_increasing().call(right, left) ? 1 : 0;
		}
		public OrderBy(Function2<Boolean, Boolean, Boolean> increasing) { this.set_increasing(increasing); }
		/**
		 * The function is looked up on each call rather than cached, so an undefined one is
		 * reported at comparison time.
		 */
		private Function2<Boolean, Boolean, Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", this._increasing_); }
		private void set_increasing(Function2<Boolean, Boolean, Boolean> value) { this._increasing_ = value; }
	}

	/**
	 * Represents an empty list of booleans.
	 *
	 */
	static public final BooleanList empty = new BooleanList(Integer.MIN_VALUE);
}
