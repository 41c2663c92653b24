/*
 * Provides a list of short values kept in ListBase's untyped storage as ShortValue boxes. Writes
 * and index searches box through ShortValue.of, and reads unwrap through ShortValue.unwrap, which
 * throws CastException for any other element. copy, reversed, sorted and sortedBy each build a new
 * list through slice before reordering it. getComparer supplies numeric ordering via
 * OrderByFunction, while sortBy wraps a caller predicate in OrderBy. toDynamic and toGeneric
 * expose the contents as a DataValueList tagged SHORT or as a Java List<Short>.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.ShortOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ShortList extends ListBase implements Iterable<Short> {
    public static final ShortList empty = new ShortList(Integer.MIN_VALUE);

    public ShortList() {
        this(4); // 4 slots
    }

    public ShortList(int capacity) {
        super(capacity);
    }

    public final void add(short element) {
        getUntypedList().add(ShortValue.of(element));
    }

    public final void addAll(ShortList elements) {
        {
            getUntypedList().addAll(elements.getUntypedList());
            return;
        }
    }

    public final ShortList addThis(short element) {
        add(element);
        return this;
    }

    public final ShortList copy() {
        return slice(0);
    }

    /**
     * A plain copy is enough here, because a ShortValue's number is never changed after creation
     * and its copyMutable returns the same box.
     */
    public DataValue copyMutable() {
        return this.copy();
    }

    /**
     * Capacity starts at the length capped at 4, since how many elements pass is unknown; kept
     * elements stay in order.
     */
    public final ShortList filter(Function1<Short, Boolean> callback) {
        int length = this.length();
        int capacity = length > 4 ? 4 : length;
        ShortList result = new ShortList(capacity);
        int len = this.length();
        for (int i = 0; i < len; i++) {
            short element = this.get(i);
            if (callback.call(element)) result.add(element);
        }
        return result;
    }

    public final short first() {
        return ShortValue.unwrap(getUntypedList().first());
    }

    public static ShortList from(List<Short> baseList) {
        return share(new GenericList.OfShort(baseList).toAnyList());
    }

    public final short get(int index) {
        return ShortValue.unwrap(getUntypedList().get(index));
    }

    public Comparer getComparer() {
        return OrderByFunction.singleton;
    }

    public final boolean includes(short element) {
        return indexOf(element) != -1;
    }

    public final int indexOf(short element) {
        return indexOf(element, 0);
    }

    /**
     * The argument is boxed first because the storage holds ShortValue objects rather than raw
     * shorts.
     */
    public final int indexOf(short element, int fromIndex) {
        return getUntypedList().indexOf(ShortValue.of(element), fromIndex);
    }

    public final void insertAll(int index, ShortList elements) {
        {
            getUntypedList().insertAll(index, elements.getUntypedList());
            return;
        }
    }

    public final void insertAt(int index, short element) {
        getUntypedList().insertAt(index, ShortValue.of(element));
    }

    public Iterator<Short> iterator() {
        return this.toGeneric().iterator();
    }

    public final short last() {
        return ShortValue.unwrap(getUntypedList().last());
    }

    public final int lastIndexOf(short element) {
        return lastIndexOf(element, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(short element, int fromIndex) {
        return getUntypedList().lastIndexOf(ShortValue.of(element), fromIndex);
    }

    public static ShortList of(short... elements) {
        ShortList list = new ShortList(elements.length);
        for (short element : elements)
            list.add(element);
        return list;
    }

    public ShortList reversed() {
        ShortList value = this.copy();
        value.reverse();
        return value;
    }

    public final void set(int index, short value) {
        getUntypedList().set(index, ShortValue.of(value));
    }

    /**
     * Only ShortValue elements are unwrapped into the new list; anything else is skipped and noted
     * in the mixed flag handed to shareWith with the base list.
     */
    public static ShortList share(ListBase baseList) {
        UntypedList untypedBase = baseList.getUntypedList();
        final int len = untypedBase.length();
        ShortList list = new ShortList(len);
        boolean mixed = false;
        for (int i = 0; i < len; i++) {
            final Object v = untypedBase.get(i);
            if (v instanceof ShortValue)
                list.add(ShortValue.unwrap(v));
            else
                mixed = true;
        }
        list.shareWith(baseList, mixed);
        return list;
    }

    public final short single() {
        return ShortValue.unwrap(getUntypedList().single());
    }

    public final ShortList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public final ShortList slice(int start, int end) {
        UntypedList untypedList = getUntypedList();
        final int j = untypedList.startRange(start);
        final int k = untypedList.endRange(end);
        ShortList list = new ShortList(k - j);
        list.getUntypedList().addRange(untypedList, j, k);
        return list;
    }

    public final void sortBy(Function2<Short, Short, Boolean> predicate) {
        this.sortWith(new OrderBy(predicate));
    }

    public final ShortList sorted() {
        ShortList list = this.copy();
        list.sort();
        return list;
    }

    public final ShortList sortedBy(Function2<Short, Short, Boolean> predicate) {
        ShortList list = this.copy();
        list.sortBy(predicate);
        return list;
    }

    /**
     * Passes this list to DataValueList.share and tags the result with BasicType.SHORT, so dynamic
     * consumers see the element type.
     */
    public ListBase toDynamic() {
        return DataValueList.share(this).withItemType(BasicType.SHORT);
    }

    public List<Short> toGeneric() {
        return new GenericList.OfShort(this);
    }

    static class OrderBy extends Comparer {
        public OrderBy(Function2<Short, Short, Boolean> increasing) {
            set_increasing(increasing);
        }

        public int compare(Object lhs, Object rhs) {
            final short a = ShortValue.unwrap(lhs);
            final short b = ShortValue.unwrap(rhs);
            // Returns 1 when the predicate accepts (rhs, lhs) in that order and 0 otherwise, never
            // a negative value.
            return get_increasing().call(b, a) ? 1 : 0;
        }

        private Function2<Short, Short, Boolean> _increasing;

        @SuppressWarnings("unchecked")
        private final Function2<Short, Short, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing);
        }

        private final void set_increasing(Function2<Short, Short, Boolean> increasing) {
            _increasing = increasing;
        }
    }

    static class OrderByFunction extends Comparer {
        public static final Comparer singleton = new OrderByFunction();

        /**
         * Unwraps both sides and orders them numerically through ShortOperator.compare; a
         * non-ShortValue element makes unwrap throw.
         */
        public int compare(Object lhs, Object rhs) {
            return ShortOperator.compare(ShortValue.unwrap(lhs), ShortValue.unwrap(rhs));
        }
    }
}
