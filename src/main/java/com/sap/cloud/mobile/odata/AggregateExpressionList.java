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
 * List of AggregateExpression values
 */
public class AggregateExpressionList extends ListBase implements Iterable<AggregateExpression> {
    /**
     * Empty list
     */
    public static final AggregateExpressionList empty = new AggregateExpressionList(Integer.MIN_VALUE);

    /**
     * Create empty list
     */
    public AggregateExpressionList() {
        // Default initial capacity is 4.
        this(4);
    }

    /**
     * Create empty list
     */
    public AggregateExpressionList(int capacity) {
        super(capacity);
    }

    /**
     * Add a single item to this list at the end.
     */
    public final void add(AggregateExpression item) {
        getUntypedList().add(item);
    }

    /**
     * Add the items from other list to the end of this list.
     */
    public final void addAll(AggregateExpressionList items) {
        getUntypedList().addAll(items.getUntypedList());
    }

    public final AggregateExpressionList addThis(AggregateExpression item) {
        add(item);
        return this;
    }

    /**
     * Create a copy of this list, all items being shared.
     */
    public final AggregateExpressionList copy() {
        // Whole-list slice: a new list, with the items themselves shared.
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Unlike copy(), this clones each item, so edits to the result's items leave this list's
        // items untouched.
        return List_map_data_AggregateExpressionList.call(this, item -> Any_as_data_AggregateExpression.cast(DataValue.cloneMutable(item)));
    }

    /**
     * Create a new list containing only those items for which the function 'where' returns true.
     */
    public final AggregateExpressionList filter(Function1<AggregateExpression,Boolean> where) {
        int length = this.length();
        // Initial capacity never exceeds 4, since the match count is unknown. Length 10 gives 4,
        // length 2 gives 2; the result grows as needed.
        int newCapacity = (length > 4) ? 4 : length;
        AggregateExpressionList result = new AggregateExpressionList(newCapacity);

        for (int i = 0, n = this.length(); i < n; i++) {
            AggregateExpression item = get(i);
            if (where.call(item)) result.add(item);
        }
        return result;
    }

    /**
     * Return the first element of this list.
     */
    public final AggregateExpression first() {
        return Any_as_data_AggregateExpression.cast(getUntypedList().first());
    }

    /**
     * Create an AggregateExpressionList from a generic List\<AggregateExpression\>.
     */
    public static AggregateExpressionList from(List<AggregateExpression> items) {
        // Goes through share(), which keeps only AggregateExpression items.
        return share(new GenericList<AggregateExpression>(items).toAnyList());
    }

    /**
     * Return the element with 0-based index 'index'. A negative index is taken relative to the ending of the list.
     */
    public final AggregateExpression get(int index) {
        return Any_as_data_AggregateExpression.cast(getUntypedList().get(index));
    }

    /**
     * Check whether this list contains a given item.
     */
    public final boolean includes(AggregateExpression item) {
        return indexOf(item) != -1;
    }

    /**
     * Find the index at which a given item occurs, -1 if it does not occur.
     */
    public final int indexOf(AggregateExpression item) {
        return indexOf(item, 0);
    }

    /**
     * Find the index at which a given item occurs, -1 if it does not occur. A negative offset is taken relative to the ending of the list.
     */
    public final int indexOf(AggregateExpression item, int offset) {
        return getUntypedList().indexOf(item, offset);
    }

    /**
     * Insert copies of the items of an List\<AggregateExpression\> at index. A negative index is taken relative to the ending of the list.
     */
    public final void insertAll(int index, AggregateExpressionList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Insert item at index. A negative index is taken relative to the ending of the list.
     */
    public final void insertAt(int index, AggregateExpression item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<AggregateExpression> iterator() {
        // Iterates a generic view of this list.
        return this.toGeneric().iterator();
    }

    /**
     * Return the last element of this list.
     */
    public final AggregateExpression last() {
        return Any_as_data_AggregateExpression.cast(getUntypedList().last());
    }

    /**
     * Return the index of the last occurrence of an item, using -1 if it is not found.
     */
    public final int lastIndexOf(AggregateExpression item) {
        // Integer.MAX_VALUE as offset searches the whole list from the end.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Return the index of the last occurrence of an item prior to the offset given, using -1 if it is not found.
     */
    public final int lastIndexOf(AggregateExpression item, int offset) {
        return getUntypedList().lastIndexOf(item, offset);
    }

    /**
     * Create an AggregateExpressionList containing given items.
     */
    public static AggregateExpressionList of(AggregateExpression... items) {
        // Capacity matches the argument count exactly; items keep their order.
        AggregateExpressionList result = new AggregateExpressionList(items.length);
        for (int i = 0; i < items.length; i++) {
            result.add(items[i]);
        }
        return result;
    }

    /**
     * Return a new list containing the elements in reverse order.
     */
    public AggregateExpressionList reversed() {
        AggregateExpressionList result = copy();
        result.reverse();
        return result;
    }

    /**
     * Replace an individual item in this list. A negative index is taken relative to the ending of the list.
     */
    public final void set(int index, AggregateExpression item) {
        getUntypedList().set(index, item);
    }

    /**
     * Create a new AggregateExpressionList by reference sharing of items of a List\<Any\>, for those that are AggregateExpression.
     */
    public static AggregateExpressionList share(ListBase items) {
        UntypedList untypedItems = items.getUntypedList();
        int length = untypedItems.length();
        AggregateExpressionList result = new AggregateExpressionList(length);
        boolean someSkipped = false;
        // Items of other types are dropped, so the result can be shorter than the source.
        for (int i1 = 0; i1 < length; i1++) {
            Object item = untypedItems.get(i1);
            if (item instanceof AggregateExpression) {
                result.add((AggregateExpression)item);
            }
            else {
                someSkipped = true;
            }
        }
        // someSkipped tells shareWith() whether any source item was left out.
        result.shareWith(items, someSkipped);
        return result;
    }

    /**
     * Return the single element of this list.
     */
    public final AggregateExpression single() {
        return Any_as_data_AggregateExpression.cast(getUntypedList().single());
    }

    /**
     * Slice of from start running to the end.
     */
    public final AggregateExpressionList slice(int start) {
        // Integer.MAX_VALUE as end runs the slice to the end of the list.
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Slice of from start running up to but excluding end.
     */
    public final AggregateExpressionList slice(int start, int end) {
        UntypedList untypedItems = this.getUntypedList();
        int start1 = untypedItems.startRange(start);
        int end1 = untypedItems.endRange(end);
        // Capacity is the exact slice size; e.g. start1 = 2 and end1 = 5 give 3.
        AggregateExpressionList result = new AggregateExpressionList(end1 - start1);
        result.getUntypedList().addRange(untypedItems, start1, end1);
        return result;
    }

    /**
     * Sort this list using the given 'increasing' comparison function.
     */
    public final void sortBy(Function2<AggregateExpression,AggregateExpression,Boolean> increasing) {
        sortWith(new OrderBy(increasing));
    }

    /**
     * Return a new list containing the elements sorted in increasing order.
     */
    public final AggregateExpressionList sorted() {
        AggregateExpressionList result = copy();
        result.sort();
        return result;
    }

    /**
     * Return a new list containing the elements sorted using the given 'increasing' comparison function.
     */
    public final AggregateExpressionList sortedBy(Function2<AggregateExpression,AggregateExpression,Boolean> increasing) {
        AggregateExpressionList result = copy();
        result.sortBy(increasing);
        return result;
    }

    /**
     * Create an List\<AggregateExpression\> with shared copies of the items of this list.
     */
    public List<AggregateExpression> toGeneric() {
        return new GenericList<AggregateExpression>(this);
    }

    /**
     * Adapts a boolean "a before b" function to the Comparer interface.
     */
    static class OrderBy extends Comparer {

        public OrderBy(Function2<AggregateExpression,AggregateExpression,Boolean> increasing) {
            this.set_increasing(increasing);
        }

        @Override
        public int compare(Object a, Object b) {

            Function2<AggregateExpression,AggregateExpression,Boolean> increasing;

            AggregateExpression a0 = Any_as_data_AggregateExpression.cast(a);
            AggregateExpression b0 = Any_as_data_AggregateExpression.cast(b);

            increasing = this.get_increasing();
            // Returns only 1 or 0, never negative: 1 when increasing(b, a), meaning b belongs
            // before a; otherwise 0.
            return increasing.call(b0, a0) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<AggregateExpression,AggregateExpression,Boolean> get_increasing() {
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<AggregateExpression,AggregateExpression,Boolean> increasing) {
            this._increasing_ = increasing;
        }

        private Function2<AggregateExpression,AggregateExpression,Boolean> _increasing_;
    }
}
