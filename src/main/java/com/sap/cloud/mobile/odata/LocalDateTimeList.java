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
 * Class for list containing {@link LocalDateTime} values.
 */
public
class LocalDateTimeList extends ListBase
    implements Iterable<LocalDateTime> {
    /**
     * Obtains an empty static list instance.
     */
    public static final
    LocalDateTimeList empty;

    /**
     * Obtains a new empty list instance (mutable).
     */
    public
    LocalDateTimeList() {
        this(4);
    }

    /**
     * Obtains a new empty list instance (mutable) with specified capacity.
     */
    public
    LocalDateTimeList(
        int maximumCapacity) {
        super(maximumCapacity);
    }

    /**
     * Adds given value to list.
     */
    public final
    void add(
        LocalDateTime value) {

        getUntypedList().add(value);
    }

    /**
     * Adds all values of the given list to this list.
     */
    public final
    void addAll(
        LocalDateTimeList values) {

        getUntypedList().addAll(values.getUntypedList());
    }

    /**
     * Adds given value to list and returns this list.
     */
    public final
    LocalDateTimeList addThis(
        LocalDateTime value) {

        add(value);
        return this;
    }

    /**
     * Obtains a shallow (mutable) copy of this list.
     */
    public final
    LocalDateTimeList copy() {
        // A slice from 0 with the default end covers the whole list in a new list object.
        return slice(0);
    }

    @Override
    public
    DataValue copyMutable() {
        // Lists are mutable, so a new copy is returned rather than this instance.
        return copy();
    }

    /**
     * Obtains a filtered (mutable) copy of this list.
     */
    public final
    LocalDateTimeList filter(
        Function1<LocalDateTime,Boolean> predicate) {

        int length = length();
        // Initial capacity is capped at 4 rather than the source length, since the source length
        // is only an upper bound on the matches. An empty source gives capacity 0.
        LocalDateTimeList copy = new LocalDateTimeList(length > 4 ? 4 : length);

        for (int i = 0; i < length; i++) {
            LocalDateTime element = get(i);
            // A predicate returning null makes booleanValue() throw NullPointerException.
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
    LocalDateTime first() {
        return Any_as_data_LocalDateTime.cast(getUntypedList().first());
    }

    /**
     * Obtains (mutable) list instance for given typed object {@link List}.
     */
    public static
    LocalDateTimeList from(
        List<LocalDateTime> values) {

        // Elements that are not LocalDateTime, null entries included, are dropped by share rather
        // than copied.
        return share(new GenericList<LocalDateTime>(values).toAnyList());
    }

    /**
     * Gets value at specified index position.
     */
    public final
    LocalDateTime get(
        int index) {

        return Any_as_data_LocalDateTime.cast(getUntypedList().get(index));
    }

    /**
     * Returns true if given object is contained in list.
     */
    public final
    boolean includes(
        LocalDateTime value) {

        // Relies on indexOf reporting absence as exactly -1.
        return indexOf(value) != -1;
    }

    /**
     * Returns index of first member of list which includes value, or -1 if
     * none.
     */
    public final
    int indexOf(
        LocalDateTime value) {

        return indexOf(value, 0);
    }

    /**
     * Returns index of first member of list which includes value starting
     * from from, or -1 if none.
     */
    public final
    int indexOf(
        LocalDateTime value,
        int from) {

        return getUntypedList().indexOf(value, from);
    }

    /**
     * Inserts all members of the given list into this list at specified index.
     */
    public final
    void insertAll(
        int index,
        LocalDateTimeList values) {

        getUntypedList().insertAll(index, values.getUntypedList());
    }

    /**
     * Inserts value at specified index, pushing up any existing values if necessary.
     */
    public final
    void insertAt(
        int index,
        LocalDateTime value) {

        getUntypedList().insertAt(index, value);
    }

    @Override
    public
    Iterator<LocalDateTime> iterator() {
        return toGeneric().iterator();
    }

    /**
     * Returns last value of list.
     */
    public final
    LocalDateTime last() {
        return Any_as_data_LocalDateTime.cast(getUntypedList().last());
    }

    /**
     * Returns index of last member of list which includes value, or -1 if none.
     */
    public final
    int lastIndexOf(
        LocalDateTime value) {

        // Integer.MAX_VALUE as the upper bound excludes no element from the backward search.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Returns index of last member of list which includes value up to upto, or
     * -1 if none.
     */
    public final
    int lastIndexOf(
        LocalDateTime value,
        int upto) {

        return getUntypedList().lastIndexOf(value, upto);
    }

    /**
     * Returns object list for given {@link LocalDateTime} values.
     */
    public static
    LocalDateTimeList of(
        LocalDateTime... values) {

        LocalDateTimeList list = new LocalDateTimeList(values.length);
        for (LocalDateTime value: values) {
            list.add(value);
        }

        return list;
    }

    /**
     * Returns a reversed copy of this list.
     */
    public
    LocalDateTimeList reversed() {
        LocalDateTimeList list = copy();
        // Reverses the copy in place, leaving this list unchanged.
        list.reverse();
        return list;
    }

    /**
     * Sets value at index position (zero based).
     */
    public final
    void set(
        int index,
        LocalDateTime value) {

        getUntypedList().set(index, value);
    }

    /**
     * Obtains a typed list sharing the given list; values of other types are
     * skipped and reported to {@code shareWith}.
     */
    public static
    LocalDateTimeList share(
        ListBase list) {

        UntypedList data = list.getUntypedList();
        int length = data.length();
        boolean other = false;

        // The source length is an upper bound, because skipped elements are never added.
        LocalDateTimeList result = new LocalDateTimeList(length);
        for (int i = 0; i < length; i++) {
            Object v = data.get(i);
            // A null entry fails instanceof, so it is skipped and marks the list as holding other
            // types.
            if (v instanceof LocalDateTime) {
                result.add((LocalDateTime) v);
            }
            else {
                other = true;
            }
        }

        // Runs after the loop so the flag covers every element. It is true if at least one element
        // was not copied.
        result.shareWith(list, other);
        return result;
    }

    /**
     * Returns single value of list (if, and only if, list has precisely one value).
     */
    public final
    LocalDateTime single() {
        return Any_as_data_LocalDateTime.cast(getUntypedList().single());
    }

    /**
     * Obtains a slice of list (as (mutable) copy) from specified start index.
     */
    public final
    LocalDateTimeList slice(
        int start) {

        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Obtains a slice of list (as (mutable) copy) between specified start
     * index and end (excluding end).
     */
    public final
    LocalDateTimeList slice(
        int start,
        int end) {

        UntypedList list = getUntypedList();
        // Both bounds are normalised by the untyped list, so callers may pass Integer.MAX_VALUE as
        // the end.
        int s = list.startRange(start);
        int e = list.endRange(end);

        // e - s is the exact slice size. For s = 1 and e = 4 the result holds the elements at 1, 2
        // and 3.
        LocalDateTimeList result = new LocalDateTimeList(e - s);
        result.getUntypedList().addRange(list, s, e);
        return result;
    }

    /**
     * Sorts this list according to given ordering function.
     * @param less An ordering function which returns true for two given
     * elements if the first argument should be ordered before the second.
     */
    public final
    void sortBy(Function2<LocalDateTime, LocalDateTime, Boolean> less) {
        // Wraps the "less" predicate in a Comparer for sortWith. See OrderBy.compare for how
        // results are encoded.
        sortWith(new OrderBy(less));
    }

    /**
     * Returns a sorted copy of this list.
     */
    public final
    LocalDateTimeList sorted() {
        LocalDateTimeList list = copy();
        // Sorts only the copy; this list keeps its order.
        list.sort();
        return list;
    }

    /**
     * Returns a copy of this list, sorted according to the given ordering function.
     * @param less An ordering function which returns true for two given elements
     * if the first argument should be ordered before the second.
     */
    public final
    LocalDateTimeList sortedBy(Function2<LocalDateTime, LocalDateTime, Boolean> less) {
        LocalDateTimeList list = copy();
        list.sortBy(less);
        return list;
    }

    /**
     * Obtains {@link ListBase} instance for this list.
     */
    @Override
    public
    ListBase toDynamic() {
        // Tags the shared view with LOCAL_DATE_TIME so the dynamic list keeps its element type.
        return DataValueList.share(this).withItemType(BasicType.LOCAL_DATE_TIME);
    }

    /**
     * Obtains typed object List for this (object) list.
     */
    public
    List<LocalDateTime> toGeneric() {
        return new GenericList<LocalDateTime>(this);
    }

    static
    class OrderBy extends Comparer {
        public
        OrderBy(Function2<LocalDateTime, LocalDateTime, Boolean> link) {
            set_increasing(link);
        }

        @Override
        public
        int compare(Object e1, Object e2) {
            LocalDateTime x0 = Any_as_data_LocalDateTime.cast(e1);
            LocalDateTime x1 = Any_as_data_LocalDateTime.cast(e2);
            // Returns only 1 or 0, never -1: 1 when less(e2, e1) holds, meaning e2 belongs before
            // e1. With less as "earlier than" and t1 earlier than t2, compare(t2, t1) gives 1,
            // while compare(t1, t2) and compare(t1, t1) both give 0. So only a positive result
            // marks an out-of-order pair.
            return  get_increasing().call(x1, x0).booleanValue()
                    ? 1
                    : 0;
        }

        private
        Function2<LocalDateTime, LocalDateTime, Boolean> _increasing_;

        @SuppressWarnings("unchecked")
        private final
        Function2<LocalDateTime, LocalDateTime, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final
        void set_increasing(Function2<LocalDateTime, LocalDateTime, Boolean> value) {
            _increasing_ = value;
        }
    }

    static {
        // The single shared empty instance. Its capacity argument is Integer.MIN_VALUE, unlike the
        // non-negative sizes passed everywhere else in this class.
        empty = new LocalDateTimeList(Integer.MIN_VALUE);
    }
}
