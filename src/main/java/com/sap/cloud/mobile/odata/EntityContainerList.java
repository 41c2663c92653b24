/*
 * A typed list of EntityContainer values built on ListBase's untyped list, with each read cast
 * back through Any_as_data_EntityContainer. Methods that return a list, such as copy, reversed,
 * sorted, sortedBy, slice and filter, build a new instance and leave the receiver unchanged. add,
 * insertAt, set and sortBy change the receiver in place. getComparer supplies one shared comparer
 * that orders containers by name, while sortBy wraps a caller's predicate in the nested OrderBy
 * comparer.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

/**
 * EntityContainerList contains a list of instances of
 * {@link EntityContainer}.
 */
public class EntityContainerList extends ListBase implements Iterable<EntityContainer>
{


    public final void add(EntityContainer value)
    {
        this.getUntypedList().add(value);
    }

    public final void addAll(EntityContainerList list)
    {
        this.getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Adds the value and returns this, so calls can be chained.
     */
    public final EntityContainerList addThis(EntityContainer value)
    {
        this.add(value);
        return this;
    }

    public final EntityContainerList copy()
    {
        // A slice from index 0 with no upper bound, giving a separate list with the same elements
        // in the same order.
        return this.slice(0);
    }

    public final EntityContainerList filter(Function1<EntityContainer,Boolean> includes)
    {
        int len1 = this.length();
        // The starting capacity is the length capped at 4: a 10-element list starts the result at
        // 4, a 3-element list at 3.
        int cap = len1 > 4 ? 4 : len1;
        EntityContainerList result = new EntityContainerList(cap);
        int len2 = this.length();
        for (int i = 0; i < len2; i++)
        {
            EntityContainer value = this.get(i);
            // Elements keep their original order, and only those for which includes returns true
            // are added.
            if (includes.call(value))
            {
                result.add(value);
            }
        }

        return result;
    }

    public final EntityContainer first()
    {
        return Any_as_data_EntityContainer.cast(this.getUntypedList().first());
    }

    public static EntityContainerList from(java.util.List<EntityContainer> list)
    {
        // The Java list is wrapped as an untyped list and passed to share, which keeps only its
        // EntityContainer elements.
        return share(new GenericList<EntityContainer>(list).toAnyList());
    }

    public final EntityContainer get(int index)
    {
        return Any_as_data_EntityContainer.cast(this.getUntypedList().get(index));
    }

    public final boolean includes(EntityContainer value)
    {
        // indexOf searches from position 0 and gives -1 when the value is absent.
        return this.indexOf(value) != -1;
    }

    public final int indexOf(EntityContainer value)
    {
        return this.indexOf(value, 0);
    }

    public final int indexOf(EntityContainer value, int from)
    {
        return this.getUntypedList().indexOf(value, from);
    }

    public final void insertAll(int before, EntityContainerList list)
    {
        this.getUntypedList().insertAll(before, list.getUntypedList());
    }

    public final void insertAt(int before, EntityContainer value)
    {
        this.getUntypedList().insertAt(before, value);
    }

    public final EntityContainer last()
    {
        return Any_as_data_EntityContainer.cast(this.getUntypedList().last());
    }

    public final int lastIndexOf(EntityContainer value)
    {
        // Integer.MAX_VALUE as the from position lets the backwards search start at the far end
        // and cover the whole list.
        return this.lastIndexOf(value, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(EntityContainer value, int from)
    {
        return getUntypedList().lastIndexOf(value, from);
    }

    /**
     * An empty instance of this class.
     */
    public static final EntityContainerList empty = new EntityContainerList(Integer.MIN_VALUE);

    public static EntityContainerList of(EntityContainer... elements)
    {
        // The capacity equals the number of arguments, and calling of() with no arguments yields
        // an empty list.
        EntityContainerList list = new EntityContainerList(elements.length);
        for (EntityContainer element : elements)
        {
            list.add(element);
        }

        return list;
    }

    public EntityContainerList reversed()
    {
        EntityContainerList result = copy();
        // Reverses a copy, so this list keeps its order.
        result.reverse();
        return result;
    }

    public final void set(int index, EntityContainer value)
    {
        this.getUntypedList().set(index, value);
    }

    public static EntityContainerList share(ListBase anyList)
    {
        UntypedList result0 = anyList.getUntypedList();
        int count = result0.length();
        // The capacity is the full source length, even when some source elements are skipped
        // below.
        EntityContainerList result = new EntityContainerList(count);
        boolean hasOther = false;
        for (int i = 0; i < count; i++)
        {
            Object value = result0.get(i);
            // Elements of other types are left out, and hasOther, which is passed to shareWith,
            // records that at least one was seen.
            if (value instanceof EntityContainer)
            {
                result.add((EntityContainer) value);
            }

            else
            {
                hasOther = true;
            }
        }

        result.shareWith(anyList, hasOther);
        return result;
    }

    /**
     * Returns the single element of this list.
     */
    public final EntityContainer single()
    {
        return Any_as_data_EntityContainer.cast(this.getUntypedList().single());
    }

    public final EntityContainerList slice(int start)
    {
        return this.slice(start, Integer.MAX_VALUE);
    }

    public final EntityContainerList slice(int start, int end)
    {
        UntypedList list = getUntypedList();
        int start2 = list.startRange(start);
        int end2 = list.endRange(end);
        // Sized to end2 - start2 after startRange and endRange have adjusted the requested bounds,
        // which matches the range that addRange copies.
        EntityContainerList result = new EntityContainerList(end2 - start2);
        result.getUntypedList().addRange(list, start2, end2);
        return result;
    }

    public final void sortBy(Function2<EntityContainer,EntityContainer,Boolean> increasing)
    {
        // Sorts in place, using an OrderBy comparer built around the predicate.
        this.sortWith(new EntityContainerList.OrderBy(increasing));
    }

    public final EntityContainerList sorted()
    {
        EntityContainerList result = copy();
        // Sorts a copy, so this list's order is not changed.
        result.sort();
        return result;
    }

    public final EntityContainerList sortedBy(Function2<EntityContainer,EntityContainer,Boolean> increasing)
    {
        EntityContainerList result = copy();
        result.sortBy(increasing);
        return result;
    }

    public java.util.List<EntityContainer> toGeneric()
    {
        // The generic view wraps this list itself, so iterator walks these same elements.
        return new GenericList<EntityContainer>(this);
    }

    @Override
    public java.util.Iterator<EntityContainer> iterator()
    {
        return toGeneric().iterator();
    }

    /**
     * Returns a comparer that orders entity containers by name.
     */
    @Override
    public Comparer getComparer()
    {
        // Every call returns the same OrderByProperty instance.
        return OrderByProperty.singleton;
    }

    public EntityContainerList()
    {
        this(4);
    }

    public EntityContainerList(int capacity)
    {
        super(capacity);
    }

    static class OrderByProperty extends Comparer
    {
        /**
         * OrderByProperty has no fields, so this one shared instance can serve every list.
         */
        public static final Comparer singleton = new EntityContainerList.OrderByProperty();

        @Override
        public int compare(Object x, Object y)
        {
            EntityContainer x1 = Any_as_data_EntityContainer.cast(x);
            EntityContainer y1 = Any_as_data_EntityContainer.cast(y);
            // Containers are ordered by the strings that getName returns, which are their local
            // names, using StringFunction.compareTo.
            return StringFunction.compareTo(x1.getName(), y1.getName());
        }

    }

    static class OrderBy extends Comparer
    {
        public OrderBy(Function2<EntityContainer,EntityContainer,Boolean> increasing)
        {
            set_increasing(increasing);
        }
        private Function2<EntityContainer,EntityContainer,Boolean> _increasing_;

        @SuppressWarnings("unchecked")
        private final Function2<EntityContainer,EntityContainer,Boolean> get_increasing()
        {
            return CheckProperty.isDefined(this, "_increasing",
                    this._increasing_);
        }

        private final void set_increasing(Function2<EntityContainer,EntityContainer,Boolean> value)
        {
            this._increasing_ = value;
        }

        @Override
        public int compare(Object x, Object y)
        {
            EntityContainer x1 = Any_as_data_EntityContainer.cast(x);
            EntityContainer y1 = Any_as_data_EntityContainer.cast(y);
            // The arguments are swapped: the result is 1 when increasing(y, x) is true and 0
            // otherwise, and it is never negative.
            return get_increasing().call(y1, x1) ? 1 : 0;
        }

    }
}
