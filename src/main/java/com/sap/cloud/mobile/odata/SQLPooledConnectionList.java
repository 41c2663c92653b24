package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

class SQLPooledConnectionList extends ListBase implements Iterable<SQLPooledConnection> {

    // Creates a list with the specified capacity.
    public SQLPooledConnectionList(int capacity) {
        super(capacity);
    }

    // Creates an empty list.
    public SQLPooledConnectionList() {
        this(4);
    }

    // Corresponds to the Array push method.
    public final void add(SQLPooledConnection value) {
        getUntypedList().add(value);
    }

    // Corresponds to the Array concat method.
    public final void addAll(SQLPooledConnectionList elements) {
        getUntypedList().addAll(elements.getUntypedList());
    }

    // Adds a value and returns this list.
    public final SQLPooledConnectionList addThis(SQLPooledConnection value) {
        add(value);
        return this;
    }

    // Creates a copy of the list.
    public final SQLPooledConnectionList copy() {
        // A full-range slice, so the result is a separate list holding the same elements.
        return slice(0);
    }

    // Gets the elements that satisfy the given predicate.
    public final SQLPooledConnectionList filter(Function1<SQLPooledConnection, Boolean> predicate) {
        int n = length();
        // The initial capacity is capped at 4. A 10-element list starts the result at 4 slots and
        // a 2-element list at 2; add grows it as more matches arrive.
        int capacity = n > 4 ? 4 : n;
        SQLPooledConnectionList r = new SQLPooledConnectionList(capacity);
        n = length();
        for (int i = 0; i < n; i++) {
            SQLPooledConnection value = get(i);
            if (predicate.call(value)) {
                r.add(value);
            }
        }
        return r;
    }

    // Gets the first item in the list.
    public final SQLPooledConnection first() {
        return Any_as_data_SQLPooledConnection.cast(getUntypedList().first());
    }

    // Creates a list from a generic list.
    public static SQLPooledConnectionList from(List<SQLPooledConnection> from) {
        // The generic list is converted and then passed through share. Any element that is not a
        // SQLPooledConnection, such as a null, is left out and marks the result frozen.
        return share((new GenericList<SQLPooledConnection>(from)).toAnyList());
    }

    // Corresponds to the Array getAt operator.
    public final SQLPooledConnection get(int index) {
        return Any_as_data_SQLPooledConnection.cast(getUntypedList().get(index));
    }

    // Returns true if this list contains the specified value.
    public final boolean includes(SQLPooledConnection value) {
        return indexOf(value) != -1;
    }

    // Corresponds to the Array indexOf method.
    public final int indexOf(SQLPooledConnection value) {
        return indexOf(value, 0);
    }

    // Corresponds to the Array indexOf method.
    public final int indexOf(SQLPooledConnection value, int start) {
        return getUntypedList().indexOf(value, start);
    }

    // Corresponds to the Array splice function.
    public final void insertAll(int start, SQLPooledConnectionList elements) {
        getUntypedList().insertAll(start, elements.getUntypedList());
    }

    // Inserts an element into the list at the given index.
    public final void insertAt(int index, SQLPooledConnection value) {
        getUntypedList().insertAt(index, value);
    }

    // Returns an iterator that returns the values in the list.
    @Override
    public Iterator<SQLPooledConnection> iterator() {
        return toGeneric().iterator();
    }

    // Gets the last item in the list.
    public final SQLPooledConnection last() {
        return Any_as_data_SQLPooledConnection.cast(getUntypedList().last());
    }

    // Corresponds to the Array lastIndexOf method.
    public final int lastIndexOf(SQLPooledConnection value) {
        // Integer.MAX_VALUE as the start makes the backward search cover the whole list.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    // Corresponds to the Array lastIndexOf method.
    public final int lastIndexOf(SQLPooledConnection value, int start) {
        return getUntypedList().lastIndexOf(value, start);
    }

    // Creates a list from zero or more values.
    public static SQLPooledConnectionList of(SQLPooledConnection ... values) {
        SQLPooledConnectionList r = new SQLPooledConnectionList(values.length);
        for (SQLPooledConnection value : values) {
            r.add(value);
        }
        return r;
    }

    // Returns a new list that contains the same elements as this list, but in reverse order.
    public SQLPooledConnectionList reversed() {
        SQLPooledConnectionList r = copy();
        r.reverse();
        return r;
    }

    // Corresponds to the Array setAt operator.
    public final void set(int index, SQLPooledConnection value) {
        getUntypedList().set(index, value);
    }

    // Creates a SQLPooledConnection list from the elements of another list and shares it with that list.
    public static SQLPooledConnectionList share(ListBase list) {
        UntypedList untyped = list.getUntypedList();
        int n = untyped.length();
        SQLPooledConnectionList r = new SQLPooledConnectionList(n);
        boolean frozen = false;
        // Elements that are not a SQLPooledConnection, nulls included, are left out and set
        // frozen, which is passed to shareWith. For example, [conn, "x", conn] yields a
        // two-element list with frozen true.
        for (int i = 0; i < n; i++) {
            Object value = untyped.get(i);
            if (value instanceof SQLPooledConnection) {
                r.add((SQLPooledConnection)value);
            } else {
                frozen = true;
            }
        }
        r.shareWith(list, frozen);
        return r;
    }

    // Gets the only element in a list that contains exactly one element.
    public final SQLPooledConnection single() {
        return Any_as_data_SQLPooledConnection.cast(getUntypedList().single());
    }

    // Corresponds to the Array slice method.
    public final SQLPooledConnectionList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    // Corresponds to the Array slice method.
    public final SQLPooledConnectionList slice(int start, int end) {
        UntypedList untyped = getUntypedList();
        // start and end are normalized by the untyped list before end - start is used as the
        // capacity. slice(0) therefore copies the whole list.
        start = untyped.startRange(start);
        end = untyped.endRange(end);
        SQLPooledConnectionList r = new SQLPooledConnectionList(end - start);
        r.getUntypedList().addRange(untyped, start, end);
        return r;
    }

    // Sorts the list in place using the given ordering function.
    public final void sortBy(Function2<SQLPooledConnection, SQLPooledConnection, Boolean> lessThan) {
        // The lessThan function becomes the comparer's increasing function, and the list is sorted
        // in place.
        OrderBy order = new OrderBy(lessThan);
        sortWith(order);
    }

    // Gets a new sorted copy of the list.
    public final SQLPooledConnectionList sorted() {
        SQLPooledConnectionList r = copy();
        r.sort();
        return r;
    }

    // Creates a sorted copy of the list.
    public final SQLPooledConnectionList sortedBy(Function2<SQLPooledConnection, SQLPooledConnection, Boolean> lessThan) {
        SQLPooledConnectionList r = copy();
        r.sortBy(lessThan);
        return r;
    }

    // Returns a generic list view of a list
    public List<SQLPooledConnection> toGeneric() {
        return new GenericList<>(this);
    }

    // An empty, constant, shared SQLPooledConnection list.
    public final static SQLPooledConnectionList empty = new SQLPooledConnectionList(Integer.MIN_VALUE);

    // Comparer based on an ordering function
    static class OrderBy extends Comparer {

        // constructor
        public OrderBy(Function2<SQLPooledConnection, SQLPooledConnection, Boolean> increasing) {
            super();
            set_increasing(increasing);
        }

        private Function2<SQLPooledConnection, SQLPooledConnection, Boolean> _increasing_;

        private Function2<SQLPooledConnection, SQLPooledConnection, Boolean> get_increasing() {
            // Reads go through CheckProperty.isDefined under the name "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private void set_increasing(Function2<SQLPooledConnection, SQLPooledConnection, Boolean> value) {
            _increasing_ = value;
        }

        @Override
        public int compare(Object oleft, Object oright) {
            SQLPooledConnection left = Any_as_data_SQLPooledConnection.cast(oleft);
            SQLPooledConnection right = Any_as_data_SQLPooledConnection.cast(oright);
            // Returns 1 only when increasing(right, left) holds, and 0 otherwise, never a negative
            // value. With a less-than on some ordering, a left that ranks after right gives 1,
            // while left before right or two equal connections both give 0.
            return get_increasing().call(right, left) ? 1 : 0;
        }

    }

}
