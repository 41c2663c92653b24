package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;

/**
 * Typed view over the untyped storage kept by ListBase. Elements are stored untyped and cast back
 * to SQLTableAccess on every read.
 */
class SQLTableAccessList extends ListBase implements java.lang.Iterable < com.sap.cloud.mobile.odata.SQLTableAccess > {

	// -----------------------------------------------------------------
	// Constructors

	/**
	 *  Construct an empty list of {@link com.sap.cloud.mobile.odata.SQLTableAccess}s.
	 */
	public SQLTableAccessList() {
		// Four slots is the default starting capacity; the list grows past it as elements are
		// appended.
		this(4); // default initial capacity
	}

	/**
	 *  Construct an empty list of {@link com.sap.cloud.mobile.odata.SQLTableAccess}s.
	 *
	 *  @param initialCapacity  allocate sufficient memory for storing the initialCapacity number of {@link com.sap.cloud.mobile.odata.SQLTableAccess}s
	 */
	public SQLTableAccessList(int initialCapacity) {
		super(initialCapacity);
	}

	// -----------------------------------------------------------------
	// Modifying operations

	/**
	 * 	Appends {@code value}.
	 */
	public final void add(SQLTableAccess value) {
		getUntypedList().add(value);
	}

	/**
	 * 	Appends each element in {@code values}.
	 */
	public final void addAll(SQLTableAccessList values) {
		getUntypedList().addAll(values.getUntypedList());
	}

	/**
	 * 	Appends {@code value} and returns {@code this}.
	 */
	public final SQLTableAccessList addThis(SQLTableAccess value) {
		add(value);
		return this;
	}

	/**
	 *  Set the value of the element at {@code at}.
	 *
	 * @param at Index of the element to set
	 * @param value to set
	 *
	 * @throws IndexOutOfRangeException if at is less than 0 or greater than or equal to the length of the list.
	 */
	public final void set(int at, SQLTableAccess value) {
		getUntypedList().set(at, value);
	}

	/**
	 * 	Returns a copy of {@code this} with the elements in reverse order.
	 */
	public SQLTableAccessList reversed() {
		SQLTableAccessList reversed = copy();
		reversed.reverse();
		return reversed;
	}

	// -----------------------------------------------------------------
	// Non-modifying operations

	/**
	 * 	Returns the first element of {@code this}.
	 *
	 * 	@throws IndexOutOfRangeException if {@code this} is empty.
	 */
	public final SQLTableAccess first() {
		return Any_as_data_SQLTableAccess.cast(getUntypedList().first());
	}

	/**
	 * 	Creates a list from the elements of {@code from}.
	 */
	static public SQLTableAccessList from(java.util.List < com.sap.cloud.mobile.odata.SQLTableAccess > from) {
		// The incoming java.util.List is wrapped and handed to share. Only elements that are
		// SQLTableAccess instances end up in the result.
		return share(new GenericList < com.sap.cloud.mobile.odata.SQLTableAccess > (from).toAnyList());
	}

	/**
	 *  Gets the value of the element at {@code at}.
	 *
	 * @throws IndexOutOfRangeException if {@code at} is less than 0
	 * or greater than or equal to the length of the array.
	 */
	public final SQLTableAccess get(int at) {
		return Any_as_data_SQLTableAccess.cast(getUntypedList().get(at));
	}

	/**
	 *  Test whether {@code needle} is an element of {@code this}.
	 */
	public final boolean includes(SQLTableAccess needle) {
		return (indexOf(needle) != -1);
	}

	/**
	 * 	Return the index of the first element of {@code this} equal to {@code needle}.
	 * 	@return the index 0..(length-1) of the first such element, otherwise -1.
	 */
	public final int indexOf(SQLTableAccess needle) {
		return indexOf(needle, 0);
	}

	/**
	 * 	Return the index of the first element of {@code this} equal to {@code needle} after {@code minimum} index.
	 * 	@return the index 0..(length-1) of the first such element, otherwise -1
	 */
	public final int indexOf(SQLTableAccess needle, int minimum) {
		return getUntypedList().indexOf(needle, minimum);
	}

	/**
	 * 	Insert all {@code values} in the list at {@code at}.
	 *
	 *  @param at the index at which {@code values} should appear in the updated list -- {@code at} must be between 0 and the length of the list
	 *  @param values to insert
	 */
	public final void insertAll(int at, SQLTableAccessList values) {
		getUntypedList().insertAll(at, values.getUntypedList());
	}

	/**
	 *  Insert {@code value} in the list at {@code at}. Future
	 *  accesses to this element will return the new {@code value}.
	 *
	 *  @param at the index at which {@code value} should appear in the updated list -- {@code at} must be between 0 and the length of the list
	 *  @param value to insert
	 */
	public final void insertAt(int at, SQLTableAccess value) {
		getUntypedList().insertAt(at, value);
	}

	/**
	 *  Returns an {@link Iterator} over the elements of the list.
	 */
	public Iterator < com.sap.cloud.mobile.odata.SQLTableAccess > iterator() {
		// Iteration goes through a GenericList built over this list by toGeneric.
		return (this.toGeneric()).iterator();
	}

	/**
	 * 	Returns the last element of {@code this}.
	 *
	 * 	@throws IndexOutOfRangeException if {@code this} is empty.
	 */
	public final SQLTableAccess last() {
		return Any_as_data_SQLTableAccess.cast(getUntypedList().last());
	}

	/**
	 * 	Return the index of the last element of {@code this} equal to {@code needle}.
	 * 	@return the index 0..(length-1) of the last such element, otherwise -1
	 */
	public final int lastIndexOf(SQLTableAccess needle) {
		// Integer.MAX_VALUE as the maximum puts no upper limit on the backward search, so the
		// whole list is considered.
		return lastIndexOf(needle, Integer.MAX_VALUE);
	}

	/**
	 * 	Return the index of the last element of {@code this} equal to {@code needle} before {@code maximum} index.
	 * 	@return the index 0..(length-1) of the last such element, otherwise -1
	 */
	public final int lastIndexOf(SQLTableAccess needle, int maximum) {
		return getUntypedList().lastIndexOf(needle, maximum);
	}

	/**
	 * 	Creates a list of the elements in {@code values}.
	 *
	 *  @param values to add
	 *	@return a list containing {@code values}.
	 */
	static public SQLTableAccessList of(SQLTableAccess... values) {
		// Capacity is set to the argument count, so filling the list never needs to grow it.
		SQLTableAccessList result = new SQLTableAccessList(values.length);
		for (com.sap.cloud.mobile.odata.SQLTableAccess v : values) {
			result.add(v);
		}
		return result;
	}

	/**
	 * 	Returns a copy of {@code this} starting at its {@code from} element.
	 *
	 * @param from start position (inclusive)
	 * @return a copy of {@code this} without the elements before {@code from}
	 */
	public final SQLTableAccessList slice(int from) {
		// Integer.MAX_VALUE as the exclusive end means "up to the end of the list". The
		// two-argument slice turns it into a real index through endRange.
		return slice(from, Integer.MAX_VALUE);
	}

	/**
	 * 	Returns the slice of {@code this} up from element {@code from} and as far as element {@code below}.
	 *
	 * @param from start position (inclusive)
	 * @param below end position (exclusive)
	 * @return a sublist of {@code this} with the elements between the specified parameters
	 */
	public final SQLTableAccessList slice(int from, int below) {
		UntypedList u = this.getUntypedList();
		// Both bounds go through startRange and endRange before use. The capacity and the copied
		// range are computed from the adjusted indices, not the raw arguments.
		int f = u.startRange(from);
		int b = u.endRange(below);
		// b - f is exactly the number of copied elements. For example, f = 1 and b = 5 gives a
		// capacity of 4.
		SQLTableAccessList result = new SQLTableAccessList(b - f);
		result.getUntypedList().addRange(u, f, b);
		return result;
	}

	/**
	 * 	Sort the elements of {@code this} in increasing order
	 * 	by {@code increasing}.
	 *
	 * 	For a pair of values, v1 and v2,
	 * 	from {@code this}, if {@code increasing} yields {@code true}
	 * 	for the pair then v1 will appear before v2 in the result.
	 */
	public final void sortBy(Function2 < com.sap.cloud.mobile.odata.SQLTableAccess, com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > increasing) {
		// The boolean "increasing" predicate is adapted into a Comparer so that the inherited
		// sortWith can use it.
		this.sortWith(new SQLTableAccessList.OrderBy(increasing));
	}

	/**
	 * 	Returns a new list whose elements are the elements of
	 * 	{@code this} in increasing order.
	 */
	public final SQLTableAccessList sorted() {
		// Sorting happens on a copy, so this list keeps its order.
		SQLTableAccessList result = copy();
		result.sort();
		return result;
	}

	/**
	 * 	Returns a new list whose elements are the elements of {@code this} in
	 * 	increasing order by {@code increasing}.
	 *
	 * 	For a pair of values, v1 and v2,
	 * 	from {@code this}, if {@code increasing} yields {@code true}
	 * 	for the pair then v1 will appear before v2 in the result.
	 */
	public final SQLTableAccessList sortedBy(Function2 < com.sap.cloud.mobile.odata.SQLTableAccess, com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > increasing) {
		SQLTableAccessList result = copy();
		result.sortBy(increasing);
		return result;
	}

	/**
	 * 	Returns a {@code List} containing all the elements of
	 * 	{@code this}, in the same order.
	 *
	 * @return a list.
	 */
	public java.util.List < com.sap.cloud.mobile.odata.SQLTableAccess > toGeneric() {
		return new GenericList < com.sap.cloud.mobile.odata.SQLTableAccess > (this);
	}

	// -----------------------------------------------------------------
	// Internal helpers

	/**
	 * 	Copies the elements of {@code this}.
	 *
	 * @return a list.
	 */
	public final SQLTableAccessList copy() {
		// Copies every element into new storage, because slice(0) runs from index 0 to the end.
		return slice(0);
	}

	/**
	 *  Returns the empty list of {@link com.sap.cloud.mobile.odata.SQLTableAccess}.
	 */
	public static final SQLTableAccessList empty = new SQLTableAccessList(Integer.MIN_VALUE);

	/**
	 * Share the given list
	 */
	public static SQLTableAccessList share(ListBase accesses) {
		// Builds a typed list from any ListBase. Elements that are not SQLTableAccess are left
		// out, so the result can be shorter than the source.
		UntypedList untyped = accesses.getUntypedList();
		int len = untyped.length();
		SQLTableAccessList result = new SQLTableAccessList(len);
		boolean added_unknown_element = false;
		for (int i = 0; i < len; i++) {
			Object element = untyped.get(i);
			if (element instanceof SQLTableAccess)  {
				result.add((SQLTableAccess) element);
			} else {
				// A skipped element is not lost silently: this flag is passed on to shareWith.
				added_unknown_element = true;
			}
		}
		// Typed elements are added before shareWith is called, so shareWith sees the filled
		// result.
		result.shareWith(accesses, added_unknown_element);
		return result;
	}

	public final SQLTableAccessList filter(Function1 < com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > predicate) {
		int length = length();
		// Starting capacity is the length, but no more than 4; the result grows only if more items
		// pass. For a length of 10, it starts with 4 slots.
		SQLTableAccessList result = new SQLTableAccessList(length <= 4 ? length : 4);
		int len = length();
		for (int i = 0; i < len; i++) {
			com.sap.cloud.mobile.odata.SQLTableAccess item = get(i);
			if (predicate.call(item)) result.add(item);
		};
		return result;
	}

	/**
	 * An ordering for {@link com.sap.cloud.mobile.odata.SQLTableAccess}s
	 * that can be used to sort lists of SQLTableAccessList in some desired order.
	 */
	static class OrderBy extends Comparer {

		// -----------------------------------------------------------------
		// Private state

		private Function2 < com.sap.cloud.mobile.odata.SQLTableAccess, com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > _increasing_;

		// -----------------------------------------------------------------
		// Constructors

		/**
		 * Construct an OrderBy for the given increasing predicate
		 */
		public OrderBy(Function2 < com.sap.cloud.mobile.odata.SQLTableAccess, com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > increasing) {set_increasing(increasing); }

		// -----------------------------------------------------------------
		// Comparer methods

		/**
		 * @inheritDoc
		 */
		public int compare(Object a, Object b) {
			// The result is never negative. When a belongs before b, the pair compares as 0, the
			// same as a tie.
			int result = 0; // 1 only when b must precede a
			SQLTableAccess x = Any_as_data_SQLTableAccess.cast(a);
			SQLTableAccess y = Any_as_data_SQLTableAccess.cast(b);
			// The arguments are swapped on purpose: this asks whether b belongs before a.
			if ((get_increasing()).call(y, x)) {
				result = 1;
			}
			return result;
		}

		// -----------------------------------------------------------------
		// Private methods

		private final Function2 < com.sap.cloud.mobile.odata.SQLTableAccess, com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > get_increasing() {return CheckProperty.isDefined(this, "_increasing", _increasing_); }

		private final void set_increasing(Function2 < com.sap.cloud.mobile.odata.SQLTableAccess, com.sap.cloud.mobile.odata.SQLTableAccess, Boolean > increasing) {_increasing_ = increasing; }

	}

}
