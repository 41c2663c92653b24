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
 * List to handle collections of `DataMetric`.
 */
public
class DataMetricList extends ListBase implements Iterable<DataMetric> {

    /** Default empty list. */
    public static final DataMetricList empty = new DataMetricList(Integer.MIN_VALUE);

    /** Create empty list. */
    public DataMetricList() {
        // Four slots is the default starting capacity; the list grows as items are added.
        this(4);
    }
    /**
     * Create empty list.
     * @param capacity Initial capacity for the list.
     */
    public DataMetricList(int capacity) {
        super(capacity);
    }

    /**
     * Add `DataMetric` item to end of the list.
     *
     * @param item `DataMetric` item to be added.
     */
    public final
    void add(DataMetric item) {
        getUntypedList().add(item);
    }
    /** Add all elements from `another` list. */
    public final
    void addAll(DataMetricList another) {
        getUntypedList().addAll(another.getUntypedList());
    }
    /** Add item and return the list. */
    public final
    DataMetricList addThis(DataMetric item) {
        add(item);
        return this;
    }
    /**
     * Create separate copy of this list.
     *
     * @return Newly created copy.
     */
    public final
    DataMetricList copy() {
        return this.slice(0);
    }
    /**
     * Filter this list to only contain items for which the given predicate returns a "truthy" value.
     *
     * @param predicate Filter predicate.
     * @return Filtered list.
     */
    public final
    DataMetricList filter(Function1<DataMetric,Boolean> predicate) {
        int size = this.length();
        // The result starts with at most four slots whatever the source size: 100 items give
        // capacity 4, and 2 items give capacity 2. Matches beyond that grow the list.
        int capacity = (size > 4) ? 4 : size;
        DataMetricList result = new DataMetricList(capacity);
        // The bound is read once before the loop, so items the predicate appends to this list are
        // not visited.
        int count = this.length();
        for (int i = 0; i < count; ++i) {
            DataMetric item = get(i);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }
    /**
     * Return first element.
     *
     * Throws `IndexOutOfRangeException` exception if empty.
     *
     * @return The first element.
     */
    public final
    DataMetric first() {
        // Cast to typed item
        return Any_as_data_DataMetric.cast(getUntypedList().first());
    }
    /** Wrap an existing `List<DataMetric>`. */
    public static
    DataMetricList from(List<DataMetric> genericList) {
        // The generic list is turned into an untyped list and handed to share, which builds the
        // typed result.
        return DataMetricList.share(
            (new GenericList<DataMetric>(genericList)).toAnyList()
        );
    }
    /**
     * Get the item at given `index`.
     *
     * Throws `IndexOutOfRangeException` exception if the index is out of range.
     *
     * @param index Index of the element to be retrieved.
     * @return The item at given `index`.
     */
    public final
    DataMetric get(int index) {
        // Cast to typed item
        return Any_as_data_DataMetric.cast(getUntypedList().get(index));
    }

    /** Get default comparer for elements of this list. */
    public @Override
    Comparer getComparer() {
        // sort(), sorted() and DataMetricMap.sortedValues() all use this comparer, which orders by
        // metric and then by component.
        return SortByMetric.singleton;
    }

    /**
     * Return `true` if this list includes given `targetItem` using object equality.
     *
     * @param targetItem Target item.
     * @return `true` if found in the list.
     */
    public final
    boolean includes(DataMetric targetItem) {
        return indexOf(targetItem) != -1;
    }
    /**
     * Find index of an element using object identity.
     *
     * @param targetItem Target item.
     * @return Zero-based index position, or `-1` if not found.
     */
    public final
    int indexOf(DataMetric targetItem) {
        return indexOf(targetItem, 0);
    }
    /**
     * Find index of an element using object equality starting from given index.
     *
     * @param targetItem Target item.
     * @param fromIndex Start index.
     * @return Zero-based index position, or `-1` if not found.
     */
    public final
    int indexOf(DataMetric targetItem, int fromIndex) {
        return getUntypedList().indexOf(targetItem, fromIndex);
    }
    /**
     * Insert another list at position.
     *
     * @param index At which to insert the items.
     * @param another List to be inserted.
     */
    public final
    void insertAll(int index, DataMetricList another) {
        getUntypedList().insertAll(index, another.getUntypedList());
    }
    /**
     * Insert an item at given index.
     *
     * Any existing items starting at the postion will be shifted up.
     *
     * @param index At which to insert the item.
     * @param item to be inserted.
     */
    public final
    void insertAt(int index, DataMetric item) {
        getUntypedList().insertAt(index, item);
    }
    /** Get iterator. */
    public @Override
    Iterator<DataMetric> iterator() {
        return this.toGeneric().iterator();
    }
    /**
     * Return last element.
     *
     * Throws `IndexOutOfRangeException` exception if empty.
     *
     * @return The last element.
     */
    public final
    DataMetric last() {
        // Cast to typed item
        return Any_as_data_DataMetric.cast(getUntypedList().last());
    }
    /**
     * Get last index of target item or `-1` if not found.
     *
     * @param targetItem Target item.
     * @return The last index or `-1`.
     */
    public final
    int lastIndexOf(DataMetric targetItem) {
        // Integer.MAX_VALUE as the start index asks for a search from the very end of the list.
        return lastIndexOf(targetItem, Integer.MAX_VALUE);
    }
    /**
     * Get last index of target item from given starting position or `-1` if not found.
     *
     * @param targetItem Target item.
     * @param startIndex Start index or `-1`.
     * @return The last index or `-1`.
     */
    public final
    int lastIndexOf(DataMetric targetItem, int startIndex) {
        return getUntypedList().lastIndexOf(targetItem, startIndex);
    }
    /** Create list with given items. */
    public static
    DataMetricList of(DataMetric... items) {
        // Capacity equals the argument count, so of() with no arguments gives an empty list of
        // capacity 0.
        DataMetricList result = new DataMetricList(items.length);
        for (DataMetric item : items) {
            result.add(item);
        }
        return result;
    }
    /** Reversed copy of list. */
    public
    DataMetricList reversed() {
        // Work on a copy so reversing leaves this list untouched.
        DataMetricList result = copy();
        result.reverse();
        return result;
    }
    /**
     * Set the `item` at given `index`.
     *
     * Throws `IndexOutOfRangeException` exception if the index is out of range.
     *
     * @param index Index of the element to be set.
     * @param item Replacement for item at index position.
     */
    public final
    void set(int index, DataMetric item) {
        getUntypedList().set(index, item);
    }
    /**
     * Internal.
     * Create typed list which shares data with given untyped list.
     *
     * @param anyList Internal untyped list.
     * @return New typed list.
     */
    public static
    DataMetricList share(ListBase anyList) {
        UntypedList anyImpl = anyList.getUntypedList();
        int length = anyImpl.length();
        DataMetricList result = new DataMetricList(length);
        boolean hasOtherItems = false;
        // Items that are not DataMetric are left out of the typed result. hasOtherItems records
        // whether any were seen and is passed on to shareWith.
        for (int i = 0; i < length; ++i) {
            Object anyItem = anyImpl.get(i);
            if (anyItem instanceof DataMetric) {
                result.add((DataMetric)anyItem);
            } else {
                hasOtherItems = true;
            }
        }
        result.shareWith(anyList, hasOtherItems);
        return result;
    }
    /**
     * Return only element.
     *
     * Throws `MultipleItemsException` exception if empty.
     *
     * @return Single element.
     */
    public final
    DataMetric single() {
        // Cast to typed item
        return Any_as_data_DataMetric.cast(getUntypedList().single());
    }
    /**
     * Return part of this list.
     *
     * @param fromIndex Start index of required part.
     * @return Resultant list.
     */
    public final
    DataMetricList slice(int fromIndex) {
        // Integer.MAX_VALUE as the end index makes this the slice from fromIndex to the end;
        // copy() uses it with fromIndex 0.
        return slice(fromIndex, Integer.MAX_VALUE);
    }
    /**
     * Return part of this list.
     *
     * @param fromIndex Start index of required part.
     * @param untilIndex End index of required part, exclusive.
     * @return Resultant list.
     */
    public final
    DataMetricList slice(int fromIndex, int untilIndex) {
        UntypedList anyImpl = getUntypedList();
        int fromIndexStart = anyImpl.startRange(fromIndex);
        int untilIndexEnd = anyImpl.endRange(untilIndex);
        // Capacity is the slice width: from 2 until 5 gives 3 slots, for items 2, 3 and 4.
        DataMetricList result = new DataMetricList(untilIndexEnd - fromIndexStart);
        result.getUntypedList().addRange(anyImpl, fromIndexStart, untilIndexEnd);
        return result;
    }
    /**
     * Sort the elements based on a predicate.
     *
     * @param isInOrder Predicate where returning `true` indicates that `left` should be before `right` in the list.
     */
    public final
    void sortBy(Function2<DataMetric,DataMetric,Boolean> isInOrder) {
        sortWith(new OrderBy(isInOrder));
    }
    /** Get new sorted copy of list. */
    public final
    DataMetricList sorted() {
        // Sorting happens on a copy, so this list keeps its order.
        DataMetricList result = copy();
        result.sort();
        return result;
    }
    /** Get new copy of list sorted with given predicate. */
    public final
    DataMetricList sortedBy(Function2<DataMetric,DataMetric,Boolean> isInOrder) {
        DataMetricList result = copy();
        result.sortBy(isInOrder);
        return result;
    }

    /**
     * Adapts a two-argument ordering predicate into a Comparer for sortWith.
     */
    static
    class OrderBy extends Comparer {
        private Function2<DataMetric,DataMetric,Boolean> _increasing_;
        private final Function2<DataMetric,DataMetric,Boolean> get_increasing() {
            // The predicate is read through CheckProperty.isDefined under the name "_increasing"
            // rather than used directly.
            return
                CheckProperty.isDefined(
                    this, "_increasing", _increasing_
                );
        }

        private final void set_increasing(
            Function2<DataMetric,DataMetric,Boolean> value
        ) {
            _increasing_ = value;
        }

        public
        OrderBy(Function2<DataMetric,DataMetric,Boolean> increasing) {
            set_increasing(increasing);
        }

        public @Override
        int compare(Object a, Object b) {
            DataMetric left = Any_as_data_DataMetric.cast(a);
            DataMetric right = Any_as_data_DataMetric.cast(b);
            // Returns 1 only when the predicate places right before left, otherwise 0, and never a
            // negative value. If isInOrder tests whether x's metric sorts before y's, comparing
            // metrics "b" and "a" gives 1, and "a" and "b" gives 0.
            return (get_increasing().call(right, left)) ? 1 : 0;
        }
    }

    /**
     * Default ordering of DataMetric items; one shared instance serves every list.
     */
    static
    class SortByMetric extends Comparer {
        public static final SortByMetric singleton =
            new SortByMetric();

        public @Override
        int compare(Object a, Object b) {
            DataMetric left = Any_as_data_DataMetric.cast(a);
            DataMetric right = Any_as_data_DataMetric.cast(b);
            // Metric decides the order and component only breaks ties: with equal metrics,
            // components "a" and "b" put "a" first.
            int result = StringFunction.compareTo(left.getMetric(), right.getMetric());
            if (result == 0) {
                result =
                    StringFunction.compareTo(left.getComponent(), right.getComponent())
                ;
            }
            return result;
        }
    }

    public List<DataMetric> toGeneric() {
        // iterator() walks this GenericList built over the list itself.
        return new GenericList<>(this);
    }
}
