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
 * Typed view over the untyped list held by ListBase; items are stored as plain objects and cast
 * back on each read.
 */
public class YearMonthDurationList extends ListBase implements Iterable<YearMonthDuration>
{
    //--------------------------------------------------------------------------

    public static final YearMonthDurationList empty = new YearMonthDurationList(Integer.MIN_VALUE);

    //--------------------------------------------------------------------------

    /**
     * Constructs a new empty list.
     */
    public YearMonthDurationList()
    {
        // Default initial capacity is four items.
        this(4);
    }

    /**
     * Constructs a new empty list with the specified capacity.
     * @param capacity The initial capacity, occupied space which is allocated
     *                 for contained objects.
     */
    @SuppressWarnings("WeakerAccess")
    public YearMonthDurationList(int capacity)
    {
        super(capacity);
    }

    //--------------------------------------------------------------------------

    /**
     * Adds a single item to the list.
     * @param item The item to be added.
     */
    public final void add(YearMonthDuration item)
    {
        getUntypedList().add(item);
    }

    /**
     * Adds all items of the given list to this list.
     * @param list List with items to be added.
     */
    @SuppressWarnings("WeakerAccess")
    public final void addAll(YearMonthDurationList list)
    {
        // The items themselves are shared with the source list, not copied.
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Adds an item to this list and returns this list.
     * Convenience that enables chaining of list methods.
     * @param item The item to be added to the list.
     * @return This list.
     */
    public final YearMonthDurationList addThis(YearMonthDuration item)
    {
        add(item);
        return this;
    }

    /**
     * Returns a copy of this list.
     * @return A new list with the items of this list.
     */
    public final YearMonthDurationList copy()
    {
        // Slicing from 0 to the end gives a new list holding the same items.
        return slice(0);
    }

    @Override
    public DataValue copyMutable()
    {
        // A list can be changed, so this returns a separate list; the duration items inside are
        // shared.
        return copy();
    }

    /**
     * Selects all items of this list which satisfy a predicate.
     * @param predicate The callback function that is invoked for each item to
     *                  decide if it is selected or not.
     * @return A new list which contains the items of this list that match the predicate.
     *         The items are shallow-copies of the current items of this list.
     */
    public final YearMonthDurationList filter(Function1<YearMonthDuration,Boolean> predicate)
    {
        final int length = length();
        // The result size is unknown in advance, so capacity is capped at four and the list grows
        // as items pass.
        final int initialCapacity = length > 4 ? 4 : length;
        final YearMonthDurationList list = new YearMonthDurationList(initialCapacity);
        // The length is read once; the predicate must not add items to or remove items from this
        // list.
        for (int i = 0, l = this.length(); i < l; ++i)
        {
            final YearMonthDuration item = get(i);
            if (predicate.call(item)) list.add(item);
        }
        return list;
    }

    /**
     * Returns the first item of the list or throws an exception,
     * if the list is empty.
     * @return The first item of the list or throws an exception,
     *   if the list is empty.
     */
    public final YearMonthDuration first()
    {
        // The cast fails for an item that is not a YearMonthDuration.
        return Any_as_data_YearMonthDuration.cast(getUntypedList().first());
    }

    /** Constructs a flat lightweight wrapper around the given GenericList
     * object. Does *not* copy elements of GenericList!
     * @param genericList List of elements to wrap.
     * @return A flat lightweight wrapper.
     */
    @SuppressWarnings("unused")
    public static YearMonthDurationList from(List<YearMonthDuration> genericList)
    {
        // The elements are wrapped, not copied; the returned list shares them through share().
        return share(new GenericList<>(genericList).toAnyList());
    }

    /** Returns the item at `index` or throws an exception, if there is no item.
     * @param index The index of the item to be retrieved.
     */
    public final YearMonthDuration get(@SuppressWarnings("SameParameterValue") int index)
    {
        return Any_as_data_YearMonthDuration.cast(getUntypedList().get(index));
    }

    /** Checks if this list contains an `item`.
     * @param item The item to check for.
     * @return True, if the item was found; otherwise false.
     */
    public final boolean includes(YearMonthDuration item)
    {
        return indexOf(item) != -1;
    }

    /** Returns the index of an `item`.
     * @param item The item to look for its index.
     * @return The index of the item or -1 if it could not be found.
     */
    public final int indexOf(YearMonthDuration item)
    {
        return indexOf(item, 0);
    }

    /** Returns the index of an item starting from `startIndex`.
     * @param item The item to look for its index.
     * @param startIndex The index at which to start searching for the item.
     * @return The index of the item or -1 if it could not be found.
     */
    public final int indexOf(YearMonthDuration item, int startIndex)
    {
        return getUntypedList().indexOf(item, startIndex);
    }

    /** Inserts a list of items into this list at position `index`.
     * @param index Index in the list where to place the items from `list`.
     * @param list  The list to be inserted.
     */
    @SuppressWarnings("WeakerAccess")
    public final void insertAll(int index, YearMonthDurationList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    /** Inserts an item into the list at position `index`.
     * @param index Index in the list where to place the item.
     * @param item  The item to be inserted.
     */
    public final void insertAt(int index, YearMonthDuration item)
    {
        getUntypedList().insertAt(index, item);
    }

    /** Support for in-for list iteration. **/
    @Override
    public Iterator<YearMonthDuration> iterator() { return this.toGeneric().iterator(); }

    /** Returns the last item of the list or throws an exception,
     * if the list is empty.
     * @return The last item of the list or throws an exception,
     *         if the list is empty.
     */
    public final YearMonthDuration last()
    {
        return Any_as_data_YearMonthDuration.cast(getUntypedList().last());
    }

    /** Returns the last index of an `item`.
     * @param item The item to look for its last index.
     */
    public final int lastIndexOf(YearMonthDuration item)
    {
        // Integer.MAX_VALUE asks for the backward search to start at the last item.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /** Returns the last index of an `item` searching back from `endIndex`.
     * @param item The item to look for its last index.
     * @param endIndex The index at which to start searching for the item.
     * @return The last index of the item or -1 if it could not be found.
     */
    public final int lastIndexOf(YearMonthDuration item, int endIndex)
    {
        return getUntypedList().lastIndexOf(item, endIndex);
    }

    /** Constructs a new list with dynamic static length from a sequence of
     * elements.
     * @param items List of items.
     * @return The constructed list.
     */
    @SuppressWarnings("WeakerAccess")
    public static YearMonthDurationList of(YearMonthDuration ... items)
    {
        // Capacity matches the argument count, so filling the list needs no growth.
        final YearMonthDurationList result = new YearMonthDurationList(items.length);
        for (YearMonthDuration item : items) result.add(item);
        return result;
    }

    /** Returns a reversed version of this list.
     * @return A new list with the same items but in reverse order.
     */
    public YearMonthDurationList reversed()
    {
        // The copy is reversed, so this list keeps its order.
        final YearMonthDurationList list = copy();
        list.reverse();
        return list;
    }

    /** Set `newItem` of an item at `index` position.
     * @param index   Index position in the list.
     * @param newItem New item that is to replace the element at
     *     given `index` position.
     */
    public final void set(int index, YearMonthDuration newItem)
    {
        getUntypedList().set(index, newItem);
    }

    /**
     * Constructs a new flat lightweight wrapper around the given ListBase. Does
     * *not* copy elements of ListBase!
     * @param base List to share.
     * @return A flat lightweight wrapper.
     */
    @SuppressWarnings("WeakerAccess")
    public static YearMonthDurationList share(ListBase base)
    {
        final UntypedList untypedList = base.getUntypedList();
        final int length = untypedList.length();
        final YearMonthDurationList result = new YearMonthDurationList(length);
        // Records whether base held items of another type; those items are left out of the typed
        // result.
        boolean anyMismatch = false;
        for (int i = 0; i < length; ++i)
        {
            final Object item = untypedList.get(i);
            if (item instanceof YearMonthDuration) result.add((YearMonthDuration)item);
            else anyMismatch = true;
        }
        // Links the result to base, passing whether any items were left out.
        result.shareWith(base, anyMismatch);
        return result;
    }

    /** Returns the item of the list which is the only item of the list or throws
     *  an exception, if the list is empty or contains more than one item.
     * @return The item of the list which is the only item of the list or throws
     *         an exception, if the list is empty or contains more than one item.
     */
    public final YearMonthDuration single()
    {
        return Any_as_data_YearMonthDuration.cast(getUntypedList().single());
    }

    /** Returns a slice of this list beginning at `startIndex`.
     * @param startIndex The index at which the slice shall begin.
     * @return A new list with the same items as this list, beginning at `startIndex`.
     */
    public final YearMonthDurationList slice(
        @SuppressWarnings("SameParameterValue") int startIndex)
    {
        // Integer.MAX_VALUE as the end index takes every item up to the end.
        return slice(startIndex, Integer.MAX_VALUE);
    }

    /** Returns a slice of this list beginning at `startIndex` and ending before
     * `endIndex`.
     * @param startIndex The index at which the slice shall begin.
     * @param endIndex The index at which the slice shall end.
     * @return A new list with the same but up to `endIndex` items as this list,
     *         beginning at `startIndex`.
     */
    public final YearMonthDurationList slice(
        @SuppressWarnings("SameParameterValue") int startIndex,
        int endIndex)
    {
        final UntypedList untypedList = getUntypedList();
        // The raw indices go through startRange and endRange, and the capacity is sized from the
        // resulting bounds.
        final int begInt = untypedList.startRange(startIndex);
        final int endInt = untypedList.endRange(endIndex);
        final YearMonthDurationList result = new YearMonthDurationList(endInt - begInt);
        // Copies item references into a new list, so reordering the slice does not reorder this
        // list.
        result.getUntypedList().addRange(untypedList, begInt, endInt);
        return result;
    }

    /** Sorts the list in-place, by the criteria passed by `increasing`.
     * @param increasing The criteria to use for sorting.
     */
    public final void sortBy(Function2<YearMonthDuration,YearMonthDuration, Boolean> increasing)
    {
        // The boolean function is adapted into a Comparer for sortWith.
        sortWith(new OrderBy(increasing));
    }

    /** Returns the list with its items sorted in increasing order.
     * @return A new list with sorted items.
     */
    public final YearMonthDurationList sorted()
    {
        // Sorts a copy, leaving this list unchanged.
        final YearMonthDurationList list = copy();
        list.sort();
        return list;
    }

    /** Returns the list with its items sorted by the criteria passed by
     * `increasing`.
     * @param increasing The criteria to use.
     * @return A new list with sorted items.
     */
    public final YearMonthDurationList sortedBy(Function2<YearMonthDuration,YearMonthDuration,Boolean> increasing)
    {
        final YearMonthDurationList list = copy();
        list.sortBy(increasing);
        return list;
    }

    /** Twin immutable and mutable type conversion.
     */
    @Override
    public ListBase toDynamic()
    { return DataValueList.share(this).withItemType(BasicType.YEAR_MONTH_DURATION); }

    /**
     * Builds a new wrapper on each call; iterator() goes through it.
     */
    public List<YearMonthDuration> toGeneric() { return new GenericList<>(this); }

    //--------------------------------------------------------------------------

    static class OrderBy extends Comparer
    {
        /**
         * Returns true when its first argument should come before its second.
         */
        private Function2<YearMonthDuration,YearMonthDuration,Boolean> _increasing_;

        public OrderBy(Function2<YearMonthDuration,YearMonthDuration,Boolean> increasing)
        {
            set_increasing(increasing);
        }

        @Override
        public int compare(Object lhs, Object rhs)
        {
            final YearMonthDuration lhsTyped = Any_as_data_YearMonthDuration.cast(lhs);
            final YearMonthDuration rhsTyped = Any_as_data_YearMonthDuration.cast(rhs);
            // Returns 1 when rhs must come before lhs and 0 otherwise, never a negative value.
            // With increasing as "a < b", compare(P2Y, P1Y) is 1 and compare(P1Y, P2Y) is 0.
            return get_increasing().call(rhsTyped, lhsTyped) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<YearMonthDuration,YearMonthDuration,Boolean> get_increasing()
        {
            // Reads the function through CheckProperty.isDefined under the name "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(
            Function2<YearMonthDuration,YearMonthDuration,Boolean> newValue)
        {
            _increasing_ = newValue;
        }
    }

}
