/*
 * Typed list of GlobalDateTime values stored in the untyped list that ListBase exposes through
 * getUntypedList. Each typed method forwards to that storage and casts results back with
 * Any_as_data_GlobalDateTime. copy, slice, reversed, sorted, sortedBy and filter always return a
 * new list. sortBy, add, insertAt, set, addAll and insertAll change this list in place. share and
 * from wrap existing lists, and OrderBy adapts a caller's less-than function to the Comparer that
 * sortWith expects.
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

public  class GlobalDateTimeList extends ListBase
    implements Iterable<GlobalDateTime>
{
  /**
   * The starting capacity is the length capped at 4, so 10 elements give 4 and 2 elements give 2;
   * the list grows as matches are added. Matches keep their original order.
   */
  public final GlobalDateTimeList filter(Function1<GlobalDateTime,Boolean> predicate)
  {
    int estimate_ = length();
    if (estimate_ > 4) estimate_ = 4;
    GlobalDateTimeList result = new GlobalDateTimeList(estimate_);
    int count_ = length();
    for (int i = 0; i<count_; ++i)
    {
      GlobalDateTime x = get(i);
      if (predicate.call(x))
      {
        result.add(x);
      }
    }
    return result;
  }
  public GlobalDateTimeList() 
  {
    this(4);
  }
  public GlobalDateTimeList(int capacity) 
  {
    super(capacity);
  }
  /**
   * Each element that is a GlobalDateTime is copied into the result and any other element is
   * skipped; a single skipped element makes shareWith receive unshared = true. For [dt, "x", dt]
   * the result holds two elements and unshared is true.
   */
  public static GlobalDateTimeList share(ListBase list)
  {
    UntypedList temp = list.getUntypedList();
    int limit_ = temp.length();
    GlobalDateTimeList result = new GlobalDateTimeList(limit_);
    boolean unshared = false;
    for (int i = 0; i<limit_; ++i)
    {
      Object x = temp.get(i);
      if (x instanceof GlobalDateTime)
      {
        result.add((GlobalDateTime)x);
      }
      else
      {
        unshared = true;
      }
    }
    result.shareWith(list, unshared);
    return result;
  }
  public final boolean includes(GlobalDateTime item)
  {
    int i_ = indexOf(item);
    return i_ != -1;
  }
  public final GlobalDateTimeList copy()
  {
    return slice(0);
  }
  @Override
  public DataValue copyMutable()
  {
    return copy();
  }
  public final GlobalDateTimeList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }
  /**
   * Both bounds are normalised by startRange and endRange before newLength = stop - start sizes
   * the new list. addRange copies only the elements between the normalised bounds, and the source
   * is not changed.
   */
  public final GlobalDateTimeList slice(int start, int stop)
  {
    UntypedList source = getUntypedList();
    start = source.startRange(start);
    stop = source.endRange(stop);
    int newLength = stop-start;
    GlobalDateTimeList clone = new GlobalDateTimeList(newLength);
    clone.getUntypedList().addRange(source, start, stop);
    return clone;
  }
  /**
   * Reverses a copy, so this list keeps its order.
   */
  public GlobalDateTimeList reversed()
  {
    GlobalDateTimeList result;
    result = copy();
    result.reverse();
    return result;
  }
  public final void sortBy(Function2<GlobalDateTime,GlobalDateTime,Boolean> lessThan)
  {
    sortWith(new OrderBy(lessThan));
  }
  public final GlobalDateTimeList sorted()
  {
    GlobalDateTimeList result;
    result = copy();
    result.sort();
    return result;
  }
  public final GlobalDateTimeList sortedBy(Function2<GlobalDateTime,GlobalDateTime,Boolean> lessThan)
  {
    GlobalDateTimeList result;
    result = copy();
    result.sortBy(lessThan);
    return result;
  }
  /**
   * first, last and single cast whatever the untyped list returns, so their behaviour on an empty
   * list is that of the untyped list.
   */
  public final GlobalDateTime first()
  {
    return Any_as_data_GlobalDateTime.cast(this.getUntypedList().first());
  }
  public final GlobalDateTime last()
  {
    return Any_as_data_GlobalDateTime.cast(this.getUntypedList().last());
  }
  /**
   * The java.util.List is wrapped in a GenericList and converted with toAnyList, and share then
   * builds the typed list from it.
   */
  public static GlobalDateTimeList from(List<GlobalDateTime> list)
  {
    return share(new GenericList<GlobalDateTime>(list).toAnyList());
  }
  public List<GlobalDateTime> toGeneric()
  {
    return new GenericList<GlobalDateTime>(this);
  }
  public final GlobalDateTimeList addThis(GlobalDateTime item)
  {
    this.add(item);
    return this;
  }
  public final int indexOf(GlobalDateTime seekElement, int fromIndex)
  {
    return this.getUntypedList().indexOf(seekElement, fromIndex);
  }
  public final int indexOf(GlobalDateTime seekElement)
  {
    return indexOf(seekElement, 0);
  }
  public final int lastIndexOf(GlobalDateTime seekElement, int fromIndex)
  {
    return this.getUntypedList().lastIndexOf(seekElement, fromIndex);
  }
  public final int lastIndexOf(GlobalDateTime seekElement)
  {
    return lastIndexOf(seekElement, Integer.MAX_VALUE);
  }
  public final void add(GlobalDateTime item)
  {
    this.getUntypedList().add(item);
  }
  public final void insertAt(int index, GlobalDateTime item)
  {
    this.getUntypedList().insertAt(index, item);
  }
  /// Add a list of elements to the end.
  public final void addAll(GlobalDateTimeList rawList)
  {
    this.getUntypedList().addAll(rawList.getUntypedList());
  }
  /// Inserts elements in `rawList` into this list starting at position `index`.
  public final void insertAll(int index, GlobalDateTimeList rawList)
  {
    this.getUntypedList().insertAll(index, rawList.getUntypedList());
  }
  public final GlobalDateTime single()
  {
    return Any_as_data_GlobalDateTime.cast(this.getUntypedList().single());
  }
  public final GlobalDateTime get(int index)
  {
    return Any_as_data_GlobalDateTime.cast(this.getUntypedList().get(index));
  }
  public final void set(int index, GlobalDateTime value)
  {
    this.getUntypedList().set(index, value);
  }
  /**
   * Shares this list as a DataValueList tagged with GLOBAL_DATE_TIME, so dynamic callers still
   * know the element type.
   */
  @Override
  public ListBase toDynamic()
  {
    return (DataValueList.share(this)).withItemType(BasicType.GLOBAL_DATE_TIME);
  }
  public static GlobalDateTimeList of(GlobalDateTime ...contents)
  {
    GlobalDateTimeList result = new GlobalDateTimeList(contents.length);
    for (GlobalDateTime x : contents)
    {
      result.add(x);
    }
    return result;
  }
  public static final GlobalDateTimeList empty = new GlobalDateTimeList(Integer.MIN_VALUE);
  /**
   * Each call builds a new GenericList over this list and returns that list's iterator.
   */
  @Override
  public Iterator<GlobalDateTime> iterator()
  {
    return toGeneric().iterator();
  }

  /**
   * compare(a, b) calls the less-than function as (b, a) and yields 1 when it holds, otherwise 0.
   * With a function that orders by time, a later a and an earlier b give 1, while an earlier a, or
   * two equal values, give 0.
   */
  static class OrderBy extends Comparer {
    private Function2<GlobalDateTime,GlobalDateTime,Boolean> _increasing_;

    public OrderBy(Function2<GlobalDateTime,GlobalDateTime,Boolean> increasing)
    {
      set_increasing(increasing);
    }

    @Override
    public int compare(Object a, Object b)
    {
      GlobalDateTime d1 = Any_as_data_GlobalDateTime.cast(a);
      GlobalDateTime d2 = Any_as_data_GlobalDateTime.cast(b);
      return get_increasing().call(d2, d1) ? 1 : 0;
    }
    @SuppressWarnings("unchecked")
    private Function2<GlobalDateTime,GlobalDateTime,Boolean> get_increasing()
    {
      return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }
    private void set_increasing(Function2<GlobalDateTime,GlobalDateTime,Boolean> newValue)
    {
      _increasing_ = newValue;
    }
  }
}
