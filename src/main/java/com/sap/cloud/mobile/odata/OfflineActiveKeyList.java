/*
 * A typed list of OfflineActiveKey items built on the untyped list that ListBase holds. Each add,
 * insert, search and update call goes to getUntypedList(), and reads are cast back through
 * Any_as_data_OfflineActiveKey. Derived lists such as copy, filter, slice, reversed and sorted are
 * new instances. The from and share methods fill a new list with the matching items of another
 * list and then call shareWith on it. Sorting passes an OrderBy comparer, which wraps the caller's
 * "less than" predicate, to sortWith.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

class OfflineActiveKeyList extends ListBase implements Iterable<OfflineActiveKey>
{
  /**
   * This is built with the Integer.MIN_VALUE capacity, the same value the empty constants of the
   * other typed collections here pass.
   */
  public static final OfflineActiveKeyList empty = new OfflineActiveKeyList(Integer.MIN_VALUE);

  public OfflineActiveKeyList()
  {
    this(4);
  }

  public OfflineActiveKeyList(int capacity)
  {
    super(capacity);
  }

  public final void add(OfflineActiveKey item)
  {
    getUntypedList().add(item);
  }

  public final void addAll(OfflineActiveKeyList newItems)
  {
    getUntypedList().addAll(newItems.getUntypedList());
  }

  public final OfflineActiveKeyList addThis(OfflineActiveKey item)
  {
    add(item);
    return this;
  }

  public final OfflineActiveKeyList copy()
  {
    return slice(0);
  }

  public final OfflineActiveKeyList filter(Function1<OfflineActiveKey,Boolean> predicate)
  {
    // The number of matches isn't known in advance, so a 100-item list starts its result at
    // capacity 4 rather than 100.
    int size = length();
    // Cap the initial capacity at 4.
    if (size > 4)
    {
      size = 4;
    }
    OfflineActiveKeyList result = new OfflineActiveKeyList(size);
    int count = length();
    for (int i = 0; i < count; i++)
    {
      OfflineActiveKey item = get(i);
      // The predicate returns a boxed Boolean, and unboxing a null result throws
      // NullPointerException.
      if (predicate.call(item))
      {
        result.add(item);
      }
    }
    return result;
  }

  public final OfflineActiveKey first()
  {
    return Any_as_data_OfflineActiveKey.cast(getUntypedList().first());
  }

  public static OfflineActiveKeyList from(java.util.List<OfflineActiveKey> src)
  {
    // The java.util.List is wrapped and turned into an untyped list, so share can copy its
    // OfflineActiveKey items into the new typed list.
    GenericList<OfflineActiveKey> source = new GenericList<>(src);
    return share(source.toAnyList());
  }

  @Override
  public java.util.Iterator<OfflineActiveKey> iterator()
  {
    return this.toGeneric().iterator();
  }

  public final OfflineActiveKey get(int index)
  {
    return Any_as_data_OfflineActiveKey.cast(getUntypedList().get(index));
  }

  public final boolean includes(OfflineActiveKey target)
  {
    return (indexOf(target) != -1);
  }

  public final int indexOf(OfflineActiveKey target)
  {
    return indexOf(target, 0);
  }

  public final int indexOf(OfflineActiveKey target, int fromIndex)
  {
    return getUntypedList().indexOf(target, fromIndex);
  }

  public final void insertAll(int index, OfflineActiveKeyList newItems)
  {
    getUntypedList().insertAll(index, newItems.getUntypedList());
  }

  public final void insertAt(int index, OfflineActiveKey newItem)
  {
    getUntypedList().insertAt(index, newItem);
  }

  public final OfflineActiveKey last()
  {
    return Any_as_data_OfflineActiveKey.cast(getUntypedList().last());
  }

  public final int lastIndexOf(OfflineActiveKey target)
  {
    // Integer.MAX_VALUE, the largest int, is passed as the end of the search range so that no
    // index is excluded from the backward search.
    return lastIndexOf(target, Integer.MAX_VALUE);
  }

  public final int lastIndexOf(OfflineActiveKey target, int fromIndex)
  {
    return getUntypedList().lastIndexOf(target, fromIndex);
  }

  public static OfflineActiveKeyList of(OfflineActiveKey... newItems)
  {
    int size = newItems.length;
    OfflineActiveKeyList result = new OfflineActiveKeyList(size);
    for (OfflineActiveKey item : newItems)
    {
      result.add(item);
    }
    return result;
  }

  public OfflineActiveKeyList reversed()
  {
    OfflineActiveKeyList result = copy();
    // The list is copied before it is reversed, so this list keeps its order.
    result.reverse();
    return result;
  }

  public final void set(int index, OfflineActiveKey value)
  {
    getUntypedList().set(index, value);
  }

  public static OfflineActiveKeyList share(ListBase source)
  {
    UntypedList anyList = source.getUntypedList();
    int count = anyList.length();
    OfflineActiveKeyList result = new OfflineActiveKeyList(count);
    boolean errored = false;
    for (int i = 0; i < count; i++)
    {
      Object item = anyList.get(i);
      // Null also fails instanceof, so a source of [key, "x", null] gives a one-item result with
      // errored set to true.
      if (item instanceof OfflineActiveKey)
      {
        result.add((OfflineActiveKey)item);
      }
      else
      {
        errored = true;
      }
    }
    // The errored flag is passed to shareWith along with the source. It is true when at least one
    // item was dropped above.
    result.shareWith(source, errored);
    return result;
  }

  public final OfflineActiveKey single()
  {
    return Any_as_data_OfflineActiveKey.cast(getUntypedList().single());
  }

  public final OfflineActiveKeyList slice(int start)
  {
    // With Integer.MAX_VALUE as the end, the slice runs to the end of the list. copy relies on
    // this by calling slice(0).
    return slice(start, Integer.MAX_VALUE);
  }

  public final OfflineActiveKeyList slice(int start, int end)
  {
    UntypedList list = getUntypedList();
    int from = list.startRange(start);
    int to = list.endRange(end);
    // The bounds come from startRange and endRange, and the capacity to - from is the number of
    // items that addRange copies.
    OfflineActiveKeyList result = new OfflineActiveKeyList(to - from);
    result.getUntypedList().addRange(list, from, to);
    return result;
  }

  public final void sortBy(Function2<OfflineActiveKey,OfflineActiveKey,Boolean> increasing)
  {
    sortWith(new OrderBy(increasing));
  }

  public final OfflineActiveKeyList sorted()
  {
    OfflineActiveKeyList result = copy();
    result.sort();
    return result;
  }

  public final OfflineActiveKeyList sortedBy(Function2<OfflineActiveKey,OfflineActiveKey,Boolean> increasing)
  {
    OfflineActiveKeyList result = copy();
    result.sortBy(increasing);
    return result;
  }

  public java.util.List<OfflineActiveKey> toGeneric()
  {
    return new GenericList<OfflineActiveKey>(this);
  }

  static class OrderBy extends Comparer
  {
    public OrderBy(Function2<OfflineActiveKey,OfflineActiveKey,Boolean> value)
    {
      setIncreasing(value);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
      final OfflineActiveKey right = Any_as_data_OfflineActiveKey.cast(rhs);
      final OfflineActiveKey left = Any_as_data_OfflineActiveKey.cast(lhs);
      // The arguments are passed in swapped order, so the comparer returns 1 only when b is less
      // than a, and 0 otherwise. It never returns a negative value. With a "less than" predicate,
      // a=5 and b=3 call increasing(3, 5), which is true and gives 1. The pair a=3 and b=5 calls
      // increasing(5, 3), which is false and gives 0.
      return getIncreasing().call(right, left) ? 1 : 0;
    }

    private final Function2<OfflineActiveKey,OfflineActiveKey,Boolean> getIncreasing()
    {
      // The stored predicate goes through CheckProperty.isDefined under the name "_increasing"
      // before it is returned.
      return (Function2) CheckProperty.isDefined(this, "_increasing", this.increasing);
    }

    private final void setIncreasing(Function2<OfflineActiveKey,OfflineActiveKey,Boolean> value)
    {
      this.increasing = value;
    }

    private Function2<OfflineActiveKey,OfflineActiveKey,Boolean> increasing;
  }
}
