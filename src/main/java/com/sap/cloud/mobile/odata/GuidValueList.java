/*
 * Typed list of GuidValue elements kept in ListBase's untyped storage. Each accessor goes through
 * getUntypedList and casts back with Any_as_data_GuidValue. filter, sorted, sortedBy, reversed,
 * copy and slice always produce a new list. sortBy and the add, insert and set methods modify this
 * one. share and from adopt existing lists, and OrderBy turns a less-than function into the
 * Comparer used by sortWith.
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

public  class GuidValueList extends ListBase
    implements Iterable<GuidValue>
{
  /**
   * The starting capacity is the length capped at 4, so 7 elements give 4 and 3 give 3; the result
   * grows as needed. Matching elements keep their order.
   */
  public final GuidValueList filter(Function1<GuidValue,Boolean> predicate)
  {
    int estimate_ = length();
    if (estimate_ > 4) estimate_ = 4;
    GuidValueList result = new GuidValueList(estimate_);
    int count_ = length();
    for (int i = 0; i<count_; ++i)
    {
      GuidValue x = get(i);
      if (predicate.call(x))
      {
        result.add(x);
      }
    }
    return result;
  }
  public final GuidValueList sorted()
  {
    GuidValueList result;
    result = copy();
    result.sort();
    return result;
  }
  public GuidValueList() 
  {
    this(4);
  }
  public GuidValueList(int capacity) 
  {
    super(capacity);
  }
  /**
   * Only elements that are GuidValue instances go into the result; any other element is dropped
   * and sets unshared, which is passed to shareWith. For [g, 5, g] the result has two elements and
   * unshared is true.
   */
  public static GuidValueList share(ListBase list)
  {
    UntypedList temp = list.getUntypedList();
    int limit_ = temp.length();
    GuidValueList result = new GuidValueList(limit_);
    boolean unshared = false;
    for (int i = 0; i<limit_; ++i)
    {
      Object x = temp.get(i);
      if (x instanceof GuidValue)
      {
        result.add((GuidValue)x);
      }
      else
      {
        unshared = true;
      }
    }
    result.shareWith(list, unshared);
    return result;
  }
  public final boolean includes(GuidValue item)
  {
    int i_ = indexOf(item);
    return i_ != -1;
  }
  public final GuidValueList copy()
  {
    return slice(0);
  }
  public final GuidValueList slice(int start)
  {
    return slice(start, Integer.MAX_VALUE);
  }
  /**
   * startRange and endRange normalise both bounds before stop - start gives the new list's
   * capacity. addRange then copies exactly that span, and the source is not changed.
   */
  public final GuidValueList slice(int start, int stop)
  {
    UntypedList source = getUntypedList();
    start = source.startRange(start);
    stop = source.endRange(stop);
    int newLength = stop-start;
    GuidValueList clone = new GuidValueList(newLength);
    clone.getUntypedList().addRange(source, start, stop);
    return clone;
  }
  /**
   * Reverses a copy, so this list keeps its order.
   */
  public GuidValueList reversed()
  {
    GuidValueList result;
    result = copy();
    result.reverse();
    return result;
  }
  public final void sortBy(Function2<GuidValue,GuidValue,Boolean> lessThan)
  {
    sortWith(new OrderBy(lessThan));
  }
  /**
   * Sorts a copy through sortBy, so this list stays as it is.
   */
  public final GuidValueList sortedBy(Function2<GuidValue,GuidValue,Boolean> lessThan)
  {
    GuidValueList result;
    result = copy();
    result.sortBy(lessThan);
    return result;
  }
  /**
   * first, last and single cast what the untyped list returns, so an empty list behaves as the
   * untyped list does in that case.
   */
  public final GuidValue first()
  {
    return Any_as_data_GuidValue.cast(this.getUntypedList().first());
  }
  public final GuidValue last()
  {
    return Any_as_data_GuidValue.cast(this.getUntypedList().last());
  }
  /**
   * Wraps the java.util.List in a GenericList and converts it with toAnyList, and share then keeps
   * the GuidValue elements.
   */
  public static GuidValueList from(List<GuidValue> list)
  {
    return share(new GenericList<GuidValue>(list).toAnyList());
  }
  public List<GuidValue> toGeneric()
  {
    return new GenericList<GuidValue>(this);
  }
  public final GuidValueList addThis(GuidValue item)
  {
    this.add(item);
    return this;
  }
  public final int indexOf(GuidValue seekElement, int fromIndex)
  {
    return this.getUntypedList().indexOf(seekElement, fromIndex);
  }
  public final int indexOf(GuidValue seekElement)
  {
    return indexOf(seekElement, 0);
  }
  public final int lastIndexOf(GuidValue seekElement, int fromIndex)
  {
    return this.getUntypedList().lastIndexOf(seekElement, fromIndex);
  }
  public final int lastIndexOf(GuidValue seekElement)
  {
    return lastIndexOf(seekElement, Integer.MAX_VALUE);
  }
  public final void add(GuidValue item)
  {
    this.getUntypedList().add(item);
  }
  public final void insertAt(int index, GuidValue item)
  {
    this.getUntypedList().insertAt(index, item);
  }
  /// Add a list of elements to the end.
  public final void addAll(GuidValueList rawList)
  {
    this.getUntypedList().addAll(rawList.getUntypedList());
  }
  /// Inserts elements in `rawList` into this list starting at position `index`.
  public final void insertAll(int index, GuidValueList rawList)
  {
    this.getUntypedList().insertAll(index, rawList.getUntypedList());
  }
  public final GuidValue single()
  {
    return Any_as_data_GuidValue.cast(this.getUntypedList().single());
  }
  public final GuidValue get(int index)
  {
    return Any_as_data_GuidValue.cast(this.getUntypedList().get(index));
  }
  public final void set(int index, GuidValue value)
  {
    this.getUntypedList().set(index, value);
  }
  /**
   * Shares this list as a DataValueList tagged with GUID_VALUE, so code that handles lists
   * dynamically still sees the element type.
   */
  @Override
  public ListBase toDynamic()
  {
    return (DataValueList.share(this)).withItemType(BasicType.GUID_VALUE);
  }
  public static GuidValueList of(GuidValue ...contents)
  {
    GuidValueList result = new GuidValueList(contents.length);
    for (GuidValue x : contents)
    {
      result.add(x);
    }
    return result;
  }
  public static final GuidValueList empty = new GuidValueList(Integer.MIN_VALUE);
  /**
   * Each call builds a new GenericList over this list and returns that list's iterator.
   */
  @Override
  public Iterator<GuidValue> iterator()
  {
    return toGeneric().iterator();
  }

  /**
   * compare(a, b) asks the function whether b is less than a and returns 1 if so, otherwise 0. For
   * a function that orders by binary form, a greater a with a smaller b gives 1, and a smaller a,
   * or equal values, give 0.
   */
  static class OrderBy extends Comparer {
    private Function2<GuidValue,GuidValue,Boolean> _increasing_;

    public OrderBy(Function2<GuidValue,GuidValue,Boolean> increasing)
    {
      set_increasing(increasing);
    }

    @Override
    public int compare(Object a, Object b)
    {
      GuidValue d1 = Any_as_data_GuidValue.cast(a);
      GuidValue d2 = Any_as_data_GuidValue.cast(b);
      return get_increasing().call(d2, d1) ? 1 : 0;
    }
    @SuppressWarnings("unchecked")
    private Function2<GuidValue,GuidValue,Boolean> get_increasing()
    {
      return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }
    private void set_increasing(Function2<GuidValue,GuidValue,Boolean> newValue)
    {
      _increasing_ = newValue;
    }
  }
}
