package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Representation of an OData enumeration type.
 * OData services may expose types that are enumerations.
 * List a simple, typed list of `EnumType` instances.
 */
public class EnumTypeList extends ListBase implements Iterable<EnumType> {

	/**
	 * Construct an empty list with small capacity.
	 */
	public EnumTypeList() {
		// Four is the default starting capacity for a list built with no size hint.
		this(4);
	}

	/**
	 * Construct an empty list with small capacity.
	 * @param capacity Suggested capacity.
	 */
	public EnumTypeList(int capacity) {
		super(capacity);
	}

	/**
	 * Add an object to an object list.
	 * @param object Object to be added to the list.
	 */
	public final void add(EnumType object) {
		getUntypedList().add(object);
	}

	/**
	 * Add all the items from a typed list.
	 * @param other A list of the same type to be added.
	 */
	public final void addAll(EnumTypeList other) {
		getUntypedList().addAll(other.getUntypedList());
	}

	/**
	 * Add an object to an object list and return the result (for chained initialization).
	 * @param object Object to be added to the list.
	 * @return Reference to this list.
	 */
	public final EnumTypeList addThis(EnumType object) {
		add(object);
		return this;
	}

	/**
	 * List a shallow copy of a list.
	 * @return Copy of the list.
	 */
	public final EnumTypeList copy() {
		// Shallow copy: the new list holds the same EnumType references, so changing an item is
		// seen through both lists.
		return slice(0);
	}

	/**
	 * Construct a typed list containing only values of the original list that pass the filter.
	 * @param filterFunction Functional to apply
	 * @return List containing items that pass the filter.
	 */
	public final EnumTypeList filter(Function1<EnumType,Boolean> filterFunction) {
		final int len = length();
		// The result may keep only a few items, so the starting capacity is capped at 4 rather
		// than sized to the whole source.
		final int initialCapacity = len > 4 ? 4 : len;
		EnumTypeList filtered = new EnumTypeList(initialCapacity);
		final int foundLimit = length();
		for (int j = 0; j < foundLimit; j++) {
			EnumType item = get(j);
			if (filterFunction.call(item)) {
				filtered.add(item);
			}
		}
		return filtered;
	}

	/**
	 * Distinguished object.
	 */
	public static final EnumTypeList empty = new EnumTypeList(Integer.MIN_VALUE);

	/**
	 * Get the first item from the list.
	 * @return The object instance.
	 */
	public final EnumType first() {
		return Any_as_data_EnumType.cast(getUntypedList().first());
	}

	/**
	 * Convert a non-protocol list to a typed list.
	 * @param list Untyped list.
	 * @return Typed list.
	 */
	public static EnumTypeList from(List<EnumType> list) {
		// The Java list goes through share, so any item that is not an EnumType is left out of the
		// result.
		return share(new GenericList<EnumType>(list).toAnyList());
	}

	/**
	 * Get the indexed object from the list.
	 * @param index Zero-based list index.
	 * @return The object instance.
	 */
	public final EnumType get(int index) {
		return Any_as_data_EnumType.cast(getUntypedList().get(index));
	}

	/**
	 * Comparer to compare the name property.
	 */
	static class OrderByProperty extends Comparer {

		/**
		 * Holds no state, so one instance serves every caller.
		 */
		public static final Comparer singleton = new OrderByProperty();

		public int compare(Object o1, Object o2) {
			EnumType a = Any_as_data_EnumType.cast(o1);
			EnumType b = Any_as_data_EnumType.cast(o2);
			// Items compare by getName() alone, so two types with the same name compare as equal.
			return StringFunction.compareTo(a.getName(), b.getName());
		}
	}

	/**
	 * Get a comparer for use by other methods.
	 * @return A comparator object.
	 */
	public Comparer getComparer() {
		return OrderByProperty.singleton;
	}

	/**
	 * Check if the specified object is the same object as another in the list.
	 * @param object Object being searched for.
	 * @return True if there is an occurrence of the object.
	 */
	public final boolean includes(EnumType object) {
		return indexOf(object) != -1;
	}

	/**
	 * Search the list looking for a specific object instance, and provide its index.
	 * @param object Object being searched for.
	 * @return Index of object (or -1 if not found in list).
	 */
	public final int indexOf(EnumType object) {
		return indexOf(object, 0);
	}

	/**
	 * Search the list looking for a specific object instance, and provide its index.
	 * @param object Object being searched for.
	 * @param startIndex Start searching at this index.
	 * @return Index of key (or -1 if not found in list).
	 */
	public final int indexOf(EnumType object, int startIndex) {
		return getUntypedList().indexOf(object, startIndex);
	}

	/**
	 * Insert an object into the list at a given initial index.  Use length to append.
	 * @param index the insertion point (between elements numbered index-1 and index).
	 * @param object Object be added to the list.
	 */
	public final void insertAll(int index, EnumTypeList object) {
		this.getUntypedList().insertAll(index, object.getUntypedList());
	}

	/**
	 * Insert an object into the list at a given initial index.  Use length to append.
	 * @param index the insertion point (between elements numbered index-1 and index).
	 * @param object Object be added to the list.
	 */
	public final void insertAt(int index, EnumType object) {
		getUntypedList().insertAt(index, object);
	}

	/**
	 * Get an iterator over the list of objects.
	 * @return Iterator<EnumType>.
	 */
	public Iterator<EnumType> iterator() {
		return toGeneric().iterator();
	}

	/**
	 * Get the last item from the list.
	 * @return The object instance.
	 */
	public final EnumType last() {
		return Any_as_data_EnumType.cast(getUntypedList().last());
	}

	/**
	 * Search the list looking for a specific object instance, and provide its index.
	 * @param object Object being searched for.
	 * @return Index of object (or -1 if not found in list).
	 */
	public final int lastIndexOf(EnumType object) {
		// Integer.MAX_VALUE as the inclusive end means the search covers the whole list.
		return lastIndexOf(object, Integer.MAX_VALUE);
	}

	/**
	 * Search the list looking for a specific object instance, and provide its index.
	 * @param object Object being searched for.
	 * @param endIndex Inclusive last index to search.
	 * @return Index of key (or -1 if not found in list).
	 */
	public final int lastIndexOf(EnumType object, int endIndex) {
		return getUntypedList().lastIndexOf(object, endIndex);
	}

	/**
	 * Familiar construction method
	 */
	public static EnumTypeList of(EnumType... values) {
		// Capacity is exactly the number of arguments, since every one is added.
		final EnumTypeList list = new EnumTypeList(values.length);
		for (EnumType value : values) {
			list.add(value);
		}
		return list;
	}

	/**
	 * List items in reverse order.
	 * @return The list of values in decreasing order.
	 */
	public EnumTypeList reversed() {
		// The work is done on a copy, so this list keeps its order.
		EnumTypeList result = copy();
		result.reverse();
		return result;
	}

	/**
	 * Set the object into the list at a given index.
	 * @param index Zero-based index.
	 * @param object Object to be set into the list.
	 */
	public final void set(int index, EnumType object) {
		getUntypedList().set(index, object);
	}

	/**
	 * Copy a List<EnumType> from an UntypedList.
	 * @param list Untyped list to be transformed.
	 * @return The List<EnumType>.
	 */
	public static EnumTypeList share(ListBase list) {
		final UntypedList buffer = list.getUntypedList();
		final int len = buffer.length();
		// The source length is an upper bound, because skipped items are not added.
		EnumTypeList result = new EnumTypeList(len);
		boolean barrier = false;
		for (int j = 0; j < len; j++) {
			Object item = buffer.get(j);
			// Items that are not EnumType are dropped rather than cast; barrier records that at
			// least one was dropped and is passed on to shareWith.
			if (item instanceof EnumType) {
				result.add((EnumType) item);
			} else {
				barrier = true;
			}
		}
		result.shareWith(list, barrier);
		return result;
	}

	/**
	 * Get single element from a list.
	 * @return The object instance.
	 */
	public final EnumType single() {
		return Any_as_data_EnumType.cast(getUntypedList().single());
	}

	/**
	 * Slice a sublist starting from a given index.
	 * @param startIndex Index into list.
	 * @return The new sliced list.
	 */
	public final EnumTypeList slice(int startIndex) {
		// Integer.MAX_VALUE as the end index makes the slice run from startIndex through the last
		// item.
		return slice(startIndex, Integer.MAX_VALUE);
	}

	/**
	 * Extract a subrange into a new list.
	 * @param startIndex Index into list.
	 * @param endIndex Ending index.
	 * @return The new sliced list.
	 */
	public final EnumTypeList slice(int startIndex, int endIndex) {
		final UntypedList buffer = getUntypedList();
		final int start = buffer.startRange(startIndex);
		final int end = buffer.endRange(endIndex);
		// The capacity matches the range size, e.g. start 2 and end 5 gives room for 3 items.
		EnumTypeList list = new EnumTypeList(end - start);
		list.getUntypedList().addRange(buffer, start, end);
		return list;
	}

	/**
	 * Wraps a caller-supplied "increasing" predicate so that it can be handed to sortWith.
	 */
	static class OrderBy extends Comparer {
		public OrderBy(Function2<EnumType,EnumType,Boolean> increasing) {
			set_increasing(increasing);
		}

		public int compare(Object o1, Object o2) {
			EnumType a = Any_as_data_EnumType.cast(o1);
			EnumType b = Any_as_data_EnumType.cast(o2);
			return (boolean)get_increasing().call(b, a) ? 1 : 0;
		}

		private Function2<EnumType,EnumType,Boolean> _increasing_;
		private final Function2<EnumType,EnumType,Boolean> get_increasing() { return CheckProperty.<Function2<EnumType,EnumType,Boolean>>isDefined(this, "_increasing", _increasing_); }
		private final void set_increasing(Function2<EnumType,EnumType,Boolean> value) { _increasing_ = value; }
	}

	/**
	 * Sort a list in place.
	 * @param increasing decision function for whether the predicate is less than the second.
	 * @return Nothing.  List sorted in place.
	 */
	public final void sortBy(Function2<EnumType,EnumType,Boolean> increasing) {
		sortWith(new OrderBy(increasing));
	}

	/**
	 * Sort list in increasing order.
	 * @return Sorted list.
	 */
	public final EnumTypeList sorted() {
		// The copy is sorted, so the receiver's order is unchanged.
		EnumTypeList sorted = copy();
		sorted.sort();
		return sorted;
	}

	/**
	 * Sort list using specified order.
	 * @param increasing decision function for whether the predicate is less than the second.
	 * @return Sorted list.
	 */
	public final EnumTypeList sortedBy(Function2<EnumType,EnumType,Boolean> increasing) {
		EnumTypeList sorted = copy();
		sorted.sortBy(increasing);
		return sorted;
	}

	/**
	 * Convert typed list to a generic Java list.
	 * @return The corresponding generic list.
	 */
	public List<EnumType> toGeneric() {
		return new GenericList<EnumType>(this);
	}
}
