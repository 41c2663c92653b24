package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;

/**
 * List of {@link AnnotationTerm}.
 */
public class AnnotationTermList extends ListBase implements Iterable<AnnotationTerm>
{
    /**
     * Shared empty list. Integer.MIN_VALUE is the same marker value passed by AnnotationMap.empty
     * and EntryList.empty.
     */
    public static final AnnotationTermList empty = new AnnotationTermList(Integer.MIN_VALUE);

    /**
     * Default is an empty list.
     **/
    public AnnotationTermList()
    {
        this(4);
    }

    /**
     * Default is an empty list with capacity.
     **/
    public AnnotationTermList(int capacity)
    {
        super(capacity);
    }

    /**
     * Add an item to the list.
     **/
    public final void add(AnnotationTerm item)
    {
        UntypedList list = this.getUntypedList();
        list.add(item);
    }

    /**
     * Add the elements of a list to this list.
     **/
    public final void addAll(AnnotationTermList list_)
    {
        UntypedList list = this.getUntypedList();
        list.addAll(list_.getUntypedList());
    }

    /**
     * Add item and answer self.
     **/
    public final AnnotationTermList addThis(AnnotationTerm v)
    {
        add(v);
        return this;
    }

    /**
     * A copy of a list.
     **/
    public final AnnotationTermList copy()
    {
        return slice(0);
    }

    /**
     * The elements that satisfy a predicate.
     */
    public final AnnotationTermList filter(Function1<AnnotationTerm, Boolean> predicate)
    {
        // Initial capacity is capped at 4 because the number of matches is unknown. A 100-element
        // list still starts its result at capacity 4; a 3-element list starts at 3.
        int capacity = this.length();
        if (capacity > 4)
        {
            capacity = 4;
        }

        AnnotationTermList result = new AnnotationTermList(capacity);
        {
            int limit = this.length();
            for (int index = 0; index < limit; index++)
            {
                AnnotationTerm item = this.get(index);
                if (predicate.call(item))
                {
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * The first element of a non-empty list.
     **/
    public final AnnotationTerm first()
    {
        UntypedList list = this.getUntypedList();
        return Any_as_data_AnnotationTerm.cast(list.first());
    }

    /**
     * A list from an immutable standard list.
     **/
    public static AnnotationTermList from(java.util.List<AnnotationTerm> list_)
    {
        GenericList<AnnotationTerm> list_2 = new GenericList<AnnotationTerm>(list_);
        // The wrapped list goes through share, so a null element is dropped and the foreign flag
        // is set.
        return share(list_2.toAnyList());
    }

    /**
     * Element at position at.
     **/
    public final AnnotationTerm get(int at)
    {
        UntypedList list = this.getUntypedList();
        return Any_as_data_AnnotationTerm.cast(list.get(at));
    }

    /**
     * The default comparer for the element type.
     **/
    public Comparer getComparer()
    {
        // This default comparer backs sort and sorted. It orders terms by getName only.
        return OrderByProperty.singleton;
    }

    /**
     * True if value is in list.
     **/
    public final boolean includes(AnnotationTerm value)
    {
        int at = this.indexOf(value);
        return (at != -1);
    }

    /**
     * Index of value in list or -1.
     **/
    public final int indexOf(AnnotationTerm value)
    {
        return this.indexOf(value, 0);
    }

    /**
     * The index of an item in the list or -1.
     **/
    public final int indexOf(AnnotationTerm value, int startAt)
    {
        UntypedList list = this.getUntypedList();
        return list.indexOf(value, startAt);
    }

    /**
     * Insert the elements of a list at position at.
     **/
    public final void insertAll(int at, AnnotationTermList items)
    {
        UntypedList list = this.getUntypedList();
        list.insertAll(at, items.getUntypedList());
    }

    /**
     * Insert item at position at.
     **/
    public final void insertAt(int at, AnnotationTerm item)
    {
        UntypedList list = this.getUntypedList();
        list.insertAt(at, item);
    }

    /**
     * Iterator for the elements of the list.
     **/
    public Iterator<AnnotationTerm> iterator()
    {
        java.util.List<AnnotationTerm> list_ = this.toGeneric();
        return list_.iterator();
    }

    /**
     * The last element of a non-empty list.
     **/
    public final AnnotationTerm last()
    {
        UntypedList list = this.getUntypedList();
        return Any_as_data_AnnotationTerm.cast(list.last());
    }

    /**
     * Index of value in list (or -1) searching backwards from end.
     **/
    public final int lastIndexOf(AnnotationTerm value)
    {
        // Integer.MAX_VALUE as the start position makes the backward search begin at the end of
        // the list.
        return this.lastIndexOf(value, Integer.MAX_VALUE);
    }

    /**
     * The last Index of an item in a list or -1.
     **/
    public final int lastIndexOf(AnnotationTerm value, int fromIndex)
    {
        UntypedList list = this.getUntypedList();
        return list.lastIndexOf(value, fromIndex);
    }

    /**
     * The list with zero or more elements.
     **/
    public static AnnotationTermList of(AnnotationTerm ...args)
    {
        AnnotationTermList list = new AnnotationTermList(args.length);
        for (AnnotationTerm item : args)
        {
            list.add(item);
        }
        return list;
    }

    /**
     * This list in reverse order.
     **/
    public AnnotationTermList reversed()
    {
        AnnotationTermList list_ = copy();
        list_.reverse();
        return list_;
    }

    /**
     * Set the element at position at to value.
     **/
    public final void set(int at, AnnotationTerm value)
    {
        UntypedList list = this.getUntypedList();
        list.set(at, value);
    }

    /**
     * Check an existing list for foreign elements.
     **/
    public static AnnotationTermList share(ListBase list)
    {
        // Elements that are not AnnotationTerm, including null, are skipped and set the foreign
        // flag passed to shareWith. For a source of four elements with one null, the result holds
        // three and foreign is true.
        UntypedList list_ = list.getUntypedList();
        int limit = list_.length();
        AnnotationTermList result = new AnnotationTermList(limit);
        boolean foreign = false;
        for (int index = 0; index < limit; index++)
        {
            Object temp1 = list_.get(index);
            if (temp1 instanceof AnnotationTerm)
            {
                AnnotationTerm temp2 = (AnnotationTerm)temp1;
                result.add(temp2);
                continue;
            }
            foreign = true;
        }
        result.shareWith(list, foreign);
        return result;
    }

    /**
     * The single element of a singleton list.
     **/
    public final AnnotationTerm single()
    {
        UntypedList list = this.getUntypedList();
        return Any_as_data_AnnotationTerm.cast(list.single());
    }

    /**
     * The sublist starting at start and continuing to end.
     **/
    public final AnnotationTermList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * The sublist starting at start and continuing to limit.
     **/
    public final AnnotationTermList slice(int start, int limit)
    {
        UntypedList source = this.getUntypedList();
        // Bounds are normalized by startRange and endRange before the result is sized, so slice(0)
        // copies the whole list. Capacity is limit - start after normalization.
        start = source.startRange(start);
        limit = source.endRange(limit);
        AnnotationTermList result = new AnnotationTermList((limit - start));
        {
            UntypedList list = result.getUntypedList();
            list.addRange(source, start, limit);
        }
        return result;
    }

    /**
     * Sort the list in increasing order.
     **/
    public final void sortBy(Function2<AnnotationTerm, AnnotationTerm, Boolean> isIncreasing)
    {
        OrderBy order = new OrderBy(isIncreasing);
        this.sortWith(order);
    }

    /**
     * The sorted elements of a list.
     **/
    public final AnnotationTermList sorted()
    {
        // Sorts a copy, so this list keeps its order.
        AnnotationTermList list = copy();
        list.sort();
        return list;
    }

    /**
     * An increasing list from an existing list.
     **/
    public final AnnotationTermList sortedBy(Function2<AnnotationTerm, AnnotationTerm, Boolean> isIncreasing)
    {
        AnnotationTermList list = copy();
        list.sortBy(isIncreasing);
        return list;
    }

    /**
     * A standard generic list of this list.
     **/
    public java.util.List<AnnotationTerm> toGeneric()
    {
        return new GenericList<AnnotationTerm>(this);
    }

    /**
     * Compares getName values only. Two terms with equal names but different qualified names
     * compare as equal, and sorting gives no fixed order between them.
     */
    static class OrderByProperty extends Comparer
    {
        /**
         * The comparer holds no state, so one instance serves every list.
         */
        public static final Comparer singleton = new OrderByProperty();

        @Override
        public int compare(Object x_, Object y_)
        {
            AnnotationTerm x = Any_as_data_AnnotationTerm.cast(x_);
            AnnotationTerm y = Any_as_data_AnnotationTerm.cast(y_);
            return StringFunction.compareTo(x.getName(), y.getName());
        }
    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<AnnotationTerm, AnnotationTerm, Boolean> isIncreasing)
        {
            this.set_increasing(isIncreasing);
        }

        /**
         * Returns 1 when isIncreasing(y, x) holds and 0 otherwise. It never returns a negative
         * value.
         */
        @Override
        public int compare(Object x_, Object y_)
        {
            AnnotationTerm x = Any_as_data_AnnotationTerm.cast(x_);
            AnnotationTerm y = Any_as_data_AnnotationTerm.cast(y_);
            Function2<AnnotationTerm, AnnotationTerm, Boolean> fn = this.get_increasing();
            return (fn.call(y, x) ? 1 : 0);
        }

        private Function2<AnnotationTerm, AnnotationTerm, Boolean> _increasing_;

        @SuppressWarnings("unchecked")
        private final Function2<AnnotationTerm, AnnotationTerm, Boolean> get_increasing()
        {
            // The predicate is set once in the constructor and read through
            // CheckProperty.isDefined on every compare.
            return CheckProperty.isDefined(this, "_increasing", this._increasing_);
        }

        private final void set_increasing(Function2<AnnotationTerm, AnnotationTerm, Boolean> value)
        {
            this._increasing_ = (value);
        }
    }
}
