package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/** A list of data values of `complex type`, which may include nulls. */
public class ComplexValueListWithNulls extends ListBase implements Iterable<ComplexValue> {

    /** Empty list of data type {@link ComplexValue}. This value can be shared. */
    public static final ComplexValueListWithNulls empty = new ComplexValueListWithNulls(Integer.MIN_VALUE); // DO NOT UPDATE it in any way, always create a new one.

    /** Creates an empty list of data values of `complex type`. To add items to this list, use {@link #add(ComplexValue)} or {@link #addAll(ComplexValueListWithNulls)}. */
    public ComplexValueListWithNulls()
    {
        this(4);
    }

    /** Creates an empty list of data values of `complex type`. To add items to this list, use {@link #add(ComplexValue)} or {@link #addAll(ComplexValueListWithNulls)}. */
    public ComplexValueListWithNulls(int capacity)
    {
        super(capacity);
    }

    /** Appends an item, which may be null, to the end of this list. */
    public final void add(ComplexValue item)
    {
        getUntypedList().add(item);
    }

    /** Appends the items in another list to the end of this list. */
    public final void addAll(ComplexValueListWithNulls items)
    {
        getUntypedList().addAll(items.getUntypedList());
    }

    /** Appends an item, which may be null, to the end of this list. 
        Returns this list. */
    public final ComplexValueListWithNulls addThis(ComplexValue item)
    {
        add(item);
        return this;
    }

    /** A clone of this list. The elements are shared. Changing the clone does not change this list. */
    public final ComplexValueListWithNulls copy()
    {
        return slice(0);
    }

    /** A copy of this list with each element, which may be null, cloned as mutable. */
    public DataValue copyMutable()
    {
        // The nullable cast keeps null elements and null clones, so the copy has the same length
        // and null positions as this list.
        return List_map_data_ComplexValueListWithNulls.call(this, (item)->{ return Any_asNullable_data_ComplexValue.cast(DataValue.cloneMutable(item)); });
    }

    /** Returns a new list of `complex type` values containing only those elements for which
        `check` returns `true`. */
    public final ComplexValueListWithNulls filter(Function1<ComplexValue,Boolean> check)
    {
        int maxCount = length();
        // The result size is unknown before filtering, so the initial capacity is capped at 4.
        if (maxCount > 4) { maxCount = 4; }
        ComplexValueListWithNulls answer = new ComplexValueListWithNulls(maxCount);
        for (int i = 0, _stop_1 = length(); i < _stop_1; i++) {
            // get returns null for a stored null, so `check` must accept a null argument.
            ComplexValue item = get(i);
            if ((check.call(item)).booleanValue()) answer.add(item);
        }
        return answer;
    }

    /** Returns the first element of this list. Requires that this list is not empty. */
    public final ComplexValue first()
    {
        // A null return means the first element is null. It does not mean the list is empty, which
        // this call does not allow.
        return Any_asNullable_data_ComplexValue.cast(getUntypedList().first());
    }

    /** A new list of `complex type` items copied from a given list. */
    public static ComplexValueListWithNulls from(List<ComplexValue> other)
    {
        // Unlike ComplexValueList.from, null elements of `other` are kept, since share here
        // accepts nulls.
        return share((new GenericList<ComplexValue>(other)).toAnyList());
    }

    /** Returns the element at the given index, which may be null. Requires that the index be in range. */
    public final ComplexValue get(int index)
    {
        return Any_asNullable_data_ComplexValue.cast(getUntypedList().get(index));
    }

    /** Returns true if this list includes the given `complex type` value, and false otherwise. */
    public final boolean includes(ComplexValue item)
    {
        return indexOf(item) != -1;
    }

    /** Returns the index of the first occurrence of the given `complex type` value in this list, or -1 if it does not occur in this list. */
    public final int indexOf(ComplexValue item)
    {
        return indexOf(item, 0);
    }

    /** Returns the index of the first occurrence of the given `complex type` value in this list at or after the given start index, or -1 if it does not occur there. */
    public final int indexOf(ComplexValue item, int startIndex)
    {
        return getUntypedList().indexOf(item, startIndex);
    }

    /** Inserts the items in the given list into this list starting at the given index. */
    public final void insertAll(int index, ComplexValueListWithNulls items)
    {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /** Inserts an item into this list at the given index. */
    public final void insertAt(int index, ComplexValue item)
    {
        getUntypedList().insertAt(index, item);
    }

    /** Returns an iterator for the items in this list. This is used when a loop is "for" an element of a list. */
    public Iterator<ComplexValue> iterator()
    {
        return toGeneric().iterator();
    }

    /** Returns the last element of this list. Requires that this list is not empty. */
    public final ComplexValue last()
    {
        // A null return means the last element is null, not that the list is empty.
        return Any_asNullable_data_ComplexValue.cast(getUntypedList().last());
    }

    /** Returns the index of the last occurrence of the given `complex type` value in this list, or -1 if it does not occur in this list. */
    public final int lastIndexOf(ComplexValue item)
    {
        // Integer.MAX_VALUE as the start index searches from the end of the list.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /** Returns the index of the last occurrence of the given `complex type` value in this list at or before the given start index, or -1 if it does not occur there. */
    public final int lastIndexOf(ComplexValue item, int startIndex)
    {
        return getUntypedList().lastIndexOf(item, startIndex);
    }

    /** Creates a new `complex type` list and initializes it with items. */
    public static ComplexValueListWithNulls of(ComplexValue ... items)
    {
        ComplexValueListWithNulls answer = new ComplexValueListWithNulls(items.length);
        for (ComplexValue item : items) {
            answer.add(item);
        }
        return answer;
    }

    /** Returns a reversed copy of this list. */
    public ComplexValueListWithNulls reversed()
    {
        ComplexValueListWithNulls answer = copy();
        answer.reverse();
        return answer;
    }

    /** Replaces the element at the given index. Requires that the index be in range. */
    public final void set(int index, ComplexValue value)
    {
        getUntypedList().set(index, value);
    }

    /** A new list which shares items with `source`. Items are reused when they are null or have the correct type, otherwise
        skipped. */
    public static ComplexValueListWithNulls share(ListBase source)
    {
        UntypedList items = source.getUntypedList();
        int len = items.length();
        ComplexValueListWithNulls answer = new ComplexValueListWithNulls(len);
        boolean changed = false;
        for (int i = 0; i < len; i++) {
            Object item = items.get(i);
            // Accepts null as well as ComplexValue. Any other object is skipped and shortens the
            // result.
            if (Any_isNullable_data_ComplexValue.check(item)) {
                answer.add((ComplexValue)item);
            } else {
                changed = true;
            }
        }
        // `changed` is true when at least one source item was skipped, and shareWith receives that
        // fact.
        answer.shareWith(source, changed);
        return answer;
    }

    /** Returns the single element of this list. Requires that the length of this list is exactly one. */
    public final ComplexValue single()
    {
        // A null return means the only element is null.
        return Any_asNullable_data_ComplexValue.cast(getUntypedList().single());
    }

    /** A slice of the current list, without the first `from` elements. */
    public final ComplexValueListWithNulls slice(int from)
    {
        // Integer.MAX_VALUE as the end means up to the end of the list.
        return slice(from, Integer.MAX_VALUE);
    }

    /** A slice of the current list, without the first `from` elements and without the last `length - to` elements.
        Requires that `from <= to`. */
    public final ComplexValueListWithNulls slice(int from, int to)
    {
        UntypedList items = getUntypedList();
        int from2 = items.startRange(from);
        int to2 = items.endRange(to);
        // The capacity matches the slice length computed from the bounded range.
        ComplexValueListWithNulls answer = new ComplexValueListWithNulls(to2 - from2);
        answer.getUntypedList().addRange(items, from2, to2);
        return answer;
    }

    /** Sorts, in place, according to the given relation. The result is arbitrary if `increasing` is not a total order. */
    public final void sortBy(Function2<ComplexValue,ComplexValue,Boolean> increasing)
    {
        sortWith(new OrderBy(increasing));
    }

    /** Returns a sorted copy of this list. The elements are shared. */
    public final ComplexValueListWithNulls sorted()
    {
        ComplexValueListWithNulls answer = copy();
        answer.sort();
        return answer;
    }

    /** Returns a sorted copy of this list, according to the given relation. The elements are shared. 
        The result is arbitrary if `increasing` is not a total order. */
    public final ComplexValueListWithNulls sortedBy(Function2<ComplexValue,ComplexValue,Boolean> increasing)
    {
        ComplexValueListWithNulls answer = copy();
        answer.sortBy(increasing);
        return answer;
    }

    /** A generic list with the same elements as this list. */
    public List<ComplexValue> toGeneric()
    {
        return new GenericList<ComplexValue>(this);
    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<ComplexValue,ComplexValue,Boolean> increasing) { set_increasing(increasing); }
        public int compare(Object x, Object y)
        {
            ComplexValue xx = Any_asNullable_data_ComplexValue.cast(x);
            ComplexValue yy = Any_asNullable_data_ComplexValue.cast(y);
            // The same 1-or-0 result as ComplexValueList.OrderBy, but either argument may be null
            // here. So `increasing` must accept null values.
            return (get_increasing().call(yy, xx)).booleanValue() ? 1 : 0;
        }
        private Function2<ComplexValue,ComplexValue,Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }
        private void set_increasing(Function2<ComplexValue,ComplexValue,Boolean> value) { _increasing_ = value; }
        private Function2<ComplexValue,ComplexValue,Boolean> _increasing_;
    }
}
