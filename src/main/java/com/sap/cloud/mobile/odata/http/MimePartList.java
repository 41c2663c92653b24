package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A list of {@code MimePart} items.
 */
public class MimePartList extends ListBase implements Iterable<MimePart>
{
    /**
     * The empty list.
     *
     */
    public final static MimePartList empty = new MimePartList(Integer.MIN_VALUE);

    /**
     * Initializes an empty instance of the {@code MimePartList} class.
     *
     */
    public MimePartList()
    {
        // New lists start with room for 4 items.
        this(4);
    }

    /**
     * Initializes an empty instance of the {@code MimePartList} class with the specified capacity.
     *
     * @param capacity
     */
    public MimePartList(int capacity)
    {
        super(capacity);
    }

    public final void add(MimePart item)
    {
        super.getUntypedList().add(item);
    }

    public final void addAll(MimePartList items)
    {
        super.getUntypedList().addAll(items.getUntypedList());
    }

    public final MimePartList addThis(MimePart item)
    {
        add(item);
        return this;
    }

    /**
     * Returns a mutable copy of this list.
     *
     *
     */

    public final MimePartList copy()
    {
        // Returns a new list, so reordering or resizing it leaves this one unchanged.
        return slice(0);
    }

    /**
     * Returns the subset of items from the receiver for which the predicate returns `true`.
     *
     * @param predicate
     *
     * @retval A new list containing the matching items.
     */
    public final MimePartList filter(Function1<MimePart, Boolean> predicate)
    {
        int n = length();
        // Capacity is the smaller of the length and 4: 10 items start with 4 slots, 2 items with
        // 2. Matching items keep their order.
        int capacity = n > 4 ? 4 : n;
        MimePartList result = new MimePartList(capacity);
        for (int i = 0, n1 = length(); i < n1; ++i)
        {
            MimePart item = get(i);
            if (predicate.call(item))
            {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the first item of the receiver.
     *
     */

    public final MimePart first()
    {
        return Any_as_http_MimePart.cast(getUntypedList().first());
    }

    public static MimePartList from(List<MimePart> items)
    {
        // The Java list is wrapped and passed through share, which keeps only MimePart items.
        return MimePartList.share(new GenericList<MimePart>(items).toAnyList());
    }

    /**
     * Gets the item at the specified index.
     *
     * @param index The ordinal position of the item within the list.
     *
     * @retval The specified item.
     *
     */

    public final MimePart get(int index)
    {
        return Any_as_http_MimePart.cast(getUntypedList().get(index));
    }

    public final boolean includes(MimePart searchElement)
    {
        return indexOf(searchElement) != -1;
    }

    public final int indexOf(MimePart item)
    {
        return indexOf(item, 0);
    }

    public final int indexOf(MimePart item, int fromIndex)
    {
        return super.getUntypedList().indexOf(item, fromIndex);
    }

    public final void insertAll(int index, MimePartList items)
    {
        super.getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts the given item at the specified index.
     *
     */

    public final void insertAt(int index, MimePart item)
    {
        super.getUntypedList().insertAt(index, item);
    }

    // Create Iterator<MimePart> wrapper around list index operator.
    @Override
    public Iterator<MimePart> iterator()
    {
        // Iterates through a GenericList built over this list.
        return this.toGeneric().iterator();
    }

    /**
     * Returns the last item of the receiver.
     *
     */

    public final MimePart last()
    {
        return Any_as_http_MimePart.cast(getUntypedList().last());
    }

    public final int lastIndexOf(MimePart item)
    {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(MimePart item, int startIndex)
    {
        return super.getUntypedList().lastIndexOf(item, startIndex);
    }

    public static MimePartList of(MimePart... items)
    {
        // Capacity equals the number of arguments, so of() with no arguments gives an empty list
        // with zero capacity.
        MimePartList result = new MimePartList(items.length);
        for (MimePart item: items) { result.add(item); }
        return result;
    }

    public MimePartList reversed()
    {
        // Reverses a copy, so the receiver keeps its order. sorted and sortedBy work the same way.
        MimePartList result = copy();
        result.reverse();
        return result;
    }

    public final void set(int index, MimePart newItem)
    {
        super.getUntypedList().set(index, newItem);
    }

    public static MimePartList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        // Items that are not MimePart are skipped and mark the result as a subset, so [part, "x",
        // part] gives two parts and subset true. shareWith receives that flag.
        MimePartList result = new MimePartList(n);
        boolean subset = false;
        for (int i = 0; i < n; ++i)
        {
            Object item = items.get(i);
            if (item instanceof MimePart)
            {
                result.add((MimePart)item);
            }
            else
            {
                subset = true;
            }
        }
        result.shareWith(list, subset);
        return result;
    }

    /**
     * Gets the single item for a list with a length of one.
     *
     * @retval The specified item.
     *
     */

    public final MimePart single()
    {
        return Any_as_http_MimePart.cast(getUntypedList().single());
    }

    /**
     * Gets the items from the specified index to the end of the list.
     *
     * @param start The zero-based index in this list at which to start.
     *
     * @retval A new list.
     *
     */

    public final MimePartList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Gets the items at the specified indices.
     *
     * @param start The zero-based index in this list at which to start.
     *
     * @param end The zero-based index in this list at which to end.
     *
     * @retval A new list.
     *
     */

    public final MimePartList slice(int start, int end)
    {
        UntypedList items = getUntypedList();
        int from = items.startRange(start);
        int upto = items.endRange(end);
        // Capacity is the size of the range: from 1 up to 4 reserves 3 slots.
        MimePartList result = new MimePartList(upto - from);
        result.getUntypedList().addRange(items, from, upto);
        return result;
    }

    public final void sortBy(Function2<MimePart, MimePart, Boolean> orderBy)
    {
        // Sorts this list in place, unlike sortedBy, which sorts a copy.
        this.sortWith(new MimePartList.OrderBy(orderBy));
    }

    /**
     * Returns a copy of this list with items in ascending order.
     *
     *
     */

    public final MimePartList sorted()
    {
        MimePartList result = copy();
        result.sort();
        return result;
    }

    /**
     * Returns a copy of this list with items ordered by the given function.
     *
     *
     */

    public final MimePartList sortedBy(final Function2<MimePart, MimePart, Boolean> orderBy)
    {
        MimePartList result = copy();
        result.sortBy(orderBy);
        return result;
    }

    public List<MimePart> toGeneric()
    {
        return new GenericList<MimePart>(this);
    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<MimePart, MimePart, Boolean> orderBy)
        {
            this.set_increasing(orderBy);
        }

        @Override
        public int compare(Object x, Object y)
        {
            MimePart a = Any_as_http_MimePart.cast(x);
            MimePart b = Any_as_http_MimePart.cast(y);
            // Returns 1 when orderBy holds for (y, x) and 0 otherwise; it never returns a negative
            // value.
            return this.get_increasing().call(b, a) ? 1 : 0;
        }

        @SuppressWarnings("unchecked")
        private final Function2<MimePart, MimePart, Boolean> get_increasing()
        {
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<MimePart, MimePart, Boolean> value)
        {
            this._increasing_ = value;
        }

        private Function2<MimePart, MimePart, Boolean> _increasing_;
    }
}
