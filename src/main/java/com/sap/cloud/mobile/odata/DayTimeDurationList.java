/*
 * DayTimeDurationList is a typed view over the untyped list held by ListBase: each typed method
 * passes through getUntypedList() and casts its results back to DayTimeDuration. copy(), sorted(),
 * sortedBy() and reversed() work on a slice, so they never change the receiver. add(), set(),
 * insertAt() and addThis() change the receiver in place. share() and from() bring in elements from
 * other lists, and toDynamic() wraps this list as a DataValueList tagged with the
 * DAY_TIME_DURATION item type.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DayTimeDurationList extends ListBase implements Iterable<DayTimeDuration>
{
    public DayTimeDurationList()
    {
        this(4);
    }

    public DayTimeDurationList(int initialCapacity)
    {
        super(initialCapacity);
    }

    public final void add(DayTimeDuration newElement)
    {
        getUntypedList().add(newElement);
    }

    public final void addAll(DayTimeDurationList newElements)
    {
        getUntypedList().addAll(newElements.getUntypedList());
    }

    /**
     * Appends to this same list and returns it for chaining. It does not make a copy.
     */
    public final DayTimeDurationList addThis(DayTimeDuration newElement)
    {
        DayTimeDurationList temp = this;
        temp.add(newElement);
        return temp;
    }

    public final DayTimeDurationList copy()
    {
        // A slice from index 0 to the end gives a new list with the same elements.
        return slice(0);
    }

    @Override
    public DataValue copyMutable()
    {
        return copy();
    }

    public final DayTimeDurationList filter(Function1<DayTimeDuration, Boolean> condition)
    {
        // Starts the result with room for at most 4 elements, whatever the source length.
        int initialCapacity = length();
        if (initialCapacity > 4)
            initialCapacity = 4;
        DayTimeDurationList buffer = new DayTimeDurationList(initialCapacity);
        int n = length();
        for (/**/; n-- > 0;)
        {
            // n counts down from length()-1 to 0, so the index runs forward from 0. The kept items
            // stay in their original order.
            DayTimeDuration item = get(length() - (n + 1));
            if (condition.call(item))
                buffer.add(item);
        }
        return buffer;
    }

    public final DayTimeDuration first()
    {
        return Any_as_data_DayTimeDuration.cast(getUntypedList().first());
    }

    public static DayTimeDurationList from(List<DayTimeDuration> elements)
    {
        return DayTimeDurationList.share((new GenericList<DayTimeDuration>(elements)).toAnyList());
    }

    public final DayTimeDuration get(int index)
    {
        return Any_as_data_DayTimeDuration.cast(getUntypedList().get(index));
    }

    public final boolean includes(DayTimeDuration element)
    {
        return indexOf(element) != -1;
    }

    public final int indexOf(DayTimeDuration element)
    {
        return indexOf(element, 0);
    }

    public final int indexOf(DayTimeDuration element, int startAt)
    {
        return getUntypedList().indexOf(element, startAt);
    }

    public final void insertAll(int pos, DayTimeDurationList newElements)
    {
        getUntypedList().insertAll(pos, newElements.getUntypedList());
    }

    public final void insertAt(int pos, DayTimeDuration newElement)
    {
        getUntypedList().insertAt(pos, newElement);
    }

    @Override
    public Iterator<DayTimeDuration> iterator()
    {
        return toGeneric().iterator();
    }

    public final DayTimeDuration last()
    {
        return Any_as_data_DayTimeDuration.cast(getUntypedList().last());
    }

    public final int lastIndexOf(DayTimeDuration element)
    {
        // Integer.MAX_VALUE as the start asks for a search over the whole list from its end.
        return lastIndexOf(element, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(DayTimeDuration element, int startAt)
    {
        return getUntypedList().lastIndexOf(element, startAt);
    }

    public static DayTimeDurationList of(DayTimeDuration... elements)
    {
        DayTimeDurationList instance = new DayTimeDurationList(elements.length);
        int n = elements.length;
        for (int i = 0; i < elements.length; ++i)
        {
            // n counts down from elements.length, so elements.length - n runs 0, 1, 2, … and
            // copies the array in order.
            DayTimeDuration item = elements[elements.length - (n--)];
            instance.add(item);
        }
        return instance;
    }

    public DayTimeDurationList reversed()
    {
        DayTimeDurationList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int index, DayTimeDuration newElement)
    {
        getUntypedList().set(index, newElement);
    }

    /**
     * Copies only the elements that are DayTimeDuration instances. If any element is skipped,
     * shareWith() is told the result is partial.
     */
    public static DayTimeDurationList share(ListBase source)
    {
        UntypedList src = source.getUntypedList();
        int size = src.length();
        DayTimeDurationList instance = new DayTimeDurationList(size);
        int n = size;
        boolean partial = false;
        for (int i = 0; i < size; ++i)
        {
            int index = size - (n--);
            Object item = src.get(index);
            if (item instanceof DayTimeDuration)
                instance.add((DayTimeDuration)item);
            else
                partial = true;
        }
        DayTimeDurationList list = instance;
        list.shareWith(source, partial);
        return list;
    }

    public final DayTimeDuration single()
    {
        return Any_as_data_DayTimeDuration.cast(getUntypedList().single());
    }

    public final DayTimeDurationList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    public final DayTimeDurationList slice(int start, int end)
    {
        UntypedList src = getUntypedList();
        // The start and end are turned into positions by the untyped list's startRange and
        // endRange before copying, so slice(start) can pass Integer.MAX_VALUE as its end.
        int startPos = src.startRange(start);
        int endPos = src.endRange(end);
        DayTimeDurationList instance = new DayTimeDurationList(endPos - startPos);
        UntypedList list = instance.getUntypedList();
        list.addRange(src, startPos, endPos);
        return instance;
    }

    public final void sortBy(Function2<DayTimeDuration, DayTimeDuration, Boolean> increasing)
    {
        // The caller's predicate is wrapped in an OrderBy comparer and handed to sortWith().
        OrderBy keyFunction = new OrderBy(increasing);
        sortWith(keyFunction);
    }

    public final DayTimeDurationList sorted()
    {
        DayTimeDurationList temp = copy();
        temp.sort();
        return temp;
    }

    public final DayTimeDurationList sortedBy(Function2<DayTimeDuration, DayTimeDuration, Boolean> increasing)
    {
        DayTimeDurationList temp = copy();
        temp.sortBy(increasing);
        return temp;
    }

    @Override
    public ListBase toDynamic()
    {
        return DataValueList.share(this).withItemType(BasicType.DAY_TIME_DURATION);
    }

    public List<DayTimeDuration> toGeneric()
    {
        return new GenericList<DayTimeDuration>(this);
    }

    /**
     * A shared list built by passing Integer.MIN_VALUE to the base constructor.
     */
    public final static DayTimeDurationList empty = new DayTimeDurationList(Integer.MIN_VALUE);

    /**
     * Adapts a two-argument predicate to the Comparer interface used by sortWith().
     */
    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<DayTimeDuration, DayTimeDuration, Boolean> increasing)
        {
            setIncreasing(increasing);
        }

        @Override
        public int compare(Object left, Object right)
        {
            DayTimeDuration dynamicLeft = Any_as_data_DayTimeDuration.cast(left);
            DayTimeDuration dynamicRight = Any_as_data_DayTimeDuration.cast(right);
            // The predicate is called with the arguments swapped, as increasing(right, left). The
            // result is 1 when it holds and 0 otherwise, and never negative.
            return getIncreasing().call(dynamicRight, dynamicLeft) ? 1 : 0;
        }

        private final Function2<DayTimeDuration, DayTimeDuration, Boolean> getIncreasing()
        {
            // Fails if no predicate has been set on this comparer.
            CheckProperty.isDefined(this, "_increasing", _increasing);
            return _increasing;
        }

        private final void setIncreasing(Function2<DayTimeDuration, DayTimeDuration, Boolean> value)
        {
            _increasing = value;
        }

        private Function2<DayTimeDuration, DayTimeDuration, Boolean> _increasing;
    }
}
