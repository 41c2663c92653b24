/*
 * Keeps a typed list of AggregateFrom values on top of the untyped list in ListBase. Each accessor
 * reads or writes through getUntypedList() and casts results back with Any_as_data_AggregateFrom.
 * copy, slice, filter, reversed, sorted and sortedBy each return a new list, while add, insert,
 * set and sortBy change this one in place. share and from take elements from another list and keep
 * only the AggregateFrom items. OrderBy turns a boolean ordering function into the Comparer that
 * sortWith takes.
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

public class AggregateFromList extends ListBase implements Iterable<AggregateFrom> {
    /**
     * A single shared instance, created with Integer.MIN_VALUE passed as its capacity instead of a
     * count of elements.
     */
    public static final AggregateFromList empty = new AggregateFromList(Integer.MIN_VALUE);

    public AggregateFromList() {
        super(4);
    }

    public AggregateFromList(int capacity) {
        super(capacity);
    }

    public final void add(AggregateFrom data) {
        getUntypedList().add(data);
    }

    public final void addAll(AggregateFromList srcList) {
        getUntypedList().addAll(srcList.getUntypedList());
    }

    /**
     * Works like add but returns this list, so calls chain: list.addThis(a).addThis(b) appends a
     * and then b.
     */
    public final AggregateFromList addThis(AggregateFrom data) {
        add(data);
        return this;
    }

    public final AggregateFromList copy() {
        // Copies the whole list by slicing from index 0 with the open end of slice(int), giving a
        // separate list with the same order.
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Maps each element through its own copyMutable() with List_map_data_AggregateFromList, so
        // the new list holds what those calls return rather than the original entries.
        return List_map_data_AggregateFromList.<AggregateFromList, AggregateFromList>call(this, (AggregateFrom e) -> e.copyMutable());
    }

    public final AggregateFromList filter(Function1<AggregateFrom, Boolean> predicate) {
        int count = this.length();
        // Capacity starts at the element count but no higher than 4, because how many elements
        // pass is not known in advance: 2 elements give capacity 2, and 10 give 4. Matches keep
        // their relative order.
        AggregateFromList list2 = new AggregateFromList(count <= 4 ? count : 4);
        for (int i = 0, n = this.length(); i < n; i += 1) {
            AggregateFrom e = this.get(i);
            if (predicate.call(e)) {
                list2.add(e);
            }
        }
        return list2;
    }

    public final AggregateFrom first() {
        // Delegates to the untyped list's first() and casts the result, so the empty-list
        // behaviour is whatever UntypedList.first decides.
        return Any_as_data_AggregateFrom.cast(getUntypedList().first());
    }

    public static AggregateFromList from(List<AggregateFrom> values) {
        // Wraps the Java list in a GenericList, turns it into an untyped list and passes it to
        // share, so null entries and any non-AggregateFrom entries are dropped from the result.
        return share(new GenericList<AggregateFrom>(values).toAnyList());
    }

    public final AggregateFrom get(int index) {
        return Any_as_data_AggregateFrom.cast(getUntypedList().get(index));
    }

    public final boolean includes(AggregateFrom data) {
        // True only when indexOf finds the element, because indexOf reports a missing element as
        // -1.
        return indexOf(data) != -1;
    }

    public final int indexOf(AggregateFrom data) {
        return indexOf(data, 0);
    }

    public final int indexOf(AggregateFrom data, int start) {
        return getUntypedList().indexOf(data, start);
    }

    public final void insertAll(int index, AggregateFromList srcList) {
        getUntypedList().insertAll(index, srcList.getUntypedList());
    }

    public final void insertAt(int index, AggregateFrom data) {
        getUntypedList().insertAt(index, data);
    }

    @Override
    public Iterator<AggregateFrom> iterator() {
        // Each call builds a new GenericList through toGeneric() and iterates that.
        return toGeneric().iterator();
    }

    public final AggregateFrom last() {
        return Any_as_data_AggregateFrom.cast(getUntypedList().last());
    }

    public final int lastIndexOf(AggregateFrom data) {
        // 2147483647 is Integer.MAX_VALUE, an end bound past any real index, so the search covers
        // the whole list.
        return lastIndexOf(data, 2147483647);
    }

    public final int lastIndexOf(AggregateFrom data, int end) {
        return getUntypedList().lastIndexOf(data, end);
    }

    public static AggregateFromList of(AggregateFrom... values) {
        // Capacity equals the argument count, so a call with no arguments gives capacity 0.
        AggregateFromList list = new AggregateFromList(values.length);
        for (AggregateFrom value: values) {
            list.add(value);
        }
        return list;
    }

    public AggregateFromList reversed() {
        // The reversal is applied to the copy, and this list keeps its order.
        AggregateFromList reversed = copy();
        reversed.reverse();
        return reversed;
    }

    public final void set(int index, AggregateFrom data) {
        getUntypedList().set(index, data);
    }

    /**
     * Builds a new list of only the AggregateFrom items of listBase, in source order. Any other
     * item, including null because instanceof is false for null, is skipped and sets hasOtherData.
     * For a source [a, x, b] where x is not an AggregateFrom, the result holds [a, b] and the flag
     * is true. The source and the flag then go to shareWith.
     */
    public static AggregateFromList share(ListBase listBase) {
        UntypedList source = listBase.getUntypedList();
        int count = source.length();
        AggregateFromList list = new AggregateFromList(count);
        boolean hasOtherData = false;
        for (int i = 0; i < count; i += 1) {
            Object item = source.get(i);
            if (item instanceof AggregateFrom) {
                list.add((AggregateFrom) item);
            } else {
                hasOtherData = true;
            }
        }
        list.shareWith(listBase, hasOtherData);
        return list;
    }

    public final AggregateFrom single() {
        // Delegates to the untyped list's single(), so its rules for zero or several elements
        // apply here.
        return Any_as_data_AggregateFrom.cast(getUntypedList().single());
    }

    public final AggregateFromList slice(int begin) {
        // Uses Integer.MAX_VALUE as the end, which takes everything from begin onward.
        return slice(begin, 2147483647);
    }

    public final AggregateFromList slice(int begin, int end) {
        UntypedList source = getUntypedList();
        // begin and end are first adjusted by the source's startRange and endRange. The new list
        // gets capacity n - i, and addRange fills it from that range; for example, i = 1 and n = 4
        // give capacity 3.
        int i = source.startRange(begin);
        int n = source.endRange(end);
        AggregateFromList list2 = new AggregateFromList(n - i);
        list2.getUntypedList().addRange(source, i, n);
        return list2;
    }

    public final void sortBy(Function2<AggregateFrom, AggregateFrom, Boolean> increasing) {
        // Sorts this list in place, using an OrderBy wrapped around the caller's function.
        sortWith(new OrderBy(increasing));
    }

    public final AggregateFromList sorted() {
        // Sorts a copy with sort(), so this list's order is not changed.
        AggregateFromList sorted = copy();
        sorted.sort();
        return sorted;
    }

    public final AggregateFromList sortedBy(Function2<AggregateFrom, AggregateFrom, Boolean> increasing) {
        // Applies sortBy to a copy, so the caller's function orders only the returned list.
        AggregateFromList sorted = copy();
        sorted.sortBy(increasing);
        return sorted;
    }

    static class OrderBy extends Comparer {
        private Function2<AggregateFrom, AggregateFrom, Boolean> _increasing_;

        public OrderBy(Function2<AggregateFrom, AggregateFrom, Boolean> increasing) {
            set_increasing(increasing);
        }
        @Override
        public int compare(Object object1, Object object2) {
            AggregateFrom lhs = Any_as_data_AggregateFrom.cast(object1);
            AggregateFrom rhs = Any_as_data_AggregateFrom.cast(object2);
            // The function is called with the arguments swapped: compare(x, y) returns 1 when
            // increasing(y, x) is true and 0 otherwise.
            return get_increasing().call(rhs, lhs) ? 1 : 0;
        }
        private Function2<AggregateFrom, AggregateFrom, Boolean> get_increasing() {
            // Reads the field through CheckProperty.isDefined, passing the owner and the property
            // name along with the value.
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private void set_increasing(Function2<AggregateFrom, AggregateFrom, Boolean> value) {
            this._increasing_ = value;
        }
    }
    public List<AggregateFrom> toGeneric() {
        // Gives java.util.List access to the elements through a GenericList built from this list.
        return new GenericList<AggregateFrom>(this);
    }
}
