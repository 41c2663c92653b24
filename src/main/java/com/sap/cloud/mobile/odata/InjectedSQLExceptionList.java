/*
 * Typed list of InjectedSQLException built on ListBase: every method delegates to the inherited
 * untyped list, and each element read back is cast through Any_as_data_InjectedSQLException.cast.
 * add, insertAt, set and the other mutators change this list in place. copy, slice, filter,
 * reversed, sorted and sortedBy return a new list and leave the receiver alone. share and from
 * adopt elements from another list, and OrderBy adapts a two-argument "increasing" function to the
 * Comparer that sortWith takes.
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

class InjectedSQLExceptionList extends ListBase implements Iterable<InjectedSQLException> {
    /**
     * A single instance shared by all callers, so adding to it would change it for every user.
     */
    public static final InjectedSQLExceptionList empty = new InjectedSQLExceptionList(Integer.MIN_VALUE);

    public InjectedSQLExceptionList() {
        this(4);
    }

    public InjectedSQLExceptionList(int capacity) {
        super(capacity);
    }

    public final void add(InjectedSQLException element) {
        getUntypedList().add(element);
    }

    public final void addAll(InjectedSQLExceptionList collection) {
        getUntypedList().addAll(collection.getUntypedList());
    }

    public final InjectedSQLExceptionList addThis(InjectedSQLException value) {
        add(value);
        return this;
    }

    public final InjectedSQLExceptionList copy() {
        return slice(0);
    }

    public final InjectedSQLExceptionList filter(Function1<InjectedSQLException, Boolean> predicate) {
        int length = length();
        // The capacity is only a starting size capped at 4; for 10 elements the result starts at 4
        // and takes as many matches as are added.
        InjectedSQLExceptionList result = new InjectedSQLExceptionList(length > 4 ? 4 : length);
        int n = length();
        for (int i = 0; i < n; i++) {
            InjectedSQLException item = get(i);
            // A null Boolean from the predicate throws NullPointerException at booleanValue.
            if (predicate.call(item).booleanValue()) {
                result.add(item);
            }
        }
        return result;
    }

    public final InjectedSQLException first() {
        return Any_as_data_InjectedSQLException.cast(getUntypedList().first());
    }

    public static InjectedSQLExceptionList from(List<InjectedSQLException> values) {
        // Wraps the java.util.List in a GenericList and goes through share, so elements that
        // aren't InjectedSQLException instances are dropped the same way.
        return share(new GenericList<>(values).toAnyList());
    }

    public final InjectedSQLException get(int index) {
        return Any_as_data_InjectedSQLException.cast(getUntypedList().get(index));
    }

    public final boolean includes(InjectedSQLException sought) {
        // indexOf gives -1 when the element is absent.
        return indexOf(sought) != -1;
    }

    public final int indexOf(InjectedSQLException sought) {
        return indexOf(sought, 0);
    }

    public final int indexOf(InjectedSQLException sought, int start) {
        return getUntypedList().indexOf(sought, start);
    }

    public final void insertAll(int index, InjectedSQLExceptionList collection) {
        getUntypedList().insertAll(index, collection.getUntypedList());
    }

    public final void insertAt(int index, InjectedSQLException element) {
        getUntypedList().insertAt(index, element);
    }

    @Override // java.lang.Iterable
    public Iterator<InjectedSQLException> iterator() {
        return toGeneric().iterator();
    }

    public final InjectedSQLException last() {
        return Any_as_data_InjectedSQLException.cast(getUntypedList().last());
    }

    public final int lastIndexOf(InjectedSQLException sought) {
        return lastIndexOf(sought, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(InjectedSQLException sought, int start) {
        return getUntypedList().lastIndexOf(sought, start);
    }

    public static InjectedSQLExceptionList of(InjectedSQLException... items) {
        // Capacity is exactly the number of arguments, and elements are added in argument order.
        InjectedSQLExceptionList result = new InjectedSQLExceptionList(items.length);
        for (InjectedSQLException item : items) {
            result.add(item);
        }
        return result;
    }

    public InjectedSQLExceptionList reversed() {
        // Reverses a copy, so the receiver keeps its order.
        InjectedSQLExceptionList copy = copy();
        copy.reverse();
        return copy;
    }

    public final void set(int index, InjectedSQLException value) {
        getUntypedList().set(index, value);
    }

    /**
     * Copies every element that is an InjectedSQLException into a new list sized to the source;
     * any other value, including null, is left out and only noted through the hasNull flag handed
     * to shareWith along with the source list.
     */
    public static InjectedSQLExceptionList share(ListBase that) {
        UntypedList oldList = that.getUntypedList();
        int n = oldList.length();
        InjectedSQLExceptionList newList = new InjectedSQLExceptionList(n);
        boolean hasNull = false;
        for (int i = 0; i < n; i++) {
            Object value = oldList.get(i);
            if (value instanceof InjectedSQLException) {
                newList.add((InjectedSQLException) value);
            } else {
                hasNull = true;
            }
        }
        newList.shareWith(that, hasNull);
        return newList;
    }

    public final InjectedSQLException single() {
        return Any_as_data_InjectedSQLException.cast(getUntypedList().single());
    }

    public final InjectedSQLExceptionList slice(int start) {
        // An end of Integer.MAX_VALUE lets slice(start) run to the last element, which is how copy
        // takes the whole list.
        return slice(start, Integer.MAX_VALUE);
    }

    public final InjectedSQLExceptionList slice(int start, int end) {
        UntypedList oldList = getUntypedList();
        // start and end are normalized by startRange and endRange before use, and the new list's
        // capacity is the resulting count j - i.
        int i = oldList.startRange(start);
        int j = oldList.endRange(end);
        InjectedSQLExceptionList resultsList = new InjectedSQLExceptionList(j - i);
        resultsList.getUntypedList().addRange(oldList, i, j);
        return resultsList;
    }

    public final void sortBy(Function2<InjectedSQLException, InjectedSQLException, Boolean> increasing) {
        sortWith(new OrderBy(increasing));
    }

    public final InjectedSQLExceptionList sorted() {
        InjectedSQLExceptionList copy = copy();
        copy.sort();
        return copy;
    }

    public final InjectedSQLExceptionList sortedBy(Function2<InjectedSQLException, InjectedSQLException, Boolean> increasing) {
        InjectedSQLExceptionList copy = copy();
        copy.sortBy(increasing);
        return copy;
    }

    public List<InjectedSQLException> toGeneric() {
        // Supplies iterator with a GenericList over this list.
        return new GenericList<>(this);
    }

    /**
     * Adapts a "comes first" test to Comparer: compare(a, b) returns 1 exactly when increasing(b,
     * a) is true, meaning b belongs before a, and 0 otherwise, never a negative value.
     */
    static class OrderBy extends Comparer {
        private Function2<InjectedSQLException, InjectedSQLException, Boolean> _increasing_;

        public OrderBy(Function2<InjectedSQLException, InjectedSQLException, Boolean> increasing) {
            set_increasing(increasing);
        }

        @Override // com.sap.cloud.mobile.odata.core.Comparer
        public int compare(Object a, Object b) {
            InjectedSQLException aT = Any_as_data_InjectedSQLException.cast(a);
            InjectedSQLException bT = Any_as_data_InjectedSQLException.cast(b);
            return get_increasing().call(bT, aT).booleanValue() ? 1 : 0;
        }

        private final Function2<InjectedSQLException, InjectedSQLException, Boolean> get_increasing() {
            // Reads the function through CheckProperty.isDefined under the name _increasing rather
            // than using the field directly.
            return (Function2) CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<InjectedSQLException, InjectedSQLException, Boolean> increasing) {
            this._increasing_ = increasing;
        }
    }
}
