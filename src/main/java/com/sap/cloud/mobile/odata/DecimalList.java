package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.DecimalOperator;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * {@link DecimalList} implements {@code List} of {@code Decimal}.
 */
@SuppressWarnings("WeakerAccess")
public class DecimalList extends ListBase
                         implements Iterable<BigDecimal>
{
    /**
     * Returns a new empty {@link DecimalList} instance.
     */
    @SuppressWarnings("WeakerAccess")
    public static final DecimalList empty = new DecimalList(Integer.MIN_VALUE) ;

    /**
     * Returns a new empty {@link DecimalList} instance.
     */
    @SuppressWarnings("WeakerAccess")
    public DecimalList() {
        // A list created without a size hint starts with room for 4 elements.
        this(4) ;
    }

    /**
     * Returns a new empty {@link DecimalList} instance which expects to contain approximately {@code expectedSize} elements.
     * @param expectedSize The approximate size this list is expected to contain, used for better performance.
     */
    @SuppressWarnings("WeakerAccess")
    public DecimalList(int expectedSize) {
        // The shared empty instance passes Integer.MIN_VALUE here instead of a real size.
        super(expectedSize) ;
    }

    /**
     * Appends {@code item} to the end of this list.
     * @param item The element to be added.
     */
    public final void add(BigDecimal item) {
        // Every element is stored wrapped in a DecimalValue, and the typed accessors unwrap it on
        // the way out. A null item is not rejected: it becomes a wrapper holding null.
        getUntypedList().add(DecimalValue.of(item)) ;
    }

    /**
     * Appends all the elements in {@code that} list to the end of this list.
     * @param that The list whose elements should be added.
     */
    public final void addAll(DecimalList that) {
        // The other list's items are already DecimalValue wrappers, so they are appended as they
        // are, without rewrapping.
        getUntypedList().addAll(that.getUntypedList()) ;
    }

    /**
     * Appends {@code item} to the end of this list and returns this list.
     * @param item The element to be added.
     */
    public final DecimalList addThis(BigDecimal item) {
        add(item) ;
	    return this ;
    }

    /**
     * Returns a copy of this List.
     * This method is used when copying objects that contain lists.
     */
    @SuppressWarnings("WeakerAccess")
    public final DecimalList copy() {
        // slice(0) passes Integer.MAX_VALUE as the end, which endRange clamps to the length, so
        // the whole list is copied.
        return this.slice(0) ;
    }

    /**
     * Returns a copy of this list.
     */
    @Override
    public DataValue copyMutable() { return copy() ; }

    /**
     * Returns a new list with all elements of this list for which {@code predicate} returns {@code true}.
     * @param predicate A predicate function
     */
    public final DecimalList filter(final Function1<BigDecimal,Boolean> predicate) {
        // The result size is unknown until the predicate has run, so the starting capacity is the
        // length capped at 4. For example, 100 elements start the result at 4, and 2 elements
        // start it at 2.
        int cap = length() ;

        if (cap > 4)
            cap = 4 ;

        DecimalList filtered = new DecimalList(cap) ;
        int count = length() ;

        for (int i = 0; i < count; i++) {
            BigDecimal item = get(i) ;
            // The predicate must not return null, because unboxing a null Boolean throws
            // NullPointerException.
            if (predicate.call(item))
                filtered.add(item) ;
        }

        return filtered ;
    }

    /**
     * Returns the first item in the list.
     * @throws IndexOutOfBoundsException if the list is empty
     */
    public final BigDecimal first() {
        // unwrap throws CastException if the stored item is not a DecimalValue.
        return DecimalValue.unwrap(this.getUntypedList().first()) ;
    }

    /**
     * Returns a list from the specified {@code values}.
     * @param values The values held in the returned list.
     * @return A new list from the specified {@code values}.
     */
    public static DecimalList from(List<BigDecimal> values) {
        // The values are wrapped into an untyped list first and then shared, so any non-decimal
        // item sets the untyped flag in share.
        return DecimalList.share((new GenericList.OfDecimal(values)).toAnyList()) ;
    }

    /**
     * Returns the item at the supplied zero-based index.
     * @param index the zero-based index
     * @throws IndexOutOfBoundsException if index is negative or greater than or equal to the length of the list
     */
    public final BigDecimal get(int index) {
        return DecimalValue.unwrap(this.getUntypedList().get(index)) ;
    }

    /**
     * Get the comparer of this list.
     */
    @Override
    public Comparer getComparer() {
        // sort() orders by DecimalOperator.compare on the unwrapped values. This singleton is the
        // natural order for every DecimalList.
        return OrderByFunction.singleton ;
    }

    /**
     * Returns {@code true} if {@code item} is an item in this list, {@code false} if not.
     * @param item the element to search for
     * @return {@code true} if {@code item} is an item in this list, {@code false} if not.
     */
    public final boolean includes(BigDecimal item) {
        return indexOf(item) != -1 ;
    }

    /**
     * Returns the zero-based index of the first occurrence of the supplied value in the array,
     * or -1 if not found.
     * @param item the element to search for
     * @see #indexOf(Object, int)
     * @return The zero-based index of the first occurrence of the supplied {@code item} in the array,
     * or -1 if not found.
     */
    public final int indexOf(BigDecimal item) {
        return indexOf(item, 0) ;
    }

    /**
     * Returns the zero-based index of the supplied value in the array starting at {@code fromIndex},
     * or -1 if not found.
     * @param item the element to search for
     * @param fromIndex The index to start the search at.
     * @see #indexOf(Object)
     * @return The zero-based index of the supplied value in the array starting at {@code fromIndex},
     * or -1 if not found.
     */
    public final int indexOf(BigDecimal item, int fromIndex) {
        // The search item is wrapped, so a match uses DecimalValue.equals. That is
        // DecimalOperator.equal on the values, not BigDecimal.equals.
        return getUntypedList().indexOf(DecimalValue.of(item), fromIndex) ;
    }

    /**
     * Inserts all items in given list of {@code header} to this list at position of {@code index}.
     * @param index The index to insert value at.
     * @param header list of header containing the elements to be inserted.
     */
    public final void insertAll(int index, DecimalList header) {
        getUntypedList().insertAll(index, header.getUntypedList()) ;
    }

    /**
     * Inserts the supplied value into the array at the specified index.
     * @param index The index to insert value at.
     * @param item The value to insert into the array.
     */
    public final void insertAt(int index, BigDecimal item) {
        getUntypedList().insertAt(index, DecimalValue.of(item)) ;
    }

    /**
     * Returns an iterator over items of this {@code DecimalList}.
     * @return an iterator over items of this {@code DecimalList}
     */
    @Override
    public Iterator<BigDecimal> iterator() {
        return toGeneric().iterator() ;
    }

    /**
     * Returns the last item in the list.
     * @throws IndexOutOfBoundsException if the list is empty
     */
    public final BigDecimal last() {
        return DecimalValue.unwrap(this.getUntypedList().last()) ;
    }

    /**
     * Returns the zero-based index of the last occurrence of the supplied {@code item} in the array,
     * or {@code -1} if not found.
     * @param item the element to search for
     * @see #lastIndexOf(Object, int)
     * @return The zero-based index of the last occurrence of the supplied {@code item} in the array,
     * or {@code -1} if not found.
     */
    public final int lastIndexOf(BigDecimal item) {
        // Integer.MAX_VALUE as fromIndex means the backward search starts from the last element.
        return lastIndexOf(item, Integer.MAX_VALUE) ;
    }

    /**
     * Returns the zero-based index of the last occurrence of the supplied {@code item} in the array
     * search backwards from {@code fromIndex}, or {@code -1} if not found.
     * @param item the element to search for
     * @param fromIndex The index to start the search at as an end-relative index.
     * @see #lastIndexOf(Object)
     * @return The zero-based index of the last occurrence of the supplied {@code item} in the array
     * search backwards from {@code fromIndex}, or {@code -1} if not found.
     */
    public final int lastIndexOf(BigDecimal item, int fromIndex) {
        return getUntypedList().lastIndexOf(DecimalValue.of(item), fromIndex) ;
    }

    /**
     * Returns the list containing the items from the argument list.
     * @param items The items used to create the list.
     * @return The list containing the items from the argument list.
     */
    public static DecimalList of(BigDecimal... items) {
        // The capacity is exact because the number of items is known up front.
        DecimalList list = new DecimalList(items.length) ;

        for (BigDecimal i : items) {
            list.add(i) ;
        }

        return list ;
    }

    /**
     * Returns a copy of this list, with elements in reverse order.
     * @return A copy of this list, with elements in reverse order.
     */
    public DecimalList reversed() {
        DecimalList copy = copy() ;
        copy.reverse() ;
        return copy ;
    }

    /**
     * Sets item at given index to the supplied item.
     * The first item of the list is at index 0.
     * @param index the zero-based index
     * @param item the element to search for
     * @throws IndexOutOfBoundsException if index is negative or greater than or equal to the length of the list
     */
    public final void set(int index, BigDecimal item) {
        this.getUntypedList().set(index, DecimalValue.of(item)) ;
    }

    /**
     * Constructs a new {@code DecimalList} out of the shared elements of an {@link ListBase}
     * and with an untyped list for elements that are not Decimal.
     * @param that The list out of which elements are to be obtained.
     * @return A {@code DecimalList} out of the shared elements of an {@link ListBase}
     * and with an untyped list for elements that are not Decimal.
     */
    static public DecimalList share(ListBase that) {
        // Only DecimalValue items are copied into the new list. Any other item is skipped and only
        // sets the untyped flag.
        final UntypedList list = that.getUntypedList() ;
        final int count = list.length() ;
        final DecimalList shared = new DecimalList(count) ;
        boolean untyped = false ; // untyped list optimization

        for (int i = 0; i < count; i++) {
            Object item = list.get(i) ;
            if (item instanceof DecimalValue) {
                shared.add(DecimalValue.unwrap(item)) ;
            } else untyped = true ;
        }

        // The flag tells shareWith whether the source held any item that is not a decimal.
        shared.shareWith(that, untyped) ;
        return shared ;
    }

    /**
     * Return the only item in the list.
     * @throws IndexOutOfBoundsException if the list is empty or has more than one item
     */
    public final BigDecimal single() {
        return DecimalValue.unwrap(this.getUntypedList().single()) ;
    }

    /**
     * Returns a sub-list of this List, starting at start.
     * @param start The start of the sub-list
     */
    public final DecimalList slice(int start) {
        return this.slice(start, Integer.MAX_VALUE) ;
    }

    /**
     * Returns a sub-list of this List, starting at start and stopping before end.
     * @param start The start of the sub-list
     * @param end The (non-inclusive) end of the sub-list
     */
    @SuppressWarnings("WeakerAccess")
    public final DecimalList slice(int start, int end) {
        final UntypedList list = getUntypedList() ;
        // start and end are normalized against the current length before use, so end - start is
        // the exact number of copied elements.
        start = list.startRange(start) ;
        end = list.endRange(end) ;
        final DecimalList copy = new DecimalList(end - start) ;
        // The copy holds the same wrapper objects. This is enough for a copy because DecimalValue
        // is immutable.
        copy.getUntypedList().addRange(list, start, end) ;
        return copy ;
    }

    /**
     * Perform a 'natural' sort of the list using the supplied comparison function.
     * @param increasing A boolean function of two BigDecimals, usually 'less than'
     */
    public final void sortBy(Function2<BigDecimal,BigDecimal,Boolean> increasing) {
        // The 'less than' function is adapted into a Comparer through OrderBy.
        sortWith(new OrderBy(increasing)) ;
    }

    /**
     * Returns a sorted version of this list, leaving the original unchanged.
     */
    public final DecimalList sorted() {
        DecimalList out = copy() ;
        out.sort() ;
        return out ;
    }

    /**
     * Returns a sorted version of this list using the supplied comparison function,
     * leaving the original unchanged.
     * @param increasing A boolean function of two BigDecimals, usually 'less than'
     */
    public final DecimalList sortedBy(Function2<BigDecimal,BigDecimal,Boolean> increasing) {
        DecimalList out = this.copy() ;
        out.sortBy(increasing) ;
        return out ;
    }

    /**
     * Converts this list to a dynamic list of decimal data values.
     * @return The converted {@code List}.
     */
    @Override
    public ListBase toDynamic() {
        // The dynamic view shares this list and is tagged with item type DECIMAL.
        return DataValueList.share(this).withItemType(BasicType.DECIMAL) ;
    }

    /**
     * Converts {@link DecimalList} to generic {@link List} of {@link BigDecimal}
     * @return The converted List.
     */
    public List<BigDecimal> toGeneric() { return new GenericList.OfDecimal(this) ; }

    /**
     * The comparison function.
     */
    static class OrderByFunction extends Comparer {

        /**
         * Compares two objects according to their decimal ordering.
         * @param first The first object.
         * @param second The second object.
         * @return the comparison value.
         */
        @Override
        public int compare(Object first, Object second) {
            // Both arguments must be DecimalValue wrappers, or unwrap throws CastException.
            BigDecimal a = DecimalValue.unwrap(first) ;
            BigDecimal b = DecimalValue.unwrap(second) ;

            return DecimalOperator.compare(a, b) ;
        }

        /**
         * Static constant for the comparer.
         */
        public static final Comparer singleton = new OrderByFunction() ;
    }

    /**
     * Class for sorting lists.
     */
    static class OrderBy extends Comparer {

        /**
         * Compares two objects according to an expression.
         * @param first The first object.
         * @param second The second object.
         * @return the comparison value.
         */
        @Override
        public int compare(Object first, Object second) {
            BigDecimal a = DecimalValue.unwrap(first) ;
            BigDecimal b = DecimalValue.unwrap(second) ;

            // The result is 1 when the second value precedes the first under the supplied
            // function, and 0 otherwise. It is never negative, so 'less' and 'equal' give the same
            // result.
            return (get_increasing().call(b,a) ? 1 : 0) ;
        }

        /**
         * OrderBy constructor
         * @param f the function to use
         */
        public OrderBy(Function2<BigDecimal,BigDecimal,Boolean> f) {
            this.set_increasing(f) ;
        }

        @SuppressWarnings("unchecked")
        private final Function2<BigDecimal,BigDecimal,Boolean> get_increasing() {
            // The function is read through CheckProperty.isDefined under the name "_increasing".
            // The constructor is the only place that sets it.
            return CheckProperty.isDefined(this,"_increasing",this._increasing_) ;
        }
        private final void set_increasing(Function2<BigDecimal,BigDecimal,Boolean> x) {
            this._increasing_ = x ;
        }
        // Instance property

        private Function2<BigDecimal,BigDecimal,Boolean> _increasing_ ;
    }
}
