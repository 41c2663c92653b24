/*
 * List of int values built on ListBase: each int is stored in the untyped list boxed as an
 * IntValue and unwrapped on every read, so searches and set wrap the argument with IntValue.of
 * first. copy, slice, filter, reversed, sorted and sortedBy return new lists, while add, insertAt,
 * set and the other mutators change the receiver. OrderByFunction supplies the natural ascending
 * comparer returned by getComparer, and OrderBy turns a caller's "increasing" function into a
 * comparer for sortBy.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.IntOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class IntList extends ListBase implements Iterable<Integer> {
    /**
     * Shared by all callers, so mutating it would affect every user.
     */
    public static final IntList empty = new IntList(Integer.MIN_VALUE);

    public IntList() {
        this(4);
    }

    public IntList(int capacity) {
        super(capacity);
    }

    public final void add(int element) {
        getUntypedList().add(IntValue.of(element));
    }

    public final void addAll(IntList collection) {
        getUntypedList().addAll(collection.getUntypedList());
    }

    public final IntList addThis(int value) {
        add(value);
        return this;
    }

    public final IntList copy() {
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Mutable copies are made with copy, that is slice(0) over the whole list.
        return copy();
    }

    public final IntList filter(Function1<Integer, Boolean> predicate) {
        int length = length();
        // Start capacity is capped at 4; matches are added one by one, and each int is boxed to
        // Integer for the predicate.
        IntList result = new IntList(length > 4 ? 4 : length);
        int n = length();
        for (int i = 0; i < n; i++) {
            int item = get(i);
            if (predicate.call(item).booleanValue()) {
                result.add(item);
            }
        }
        return result;
    }

    public final int first() {
        return IntValue.unwrap(getUntypedList().first());
    }

    public static IntList from(List<Integer> values) {
        // GenericList.OfInt adapts the Integer list, and share then keeps only IntValue elements.
        return share(new GenericList.OfInt(values).toAnyList());
    }

    public final int get(int index) {
        return IntValue.unwrap(getUntypedList().get(index));
    }

    @Override
    public Comparer getComparer() {
        // Orders by numeric value through IntOperator.compare.
        return OrderByFunction.singleton;
    }

    public final boolean includes(int sought) {
        return indexOf(sought) != -1;
    }

    public final int indexOf(int sought) {
        return indexOf(sought, 0);
    }

    public final int indexOf(int sought, int start) {
        // The sought int is wrapped with IntValue.of so it can be matched against the boxed
        // elements.
        return getUntypedList().indexOf(IntValue.of(sought), start);
    }

    public final void insertAll(int index, IntList collection) {
        getUntypedList().insertAll(index, collection.getUntypedList());
    }

    public final void insertAt(int index, int element) {
        getUntypedList().insertAt(index, IntValue.of(element));
    }

    @Override // java.lang.Iterable
    public Iterator<Integer> iterator() {
        return toGeneric().iterator();
    }

    public final int last() {
        return IntValue.unwrap(getUntypedList().last());
    }

    public final int lastIndexOf(int sought) {
        return lastIndexOf(sought, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(int sought, int start) {
        return getUntypedList().lastIndexOf(IntValue.of(sought), start);
    }

    public static IntList of(int... items) {
        IntList result = new IntList(items.length);
        for (int item : items) {
            result.add(item);
        }
        return result;
    }

    public IntList reversed() {
        IntList copy = copy();
        copy.reverse();
        return copy;
    }

    public final void set(int index, int value) {
        getUntypedList().set(index, IntValue.of(value));
    }

    /**
     * Unwraps each IntValue element and re-adds it to a new list; any other value, such as null,
     * is skipped and reported only through the hasNull flag passed to shareWith.
     */
    public static IntList share(ListBase that) {
        UntypedList oldList = that.getUntypedList();
        int n = oldList.length();
        IntList newList = new IntList(n);
        boolean hasNull = false;
        for (int i = 0; i < n; i++) {
            Object value = oldList.get(i);
            if (value instanceof IntValue) {
                newList.add(IntValue.unwrap(value));
            } else {
                hasNull = true;
            }
        }
        newList.shareWith(that, hasNull);
        return newList;
    }

    public final int single() {
        return IntValue.unwrap(getUntypedList().single());
    }

    public final IntList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public final IntList slice(int start, int end) {
        UntypedList oldList = getUntypedList();
        int i = oldList.startRange(start);
        // The range is normalized by startRange and endRange, and the new list's capacity is the
        // count j - i.
        int j = oldList.endRange(end);
        IntList resultsList = new IntList(j - i);
        resultsList.getUntypedList().addRange(oldList, i, j);
        return resultsList;
    }

    public final void sortBy(Function2<Integer, Integer, Boolean> increasing) {
        sortWith(new OrderBy(increasing));
    }

    public final IntList sorted() {
        IntList copy = copy();
        copy.sort();
        return copy;
    }

    public final IntList sortedBy(Function2<Integer, Integer, Boolean> increasing) {
        IntList copy = copy();
        copy.sortBy(increasing);
        return copy;
    }

    @Override
    public ListBase toDynamic() {
        // Wraps this list as a DataValueList tagged with item type BasicType.INT.
        return DataValueList.share(this).withItemType(BasicType.INT);
    }

    public List<Integer> toGeneric() {
        return new GenericList.OfInt(this);
    }

    public IntSet toSet() {
        // Adds each element in list order.
        IntSet result = new IntSet();
        int n = length();
        for (int i = 0; i < n; i++) {
            result.add(get(i));
        }
        return result;
    }

    static class OrderByFunction extends Comparer {
        public static final Comparer singleton = new OrderByFunction();

        @Override
        public int compare(Object a, Object b) {
            // Unwraps both IntValue arguments before comparing.
            return IntOperator.compare(IntValue.unwrap(a), IntValue.unwrap(b));
        }

    }

    /**
     * Turns an "increasing" test into a Comparer: compare(a, b) is 1 exactly when increasing(b, a)
     * holds and 0 otherwise, never negative. With increasing = (x, y) -> x < y, compare(5, 3) is 1
     * because 3 < 5, and compare(3, 5) is 0.
     */
    static class OrderBy extends Comparer {
        private Function2<Integer, Integer, Boolean> _increasing_;

        public OrderBy(Function2<Integer, Integer, Boolean> increasing) {
            set_increasing(increasing);
        }

        @Override
        public int compare(Object a, Object b) {
            int aT = IntValue.unwrap(a);
            int bT = IntValue.unwrap(b);
            return get_increasing().call(bT, aT).booleanValue() ? 1 : 0;
        }

        private final Function2<Integer, Integer, Boolean> get_increasing() {
            // Reads the function through CheckProperty.isDefined under the name _increasing.
            return (Function2) CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<Integer, Integer, Boolean> increasing) {
            this._increasing_ = increasing;
        }
    }
}
