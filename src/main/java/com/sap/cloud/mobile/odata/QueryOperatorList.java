package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/* Design Notes: Strongly typed class, define all content methods  */
public class QueryOperatorList extends ListBase implements Iterable<QueryOperator> {
	/**
	 *  A unique instance of an empty list.
	 */
	public final static QueryOperatorList empty;

	static {
		empty = new QueryOperatorList(Integer.MIN_VALUE);
	}

	/**
	 *  Constructs an empty <code>QueryOperatorList</code>.
	 */
	public QueryOperatorList() {
		this(4);
	}

	/**
	 *  Constructs an empty <code>QueryOperatorList</code> with the given initial capacity.
	 *
	 *  @param initialCount is the initial capacity
	 */
	public QueryOperatorList(int initialCount) {
		super(initialCount);
	}

	/**
	 *  Adds an <code>QueryOperator</code> value to the end of this list.
	 *
	 *  @param value is the value to add
	 */
	public final void add(QueryOperator value) {
		UntypedList myList = getUntypedList();
		myList.add(value);
	}

	/**
	 *  Adds all <code>QueryOperator</code> values from the <code>QueryOperatorList</code> provided to the end of
	 *  this list.
	 *
	 *  @param list is the list of values to add
	 */
	public final void addAll(QueryOperatorList list) {
		UntypedList myList = getUntypedList();
		UntypedList hisList = list.getUntypedList();
		myList.addAll(hisList);
	}

	/**
	 *  Add a <code>QueryOperator</code> value to the end of the <code>List</code> and returns <code>this</code>
	 *  <code>List</code>.
	 *
	 *  @param value is the value to add
	 */
	public final QueryOperatorList addThis(QueryOperator value) {
		add(value);
		return this;
	}

	/**
	 *  Makes a copy of this <code>QueryOperatorList</code>.
	 *
	 *  @return a copy of this <code>QueryOperatorList</code>
	 */
	public final QueryOperatorList copy() {
		// Slicing from index 0 to the end yields a new list, so later changes to the copy do not
		// alter this list's slots.
		return slice(0);
	}

	/**
	 * Creates a new list by filtering this list.
	 * The function is applied to each input in this
	 * list and each input for which the function returns <code>true</code>
	 * is added to the new list.
	 *
	 * @param function is the function to be applied
	 * @return the filtered list
	 */
	public final QueryOperatorList filter(Function1<QueryOperator, Boolean> function) {
		int nInput = this.length();
		// Initial capacity is capped at 4 whatever the input size; the list grows as matches are
		// added.
		int nInit = (nInput > 4) ? 4 : nInput;
		QueryOperatorList list = new QueryOperatorList(nInit);
		int nLast = this.length();
		for (int i = 0; i < nLast; i++) {
			QueryOperator value = this.get(i);
			if (function.call(value)) {
				list.add(value);
			}
		}
		return list;
	}

	/**
	 *  Identifies the first <code>QueryOperator</code> value of this <code>QueryOperatorList</code>.
	 *
	 *  @return the first <code>QueryOperator</code> value of this <code>QueryOperatorList</code>
	 */
	public final QueryOperator first() {
		UntypedList myList = getUntypedList();
		Object value = myList.first();
		return Any_as_data_QueryOperator.cast(value);
	}

	/**
	 * Returns a new <code>QueryOperatorList</code> initialized from the specified values. The <code>List</code> can be
	 * empty.
	 *
	 * @param values the values to use to create the <code>List</code>.
	 * @return the new <code>QueryOperatorList</code>
	 */
	public static QueryOperatorList from(List<QueryOperator> values) {
		return share(new GenericList<QueryOperator>(values).toAnyList());
	}

	/**
	 * Retrieves the <code>QueryOperator</code> at the specified index of this list.
	 *
	 * @param index is the index to retrieve
	 * @return the retrieved <code>QueryOperator</code>
	 */
	public final QueryOperator get(int index) {
		return Any_as_data_QueryOperator.cast(getUntypedList().get(index));
	}

	/**
	 *  Returns <code>true</code> if this list includes the provided <code>QueryOperator</code> or
	 *  <code>null</code> value.
	 *
	 *  @param item is the <code>QueryOperator</code> value or <code>null</code> to check for
	 *  @return <code>true</code> if this list includes the <code>QueryOperator</code> value or
	 *  <code>null</code>
	 */
	public final boolean includes(QueryOperator item) {
		return indexOf(item) != -1;
	}

	/**
	 *  Returns the index of the first element found in this <code>QueryOperatorList</code> that equals the provided
	 *  <code>QueryOperator</code> or <code>null</code> value
	 *
	 *  @param item is the <code>QueryOperator</code> value or <code>null</code> to match against the first value
	 *  @return the index as an integer value (-1 if not found)
	 */
	public final int indexOf(QueryOperator item) {
		return indexOf(item, 0);
	}

	/**
	 *  Returns the index of an element found in this <code>QueryOperatorList</code> that equals the
	 *  provided <code>QueryOperator</code> or <code>null</code> value, starting at the start index.
	 *
	 *  @param item is the <code>QueryOperator</code> value or <code>null</code> to match against the list
	 *  @param startIndex is the index to start searching as a non-negative value
	 *  @return the index as an integer value (-1 if not found)
	 */
	public final int indexOf(QueryOperator item, int startIndex) {
		return getUntypedList().indexOf(item, startIndex);
	}

	/**
	 *  Inserts zero or more <code>QueryOperator</code> values into this <code>QueryOperatorList</code> at the specified
	 *  position.
	 *
	 *  @param index is the position at which to insert the <code>QueryOperatorList</code>
	 *  @param list is the <code>QueryOperatorList</code> to insert
	 */
	public final void insertAll(int index, QueryOperatorList list) {
		UntypedList myList = getUntypedList();
		myList.insertAll(index, list.getUntypedList());
	}

	/**
	 *  Inserts a <code>QueryOperator</code> value into this <code>QueryOperatorList</code> at the specified position.
	 *
	 *  @param index is the position at which to insert the value as a non-negative value
	 *  @param value is the value to insert
	 */
	public final void insertAt(int index, QueryOperator value) {
		UntypedList myList = getUntypedList();
		myList.insertAt(index, value);
	}

	/**
	 *  Returns an <code>Iterator</code> object for the elements in <code>this</code> <code>QueryOperatorList</code>.
	 *
	 *  @return an <code>Iterator</code> of elements in the <code>QueryOperatorList</code>
	 */
	@Override
	public Iterator<QueryOperator> iterator() {
		// Each call wraps the list in a new GenericList and iterates that wrapper.
		return toGeneric().iterator();
	}

	/**
	 *  Identifies the last value of this <code>QueryOperatorList</code>.
	 *
	 *  @return the last value of this <code>QueryOperatorList</code>
	 */
	public final QueryOperator last() {
		UntypedList myList = getUntypedList();
		Object value = myList.last();
		return Any_as_data_QueryOperator.cast(value);
	}

	/**
	 *  Returns the index of the last element found in this <code>QueryOperatorList</code> that equals the
	 *  provided <code>QueryOperator</code> value.
	 *
	 *  @param item is the <code>QueryOperator</code> value to match against this list
	 *  @return the index as an integer value (-1 if not found)
	 */
	public final int lastIndexOf(QueryOperator item) {
		// Integer.MAX_VALUE as the start index makes the backward search begin from the end of the
		// list.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/**
	 *  Returns the index of an element found before the start index in this <code>QueryOperatorList</code> that equals
	 *  the provided <code>QueryOperator</code> value.
	 *
	 *  @param item is the <code>QueryOperator</code> value or <code>null</code> to match against the list
	 *  @param startIndex is the index to start searching as a non-negative value
	 *  @return the index as an integer value (-1 if not found)
	 */
	public final int lastIndexOf(QueryOperator item, int startIndex) {
		return getUntypedList().lastIndexOf(item, startIndex);
	}

	/**
	 *  Returns a new <code>QueryOperatorList</code> containing the arguments in order.
	 *
	 *  @param items zero or more <code>QueryOperator</code> values for the new <code>QueryOperatorList</code>
	 *
	 *  @return the new <code>QueryOperatorList</code> with the initial value(s)
	 */
	public static QueryOperatorList of(QueryOperator ... items) {
		QueryOperatorList list = new QueryOperatorList(items.length);
		for (QueryOperator value : items) {
			list.add(value);
		}
		return list;
	}

	/**
	 *  Creates a reversed version of this <code>QueryOperatorList</code>.
	 *
	 *  @return the new <code>QueryOperatorList</code>
	 */
	public QueryOperatorList reversed() {
		// Reverses a copy, so this list keeps its order; sorted and sortedBy follow the same
		// pattern.
		QueryOperatorList resultList = this.copy();
		resultList.reverse();
		return resultList;
	}

	/**
	 *  Sets the specified position of this <code>QueryOperatorList</code> to the provided
	 *  <code>QueryOperator</code> value or <code>null</code>.
	 *
	 *  @param index is the position to set as a non-negative value
	 *  @param value is the <code>QueryOperator</code> value or <code>null</code>
	 */
	public final void set(int index, QueryOperator value) {
		UntypedList myList = getUntypedList();
		myList.set(index, value);
	}

	/* Copies the QueryOperator values of the given list and shares its storage with the result */
	public static QueryOperatorList share(ListBase list) {
		UntypedList myList = list.getUntypedList();
		int nLast = myList.length();
		QueryOperatorList resultList = new QueryOperatorList(nLast);
		boolean needShare = false;
		for (int i = 0; i < nLast; i++) {
			Object val = myList.get(i);
			// Values that are not QueryOperator instances, null included, are left out of the
			// typed copy. Any such value sets needShare, which is passed to shareWith.
			if (val instanceof QueryOperator) {
				resultList.add((QueryOperator) val);
			} else {
				needShare = true;
			}
		}
		resultList.shareWith(list, needShare);
		return resultList;
	}

	/**
	 *  Returns the single <code>QueryOperator</code> value of this <code>QueryOperatorList</code>.
	 *
	 *  @return the single <code>QueryOperator</code> value
	 */
	public final QueryOperator single() {
		UntypedList myList = getUntypedList();
		Object value = myList.single();
		return Any_as_data_QueryOperator.cast(value);
	}

	/**
	 *  Creates a subsequence from a starting <code>index</code> to the end of this list.
	 *
	 *  @param start is the first index value for the <code>slice</code>
	 *  @return the new <code>QueryOperatorList</code>
	 */
	public final QueryOperatorList slice(int start) {
		// Integer.MAX_VALUE stands for the end of the list, as the doc comment for this overload
		// states.
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 *  Creates a subsequence using a starting <code>index</code> and up to but not including the <code>end</code>
	 *  index.
	 *
	 *  @param start is the first index value for the <code>slice</code>
	 *  @param end is the index after the last value for the <code>slice</code>
	 *  @return the slice or an empty list
	 */
	public final QueryOperatorList slice(int start, int end) {
		UntypedList myList = getUntypedList();
		int startIndex = myList.startRange(start);
		int endIndex = myList.endRange(end);
		// The capacity is the clamped range length; for example, slice(2, 5) on a list of 4 gives
		// capacity 2 and copies the entries at indexes 2 and 3.
		QueryOperatorList resultList = new QueryOperatorList(endIndex - startIndex);
		QueryOperatorList resultHis = resultList;
		UntypedList resultMy = resultHis.getUntypedList();
		resultMy.addRange(myList, startIndex, endIndex);
		return resultList;
	}

	/**
	 * Sorts this list given a function that
	 * returns true if the first input is less than the second input.
	 * This method will modify the list.
	 *
	 * @param function is the function to be applied
	 */
	public final void sortBy(Function2<QueryOperator, QueryOperator, Boolean> function) {
		// Unlike sortedBy, this reorders the list in place.
		this.sortWith(new OrderBy(function));
	}

	/**
	 * Creates a new sorted version of this <code>QueryOperatorList</code>.
	 *
	 * @return the new <code>QueryOperatorList</code>
	 */
	public final QueryOperatorList sorted() {
		QueryOperatorList resultList = this.copy();
		resultList.sort();
		return resultList;
	}

	/**
	 * Creates a sorted version of this list given a function that returns
	 * true if the first input is less than the second input.
	 * This method will not modify the list.
	 *
	 * @param function is the function to be applied
	 * @return the sorted list
	 */
	public final QueryOperatorList sortedBy(Function2<QueryOperator, QueryOperator, Boolean> function) {
		QueryOperatorList resultList = this.copy();
		resultList.sortBy(function);
		return resultList;
	}

	/**
	 *  Gets the <code>QueryOperatorList</code> value as a generic list.
	 *
	 *  @return a generic list of <code>QueryOperator</code> values
	 */
	public List<QueryOperator> toGeneric() {
		return new GenericList<QueryOperator>(this);
	}

	static class OrderBy extends Comparer {
		public OrderBy(Function2<QueryOperator, QueryOperator, Boolean> increasing) {
			set_increasing(increasing);
		}

		@Override
		public int compare(Object value1, Object value2) {
			QueryOperator operator1 = Any_as_data_QueryOperator.cast(value1);
			QueryOperator operator2 = Any_as_data_QueryOperator.cast(value2);
			// The arguments are passed swapped: the result is 1 when the function reports value2
			// as less than value1, otherwise 0.
			boolean result = get_increasing().call(operator2, operator1);
			return result ? 1 : 0;
		}

		private Function2<QueryOperator, QueryOperator, Boolean> _increasing_;

		@SuppressWarnings("unchecked")
		private final Function2<QueryOperator, QueryOperator, Boolean> get_increasing() {
			// Reading the function before it is set fails in CheckProperty; the constructor always
			// sets it.
			return CheckProperty.isDefined(this, "_increasing", _increasing_);
		}

		private final void set_increasing(Function2<QueryOperator, QueryOperator, Boolean> _increasing) {
			_increasing_ = _increasing;
		}

	}

}
