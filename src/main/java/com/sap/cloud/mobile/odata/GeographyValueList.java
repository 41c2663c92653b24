package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of GeographyValue items.
 */
public class GeographyValueList extends ListBase implements Iterable<GeographyValue> {
	/**
	 * One instance shared by every caller. It is built through the int constructor with
	 * Integer.MIN_VALUE rather than a real capacity.
	 */
	public static final GeographyValueList empty = new GeographyValueList(Integer.MIN_VALUE);

	/**
	 * Creates a mutable empty list for GeographyValue items.
	 */
	public GeographyValueList() {
		// The default starting capacity is 4 items.
		this(4);
	}

	public GeographyValueList(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Adds a value to this list.
	 */
	public final void add(GeographyValue value) {
		getUntypedList().add(value);
	}

	/**
	 * Adds the values in list to this list.
	 */
	public final void addAll(GeographyValueList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Adds a value to this list and returns this list.
	 */
	public final GeographyValueList addThis(GeographyValue value) {
		add(value);
		return this;
	}

	/**
	 * Returns an (additional) mutable copy of this list.
	 */
	public final GeographyValueList copy() {
		// A copy is a slice from index 0 with end Integer.MAX_VALUE, so the result gets its own
		// storage, holding the same item references.
		return slice(0);
	}

	/**
	 * Returns a list for items satisfying predicate.
	 * The function is called once for each value in the list with argument:
	 *
	 * value: the value being tested
	 */
	public final GeographyValueList filter(Function1<GeographyValue, Boolean> predicate) {
		int length = length();
		// The starting capacity is capped at 4, because the number of matches is unknown. A
		// 100-item list starts its result at 4, a 2-item list at 2, an empty one at 0.
		int sublistCapacity = length > 4 ? 4 : length;
		GeographyValueList sublist = new GeographyValueList(sublistCapacity);
		for (int index = 0, size = length(); index < size; index++) {
			GeographyValue value = this.get(index);
			// The predicate returns a boxed Boolean, so a null result throws NullPointerException
			// on unboxing.
			if (predicate.call(value)) {
				sublist.add(value);
			}
		}
		return sublist;
	}

	/**
	 * Returns first value defined in list.
	 */
	public final GeographyValue first() {
		return Any_as_data_GeographyValue.cast(getUntypedList().first());
	}

	/**
	 * Creates a mutable list from a generic list with (must) contained GeographyValue items.
	 */
	public static GeographyValueList from(List<GeographyValue> list) {
		// The items are first wrapped as a generic list and then passed through share. Any element
		// that is not a GeographyValue, including null, is left out.
		return share(new GenericList<GeographyValue>(list).toAnyList());
	}

	/**
	 * Returns value defined at index.
	 */
	public final GeographyValue get(int index) {
		return Any_as_data_GeographyValue.cast(getUntypedList().get(index));
	}

	/**
	 * Checks whether item is in list.
	 */
	public final boolean includes(GeographyValue item) {
		// This relies on indexOf returning -1 when the item is absent.
		return indexOf(item) != -1;
	}

	/**
	 * Returns first index in list at which item value occurs or -1 (if any).
	 */
	public final int indexOf(GeographyValue item) {
		return indexOf(item, 0);
	}

	/**
	 * Returns first index in list at which item value occurs from index (if any) or -1.
	 */
	public final int indexOf(GeographyValue item, int fromIndex) {
		return getUntypedList().indexOf(item, fromIndex);
	}

	/**
	 * Inserts all the values in this list into the specified index.
	 */
	public final void insertAll(int index, GeographyValueList values) {
		getUntypedList().insertAll(index, values.getUntypedList());
	}

	/**
	 * Inserts a value into this list at the specified index.
	 */
	public final void insertAt(int index, GeographyValue value) {
		getUntypedList().insertAt(index, value);
	}

	/**
	 * Returns new mutable iterator at first item.
	 */
	@Override
	public Iterator<GeographyValue> iterator() {
		return toGeneric().iterator();
	}

	/**
	 * Returns last value in list.
	 */
	public final GeographyValue last() {
		return Any_as_data_GeographyValue.cast(getUntypedList().last());
	}

	/**
	 * Returns last index in list at which item value occurs (if any) or -1.
	 */
	public final int lastIndexOf(GeographyValue item) {
		// Integer.MAX_VALUE as endIncluding means the search is not limited at the end.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/**
	 * Returns last index in list at which item value occurs to endIncluding (if any) or -1.
	 */
	public final int lastIndexOf(GeographyValue item, int endIncluding) {
		return getUntypedList().lastIndexOf(item, endIncluding);
	}

	/**
	 * Creates a mutable list for zero or more GeographyValue items.
	 */
	public static GeographyValueList of(GeographyValue... values) {
		// The capacity matches the argument count exactly. Calling with no arguments gives an
		// empty list of capacity 0.
		GeographyValueList list = new GeographyValueList(values.length);
		for (GeographyValue value : values) {
			list.add(value);
		}
		return list;
	}

	/**
	 * Returns new list with values in reverse order (this remains unmodified).
	 */
	public GeographyValueList reversed() {
		// Reversing a copy leaves this list in its original order.
		GeographyValueList reversedValueList = this.copy();
		reversedValueList.reverse();
		return reversedValueList;
	}

	/**
	 * Sets item value at index.
	 */
	public final void set(int index, GeographyValue item) {
		getUntypedList().set(index, item);
	}

	/**
	 * Creates a mutable list for the erased list.
	 */
	public static GeographyValueList share(ListBase list) {
		// Builds a new list holding only the GeographyValue items of list, in their original
		// order.
		UntypedList untypedList = list.getUntypedList();
		int length = untypedList.length();
		GeographyValueList sublist = new GeographyValueList(length);
		boolean hasOtherItems = false;
		for (int index = 0; index < length; index++) {
			Object object = untypedList.get(index);
			// null fails instanceof, so null entries are counted as other items, like values of
			// any other type. For [g1, "x", g2] the result is [g1, g2] with hasOtherItems true.
			if (object instanceof GeographyValue) {
				sublist.add((GeographyValue) object);
			} else {
				hasOtherItems = true;
			}
		}
		// shareWith is told whether anything was skipped, so a filtered result can be told apart
		// from a full one.
		sublist.shareWith(list, hasOtherItems);
		return sublist;
	}

	/**
	 * Returns the single value in list.
	 */
	public final GeographyValue single() {
		return Any_as_data_GeographyValue.cast(getUntypedList().single());
	}

	/**
	 * Returns a new list containing the items from start index to the end of this list.
	 */
	public final GeographyValueList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * Returns a new list containing the items from start index to end index in this list.
	 */
	public final GeographyValueList slice(int start, int end) {
		UntypedList untypedList = getUntypedList();
		int startRange = untypedList.startRange(start);
		int endRange = untypedList.endRange(end);
		// The capacity is the clamped range width. If startRange and endRange return 1 and 3, the
		// new list is sized for 2 items.
		GeographyValueList result = new GeographyValueList(endRange - startRange);
		result.getUntypedList().addRange(untypedList, startRange, endRange);
		return result;
	}

	/**
	 * Sorts the items of this list using the increasing function.
	 * The function is called (possibly multiple times) for each pair of values in this list with arguments:
	 *
	 * value1: the first value
	 * value2: the second value
	 */
	public final void sortBy(Function2<GeographyValue, GeographyValue, Boolean> increasing) {
		// The boolean predicate is adapted to a Comparer through OrderBy.
		sortWith(new OrderBy(increasing));
	}

	/**
	 * Returns a mutable (and sorted) copy of this list.
	 */
	public final GeographyValueList sorted() {
		GeographyValueList copy = copy();
		copy.sort();
		return copy;
	}

	/**
	 * Returns a sorted (and mutable) copy of this list.
	 */
	public final GeographyValueList sortedBy(Function2<GeographyValue, GeographyValue, Boolean> increasing) {
		GeographyValueList copy = copy();
		copy.sortBy(increasing);
		return copy;
	}

	/**
	 * Returns a dynamic list type wrapper for this list.
	 */
	@Override
	public ListBase toDynamic() {
		return DataValueList.share(this).withItemType(BasicType.GEOGRAPHY_VALUE);
	}

	/**
	 * Creates a generic list for this list.
	 */
	@SuppressWarnings("unchecked")
	public List<GeographyValue> toGeneric() {
		return new GenericList<GeographyValue>(this);
	}

	/**
	 * Adapts a two-argument "increasing" predicate to the int result that Comparer expects.
	 */
	static class OrderBy extends Comparer {
		private Function2<GeographyValue, GeographyValue, Boolean> _increasing;

		public OrderBy(Function2<GeographyValue, GeographyValue, Boolean> increasing) {
			setIncreasing(increasing);
		}

		@Override
		public int compare(Object object1, Object object2) {
			GeographyValue value1 = Any_as_data_GeographyValue.cast(object1);
			GeographyValue value2 = Any_as_data_GeographyValue.cast(object2);
			// The arguments are passed swapped. The result is 1 when increasing(value2, value1)
			// holds and 0 otherwise; a negative value is never returned.
			boolean result = getIncreasing().call(value2, value1);
			return result ? 1 : 0;
		}

		@SuppressWarnings("unchecked")
		private Function2<GeographyValue, GeographyValue, Boolean> getIncreasing() {
			// The predicate is read through CheckProperty.isDefined under the name "_increasing",
			// not straight from the field.
			return CheckProperty.isDefined(this,"_increasing", _increasing);
		}

		private void setIncreasing(Function2<GeographyValue, GeographyValue, Boolean> increasing) {
			_increasing = increasing;
		}
	}

}
