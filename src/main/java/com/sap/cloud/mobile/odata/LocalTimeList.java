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
 * Class for list containing {@link LocalTime} values.
 */
public
class LocalTimeList extends ListBase
    implements Iterable<LocalTime> {
    /**
     * Obtains an empty static list instance.
     */
    public static final
    LocalTimeList empty;

    /**
     * Obtains a new empty list instance (mutable).
     */
    public
    LocalTimeList() {
        this(4);
    }

    /**
     * Obtains a new empty list instance (mutable) with specified capacity.
     */
    public
    LocalTimeList(
        int maximumCapacity) {
        super(maximumCapacity);
    }

    /**
     * Adds given value to list.
     */
    public final
    void add(
        LocalTime value) {

        getUntypedList().add(value);
    }

    /**
     * Adds all values of the given list to this list.
     */
    public final
    void addAll(
        LocalTimeList values) {

        getUntypedList().addAll(values.getUntypedList());
    }

    /**
     * Adds given value to list and returns this list.
     */
    public final
    LocalTimeList addThis(
        LocalTime value) {

        add(value);
        return this;
    }

    /**
     * Obtains a shallow (mutable) copy of this list.
     */
    public final
    LocalTimeList copy() {
        // Slicing from 0 to the default end copies every element into a new list.
        return slice(0);
    }

    @Override
    public
    DataValue copyMutable() {
        // Unlike the immutable LocalTime, a list is mutable, so a fresh copy is returned.
        return copy();
    }

    /**
     * Obtains a filtered (mutable) copy of this list.
     */
    public final
    LocalTimeList filter(
        Function1<LocalTime,Boolean> predicate) {

        int length = length();
        // The initial capacity never exceeds 4, because the match count is unknown up front. A
        // zero-length source gives capacity 0.
        LocalTimeList copy = new LocalTimeList(length > 4 ? 4 : length);

        for (int i = 0; i < length; i++) {
            LocalTime element = get(i);
            // If the predicate returns null, booleanValue() throws NullPointerException.
            if (predicate.call(element).booleanValue()) {
                copy.add(element);
            }
        }

        return copy;
    }

    /**
     * Returns first value of list.
     */
    public final
    LocalTime first() {
        return Any_as_data_LocalTime.cast(getUntypedList().first());
    }

    /**
     * Obtains (mutable) list instance for given typed object {@link List}.
     */
    public static
    LocalTimeList from(
        List<LocalTime> values) {

        // The Java list is routed through share, so non-LocalTime and null elements are not
        // copied.
        return share(new GenericList<LocalTime>(values).toAnyList());
    }

    /**
     * Gets value at specified index position.
     */
    public final
    LocalTime get(
        int index) {

        return Any_as_data_LocalTime.cast(getUntypedList().get(index));
    }

    /**
     * Returns true if given object is contained in list.
     */
    public final
    boolean includes(
        LocalTime value) {

        // Depends on indexOf using -1 for "not found".
        return indexOf(value) != -1;
    }

    /**
     * Returns index of first member of list which includes value, or -1 if
     * none.
     */
    public final
    int indexOf(
        LocalTime value) {

        return indexOf(value, 0);
    }

    /**
     * Returns index of first member of list which includes value starting
     * from from, or -1 if none.
     */
    public final
    int indexOf(
        LocalTime value,
        int from) {

        return getUntypedList().indexOf(value, from);
    }

    /**
     * Inserts all members of the given list into this list at specified index.
     */
    public final
    void insertAll(
        int index,
        LocalTimeList values) {

        getUntypedList().insertAll(index, values.getUntypedList());
    }

    /**
     * Inserts value at specified index, pushing up any existing values if necessary.
     */
    public final
    void insertAt(
        int index,
        LocalTime value) {

        getUntypedList().insertAt(index, value);
    }

    @Override
    public
    Iterator<LocalTime> iterator() {
        return toGeneric().iterator();
    }

    /**
     * Returns last value of list.
     */
    public final
    LocalTime last() {
        return Any_as_data_LocalTime.cast(getUntypedList().last());
    }

    /**
     * Returns index of last member of list which includes value, or -1 if none.
     */
    public final
    int lastIndexOf(
        LocalTime value) {

        // Passing Integer.MAX_VALUE places no upper limit on the backward search.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Returns index of last member of list which includes value up to upto, or
     * -1 if none.
     */
    public final
    int lastIndexOf(
        LocalTime value,
        int upto) {

        return getUntypedList().lastIndexOf(value, upto);
    }

    /**
     * Returns object list for given {@link LocalTime} values.
     */
    public static
    LocalTimeList of(
        LocalTime... values) {

        LocalTimeList list = new LocalTimeList(values.length);
        for (LocalTime value: values) {
            list.add(value);
        }

        return list;
    }

    /**
     * Returns a reversed copy of this list.
     */
    public
    LocalTimeList reversed() {
        LocalTimeList list = copy();
        // The copy is reversed in place, and this list keeps its order.
        list.reverse();
        return list;
    }

    /**
     * Sets value at index position (zero based).
     */
    public final
    void set(
        int index,
        LocalTime value) {

        getUntypedList().set(index, value);
    }

    /**
     * Obtains a typed list sharing the given list; values of other types are
     * skipped and reported to {@code shareWith}.
     */
    public static
    LocalTimeList share(
        ListBase list) {

        UntypedList data = list.getUntypedList();
        int length = data.length();
        boolean other = false;

        // The source length bounds the result size, since skipped values are never added.
        LocalTimeList result = new LocalTimeList(length);
        for (int i = 0; i < length; i++) {
            Object v = data.get(i);
            // Null entries fail instanceof and are treated as values of another type, so they are
            // skipped.
            if (v instanceof LocalTime) {
                result.add((LocalTime) v);
            }
            else {
                other = true;
            }
        }

        // Called once the loop is done, so the flag is true exactly when some element was left
        // out.
        result.shareWith(list, other);
        return result;
    }

    /**
     * Returns single value of list (if, and only if, list has precisely one value).
     */
    public final
    LocalTime single() {
        return Any_as_data_LocalTime.cast(getUntypedList().single());
    }

    /**
     * Obtains a slice of list (as (mutable) copy) from specified start index.
     */
    public final
    LocalTimeList slice(
        int start) {

        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Obtains a slice of list (as (mutable) copy) between specified start
     * index and end (excluding end).
     */
    public final
    LocalTimeList slice(
        int start,
        int end) {

        UntypedList list = getUntypedList();
        // The untyped list normalises both bounds, which lets callers use Integer.MAX_VALUE as an
        // open end.
        int s = list.startRange(start);
        int e = list.endRange(end);

        // The capacity is the exact element count: s = 2, e = 5 copies indexes 2, 3 and 4.
        LocalTimeList result = new LocalTimeList(e - s);
        result.getUntypedList().addRange(list, s, e);
        return result;
    }

    /**
     * Sorts this list according to given ordering function.
     * @param less An ordering function which returns true for two given
     * elements if the first argument should be ordered before the second.
     */
    public final
    void sortBy(Function2<LocalTime, LocalTime, Boolean> less) {
        // The "less" predicate is adapted into a Comparer for sortWith.
        sortWith(new OrderBy(less));
    }

    /**
     * Returns a sorted copy of this list.
     */
    public final
    LocalTimeList sorted() {
        LocalTimeList list = copy();
        // Only the copy is sorted.
        list.sort();
        return list;
    }

    /**
     * Returns a copy of this list, sorted according to the given ordering function.
     * @param less An ordering function which returns true for two given elements
     * if the first argument should be ordered before the second.
     */
    public final
    LocalTimeList sortedBy(Function2<LocalTime, LocalTime, Boolean> less) {
        LocalTimeList list = copy();
        list.sortBy(less);
        return list;
    }

    /**
     * Obtains {@link ListBase} instance for this list.
     */
    @Override
    public
    ListBase toDynamic() {
        // The shared dynamic view is tagged with LOCAL_TIME so the element type is kept.
        return DataValueList.share(this).withItemType(BasicType.LOCAL_TIME);
    }

    /**
     * Obtains typed object List for this (object) list.
     */
    public
    List<LocalTime> toGeneric() {
        return new GenericList<LocalTime>(this);
    }

    static
    class OrderBy extends Comparer {
        public
        OrderBy(Function2<LocalTime, LocalTime, Boolean> link) {
            set_increasing(link);
        }

        @Override
        public
        int compare(Object e1, Object e2) {
            LocalTime x0 = Any_as_data_LocalTime.cast(e1);
            LocalTime x1 = Any_as_data_LocalTime.cast(e2);
            // Yields 1 when less(e2, e1) holds and 0 otherwise, never -1. Times ordered "before",
            // and equal times, both give 0, so only a positive result identifies a pair to swap.
            return  get_increasing().call(x1, x0).booleanValue()
                    ? 1
                    : 0;
        }

        private
        Function2<LocalTime, LocalTime, Boolean> _increasing_;

        @SuppressWarnings("unchecked")
        private final
        Function2<LocalTime, LocalTime, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final
        void set_increasing(Function2<LocalTime, LocalTime, Boolean> value) {
            _increasing_ = value;
        }
    }

    static {
        // The one shared empty instance. It is created with capacity Integer.MIN_VALUE, unlike
        // every other construction in this class.
        empty = new LocalTimeList(Integer.MIN_VALUE);
    }
}
