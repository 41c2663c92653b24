/*
 * Keeps a typed list of AggregateValue entries over the untyped storage of ListBase. Reads cast
 * elements back with Any_as_data_AggregateValue, and writes pass straight through
 * getUntypedList(). Methods that return a list, such as slice, filter, copy, reversed, sorted and
 * sortedBy, build a new instance, while add, insertAt, set and sortBy alter this one. share
 * collects only AggregateValue items from any ListBase, and OrderBy adapts a boolean function for
 * sortWith.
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

public class AggregateValueList extends ListBase implements Iterable<AggregateValue> {
    /**
     * One shared list, constructed with Integer.MIN_VALUE as the capacity argument rather than an
     * element count.
     */
    public static final AggregateValueList empty = new AggregateValueList(Integer.MIN_VALUE);

    public AggregateValueList() {
        super(4);
    }

    public AggregateValueList(int capacity) {
        super(capacity);
    }

    public final void add(AggregateValue data) {
        getUntypedList().add(data);
    }

    public final void addAll(AggregateValueList srcList) {
        getUntypedList().addAll(srcList.getUntypedList());
    }

    /**
     * Appends like add and then returns this list, so several additions can be chained in one
     * expression.
     */
    public final AggregateValueList addThis(AggregateValue data) {
        add(data);
        return this;
    }

    public final AggregateValueList copy() {
        // Copies the entire list by slicing from 0 to the open end, giving a new list whose order
        // matches this one.
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Each element goes through DataValue.cloneMutable, and the result is cast back to
        // AggregateValue before it enters the mapped list.
        return List_map_data_AggregateValueList.<AggregateValueList, AggregateValueList>call(this, (AggregateValue e) -> Any_as_data_AggregateValue.cast(DataValue.cloneMutable(e)));
    }

    public final AggregateValueList filter(Function1<AggregateValue, Boolean> predicate) {
        int count = this.length();
        // Capacity is the element count capped at 4, because the number of matches is unknown: 3
        // elements give capacity 3, and 50 give 4. Kept elements stay in their original order.
        AggregateValueList list2 = new AggregateValueList(count <= 4 ? count : 4);
        for (int i = 0, n = this.length(); i < n; i += 1) {
            AggregateValue e = this.get(i);
            if (predicate.call(e)) {
                list2.add(e);
            }
        }
        return list2;
    }

    public final AggregateValue first() {
        // The untyped list's first() supplies the element, so an empty list is handled by its
        // rules.
        return Any_as_data_AggregateValue.cast(getUntypedList().first());
    }

    public static AggregateValueList from(List<AggregateValue> values) {
        // The Java list is wrapped in a GenericList, turned into an untyped list and filtered by
        // share, so null entries and foreign entries are not kept.
        return share(new GenericList<AggregateValue>(values).toAnyList());
    }

    public final AggregateValue get(int index) {
        return Any_as_data_AggregateValue.cast(getUntypedList().get(index));
    }

    public final boolean includes(AggregateValue data) {
        // Relies on indexOf returning -1 when the element is absent.
        return indexOf(data) != -1;
    }

    public final int indexOf(AggregateValue data) {
        return indexOf(data, 0);
    }

    public final int indexOf(AggregateValue data, int start) {
        return getUntypedList().indexOf(data, start);
    }

    public final void insertAll(int index, AggregateValueList srcList) {
        getUntypedList().insertAll(index, srcList.getUntypedList());
    }

    public final void insertAt(int index, AggregateValue data) {
        getUntypedList().insertAt(index, data);
    }

    @Override
    public Iterator<AggregateValue> iterator() {
        // Builds a fresh GenericList through toGeneric() on every call and returns its iterator.
        return toGeneric().iterator();
    }

    public final AggregateValue last() {
        return Any_as_data_AggregateValue.cast(getUntypedList().last());
    }

    public final int lastIndexOf(AggregateValue data) {
        // Integer.MAX_VALUE serves as an end bound beyond every index, so the whole list is
        // searched.
        return lastIndexOf(data, 2147483647);
    }

    public final int lastIndexOf(AggregateValue data, int end) {
        return getUntypedList().lastIndexOf(data, end);
    }

    public static AggregateValueList of(AggregateValue... values) {
        // The list is sized to exactly the number of arguments.
        AggregateValueList list = new AggregateValueList(values.length);
        for (AggregateValue value: values) {
            list.add(value);
        }
        return list;
    }

    public AggregateValueList reversed() {
        // Reverses a copy and leaves this list in its current order.
        AggregateValueList reversed = copy();
        reversed.reverse();
        return reversed;
    }

    public final void set(int index, AggregateValue data) {
        getUntypedList().set(index, data);
    }

    /**
     * Copies the AggregateValue items of listBase into a new list in source order. Null and any
     * item of another type fail the instanceof test, so they are left out and hasOtherData becomes
     * true. For [v1, s, v2] with s not an AggregateValue, the result is [v1, v2] with the flag
     * set. shareWith then receives the source and the flag.
     */
    public static AggregateValueList share(ListBase listBase) {
        UntypedList source = listBase.getUntypedList();
        int count = source.length();
        AggregateValueList list = new AggregateValueList(count);
        boolean hasOtherData = false;
        for (int i = 0; i < count; i += 1) {
            Object item = source.get(i);
            if (item instanceof AggregateValue) {
                list.add((AggregateValue) item);
            } else {
                hasOtherData = true;
            }
        }
        list.shareWith(listBase, hasOtherData);
        return list;
    }

    public final AggregateValue single() {
        // single() of the untyped list decides what happens when there are zero elements or more
        // than one.
        return Any_as_data_AggregateValue.cast(getUntypedList().single());
    }

    public final AggregateValueList slice(int begin) {
        // The open end Integer.MAX_VALUE means everything from begin to the end of the list.
        return slice(begin, 2147483647);
    }

    public final AggregateValueList slice(int begin, int end) {
        UntypedList source = getUntypedList();
        // The raw bounds are first adjusted by startRange and endRange. n - i sets the capacity,
        // and addRange copies from that range; for example, i = 2 and n = 5 give capacity 3.
        int i = source.startRange(begin);
        int n = source.endRange(end);
        AggregateValueList list2 = new AggregateValueList(n - i);
        list2.getUntypedList().addRange(source, i, n);
        return list2;
    }

    public final void sortBy(Function2<AggregateValue, AggregateValue, Boolean> increasing) {
        // Sorts this list in place through an OrderBy around the given function.
        sortWith(new OrderBy(increasing));
    }

    public final AggregateValueList sorted() {
        // sort() runs on a copy, so the original order is kept.
        AggregateValueList sorted = copy();
        sorted.sort();
        return sorted;
    }

    public final AggregateValueList sortedBy(Function2<AggregateValue, AggregateValue, Boolean> increasing) {
        // sortBy runs on a copy, so only the returned list is reordered.
        AggregateValueList sorted = copy();
        sorted.sortBy(increasing);
        return sorted;
    }

    static class OrderBy extends Comparer {
        private Function2<AggregateValue, AggregateValue, Boolean> _increasing_;

        public OrderBy(Function2<AggregateValue, AggregateValue, Boolean> increasing) {
            set_increasing(increasing);
        }
        @Override
        public int compare(Object object1, Object object2) {
            AggregateValue lhs = Any_as_data_AggregateValue.cast(object1);
            AggregateValue rhs = Any_as_data_AggregateValue.cast(object2);
            // The arguments are swapped: compare(x, y) returns 1 if increasing(y, x) is true and 0
            // otherwise.
            return get_increasing().call(rhs, lhs) ? 1 : 0;
        }
        private Function2<AggregateValue, AggregateValue, Boolean> get_increasing() {
            // Reads the stored function through CheckProperty.isDefined, with this object and the
            // property name passed alongside it.
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private void set_increasing(Function2<AggregateValue, AggregateValue, Boolean> value) {
            this._increasing_ = value;
        }
    }
    public List<AggregateValue> toGeneric() {
        // Wraps this list in a GenericList for java.util.List access.
        return new GenericList<AggregateValue>(this);
    }
}
