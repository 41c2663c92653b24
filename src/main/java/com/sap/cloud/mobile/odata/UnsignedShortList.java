package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;

/**
 * A generic-typed list class for the UnsignedShort data type.
 * <p>
 * @see UnsignedShort
 */
public class UnsignedShortList extends ListBase implements Iterable<Integer>
{
    /**
     * @param capacity The initial capacity of the list.
     */
    public UnsignedShortList(int capacity)
    {
        super(capacity);
    }

    /**
     * Creates an empty list with initial capacity 4.
     */
    public UnsignedShortList()
    {
        this(4);
    }

    /**
     * Add the specified value to this list.
     * @param value
     *   value to be added.
     */
    public final void add(int value)
    {
        // Elements are stored as IntValue, not UnsignedShort, and no check against
        // UnsignedShort.MAX_VALUE is made here.
        getUntypedList().add(IntValue.of(value));
    }

    /**
     * Add all elements from <code>list</code>.
     * @param list
     *   list of values to be added.
     */
    public final void addAll(UnsignedShortList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Add <code>value</code> to the list.
     * This method is sugar that returns this list
     * in order to allow fluent chaining of add operations:
     * <code>list.<strong>addThis(5).addThis(6)</strong>...</code>
     * @param value
     *   value to be added.
     */
    public final UnsignedShortList addThis(int value)
    {
        this.add(value);
        return this;
    }

    /**
     * The shallow copy of this list.
     */
    public final UnsignedShortList copy()
    {
        // Same as slice(0, Integer.MAX_VALUE): a new list over the whole range from index 0,
        // leaving this list untouched.
        return this.slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // No element is cloned one by one; the result is just copy().
        return this.copy();
    }

    /**
     * Returns a list containing only elements matching the given predicate.
     *
     * @param predicate
     *   Returns <code>true</code> to include the element in the list.
     */
    public final UnsignedShortList filter(Function1<Integer,Boolean> predicate)
    {
      int length = this.length();
      // Capacity is capped at 4 because the number of matches is unknown in advance; an empty
      // source gives capacity 0.
      UnsignedShortList result = new UnsignedShortList(Math.min(length,4));
      int count = this.length();
      // The predicate runs once per element in index order, so kept values stay in their original
      // relative order.
      for (int i = 0; i < count; i++) {
        int elem = this.get(i);
        if (predicate.call(elem)) result.add(elem);
      }
      return result;
    }

    /**
     * The first element of this list.
     * <p>
     * The index 0 value.
     */
    public final int first()
    {
        // Stored elements are IntValue, so IntValue.unwrap turns them back into int.
        return IntValue.unwrap(getUntypedList().first());
    }

    /**
     * Flattens boxed <code>java.util.List</code> of unsignedShort <code>int</code> to
     * <code>UnsignedShortList</code>.
     * @param list
     */
    public static UnsignedShortList from(java.util.List<Integer> list)
    {
        // Each Integer passes through GenericList.OfInt and is flattened by share(); elements that
        // are not IntValue set the mirror flag.
        return share(new GenericList.OfInt(list).toAnyList());
    }

    /**
     * The element at the specified <code>index</code>.
     */
    public final int get(int index)
    {
      return IntValue.unwrap(getUntypedList().get(index));
    }

    /**
     * Returns whether this list contains <code>value</code>.
     * @param value
     *   value to be checked.
     */
    public final boolean includes(int value)
    {
        // indexOf signals absence only by -1, so a match at index 0 still counts as found.
        return indexOf(value) != -1;
    }

    /**
     * Returns the index of <code>value</code> in this list.
     * @param value
     *   value to be located.
     * @return The index of value or <code>-1</code>.
     */
    public final int indexOf(int value)
    {
        return indexOf(value, 0);
    }

    /**
     * Returns the index of <code>value</code> in this list.
     * @param value
     *   value to be located.
     * @param start
     *   the index to start searching from.
     * @return The index of <code>value</code> or <code>-1</code>.
     */
    public final int indexOf(int value, int start)
    {
        // The search value is boxed with IntValue.of, the same form add() stores, so it can match
        // stored elements.
        return getUntypedList().indexOf(IntValue.of(value), start);
    }

    /**
     * Insert all values of <code>values</code>, starting from <code>index</code>.
     * @param index
     * @param values
     */
    public final void insertAll(int index, UnsignedShortList values)
    {
        getUntypedList().insertAll(index, values.getUntypedList());
    }

    /**
     * Insert <code>value</code> at <code>index</code>, shifting over any original value.
     * @param index
     * @param value
     */
    public final void insertAt(int index, int value)
    {
        // Boxed as IntValue, like add(), so the element stays in the form share() and unwrap
        // expect.
        getUntypedList().insertAt(index, IntValue.of(value));
    }

    @Override
    public Iterator<Integer> iterator()
    {
        // Iteration yields boxed Integer values through the GenericList.OfInt view.
        return this.toGeneric().iterator();
    }

    /**
     * The final element of this list.
     */
    public final int last()
    {
        return IntValue.unwrap(getUntypedList().last());
    }

    /**
     * Returns the last index of <code>value</code> in this list.
     *
     * @param value
     *   value to be located.
     * @return The last index of <code>value</code> or <code>-1</code>.
     */
    public final int lastIndexOf(int value)
    {
        // Integer.MAX_VALUE is passed as start so that no real index lies beyond it.
        return this.lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Returns the last index of <code>value</code> in this list.
     *
     * @param value
     *   value to be located.
     * @param start
     *   the index to start searching from.
     * @return The last index of <code>value</code> or <code>-1</code>.
     */
    public final int lastIndexOf(int value, int start)
    {
        return getUntypedList().lastIndexOf(IntValue.of(value), start);
    }

    /**
     * Construct a list containing all the given values.
     * @param values
     *   list of values
     */
    public static UnsignedShortList of(int... values)
    {
        // Capacity matches the number of arguments; a call with no arguments gives an empty list.
        UnsignedShortList result = new UnsignedShortList(values.length);
        for (int value : values) { result.add(value); }
        return result;
    }

    /**
     * A list containing the same elements in reverse order.
     */
    public UnsignedShortList reversed()
    {
        // The copy is reversed, so this list keeps its order.
        UnsignedShortList result = this.copy();
        result.reverse();
        return result;
    }

    /**
     * Replace the element at the specified <code>index</code>
     * with <code>value</code>.
     * @param index
     * @param value
     */
    public final void set(int index, int value)
    {
        // Boxed as IntValue, like add(), with no range check against UnsignedShort.MAX_VALUE.
        getUntypedList().set(index, IntValue.of(value));
    }

    /**
     * Flattens <code>list</code> into an instance of this class, adding
     * the contained type-checked elements of <code>list</code> to
     * <code>this</code> and <em>sharing</em> any other elements (see
     * {@link UntypedList#share} for details) with <code>list</code>.
     * @param list
     */
    public static UnsignedShortList share(ListBase list)
    {
        UntypedList flattened = list.getUntypedList();
        int length = flattened.length();
        // Capacity is the full source length, even if some elements are skipped below.
        UnsignedShortList result = new UnsignedShortList(length);
        boolean createMirror = false;
        for (int i = 0; i < length; i++)
        {
            Object value = flattened.get(i);
            // The test is for IntValue, the form add() stores; any other element is left out of
            // result and sets createMirror.
            if (value instanceof IntValue)
                result.add(IntValue.unwrap(value));
            else
                createMirror = true;
        }
        // Runs after the loop, so shareWith sees both the filled list and the final flag: true
        // once at least one element failed the type test.
        result.shareWith(list, createMirror);
        return result;
    }

    /**
     * The singleton element of this list.
     * Equivalent to <code>if length == 1 then get 0.unchecked</code>.
     *
     * @throws IndexOutOfBoundsException If this list does not have length 1.
     */
    public final int single()
    {
        return IntValue.unwrap(getUntypedList().single());
    }

    /**
     * A new list containing the elements of this list from index <code>from</code>.
     */
    public final UnsignedShortList slice(int from)
    {
        return slice(from, Integer.MAX_VALUE);
    }

    /**
     * A new list containing the elements of this list between
     * indices <code>from</code> and <code>to</code>.
     * @param from
     * @param to
     */
    public final UnsignedShortList slice(int from, int to)
    {
        UntypedList items = getUntypedList();
        // startRange and endRange turn from and to into the bounds actually used before the length
        // is taken.
        int startIndex = items.startRange(from);
        int endIndex   = items.endRange(to);
        // Number of elements to copy, also used as the new capacity: bounds 1 and 3 give 3 - 1 =
        // 2.
        int newLength = endIndex - startIndex;
        UnsignedShortList result = new UnsignedShortList(newLength);
        result.getUntypedList().addRange(items, startIndex, endIndex);
        return result;
    }


    /**
     * Orders this list using <code>increasing</code> to decide increasing
     * order.
     * @param increasing
     */
    public final void sortBy(Function2<Integer,Integer,Boolean> increasing)
    {
        // Sorts in place; OrderBy adapts the boolean predicate to the Comparer that sortWith
        // takes.
        this.sortWith(new OrderBy(increasing));
    }

    /**
     * A list containing elements in increasing order.
     */
    public final UnsignedShortList sorted()
    {
        // sort() runs on a copy, so this list keeps its order.
        UnsignedShortList result = this.copy();
        result.sort();
        return result;
    }

    /**
     * A list containing elements in increasing order using
     * <code>increasing</code> as the ordering function.
     * @param increasing
     */
    public final UnsignedShortList sortedBy(Function2<Integer,Integer,Boolean> increasing)
    {
        // sortBy runs on a copy, so this list keeps its order.
        UnsignedShortList result = this.copy();
        result.sortBy(increasing);
        return result;
    }

    @Override
    public ListBase toDynamic() {
        // Shares this list into a DataValueList whose item type is set to UNSIGNED_SHORT.
        return DataValueList.share(this).withItemType(BasicType.UNSIGNED_SHORT);
    }
    /**
     * This value as a boxed <code>java.util.List</code>.
     */
    public java.util.List<Integer> toGeneric()
    {
        return new GenericList.OfInt(this);
    }

    /**
     * Adapts a two-argument "increasing" predicate over int values to the Comparer form used by
     * sortWith.
     */
    static class OrderBy extends Comparer
    {

        public OrderBy(
            Function2<Integer,Integer,Boolean> increasing)
        {
            {
                set_increasing(increasing);
            }
        }

        @Override
        public int compare(Object left, Object right) {
            int actualLeft = IntValue.unwrap(left);
            int actualRight = IntValue.unwrap(right);

            // Arguments go to the predicate swapped: the result is 1 when increasing(right, left)
            // holds, so left sorts after right; every other pair gives 0.
            return (this.get_increasing().call(actualRight, actualLeft)) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<Integer,Integer,Boolean> get_increasing()
        {
            // The stored predicate is read through CheckProperty.isDefined under the property name
            // "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }

        private final void set_increasing(Function2<Integer,Integer,Boolean> increasing)
        {
            _increasing_ = increasing;
        }

        private Function2<Integer,Integer,Boolean> _increasing_;
    }

    /** Singleton empty list value. */
    static public final UnsignedShortList empty =
        new UnsignedShortList(Integer.MIN_VALUE);

}
