/*
 * Typed list of LocalDate values built on the untyped list held by ListBase: accessors reach
 * storage through getUntypedList() and cast results back with Any_as_data_LocalDate. Mutators such
 * as add, insertAt and set change this list in place, while copy, slice, filter, reversed, sorted
 * and sortedBy build new lists and leave the receiver's contents unchanged. Conversions run both
 * ways: from and share build a LocalDate list out of a java List or any ListBase, and toGeneric,
 * iterator and toDynamic expose it as a java List or as a DataValueList tagged LOCAL_DATE.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class LocalDateList extends ListBase implements Iterable<LocalDate> {

    public static final LocalDateList empty = new LocalDateList(Integer.MIN_VALUE);

    public LocalDateList() {
        this(4);
    }

    public LocalDateList(final int capacity) {
        super(capacity);
    }

    public final void add(final LocalDate item) {
        getUntypedList().add(item);
    }

    public final void addAll(final LocalDateList toAppend) {
        getUntypedList().addAll(toAppend.getUntypedList());
    }

    public final LocalDateList addThis(final LocalDate item) {
        add(item);
        return this;
    }

    public final LocalDateList copy() {
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        return copy();
    }

    public final LocalDateList filter(final Function1<LocalDate,Boolean> predicate) {
        final int size = length();
        // Initial capacity is the length capped at 4: a 10-item list starts the result at capacity
        // 4, a 2-item list at 2.
        final LocalDateList result = new LocalDateList(size > 4 ? 4 : size);
        // The predicate is called once per item in index order, so accepted items keep their
        // relative order in the result.
        for (int ii = 0, nn = length(); ii < nn; ++ii) {
            final LocalDate item = get(ii);
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public final LocalDate first() {
        return Any_as_data_LocalDate.cast(getUntypedList().first());
    }

    /**
     * The java List goes through GenericList and toAnyList before share, so any item that is not a
     * LocalDate is left out of the returned list.
     */
    public static LocalDateList from(final List<LocalDate> source) {
        final GenericList<LocalDate> genericList = new GenericList<LocalDate>(source);
        final ListBase anyList = genericList.toAnyList();
        return share(anyList);
    }

    public final LocalDate get(final int index) {
        return Any_as_data_LocalDate.cast(getUntypedList().get(index));
    }

    public final boolean includes(final LocalDate item) {
        // indexOf reports a missing item as -1, so any other index means the item is present.
        return (indexOf(item) != -1);
    }

    public final int indexOf(final LocalDate item) {
        return indexOf(item, 0);
    }

    public final int indexOf(final LocalDate item, final int startIndex) {
        return getUntypedList().indexOf(item, startIndex);
    }

    public final void insertAll(final int insertIndex, LocalDateList toInsert) {
        getUntypedList().insertAll(insertIndex, toInsert.getUntypedList());
    }

    public final void insertAt(final int insertIndex, final LocalDate item) {
        getUntypedList().insertAt(insertIndex, item);
    }

    @Override
    public Iterator<LocalDate> iterator() {
        return toGeneric().iterator();
    }

    public final LocalDate last() {
        return Any_as_data_LocalDate.cast(getUntypedList().last());
    }

    public final int lastIndexOf(final LocalDate item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(final LocalDate item, final int startIndex) {
        return getUntypedList().lastIndexOf(item, startIndex);
    }

    public static LocalDateList of(final LocalDate... items) {
        // Capacity equals the argument count, so of() with no arguments starts at capacity 0.
        final LocalDateList list = new LocalDateList(items.length);
        for (final LocalDate item : items) {
            list.add(item);
        }
        return list;
    }

    public LocalDateList reversed() {
        // reverse runs on a fresh copy, so the receiver keeps its order.
        final LocalDateList r = copy();
        r.reverse();
        return r;
    }

    public final void set(final int index, final LocalDate item) {
        getUntypedList().set(index, item);
    }

    /**
     * Creates a list that shares items with a given list. This list will hold the
     * LocalDate items of the given list.
     *
     * @param source  source of shared LocalDate values
     * @return a new LocalDate list sharing items with the given list.
     */
    public static LocalDateList share(ListBase source) {
        final UntypedList src = source.getUntypedList();
        final int sourceLength = src.length();
        final LocalDateList result = new LocalDateList(sourceLength);
        boolean copyMutable = false;
        // Only LocalDate items are added; for a source of [d1, "x", d2] the result is [d1, d2] and
        // copyMutable becomes true.
        for (int i = 0; i < sourceLength; ++i) {
            Object sourceItem = src.get(i);
            if (sourceItem instanceof LocalDate) {
                result.add((LocalDate)sourceItem);
            } else {
                copyMutable = true;
            }
        }
        // The flag tells shareWith whether at least one source item was skipped.
        result.shareWith(source, copyMutable);
        return result;
    }

    public final LocalDate single() {
        return Any_as_data_LocalDate.cast(getUntypedList().single());
    }

    public final LocalDateList slice(final int startIndex) {
        return slice(startIndex, Integer.MAX_VALUE);
    }

    public final LocalDateList slice(final int startIndex, final int endIndex) {
        final UntypedList temp = getUntypedList();
        // The result is sized to end - start from the bounds returned by startRange and endRange,
        // then filled with that range through addRange.
        final int start = temp.startRange(startIndex);
        final int end = temp.endRange(endIndex);
        final LocalDateList result = new LocalDateList(end - start);
        result.getUntypedList().addRange(temp, start, end);
        return result;
    }

    public final void sortBy(final Function2<LocalDate,LocalDate,Boolean> lessThanFunction) {
        // OrderBy turns the caller's less-than function into the Comparer that sortWith expects.
        sortWith(new OrderBy(lessThanFunction));
    }

    public final LocalDateList sorted() {
        final LocalDateList r = copy();
        r.sort();
        return r;
    }

    public final LocalDateList sortedBy(final Function2<LocalDate,LocalDate,Boolean> lessThanFunction) {
        final LocalDateList r = copy();
        r.sortBy(lessThanFunction);
        return r;
    }

    @Override
    public ListBase toDynamic() {
        // The shared DataValueList is tagged with LOCAL_DATE so its item type stays known once it
        // is untyped.
        return DataValueList.share(this).withItemType(BasicType.LOCAL_DATE);
    }

    public List<LocalDate> toGeneric() {
        return new GenericList<LocalDate>(this);
    }

    /**
     * Comparer that ranks items only by the less-than function held in _increasing_.
     */
    static class OrderBy extends Comparer {
        public OrderBy(final Function2<LocalDate,LocalDate,Boolean> increasing) {
            set_increasing(increasing);
        }

        @Override
        public int compare(Object o1, Object o2) {
            final LocalDate item1 = Any_as_data_LocalDate.cast(o1);
            final LocalDate item2 = Any_as_data_LocalDate.cast(o2);
            // The function is called as (item2, item1): with a plain less-than, a first item later
            // than the second gives 1, any other pair gives 0, and no negative value is returned.
            return get_increasing().call(item2, item1) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<LocalDate,LocalDate,Boolean> get_increasing() {
            // CheckProperty.isDefined checks the function under the property name "_increasing"
            // before it is returned.
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(Function2<LocalDate,LocalDate,Boolean> value) {
            _increasing_ = value;
        }

        private Function2<LocalDate,LocalDate,Boolean> _increasing_;
    }
}
