/*
 * Provides a typed list of SelectItem on top of ListBase's untyped storage, casting each read
 * through Any_as_data_SelectItem. copy, reversed, sorted and sortedBy each build a new list
 * through slice and then reorder that list, leaving the receiver in its order. share and from wrap
 * an existing list, keeping only the elements that are SelectItem. forProperty and hasProperty
 * locate the item whose path resolves directly to a given property. OrderBy adapts a two-argument
 * predicate to the Comparer that sortWith takes.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class SelectItemList extends ListBase implements Iterable<SelectItem> {
    public static final SelectItemList empty = new SelectItemList(Integer.MIN_VALUE);

    public SelectItemList() {
        this(4); // 4 slots
    }

    public SelectItemList(int capacity) {
        super(capacity);
    }

    public final void add(SelectItem element) {
        getUntypedList().add(element);
    }

    public final void addAll(SelectItemList elements) {
        {
            getUntypedList().addAll(elements.getUntypedList());
            return;
        }
    }

    public final SelectItemList addThis(SelectItem element) {
        add(element);
        return this;
    }

    public final SelectItemList copy() {
        return slice(0);
    }

    /**
     * Unlike copy, which holds the same item objects, this maps each item through its own
     * copyMutable, so each path goes through DataValue.cloneMutable.
     */
    public DataValue copyMutable() {
        return List_map_data_SelectItemList.call(this, w -> w.copyMutable());
    }

    /**
     * Initial capacity is the length capped at 4, because the number of kept items is not known in
     * advance; kept items stay in their original order.
     */
    public final SelectItemList filter(Function1<SelectItem, Boolean> callback) {
        int length = this.length();
        int capacity = length > 4 ? 4 : length;
        SelectItemList result = new SelectItemList(capacity);
        int len = this.length();
        for (int i = 0; i < len; i++) {
            SelectItem element = this.get(i);
            if (callback.call(element)) result.add(element);
        }
        return result;
    }

    public final SelectItem first() {
        return Any_as_data_SelectItem.cast(getUntypedList().first());
    }

    /**
     * Returns the first item, in list order, whose toProperty matches the argument through
     * NullableObject.hasValue; items with nested paths give null there and are passed over.
     * Returns null when nothing matches.
     */
    public SelectItem forProperty(Property property) {
        for (int i = 0, n = length(); i < n; i++) {
            SelectItem item = get(i);
            if (NullableObject.hasValue(item.toProperty(), property))
                return item;
        }
        return null;
    }

    /**
     * Converts the Java list to an any-list and lets share build the typed view.
     */
    public static SelectItemList from(List<SelectItem> baseList) {
        return share(new GenericList<SelectItem>(baseList).toAnyList());
    }

    public final SelectItem get(int index) {
        return Any_as_data_SelectItem.cast(getUntypedList().get(index));
    }

    public boolean hasProperty(Property property) {
        return forProperty(property) != null;
    }

    public final boolean includes(SelectItem element) {
        return indexOf(element) != -1;
    }

    public final int indexOf(SelectItem element) {
        return indexOf(element, 0);
    }

    public final int indexOf(SelectItem element, int fromIndex) {
        return getUntypedList().indexOf(element, fromIndex);
    }

    public final void insertAll(int index, SelectItemList elements) {
        {
            getUntypedList().insertAll(index, elements.getUntypedList());
            return;
        }
    }

    public final void insertAt(int index, SelectItem element) {
        getUntypedList().insertAt(index, element);
    }

    public Iterator<SelectItem> iterator() {
        return this.toGeneric().iterator();
    }

    public final SelectItem last() {
        return Any_as_data_SelectItem.cast(getUntypedList().last());
    }

    public final int lastIndexOf(SelectItem element) {
        // Integer.MAX_VALUE as the start index keeps the backward search from excluding any
        // element by position.
        return lastIndexOf(element, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(SelectItem element, int fromIndex) {
        return getUntypedList().lastIndexOf(element, fromIndex);
    }

    public static SelectItemList of(SelectItem... elements) {
        SelectItemList list = new SelectItemList(elements.length);
        for (SelectItem element : elements)
            list.add(element);
        return list;
    }

    public SelectItemList reversed() {
        SelectItemList value = this.copy();
        value.reverse();
        return value;
    }

    public final void set(int index, SelectItem value) {
        getUntypedList().set(index, value);
    }

    /**
     * Copies each SelectItem element into a list sized to the base; other elements are left out,
     * and their presence is only recorded in the mixed flag passed to shareWith together with the
     * base list.
     */
    public static SelectItemList share(ListBase baseList) {
        UntypedList untypedBase = baseList.getUntypedList();
        final int len = untypedBase.length();
        SelectItemList list = new SelectItemList(len);
        boolean mixed = false;
        for (int i = 0; i < len; i++) {
            final Object v = untypedBase.get(i);
            if (v instanceof SelectItem)
                list.add(((SelectItem) v));
            else
                mixed = true;
        }
        list.shareWith(baseList, mixed);
        return list;
    }

    public final SelectItem single() {
        return Any_as_data_SelectItem.cast(getUntypedList().single());
    }

    public final SelectItemList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange adjust the requested bounds for this list, and the result is sized
     * for exactly k - j items copied in order.
     */
    public final SelectItemList slice(int start, int end) {
        UntypedList untypedList = getUntypedList();
        final int j = untypedList.startRange(start);
        final int k = untypedList.endRange(end);
        SelectItemList list = new SelectItemList(k - j);
        list.getUntypedList().addRange(untypedList, j, k);
        return list;
    }

    public final void sortBy(Function2<SelectItem, SelectItem, Boolean> predicate) {
        this.sortWith(new OrderBy(predicate));
    }

    public final SelectItemList sorted() {
        SelectItemList list = this.copy();
        list.sort();
        return list;
    }

    public final SelectItemList sortedBy(Function2<SelectItem, SelectItem, Boolean> predicate) {
        SelectItemList list = this.copy();
        list.sortBy(predicate);
        return list;
    }

    public List<SelectItem> toGeneric() {
        return new GenericList<SelectItem>(this);
    }

    static class OrderBy extends Comparer {
        public OrderBy(Function2<SelectItem, SelectItem, Boolean> increasing) {
            set_increasing(increasing);
        }

        public int compare(Object lhs, Object rhs) {
            final SelectItem a = Any_as_data_SelectItem.cast(lhs);
            final SelectItem b = Any_as_data_SelectItem.cast(rhs);
            // Returns 1 when the predicate accepts (rhs, lhs) in that order and 0 otherwise; no
            // negative value is ever produced.
            return get_increasing().call(b, a) ? 1 : 0;
        }

        private Function2<SelectItem, SelectItem, Boolean> _increasing;

        @SuppressWarnings("unchecked")
        private final Function2<SelectItem, SelectItem, Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", _increasing);
        }

        private final void set_increasing(Function2<SelectItem, SelectItem, Boolean> increasing) {
            _increasing = increasing;
        }
    }
}
