/*
 * Keeps an ordered list of DataType objects on top of the untyped list that ListBase holds, and
 * casts each element back to DataType when it is read. Mutators write straight into that untyped
 * list. Copy, slice, filter, reversed, sorted and sortedBy each build a new DataTypeList and leave
 * the receiver's order alone. Sorting uses either the default comparer, which orders by type name,
 * or an OrderBy wrapper around a caller's predicate. The share and from methods convert other
 * lists by keeping only their DataType elements.
 */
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

public class DataTypeList extends ListBase implements Iterable<DataType> {
    public DataTypeList() {
        this(4);
    }

    public DataTypeList(final int i_capacity) {
        super(i_capacity);
    }

    public final void add(final DataType i_item) {
        getUntypedList().add(i_item);
    }

    public final void addAll(final DataTypeList i_list) {
        getUntypedList().addAll(i_list.getUntypedList());
    }

    /**
     * Stores the item the same way add does but returns the list for chaining; DataTypes uses it
     * to pre-fill code slots with null.
     */
    public DataTypeList addNullable(final DataType i_item) {
        getUntypedList().add(i_item);
        return this;
    }

    public final DataTypeList addThis(final DataType i_item) {
        add(i_item);
        return this;
    }

    public final DataTypeList copy() {
        return slice(0);
    }

    public final DataTypeList filter(final Function1<DataType , Boolean> i_predicate) {
        // The capacity is only an initial size, capped at 4: filtering a 100-element list starts
        // at 4, and an empty list starts at 0, however many items the predicate keeps.
        final int resultCapacity = Math.min(this.length(), 4);
        final DataTypeList result = new DataTypeList(resultCapacity);
        for (int i = 0, n = this.length(); i < n; i += 1) {
            final DataType item = this.get(i);
            // The predicate's Boolean result is auto-unboxed here, so a predicate that returns
            // null throws a NullPointerException.
            if (i_predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public final DataType first() {
        return Any_as_data_DataType.cast(getUntypedList().first());
    }

    public static DataTypeList from(final List<DataType> i_list) {
        // The Java list is wrapped as a GenericList and turned into an untyped list, then passed
        // to share, so any element that is not a DataType is dropped.
        return share((new GenericList<DataType>(i_list)).toAnyList());
    }

    public final DataType get(final int i_index) {
        return Any_as_data_DataType.cast(getUntypedList().get(i_index));
    }

    @Override
    public Comparer getComparer() {
        return OrderByProperty.singleton;
    }

    /**
     * Uses the nullable cast instead of the one in get, so a slot that holds null can be read;
     * DataTypes relies on this when it looks for empty code slots.
     */
    public DataType getNullable(final int i_index) {
        return Any_asNullable_data_DataType.cast(getUntypedList().get(i_index));
    }

    public final boolean includes(final DataType i_item) {
        // indexOf reports -1 when the item is absent, so this searches from index 0 and tests for
        // that result.
        return indexOf(i_item) != -1;
    }

    public final int indexOf(final DataType i_item) {
        return indexOf(i_item, 0);
    }

    public final int indexOf(final DataType i_item, final int i_start) {
        return getUntypedList().indexOf(i_item, i_start);
    }

    public final void insertAll(final int i_index, final DataTypeList i_list) {
        getUntypedList().insertAll(i_index, i_list.getUntypedList());
    }

    public final void insertAt(final int i_index, final DataType i_item) {
        getUntypedList().insertAt(i_index, i_item);
    }

    @Override
    public Iterator<DataType> iterator() {
        return toGeneric().iterator();
    }

    public final DataType last() {
        return Any_as_data_DataType.cast(getUntypedList().last());
    }

    public final int lastIndexOf(final DataType i_item) {
        // Passes Integer.MAX_VALUE as the end bound so that the bound excludes no element.
        return lastIndexOf(i_item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(final DataType i_item, final int i_end) {
        return getUntypedList().lastIndexOf(i_item, i_end);
    }

    public static DataTypeList of(final DataType... i_items) {
        final DataTypeList result = new DataTypeList(i_items.length);
        for (final DataType item : i_items) {
            result.add(item);
        }
        return result;
    }

    public DataTypeList reversed() {
        final DataTypeList result = copy();
        result.reverse();
        return result;
    }

    public final void set(final int i_index, final DataType i_item) {
        getUntypedList().set(i_index, i_item);
    }

    public void setNullable(final int i_index, final DataType i_item) {
        getUntypedList().set(i_index, i_item);
    }

    /**
     * Copies, in order, only the source elements that are DataType instances, and records in
     * skipped whether any element was left out. For example, a source of [DataType, String,
     * DataType] gives a two-element result with skipped true. Both the source and that flag are
     * then passed to shareWith.
     */
    public static DataTypeList share(final ListBase i_list) {
        final UntypedList items = i_list.getUntypedList();
        final int length = items.length();
        final DataTypeList result = new DataTypeList(length);
        boolean skipped = false;
        for (int i = 0; i < length; i += 1) {
            final Object item = items.get(i);
            if (item instanceof DataType) {
                result.add((DataType)item);
            } else {
                skipped = true;
            }
        }
        result.shareWith(i_list, skipped);
        return result;
    }

    public final DataType single() {
        return Any_as_data_DataType.cast(getUntypedList().single());
    }

    public final DataTypeList slice(final int i_start) {
        return slice(i_start, Integer.MAX_VALUE);
    }

    public final DataTypeList slice(final int i_start, final int i_end) {
        final UntypedList src = getUntypedList();
        // startRange and endRange turn the requested bounds into positions within src, and end -
        // start sizes the new list for exactly the copied range.
        final int start = src.startRange(i_start);
        final int end = src.endRange(i_end);
        final DataTypeList result = new DataTypeList(end - start);
        result.getUntypedList().addRange(src, start, end);
        return result;
    }

    public final void sortBy(final Function2<DataType , DataType , Boolean> i_by) {
        // Wraps the two-argument predicate in an OrderBy comparer and sorts this list in place.
        sortWith(new OrderBy(i_by));
    }

    public final DataTypeList sorted() {
        // Sorts a copy, so the receiver keeps its original order.
        final DataTypeList result = copy();
        result.sort();
        return result;
    }

    public final DataTypeList sortedBy(final Function2<DataType , DataType , Boolean> i_by) {
        final DataTypeList result = copy();
        result.sortBy(i_by);
        return result;
    }

    public List<DataType> toGeneric() {
        return new GenericList<DataType>(this);
    }

    /**
     * Shared empty instance, built with the Integer.MIN_VALUE capacity marker; DataTypes uses it
     * as the starting value of its list field.
     */
    public static final DataTypeList empty = new DataTypeList(Integer.MIN_VALUE);

    static class OrderBy extends Comparer {
        public OrderBy(final Function2<DataType , DataType , Boolean> increasing__) {
            this.set_increasing(increasing__);
        }

        public int compare(final Object i_lhs, final Object i_rhs) {
            final DataType a = Any_as_data_DataType.cast(i_lhs);
            final DataType b = Any_as_data_DataType.cast(i_rhs);
            // Returns 1 only when the predicate, called with the arguments swapped as (b, a), is
            // true, and 0 otherwise. For a predicate x.getCode() < y.getCode(), comparing a code-5
            // type with a code-3 type calls it as (3, 5), which gives true, so the result is 1.
            return this.get_increasing().call(b, a) ? 1 : 0;
        }

        private final Function2<DataType , DataType , Boolean> get_increasing() {
            // The predicate is read through CheckProperty.isDefined under the name _increasing, so
            // compare never uses the field without that check.
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(final Function2<DataType , DataType , Boolean> increasing__) {
            this._increasing_ = increasing__;
        }

        private Function2<DataType , DataType , Boolean> _increasing_;
    }

    /**
     * This is the comparer that getComparer returns, so sort() orders data types by name.
     */
    static class OrderByProperty extends Comparer {
        @Override
        public int compare(final Object i_lhs, final Object i_rhs) {
            final DataType a = Any_as_data_DataType.cast(i_lhs);
            final DataType b = Any_as_data_DataType.cast(i_rhs);
            // Compares names only, through StringFunction.compareTo, so two types with equal names
            // compare as equal whatever their codes.
            return StringFunction.compareTo(a.getName(), b.getName());
        }

        public static final Comparer singleton = new OrderByProperty();
    }
}
