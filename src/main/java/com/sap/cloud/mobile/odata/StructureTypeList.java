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

/**
 * List of types.
 */
@SuppressWarnings("WeakerAccess")
public class StructureTypeList extends ListBase implements Iterable<StructureType> {
    public static final StructureTypeList empty = new StructureTypeList(Integer.MIN_VALUE);


    /**
     * Create an empty list.
     */
    public StructureTypeList() {
        this(4);
    }

    /**
     * Create an empty list with the given capacity.
     */
    public StructureTypeList(int capacity) {
        super(capacity);
    }

    /**
     * Add an item.
     *
     * @param item  the item to be appended to this list.
     */
    public final void add(StructureType item) {
        this.getUntypedList().add(item);
    }

    /**
     * Add all the items from a list of the same type.
     *
     * @param items  the items to be appended to this list.
     */
    public final void addAll(StructureTypeList items) {
        this.getUntypedList().addAll(items.getUntypedList());
    }

    /**
     * Chainable addition for item.
     *
     * @param item  the item to be added
     */
    public final StructureTypeList addThis(StructureType item) {
        this.add(item);
        return this;
    }

    /**
     * Return copy of list.
     */
    public final StructureTypeList copy() {
        // Built through slice, which fills a new list, so adding or removing items in the copy
        // leaves this list's membership unchanged.
        return this.slice(0);
    }

    /**
     * Return sub-list of object that satisfy predicate.
     */
    public final StructureTypeList filter(Function1<StructureType, Boolean> predicate) {
        int length = this.length();
        // The initial capacity is capped at 4, so filtering a large list with few matches does not
        // reserve its full length. A list of 100 items starts the result with capacity 4.
        int countHint = (length > 4) ? 4 : length;
        StructureTypeList filteredList = new StructureTypeList(countHint);
        int count = this.length();
        for (int i = 0; i < count; i++) {
            StructureType item = this.get(i);
            if (predicate.call(item)) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    /**
     * Return first item in list.
     */
    public final StructureType first() {
        return Any_as_data_StructureType.cast(this.getUntypedList().first())
;
    }

    /**
     * Create list by copying items of given list.
     */
    public static StructureTypeList from(List<StructureType> items) {
        // The items are first wrapped as an untyped list, then shared, so non-structure items are
        // dropped as in share.
        return StructureTypeList.share(new GenericList<StructureType>(items).toAnyList());
    }

    /**
     * Return item at given index position.
     * @param index  index of item to be returned.
     */
    public final StructureType get(int index) {
        return Any_as_data_StructureType.cast(this.getUntypedList().get(index))
;
    }

    @Override
    public Comparer getComparer() {
        // sort() and sorted() without an order function use this name comparer.
        return OrderByProperty.singleton;
    }

    /**
     * Return true if list contains given item.
     *
     * @param item  the of item sought.
     */
    @SuppressWarnings("IfMayBeConditional")
    public final boolean includes(StructureType item) {
        return (this.indexOf(item) != -1);
    }

    /**
     * Return index of item in list, or -1 if not found.
     *
     * @param item  the item sought.
     */
    public final int indexOf(StructureType item) {
        return this.indexOf(item, 0);
    }

    /**
     * Return index of item in list, or -1 if not found.
     *
     * @param  item       the item sought.
     * @param  offset  the index in list at which to start the search.
     */
    public final int indexOf(StructureType item, int offset) {
        return this.getUntypedList().indexOf(item, offset);
    }

    /**
     * Insert items of given list at given index postion.
     * @param index  index at which to insert items.
     * @param items  items to be inserted.
     */
    public final void insertAll(int index, StructureTypeList items) {
        this.getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Insert item at given index postion.
     * @param index  index at which to insert item.
     * @param item  item to be inserted.
     */
    public final void insertAt(int index, StructureType item) {
        this.getUntypedList().insertAt(index, item);
    }

    /**
     * Return iterator over list items.
     */
    @Override
    public Iterator<StructureType> iterator() {
        // Wraps the list in a new generic view on each call.
        return this.toGeneric().iterator();
    }

    /**
     * Return last item in list.
     */
    public final StructureType last() {
        return Any_as_data_StructureType.cast(this.getUntypedList().last())
;
    }

    /**
     * Return index of last item equal to given item, or -1.
     * @param item  item to be matched.
     */
    public final int lastIndexOf(StructureType item) {
        // Starting at Integer.MAX_VALUE searches backward from the last item.
        return this.lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Return index of last item equal to given item, or -1.
     * @param item  item to be matched.
     * @param offset  index at which to begin search.
     */
    public final int lastIndexOf(StructureType item, int offset) {
        return this.getUntypedList().lastIndexOf(item, offset);
    }

    /**
     * Return new List constructed from items.
     */
    public static StructureTypeList of(StructureType... items) {
        // Capacity equals the number of arguments, so no growth is needed while filling.
        StructureTypeList list = new StructureTypeList(items.length);
        for (StructureType item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Return reversed copy of list.
     */
    public StructureTypeList reversed() {
        // Reverses a copy, leaving this list's order unchanged.
        StructureTypeList reversedList = this.copy();
        reversedList.reverse();
        return reversedList;
    }

    /**
     * Set item in list at given index position.
     * @param index  index of item to be updated.
     * @param item    new value for item at index position.
     */
    public final void set(int index, StructureType item) {
        this.getUntypedList().set(index, item);
    }

    /**
     * Return list constructed from given list by sharing data elements.
     * @param items  list to be shared.
     */
    public static StructureTypeList share(ListBase items) {
        UntypedList itemList = items.getUntypedList();
        int length = itemList.length();
        StructureTypeList result = new StructureTypeList(length);
        boolean isMixedList = false;
        for (int i = 0; i < length; i++) {
            Object item = itemList.get(i);
            // Items that are not structure types are left out of the result, so it can be shorter
            // than the source. Three items including one string give two entries and set
            // isMixedList.
            if (item instanceof StructureType) {
                result.add((StructureType) item);
            } else {
                // It is an error if the array contains unexpected item type
                isMixedList = true;
            }
        }
        // The mixed flag is passed on so sharing can react to the skipped items.
        result.shareWith(items, isMixedList);
        return result;
    }

    /**
     * Return the single item in a List comprising exactly one item or throw an exception.
     */
    public final StructureType single() {
        return Any_as_data_StructureType.cast(this.getUntypedList().single())
;
    }

    /**
     * Return suffix from item at index to end of list.
     * @param index  index of first item to be in sub-list.
     */
    public final StructureTypeList slice(int index) {
        // An end of Integer.MAX_VALUE requests every item from index to the end of the list.
        return this.slice(index, Integer.MAX_VALUE);
    }

    /**
     * Return sublist from item at begin to item before end.
     *
     * @param begin  item index of start of sublist.
     * @param end    index after last index of last item in sublist.
     */
    public final StructureTypeList slice(int begin, int end) {
        UntypedList untypedList = this.getUntypedList();
        // begin and end are passed through startRange and endRange before use, so the capacity is
        // computed from the adjusted range.
        int beginIndex = untypedList.startRange(begin);
        int endIndex   = untypedList.endRange(end);
        StructureTypeList subList = new StructureTypeList(endIndex - beginIndex);
        subList.getUntypedList().addRange(untypedList, beginIndex, endIndex);
        return subList;
    }

    /**
     * Sort list using order function.
     *
     *  @param  increasing  compares two items and return true if first is to be considered smaller than second.
     */
    public final void sortBy(Function2<StructureType, StructureType, Boolean> increasing) {
        this.sortWith(new OrderBy(increasing));
    }

    /**
     * Return sorted copy of list.
     */
    public final StructureTypeList sorted() {
        // Sorts a copy with the default name comparer; this list keeps its order.
        StructureTypeList sortedList = this.copy();
        sortedList.sort();
        return sortedList;
    }

    /**
     * Return non-decreasing sorted of list.
     *
     *  @param  increasing  compares two items and return true if first is to be considered smaller than second.
     */
    public final StructureTypeList sortedBy(Function2<StructureType, StructureType, Boolean> increasing) {
        // Sorts a copy with the given order function; this list keeps its order.
        StructureTypeList sortedList = this.copy();
        sortedList.sortBy(increasing);
        return sortedList;
    }

    /**
     * Return Generic List constructed from list.
     */
    public List<StructureType> toGeneric() {
        return new GenericList<StructureType>(this);
    }

    /**
     * Order-by comparer for order by list.
     */
    static class OrderBy extends Comparer {
        private Function2<StructureType, StructureType, Boolean> _increasing_;

        /**
         *  Initialize an OrderBy comparer.
         *
         *  @param  increasing   true if first StructureType is to be considered less than the second.
         */
        public OrderBy(Function2<StructureType, StructureType, Boolean> increasing) {
            this.set_increasing(increasing);
        }

        /**
         *  Compare two items using the order function.
         */
        @Override
        public int compare(Object element1, Object element2) {
            StructureType representation1 = Any_as_data_StructureType.cast(element1);
            StructureType representation2 = Any_as_data_StructureType.cast(element2);
            // Returns 1 only when the second item orders before the first, and 0 otherwise, never
            // a negative value. Less-than and equal both yield 0, so the sort may treat only a
            // positive result as "out of order". With increasing comparing names, compare(B, A) is
            // 1 and compare(A, B) is 0.
            return this.get_increasing().call(representation2, representation1) ? 1 : 0;
        }

        private Function2<StructureType, StructureType, Boolean> get_increasing() {
            // Fails if no order function was set, rather than calling through null.
            CheckProperty.isDefined(this, "_increasing", this._increasing_);
            return this._increasing_;
        }

        private void set_increasing(Function2<StructureType, StructureType, Boolean> increasing) {
            this._increasing_ = increasing;
        }
    }

    /**
     * OrderByProperty comparer for order by list.
     */
    static class OrderByProperty extends Comparer {
        public static final Comparer singleton = new OrderByProperty();

        /**
         *  Initialize an OrderByProperty comparer.
         *
         */
        public OrderByProperty() {
        }

        /**
         *  Compare two items by name.
         */
        @Override
        public int compare(Object element1, Object element2) {
            StructureType representation1 = Any_as_data_StructureType.cast(element1);
            StructureType representation2 = Any_as_data_StructureType.cast(element2);
            // Orders by getName(), which for structure types is the qualified name. For example,
            // NS.Customer sorts before NS.Order.
            return StringFunction.compareTo(representation1.getName(), representation2.getName());
        }
    }

}
