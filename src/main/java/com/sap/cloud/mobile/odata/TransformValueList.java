package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;

/**
 * A generic-typed list class for the TransformValue data type.
 */
public class TransformValueList extends ListBase implements Iterable<TransformValue>
{
    /**
     * @param capacity The initial capacity of the list.
     */
    public TransformValueList(int capacity) {
        // The shared empty instance further down passes Integer.MIN_VALUE here instead of a normal
        // capacity.
        super(capacity);
    }

    /**
     * Creates an empty list with initial capacity 4.
     */
    public TransformValueList() {
        this(4);
    }

    /**
     * Add the specified value to this list.
     */
    public final void add(TransformValue value) {
        // The object goes into the untyped list unwrapped, which is the form share() later accepts
        // through its instanceof TransformValue test.
        getUntypedList().add(value);
    }

    /**
     * Add all elements from <code>list</code>.
     */
    public final void addAll(TransformValueList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Add <code>value</code> to the list. This method is sugar that returns this list in order
     * to allow fluent chaining of add operations: <code>list.addThis(v1).addThis(v2)...</code>
     */
    public final TransformValueList addThis(TransformValue value) {
        this.add(value);
        return this;
    }

    /**
     * The copy of this list.
     */
    public final TransformValueList copy() {
        // Same as slice(0, Integer.MAX_VALUE): a new list over the whole range from index 0,
        // leaving this list untouched.
        return slice(0);
    }

    @Override
    public DataValue copyMutable() {
        // Unlike copy(), each element goes through DataValue.cloneMutable and is cast back to
        // TransformValue before it enters the new list.
        return List_map_data_TransformValueList.call(this,
            value -> Any_as_data_TransformValue.cast(DataValue.cloneMutable(value)));
    }

    /**
     * Returns a list containing only elements matching the given predicate.
     *
     * @param predicate
     *   Returns <code>true</code> to include the element in the list.
     */
    public final TransformValueList filter(
        Function1<TransformValue,Boolean> predicate)
    {
        int length = length();
        // Capacity is capped at 4 because the number of matches is unknown in advance; an empty
        // source gives capacity 0.
        TransformValueList result = new TransformValueList(Math.min(length,4));
        int count = length();
        // The predicate runs once per element in index order, so kept elements stay in their
        // original relative order.
        for (int i = 0; i < count; i++) {
            TransformValue elem = get(i);
            if (predicate.call(elem)) result.add(elem);
        }
        return result;
    }

    /**
     * The first element of this list.
     */
    public final TransformValue first() {
        return Any_as_data_TransformValue.cast(getUntypedList().first());
    }

    /**
     * Flattens a <code>java.util.List</code> of TransformValue to <code>TransformValueList</code>.
     * @param list
     */
    public static TransformValueList from(java.util.List<TransformValue> list) {
        // The java.util.List is wrapped as a GenericList and flattened through share(), so any
        // element that is not a TransformValue marks the result for mirroring instead of being
        // added.
        return share(new GenericList<TransformValue>(list).toAnyList());
    }

    /**
     * The element at the specified <code>index</code>.
     */
    public final TransformValue get(int index) {
        return Any_as_data_TransformValue.cast(getUntypedList().get(index));
    }

    /**
     * Returns whether this list contains <code>value</code>.
     */
    public final boolean includes(TransformValue value) {
        // indexOf signals absence only by -1, so a match at index 0 still counts as found.
        return indexOf(value) != -1;
    }

    /**
     * Returns the index of <code>value</code> in this list.
     *
     * @return The index of <code>value</code> or <code>-1</code>.
     */
    public final int indexOf(TransformValue value) {
        // Searching starts at index 0, so the first match is returned.
        return indexOf(value, 0);
    }

    /**
     * Returns the index of <code>value</code> in this list.
     *
     * @param start the index to start searching from.
     * @return The index of <code>value</code> or <code>-1</code>.
     */
    public final int indexOf(TransformValue value, int start) {
        return getUntypedList().indexOf(value, start);
    }

    /**
     * Insert all values of <code>values</code>, starting from <code>index</code>.
     */
    public final void insertAll(int index, TransformValueList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    /**
     * Insert <code>value</code> at <code>index</code>, shifting over any original value.
     */
    public final void insertAt(int index, TransformValue value) {
        getUntypedList().insertAt(index, value);
    }

    @Override
    public Iterator<TransformValue> iterator() {
        return toGeneric().iterator();
    }


    /**
     * The last element of this list.
     */
    public final TransformValue last() {
        return Any_as_data_TransformValue.cast(getUntypedList().last());
    }

    /**
     * Returns the last index of <code>value</code> in this list.
     *
     * @return The last index of <code>value</code> or <code>-1</code>.
     */
    public final int lastIndexOf(TransformValue value) {
        // Integer.MAX_VALUE is passed as start so that no real index lies beyond it.
        return lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * Returns the last index of <code>value</code> in this list.
     *
     * @param start the index to start searching from.
     * @return The last index of <code>value</code> or <code>-1</code>.
     */
    public final int lastIndexOf(TransformValue value, int start) {
        return getUntypedList().lastIndexOf(value, start);
    }

    /**
     * Construct a list containing all the given values.
     */
    public static TransformValueList of(
        TransformValue... item)
    {
        // Capacity matches the number of arguments; a call with no arguments gives an empty list.
        TransformValueList result = new TransformValueList(item.length);
        for (TransformValue value : item) {
            result.add(value);
        }
        return result;
    }

    /**
     * A list containing the same elements in reverse order.
     */
    public TransformValueList reversed() {
        // The copy is reversed, so this list keeps its order.
        TransformValueList result = copy();
        result.reverse();
        return result;
    }

    /**
     * Replace the element at the specified <code>index</code> with <code>value</code>.
     */
    public final void set(int index, TransformValue value) {
        getUntypedList().set(index, value);
    }

    /**
     * Flattens <code>list</code> into an instance of this class, adding the contained type-checked
     * elements of <code>list</code> to <code>this</code> and <em>sharing</em> any other elements
     * (see {@link UntypedList#share} for details) with <code>list</code>.
     */
    public static TransformValueList share(ListBase list) {
        UntypedList flattened = list.getUntypedList();
        int length = flattened.length();
        // Capacity is the full source length, even if some elements are skipped below.
        TransformValueList result = new TransformValueList(length);
        boolean createMirror = false;
        for (int i = 0; i < length; i++)
        {
            Object value = flattened.get(i);
            // Only TransformValue elements are added; any other element is left out of result and
            // sets createMirror instead.
            if (value instanceof TransformValue) { result.add((TransformValue) value); }
            else createMirror = true;
        }
        // Runs after the loop, so shareWith sees both the filled list and the final flag: true
        // once at least one element failed the type test.
        result.shareWith(list, createMirror);
        return result;
    }

    /**
     * The singleton element of this list.
     * Equivalent to <code>if length == 1 then get 0</code>.
     *
     * @throws IndexOutOfBoundsException If this list does not have length 1.
     */
    public final TransformValue single() {
        return Any_as_data_TransformValue.cast(getUntypedList().single());
    }

    /**
     * A new list containing the elements of this list from index <code>from</code>.
     */
    public final TransformValueList slice(int from) {
        return slice(from, Integer.MAX_VALUE);
    }

    /**
     * A new list containing the elements of this list between indices <code>from</code> and <code>to</code>.
     */
    public final TransformValueList slice(
        int from,
        int to)
    {
        UntypedList items = getUntypedList();
        // startRange and endRange turn from and to into the bounds actually used before the length
        // is taken.
        int startIndex = items.startRange(from);
        int endIndex   = items.endRange(to);
        // Number of elements to copy, also used as the new capacity: bounds 1 and 3 give 3 - 1 =
        // 2.
        int newLength = endIndex - startIndex;
        TransformValueList result = new TransformValueList(newLength);
        result.getUntypedList().addRange(items, startIndex, endIndex);
        return result;
    }


    /**
     * Orders this list using <code>increasing</code> to decide increasing order.
     */
    public final void sortBy(Function2<TransformValue,TransformValue,Boolean> increasing) {
        // Sorts in place; OrderBy adapts the boolean predicate to the Comparer that sortWith
        // takes.
        sortWith(new OrderBy(increasing));
    }

    /**
     * A list containing elements in increasing order.
     */
    public final TransformValueList sorted() {
        // sort() runs on a copy, so this list keeps its order.
        TransformValueList result = copy();
        result.sort();
        return result;
    }

    /**
     * A list containing elements in increasing order using <code>increasing</code> as the ordering function.
     */
    public final TransformValueList sortedBy(Function2<TransformValue,TransformValue,Boolean> increasing) {
        // sortBy runs on a copy, so this list keeps its order.
        TransformValueList result = copy();
        result.sortBy(increasing);
        return result;
    }

    /**
     * This value as a <code>java.util.List</code>.
     */
    public java.util.List<TransformValue> toGeneric() {
        // A java.util.List view over this list; iterator() is taken from it.
        return new GenericList<TransformValue>(this);
    }

    /**
     * Adapts a two-argument "increasing" predicate to the Comparer form used by sortWith.
     */
    static class OrderBy extends Comparer {

        public OrderBy(
            Function2<TransformValue,TransformValue,Boolean> increasing)
        {
            {
                set_increasing(increasing);
            }
        }

        @Override
        public int compare(Object left, Object right) {
            TransformValue actualLeft = Any_as_data_TransformValue.cast(left);
            TransformValue actualRight = Any_as_data_TransformValue.cast(right);

            // Arguments go to the predicate swapped: the result is 1 when increasing(right, left)
            // holds, so left sorts after right; every other pair gives 0.
            return (get_increasing().call(actualRight, actualLeft)) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<TransformValue,TransformValue,Boolean> get_increasing() {
            // The stored predicate is read through CheckProperty.isDefined under the property name
            // "_increasing".
            return CheckProperty.isDefined(this, "_increasing", _increasing_);
        }


        private final void set_increasing(Function2<TransformValue,TransformValue,Boolean> increasing) {
            _increasing_ = increasing;
        }
        private Function2<TransformValue,TransformValue,Boolean> _increasing_;
    }
    /** Singleton empty list value. */
    static public final TransformValueList empty =
        new TransformValueList(Integer.MIN_VALUE);

}
