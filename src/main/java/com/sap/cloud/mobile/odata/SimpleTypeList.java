/*
 * Typed list of SimpleType values layered over ListBase's untyped list: each typed method forwards
 * to getUntypedList and casts elements back through Any_as_data_SimpleType. copy, reversed,
 * sorted, sortedBy and filter build a new list and leave the receiver unchanged, while add,
 * insertAt, set and sortBy change it in place. getComparer reports OrderByProperty, which compares
 * names, and sortBy wraps a caller's predicate in OrderBy.
 */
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

public class SimpleTypeList extends ListBase implements Iterable<SimpleType>
{
public SimpleTypeList()
{
    this(4);
}

public SimpleTypeList(int initialCapacity)
{
    super(initialCapacity);
}

public final void add(SimpleType value)
{
    getUntypedList().add(value);
}

public final void addAll(SimpleTypeList values)
{
    getUntypedList().addAll(values.getUntypedList());
}

public final SimpleTypeList addThis(SimpleType value)
{
    add(value);
    return this;
}

public final SimpleTypeList copy()
{
    return slice(0);
}

/**
 * Initial capacity is capped at 4 whatever the source size, so filtering 100 elements down to a
 * few does not reserve 100 slots; accepted elements keep their original order.
 */
public final SimpleTypeList filter(Function1<SimpleType, Boolean> accepted)
{
    int maxn = length();
    if (maxn > 4) maxn = 4;
    SimpleTypeList result = new SimpleTypeList(maxn);
    int n = length();
    for (int i = 0; i < n; i++)
    {
        SimpleType element = get(i);
        if (accepted.call(element))
        {
            result.add(element);
        }

    }

    return result;
}

public final SimpleType first()
{
    return Any_as_data_SimpleType.cast(getUntypedList().first());
}

/**
 * Wraps the Java list, converts it to an untyped list and passes it through share, so any element
 * that is not a SimpleType, including null, is left out.
 */
public static SimpleTypeList from(List<SimpleType> values)
{
    return share(new GenericList<SimpleType>(values).toAnyList());
}

public final SimpleType get(int index)
{
    return Any_as_data_SimpleType.cast(getUntypedList().get(index));
}

/**
 * Orders by getName, which is the qualified name, using string comparison.
 */
public Comparer getComparer()
{
    return OrderByProperty.singleton;
}

public final boolean includes(SimpleType value)
{
    return indexOf(value) != -1;
}

public final int indexOf(SimpleType value)
{
    return indexOf(value, 0);
}

public final int indexOf(SimpleType value, int index)
{
    return getUntypedList().indexOf(value, index);
}

public final void insertAll(int index, SimpleTypeList values)
{
    getUntypedList().insertAll(index, values.getUntypedList());
}

public final void insertAt(int index, SimpleType value)
{
    getUntypedList().insertAt(index, value);
}

public Iterator<SimpleType> iterator()
{
    return toGeneric().iterator();
}

public final SimpleType last()
{
    return Any_as_data_SimpleType.cast(getUntypedList().last());
}

public final int lastIndexOf(SimpleType value)
{
    return lastIndexOf(value, Integer.MAX_VALUE);
}

public final int lastIndexOf(SimpleType value, int index)
{
    return getUntypedList().lastIndexOf(value, index);
}

public static SimpleTypeList of(SimpleType... values)
{
    SimpleTypeList result = new SimpleTypeList(values.length);
    for (SimpleType value: values)
    {
        result.add(value);
    }

    return result;
}

public SimpleTypeList reversed()
{
    SimpleTypeList result = copy();
    result.reverse();
    return result;
}

public final void set(int index, SimpleType value)
{
    getUntypedList().set(index, value);
}

/**
 * Copies only the elements that are SimpleType instances. Any other element, null included, is
 * skipped and sets mixedRef, and that flag is handed to shareWith together with the source list.
 */
static
public SimpleTypeList share(ListBase value)

{
    UntypedList list = value.getUntypedList();
    int n = list.length();
    SimpleTypeList result = new SimpleTypeList(n);
    boolean mixedRef = false;
    {
        int i = 0;
        while (i < n)
        {
            Object element = list.get(i);
            if (element instanceof SimpleType)
            {
                result.add((SimpleType)(element));
            }
            else
            {
                mixedRef = true;
            }

            i += 1;
        }
    }

    result.shareWith(value, mixedRef);
    return result;
}

public final SimpleType single()
{
    return Any_as_data_SimpleType.cast(getUntypedList().single());
}

public final SimpleTypeList slice(int first)
{
    return slice(first, Integer.MAX_VALUE);
}

/**
 * Both bounds are first adjusted by the untyped list's startRange and endRange, which lets copy
 * pass Integer.MAX_VALUE as the end. The result is sized to exactly end_ - first_.
 */
public final SimpleTypeList slice(int first, int end)
{
    UntypedList u = getUntypedList();
    int first_ = u.startRange(first);
    int end_ = u.endRange(end);
    SimpleTypeList result = new SimpleTypeList(end_ - first_);
    result.getUntypedList().addRange(u, first_, end_);
    return result;
}

public final void sortBy(Function2<SimpleType, SimpleType, Boolean> increasing)
{
    sortWith(new OrderBy(increasing));
}

public final SimpleTypeList sorted()
{
    SimpleTypeList result = copy();
    result.sort();
    return result;
}

public final SimpleTypeList sortedBy(Function2<SimpleType, SimpleType, Boolean> increasing)
{
    SimpleTypeList result = copy();
    result.sortBy(increasing);
    return result;
}

public List<SimpleType> toGeneric()
{
    return new GenericList<SimpleType>(this);
}

/**
 * A single static instance shared by every caller, so adding to it would affect all of them.
 */
public static final SimpleTypeList empty = new SimpleTypeList(Integer.MIN_VALUE);

/**
 * Adapts a two-argument predicate to the Comparer used by sortWith.
 */
static class OrderBy extends Comparer
{
    public OrderBy(Function2<SimpleType, SimpleType, Boolean> increasing)
    {
        super();
        setIncreasing(increasing);
    }

    /**
     * Calls the predicate with its arguments swapped: when increasing(b, a) holds, b belongs
     * before a and the result is 1; otherwise the result is 0, never negative.
     */
    public int compare(Object va, Object vb)
    {
        {
            SimpleType a = Any_as_data_SimpleType.cast(va);
            SimpleType b = Any_as_data_SimpleType.cast(vb);
            return getIncreasing().call(b, a) ? 1 : 0;
        }

    }

  private final Function2<SimpleType, SimpleType, Boolean> getIncreasing()

    {
        return CheckProperty.isDefined(this, "_increasing", increasing_);
    }

private final void setIncreasing(Function2<SimpleType, SimpleType, Boolean> value)

    {
        increasing_ = value;
    }

  private Function2<SimpleType, SimpleType, Boolean> increasing_;;
}

/**
 * Default comparer returned by getComparer; one shared instance is enough because it holds no
 * state.
 */
static class OrderByProperty extends Comparer
{
    public int compare(Object va, Object vb)
    {
        {
            SimpleType a = Any_as_data_SimpleType.cast(va);
            SimpleType b = Any_as_data_SimpleType.cast(vb);
            return StringFunction.compareTo(a.getName(), b.getName());
        }

    }

    public static final Comparer singleton = new OrderByProperty();;
}
}
