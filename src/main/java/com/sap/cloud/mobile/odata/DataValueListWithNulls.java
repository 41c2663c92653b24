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
 * Generic list of nullable {@link DataValue}.
 */
@SuppressWarnings("unused")

public class DataValueListWithNulls extends ListBase implements Iterable<DataValue> {
	/**
	 * A single static instance shared by every caller, so any item added to it is visible to all
	 * of them.
	 */
	public static final DataValueListWithNulls empty = new DataValueListWithNulls(Integer.MIN_VALUE);

	/**
	 * Constructs with minimal capacity of 4 items.
	 */
	public DataValueListWithNulls() {
        this (4);
    }

	/**
	 * Constructs with specified {@code capacity}.
	 * @param capacity specifies the minimum capacity
	 */
	@SuppressWarnings("SameParameterValue")
	public DataValueListWithNulls(int capacity) {
        super(capacity);
    }

	/**
	 * Append {@code item} to this list.
	 * @param item specifies item to be appended
	 */
	public final void add(DataValue item) {
        this.getUntypedList().add(item);
    }

	/**
	 * Append items in {@code source} to this list.
	 * @param source specifies items to append
	 */
	public final void addAll(DataValueListWithNulls source) {
        this.getUntypedList().addAll(source.getUntypedList());
    }

	/**
	 * Append {@code item} to this list, value can be {@code null}.
	 * @param item specifies item to be appended
	 * @return this list
	 */
	public final DataValueListWithNulls addThis(DataValue item) {
        this.add(item);
        return this;
    }

    /**
     * Copies this list.
     * @return copy of this list.
     */
    public final DataValueListWithNulls copy() {
        return this.slice(0);
    }

    /**
     * Returns a deep copy.
     * @return a deep copy
     */
    @Override
    public DataValue copyMutable() {
        // Deep copy that maps each item, null included, through DataValue.cloneMutable. This class
        // has no type field, so no type is carried over.
        return List_map_data_DataValueListWithNulls.call(this, x -> DataValue.cloneMutable(x));
    }

	/**
	 * Returns items that satisfy given {@code condition}.
	 * @param condition specifies filtering criteria
	 * @return items that satisfy given conditions
	 */
	public final DataValueListWithNulls filter(final Function1<DataValue, Boolean> condition) {
        // Starting capacity is the length capped at 4. A length of 3 gives 3, and a length of 9
        // gives 4.
        DataValueListWithNulls result = new DataValueListWithNulls(length() > 4 ? 4 : length());
        int len = length();
        for (int i = 0; i < len; i++) {
            // get uses the nullable cast, so condition may receive null. A null Boolean result
            // throws NullPointerException on unboxing.
            final DataValue item = this.get(i);
            if (condition.call(item)) result.add(item);
        }
        return result;
    }

	/**
	 * Extract the first item.
	 * @return the first item
	 */
	public final DataValue first(){
	    // Nullable cast, so null is a possible result when the first entry is null.
	    return Any_asNullable_data_DataValue.cast(this.getUntypedList().first());
	}

	/**
	 * Constructs a new list from an existing {@code list}.
	 * @param list provides items for the new list.
	 * @return a new list from {@link DataValue}s.
	 */
	public static DataValueListWithNulls from(List<DataValue> list) {
	    // Goes through share, so items that fail the nullable DataValue check are left out and set
	    // guess.
	    return DataValueListWithNulls.share(new GenericList<DataValue>(list).toAnyList());
	}

	/**
	 * Extract an item by {@code number} (index).
	 * @param number specifies the item number
	 * @return extracted item
	 */
	public final DataValue get(int number){
	    // Nullable cast; the index rules are those of the backing UntypedList.
	    return Any_asNullable_data_DataValue.cast(getUntypedList().get(number));
	}

	/**
	 * Determine whether {@code target} exists in this list.
	 * @param target specifies the element to search for
	 * @return true if found; false otherwise
	 */
	public final boolean includes(DataValue target){
	    return this.indexOf(target) != -1;
    }

	/**
	 * Returns the first index of {@code target}, or -1 if none is found.
	 * @param target specifies the element to search for
	 * @return the first index of {@code target}, or -1 if none is found.
	 */
	public final int indexOf(DataValue target){
        return this.indexOf(target, 0);
    }

	/**
	 * Returns the first index where {@code target} is encountered,
	 * starting from {@code start}, or -1 if none is found.
	 * @param target specifies the element to search for
	 * @param start specifies where the search begins
	 * @return the first index of {@code target}, or -1 if none is found.
	 */
	public final int indexOf(DataValue target, int start){
        return this.getUntypedList().indexOf(target, start);
    }

	/**
	 * Insert {@code items} to this list, starting from {@code start}.
	 * @param start specifies the starting position (inclusive)
	 * @param items specifies items to insert
	 */
	public final void insertAll(int start, DataValueListWithNulls items){
		this.getUntypedList().insertAll(start, items.getUntypedList());
	}

	/**
	 * Insert {@code target} to this list, starting from {@code start}.
	 * @param start specifies the starting position (inclusive)
	 * @param target specifies element to insert
	 */
	public final void insertAt(int start, DataValue target){
		this.getUntypedList().insertAt(start, target);
    }

    /**
     * Provides an iterator over the elements in this list.
     * @return an iterator over the elements in this list.
     */
    @Override
    public Iterator<DataValue> iterator() {
	    return toGeneric().iterator();
    }

	/**
	 * Extract the last item.
	 * @return the last item
	 */
	public final DataValue last(){
	    return Any_asNullable_data_DataValue.cast(this.getUntypedList().last());
	}

	/**
	 * Returns the last index of {@code target}, or -1 if none is found.
	 * @param target specifies the element to search for
	 * @return the last index of {@code target}, or -1 if none is found.
	 */
	public final int lastIndexOf(DataValue target){
        // Integer.MAX_VALUE as the bound makes the search cover the whole list, back to front.
        return this.lastIndexOf(target, 0x7fffffff);
    }

	/**
	 * Returns the last index where {@code target} is encountered, up till {@code start},
	 * or -1 if none is found.
	 * @param target specifies the element to search for
	 * @param start specifies where the search finishes
	 * @return the last index of {@code target}, or -1 if none is found.
	 */
	public final int lastIndexOf(DataValue target, int start){
        return this.getUntypedList().lastIndexOf(target, start);
    }

    public static DataValueListWithNulls of(DataValue... args) {
        DataValueListWithNulls result = new DataValueListWithNulls(args.length);
        for (DataValue x: args) result.add(x);
        return result;
    }

    /**
     * Returns a reversed copy of this list.
     * @return a reversed copy of this list.
     */
    public DataValueListWithNulls reversed() {
        // Reverses a shallow copy, so this list keeps its order.
        DataValueListWithNulls result = this.copy();
        result.reverse();
        return result;
    }

	/**
	 * Set an item by {@code number} (index).
	 * @param number specifies the item number
	 * @param target specifies target item.
	 */
	public final void set(int number, DataValue target){
	    this.getUntypedList().set(number, target);
	}

	/**
     * Share array with any list
     * @param source specifies owner of array
     * @return a new {@link DataValueListWithNulls}
     */
    public static DataValueListWithNulls share(ListBase source) {
        UntypedList array = source.getUntypedList();
        int len = array.length();
        DataValueListWithNulls result = new DataValueListWithNulls(len);
        boolean guess = false;
        for (int i = 0; i < len; i++) {
            Object item = array.get(i);
            // Items that pass the nullable check are added; null casts to DataValue without error.
            // Any other item is skipped and sets guess, which is then passed to shareWith.
            if (Any_isNullable_data_DataValue.check(item)) result.add((DataValue) item);
            else guess = true;
        }
        result.shareWith(source, guess);
        return result;
    }

	/**
	 * Extract the only item.
	 * @return the only item
	 */
	public final DataValue single(){
	    return Any_asNullable_data_DataValue.cast(this.getUntypedList().single());
	}

	/**
	 * Extract a slice of items starting from {@code start}.
	 * @param start specifies the starting position (inclusive)
	 * @return extracted list
	 */
	public final DataValueListWithNulls slice(int start){
        // Integer.MAX_VALUE as the end means the slice runs to the end of the list.
        return this.slice(start, 0x7fffffff);
    }

	/**
	 * Extract a slice of items starting from {@code start} to {@code end}.
	 * @param start specifies the starting position (inclusive)
	 * @param end specifies the ending position (exclusive)
	 * @return extracted list
	 */
	public final DataValueListWithNulls slice(int start, int end){
        UntypedList array = this.getUntypedList();
        // Both bounds are normalised by the backing list before end - start is used as the
        // capacity. For example, slice(2) on 6 items gives a capacity of 4.
        start = array.startRange(start);
        end = array.endRange(end);
        DataValueListWithNulls result = new DataValueListWithNulls(end - start);
        result.getUntypedList().addRange(array, start, end);
        return result;
    }

    /**
     * Same adapter as in DataValueList, but it uses the nullable cast. compare(a, b) returns 1
     * when increasing(b, a) holds and 0 otherwise.
     */
    static class OrderBy extends Comparer {
        private Function2<DataValue, DataValue, Boolean> _increasing_;
        private final Function2<DataValue, DataValue, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(Function2<DataValue, DataValue, Boolean> _value) {
            _increasing_ = _value;
        }
        public OrderBy(final Function2<DataValue, DataValue, Boolean> increasing) {
            set_increasing(increasing);
        }

        @Override
        public int compare(Object a, Object b) {
            // The predicate may receive null for null entries.
            final DataValue x = Any_asNullable_data_DataValue.cast(a);
            final DataValue y = Any_asNullable_data_DataValue.cast(b);
            return (get_increasing().call(y, x)) ? 1 : 0;
        }
    }

	/**
	 * Sorts this list in place. sortedBy sorts a copy instead.
	 */
	public final void sortBy(Function2<DataValue, DataValue, Boolean> increasing) {
		this.sortWith(new OrderBy(increasing));
    }

	/**
	 * Sorts a shallow copy with the default order, so this list is unchanged.
	 */
	public final DataValueListWithNulls sorted() {
        DataValueListWithNulls result = this.copy();
        result.sort();
        return result;
    }

	public final DataValueListWithNulls sortedBy(Function2<DataValue, DataValue, Boolean> increasing) {
        DataValueListWithNulls result = this.copy();
        result.sortBy(increasing);
        return result;
    }

    /**
     * Converts to equivalent immutable generic list.
     * @return equivalent immutable generic list.
     */
    public List<DataValue> toGeneric() {
        // Wraps this list; iterator() goes through this wrapper.
        return new GenericList<>(this);
	}
}
