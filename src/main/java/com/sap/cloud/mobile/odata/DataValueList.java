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
 * Generic list of {@link DataValue}.
 */
@SuppressWarnings("unused")
public class DataValueList extends ListBase implements Iterable<DataValue> {
	/**
	 * Defaults to the generic list type. withType and withItemType replace it and return this for
	 * chaining. copyMutable carries it to the deep copy; copy and slice do not, so their results
	 * keep this default.
	 */
	private DataType _type = CollectionDataType.DATA_VALUE_LIST;
	/**
	 * isReference_, nextLink_, totalCount_ and readLink_ are per-instance metadata. copy, slice,
	 * filter and copyMutable never transfer them, so every derived list starts with false and
	 * nulls.
	 */
	private boolean isReference_ = false;
	private String nextLink_;
	/**
	 * Boxed so that null can mean no count was supplied, as distinct from zero.
	 */
	private Long totalCount_;
	private String readLink_;

	/**
	 * Constructs with specified capacity.
	 * @param capacity specifies capacity
	 */
	public DataValueList(int capacity) {
		super(capacity);
    }

	/**
	 * Constructs with minimal capacity of 4 items.
	 */
	public DataValueList() {
        // Default starting capacity is 4 items.
        this(4);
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
	public final void addAll(DataValueList source) {
        this.getUntypedList().addAll(source.getUntypedList());
    }

	/**
	 * Unlike add, this is not final and returns this. shareNullable and copyMutable use it to
	 * append null entries.
	 */
	public DataValueList addNullable(DataValue item) {
        this.getUntypedList().add(item);
        return this;
    }

	/**
	 * Append {@code item} to this list.
	 * @param item specifies item to be appended
	 * @return this list
	 */
	public final DataValueList addThis(DataValue item) {
        this.add(item);
        return this;
    }

	/**
	 * Cast {@code source} into a {@link DataValueList}.
	 * @param source specifies the object to be cast
	 * @return cast value
	 */
    public static DataValueList castRequired(DataValue source) {
        return Any_as_data_DataValueList.cast(source);
    }

	/**
	 * Make a full shallow copy of this list.
	 * @return a full shallow copy of this list
	 */
	public final DataValueList copy() {
        return this.slice(0);
    }

    /**
     * Returns a deep copy.
     * @return a deep copy
     */
    @Override
    public DataValue copyMutable() {
        // The capacity is the current length and the data type is copied. Metadata such as
        // nextLink and totalCount is not copied.
        DataValueList instance  = new DataValueList (length()).withType(getDataType());
        // Reads through the nullable view so that null entries are cloned through cloneMutable
        // rather than through this list's non-nullable get cast.
        DataValueListWithNulls nullableThis = this.withNulls();
        int len = nullableThis.length();
        for (int i = 0; i < len; i++) instance.addNullable(DataValue.cloneMutable(nullableThis.get(i)));
        return instance;
    }

	/**
	 * Compares two {@link DataValueList} for equality.
	 * @param left specifies list on left side of equality operator
	 * @param right specifies list on right side of equality operator
	 * @return true if succeed; false otherwise
	 */
	public static boolean equal(DataValueList left, DataValueList right) {
        // Two nulls are equal. One null and one non-null are not equal.
        if (left == null || right == null) return (left == null) == (right == null);
        int len = left.length();
        if (len != right.length()) return false;
        for (int i = 0; i < len; i++) {
            // getNullable is used so that null entries reach DataEquality instead of going through
            // the non-nullable cast in get.
            final DataValue a = left.getNullable(i);
            final DataValue b = right.getNullable(i);
            if (!DataEquality.singleton.equal(a, b)) return false;
        }
        return true;
    }

	/**
	 * Returns items that satisfy given {@code condition}.
	 * @param condition specifies filtering criteria
	 * @return items that satisfy given conditions
	 */
	public final DataValueList filter(final Function1<DataValue, Boolean> condition) {
        // Starting capacity is the length capped at 4. A length of 2 gives 2, and a length of 10
        // gives 4.
        DataValueList result = new DataValueList(this.length() > 4 ? 4 : this.length());
        int len = this.length();
        for (int i = 0; i < len; i++) {
            final DataValue item = this.get(i);
            // condition returns a boxed Boolean, so a null result throws NullPointerException on
            // unboxing.
            if (condition.call(item)) result.add(item);
        }
        return result;
    }

	/**
	 * Extract the first item.
	 * @return the first item
	 */
	public final DataValue first(){
	    return Any_as_data_DataValue.cast(this.getUntypedList().first());
	}

	/**
	 * Constructs a new list from an existing {@code list}.
	 * @param list provides items for the new list.
	 * @return newly constructed list.
	 */
	@SuppressWarnings("SameParameterValue")
	public static DataValueList from(List<DataValue> list) {
		// Goes through share, so items that are not DataValue instances, including nulls, are left
		// out and flagged. Use fromNullable to keep nulls.
		return DataValueList.share(new GenericList<DataValue>(list).toAnyList());
	}

	/**
	 * Constructs a new list from an existing {@code list}. Nullable.
	 * @param list provides items for the new list.
	 * @return newly constructed list.
	 */
	@SuppressWarnings("SameParameterValue")
	public static DataValueList fromNullable(List<DataValue> list) {
		return DataValueList.shareNullable(new GenericList<DataValue>(list).toAnyList());
	}

	/**
	 * Extract an item by {@code number} (index).
	 * @param number specifies the item number
	 * @return extracted item
	 */
	public final DataValue get(int number){
	    return Any_as_data_DataValue.cast(getUntypedList().get(number));
	}

	@Override
    public DataType getDataType() {
	    return _type;
    }

    /**
     * Gets the next link usually for a collection of complex types or entities.
     * @return next link URL
     */
    public final String getNextLink() {
        return nextLink_;
    }

	/**
	 * Same as get, but uses the nullable cast so null entries can be read.
	 */
	public DataValue getNullable(int number) {
        return Any_asNullable_data_DataValue.cast(getUntypedList().get(number));
    }

    public final String getReadLink() {
	    return readLink_;
    }

    /**
     * Gets the total count if any from the server.
     * @return total count
     */
    public final Long getTotalCount() {
        return totalCount_;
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
	public final int indexOf(DataValue target) {
        return this.indexOf(target, 0);
    }

	/**
	 * Returns the first index where {@code target} is encountered,
	 * starting from {@code start}, or -1 if none is found.
	 * @param target specifies the element to search for
	 * @param start specifies where the search begins
	 * @return the first index of {@code target}, or -1 if none is found.
	 */
	public final int indexOf(DataValue target, int start) {
        return this.getUntypedList().indexOf(target, start);
    }

	/**
	 * Insert {@code items} to this list, starting from {@code start}.
	 * @param start specifies the starting position (inclusive)
	 * @param items specifies items to insert
	 */
	public final void insertAll(int start, DataValueList items){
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

    public final boolean isReference() {
        return isReference_;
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
	    return Any_as_data_DataValue.cast(this.getUntypedList().last());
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

    public static DataValueList of(DataValue... args){
        DataValueList result = new DataValueList(args.length);
        for (DataValue x: args) result.add(x);
        return result;
    }

    /**
     * Create a list by repeating {@code item} {@code count} times.
     * @param item the item being repeated
     * @param count number of times to repeat
     * @return a list by repeating {@code item} {@code count} times
     */
    public static DataValueList repeat(final DataValue item, final int count) {
        // The storage comes from the UntypedList built on the next line, not from this constructor
        // argument.
        DataValueList result = new DataValueList(Integer.MIN_VALUE);
        DataInternal.useUntypedList(result,new UntypedList(count, item, count));
        return result;
    }

    /**
     * Returns a reversed copy of this list.
     * @return a reversed copy of this list.
     */
    public DataValueList reversed() {
        // Reverses a shallow copy, so this list keeps its order.
        DataValueList result = this.copy();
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
     * Sets the next link.
     * @param nextLink next link
     */
    public final void setNextLink(final String nextLink) {
        this.nextLink_ = nextLink;
    }

	public void setNullable(int number, DataValue target) {
        this.getUntypedList().set(number, target);
    }

    public final void setReadLink(String readLink) {
	    this.readLink_ = readLink;
    }

    /**
     * Sets the 'is reference' flag.
     * @param reference whether list is reference.
     */
    public final void setReference(boolean reference) {
        isReference_ = reference;
    }

    /**
     * Sets the total count.
     * @param totalCount total count
     */
    public final void setTotalCount(final Long totalCount) {
        this.totalCount_ = totalCount;
    }

	/**
	 * Share array with any list
	 * @param source specifies owner of array
	 * @return a new {@link DataValueList}
	 */
    public static DataValueList share(ListBase source) {
        // Builds a new list from the DataValue items of source. Any other item, including null, is
        // skipped and sets guess, which is then passed to shareWith.
        UntypedList array = source.getUntypedList();
        int len = array.length();
        DataValueList result = new DataValueList(len);
        boolean guess = false;
        for (int i = 0; i < len; i++) {
            Object item = array.get(i);
            if (item instanceof DataValue) result.add((DataValue) item);
            else guess = true;
        }
        result.shareWith(source, guess);
        return result;
    }

    public static DataValueList shareNullable(ListBase source) {
        int len = source.length();
        UntypedList array = source.getUntypedList();
        DataValueList result = new DataValueList(len);
        boolean guess = false;
        for (int i = 0; i < len; i++) {
            Object item = array.get(i);
            // Unlike share, null entries are kept as null items here; only items of other types
            // set guess.
            if (item == null) result.addNullable(null);
            else if (item instanceof DataValue) result.add((DataValue) item);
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
	    return Any_as_data_DataValue.cast(this.getUntypedList().single());
	}

	/**
	 * Extract a slice of items starting from {@code start}.
	 * @param start specifies the starting position (inclusive)
	 * @return extracted list
	 */
	public final DataValueList slice(int start){
	    // Integer.MAX_VALUE as the end means the slice runs to the end of the list.
	    return this.slice(start, 0x7fffffff);
    }

	/**
	 * Extract a slice of items starting from {@code start} to {@code end}.
	 * @param start specifies the starting position (inclusive)
	 * @param end specifies the ending position (exclusive)
	 * @return extracted list
	 */
	public final DataValueList slice(int start, int end){
        UntypedList array = this.getUntypedList();
        // Both bounds are normalised by the backing list before the capacity is computed from
        // them. For example, slice(1, 3) on 5 items gives a capacity of 2 and the items at indices
        // 1 and 2.
        start = array.startRange(start);
        end = array.endRange(end);
        DataValueList result = new DataValueList(end - start);
        result.getUntypedList().addRange(array, start, end);
        return result;
    }

    /**
     * Adapts a two-argument predicate to a Comparer. compare(a, b) returns 1 when increasing(b, a)
     * holds and 0 otherwise; it never returns a negative value.
     */
    static class OrderBy extends Comparer {
        private Function2<DataValue, DataValue, Boolean> _increasing_;
        private final Function2<DataValue, DataValue, Boolean> get_increasing() {
            // The field is read through CheckProperty.isDefined under the name "_increasing".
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
            // Items pass through the non-nullable cast before reaching the predicate.
            final DataValue x = Any_as_data_DataValue.cast(a);
            final DataValue y = Any_as_data_DataValue.cast(b);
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
	public final DataValueList sorted() {
        DataValueList result = this.copy();
        result.sort();
        return result;
    }

	public final DataValueList sortedBy(Function2<DataValue, DataValue, Boolean> increasing) {
        DataValueList result = this.copy();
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

	/**
	 * Sets the type to a list of dataType, replacing any type set by withType.
	 */
	public DataValueList withItemType(DataType dataType) {
        _type = DataType.listOf(dataType);
        return this;
    }

	/**
	 * Gives this list's UntypedList to a DataValueListWithNulls, so that items can be read with
	 * the nullable casts.
	 */
	public DataValueListWithNulls withNulls() {
        DataValueListWithNulls result = new DataValueListWithNulls(Integer.MIN_VALUE);
        result.useUntypedList(this.getUntypedList());
        return result;
    }

	public DataValueList withType(DataType dataType) {
        _type = dataType;
        return this;
    }

	/**
	 * A single static instance shared by every caller, so any item added to it is visible to all
	 * of them.
	 */
	public static final DataValueList empty = new DataValueList(Integer.MIN_VALUE);
}
