/*
 * A typed list of GeometryValue items kept in the untyped list that ListBase holds, where each
 * read casts its item through Any_as_data_GeometryValue and each write goes straight to the
 * untyped list. copy, reversed, sorted and sortedBy first build a new list with slice and then
 * change only that list, so the receiver stays as it was. share copies the geometry items of
 * another list and passes that list to shareWith along with a flag. Sorting goes through the
 * nested OrderBy comparer, which turns a "later than" predicate into compare results.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

public class GeometryValueList extends ListBase implements Iterable<GeometryValue>
{
  public GeometryValueList()
  {
    // The no-argument constructor starts with a capacity of 4.
    this(4);
  }

  public GeometryValueList(int capacity)
  {
    super(capacity);
  }

  public final void add(GeometryValue item)
  {
    getUntypedList().add(item);
  }

  public final void addAll(GeometryValueList items)
  {
    getUntypedList().addAll(items.getUntypedList());
  }

  public final GeometryValueList addThis(GeometryValue item)
  {
    add(item);
    return this;
  }

  /**
   * Returns the same result as {@link #slice(int)} with a start index of zero.
   */
  public final GeometryValueList copy()
  {
    return slice(0);
  }

  @Override
  public DataValue copyMutable()
  {
    // Each item is cloned with DataValue.cloneMutable and cast back to GeometryValue, and the
    // results are gathered into a new list.
    return List_map_data_GeometryValueList.call(this, x -> {
      return Any_as_data_GeometryValue.cast(DataValue.cloneMutable(x));
    });
  }

  public final GeometryValueList filter(Function1<GeometryValue, Boolean> include)
  {
    // The starting capacity is the list length capped at 4, so a long list that keeps few items
    // doesn't reserve room for all of them; a length of 10 gives 4, and a length of 2 gives 2.
    int max = length();

    // Initial capacity optimization
    final int initialCapacity = 4;
    if (max > initialCapacity)
    {
      max = initialCapacity;
    }

    // Filter the list preserving original sorted order
    GeometryValueList list = new GeometryValueList(max);
    // The loop runs to the full length, not to the capped max, so every item is tested, and kept
    // items stay in their source order.
    for (int i = 0, iMax = length(); i < iMax; ++i)
    {
      GeometryValue value = get(i);
      if (include.call(value))
        list.add(value);
    }
    return list;
  }

  public final GeometryValue first()
  {
    return Any_as_data_GeometryValue.cast(getUntypedList().first());
  }

  public static GeometryValueList from(java.util.List<GeometryValue> list)
  {
    // The java.util.List is wrapped in a GenericList, turned into an untyped list and then passed
    // through share.
    return share(new GenericList<GeometryValue>(list).toAnyList());
  }

  public final GeometryValue get(int index)
  {
    return Any_as_data_GeometryValue.cast(getUntypedList().get(index));
  }

  public final boolean includes(GeometryValue item)
  {
    // This relies on indexOf returning -1 when the item is absent from the search range.
    return indexOf(item) != -1;
  }

  public final int indexOf(GeometryValue item)
  {
    return indexOf(item, 0);
  }

  public final int indexOf(GeometryValue item, int startIndex)
  {
    return getUntypedList().indexOf(item, startIndex);
  }

  public final void insertAll(int index, GeometryValueList items)
  {
    getUntypedList().insertAll(index, items.getUntypedList());
  }

  public final void insertAt(int index, GeometryValue item)
  {
    getUntypedList().insertAt(index, item);
  }

  // -------------------------------------------------------------------------
  // Iterable methods
  // -------------------------------------------------------------------------
  @Override
  public java.util.Iterator<GeometryValue> iterator()
  {
    // A new GenericList view is built on each call, and its iterator is returned.
    return toGeneric().iterator();
  }

  public final GeometryValue last()
  {
    return Any_as_data_GeometryValue.cast(getUntypedList().last());
  }

  public final int lastIndexOf(GeometryValue item)
  {
    // Integer.MAX_VALUE is passed as the end bound, the same default bound that slice uses.
    return lastIndexOf(item, Integer.MAX_VALUE);
  }

  public final int lastIndexOf(GeometryValue item, int endIndex)
  {
    return getUntypedList().lastIndexOf(item, endIndex);
  }

  public static GeometryValueList of(GeometryValue... items)
  {
    // The capacity equals the number of arguments, so adding them needs no growth.
    GeometryValueList list = new GeometryValueList(items.length);
    for (GeometryValue value : items)
      list.add(value);
    return list;
  }

  /**
   * Returns a new list after reversing item position of the elements starting at zero index.
   */
  public GeometryValueList reversed()
  {
    GeometryValueList list = copy();
    list.reverse();
    return list;
  }

  public final void set(int index, GeometryValue value)
  {
    getUntypedList().set(index, value);
  }

  public static GeometryValueList share(ListBase list)
  {
    UntypedList thatList = list.getUntypedList();

    // Copy the items that are geometry values
    GeometryValueList result;
    {
      int max = thatList.length();
      result = new GeometryValueList(max);
      // This flag is set when any source item is not a GeometryValue and is then handed to
      // shareWith together with the source list.
      boolean copyOnWrite = false;
      for (int i = 0; i < max; ++i)
      {
        Object item = thatList.get(i);
        if (item instanceof GeometryValue)
        {
          result.add((GeometryValue)item);
        }
        else
        {
          // Items that are not geometry values are skipped, so a source of [point, "x", polygon]
          // gives [point, polygon] with the flag set to true.
          copyOnWrite = true;
        }
      }

      // Remember if a copy is required
      result.shareWith(list, copyOnWrite);
    }

    return result;
  }

  public final GeometryValue single()
  {
    return Any_as_data_GeometryValue.cast(getUntypedList().single());
  }

  public final GeometryValueList slice(int startIndex)
  {
    return slice(startIndex, Integer.MAX_VALUE);
  }

  public final GeometryValueList slice(int startIndex, int endingIndex)
  {
    UntypedList thisList = getUntypedList();

    // startRange and endRange turn the requested bounds into real indexes, and their difference
    // sizes the new list; copy calls this path with 0 and Integer.MAX_VALUE.
    int firstIndex = thisList.startRange(startIndex);
    int lastIndex = thisList.endRange(endingIndex);

    // Sublist preserving original sorted order
    GeometryValueList list = new GeometryValueList(lastIndex - firstIndex);
    list.getUntypedList().addRange(thisList, firstIndex, lastIndex);
    return list;
  }

  public final void sortBy(Function2<GeometryValue, GeometryValue, Boolean> isLaterThan)
  {
    // The predicate is wrapped in an OrderBy comparer and handed to sortWith from ListBase.
    sortWith(new OrderBy(isLaterThan));
  }

  public final GeometryValueList sorted()
  {
    GeometryValueList list = copy();
    list.sort();
    return list;
  }

  public final GeometryValueList sortedBy(Function2<GeometryValue, GeometryValue, Boolean> isLaterThan)
  {
    GeometryValueList list = copy();
    list.sortBy(isLaterThan);
    return list;
  }

  @Override
  public ListBase toDynamic()
  {
    // This list is shared into a DataValueList, which is tagged with the GEOMETRY_VALUE item type.
    return DataValueList.share(this).withItemType(BasicType.GEOMETRY_VALUE);
  }

  public java.util.List<GeometryValue> toGeneric()
  {
    return new GenericList<GeometryValue>(this);
  }

  /**
   * @see Comparer
   */
  static class OrderBy extends Comparer
  {

    public OrderBy(Function2<GeometryValue, GeometryValue, Boolean> isLaterThan)
    {
      set_increasing(isLaterThan);
    }

    @Override
    public int compare(Object aObject, Object bObject)
    {
      GeometryValue a = Any_as_data_GeometryValue.cast(aObject);
      GeometryValue b = Any_as_data_GeometryValue.cast(bObject);

      // The predicate is called with b first, so the result is 1 when b is later than a and 0 in
      // every other case; this comparer never returns a negative value.
      boolean isBGreater = get_increasing().call(b, a);
      return isBGreater ? 1 : 0;
    }

    private final Function2<GeometryValue, GeometryValue, Boolean> get_increasing()
    {
      // CheckProperty.isDefined guards the read of the predicate field, which the constructor
      // sets.
      return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }

    private final void set_increasing(Function2<GeometryValue, GeometryValue, Boolean> nestedArgument)
    {
      _increasing_ = nestedArgument;
    }

    private Function2<GeometryValue, GeometryValue, Boolean> _increasing_;

  }

  /**
   * A single static instance shared by every caller, whose capacity argument goes unchanged to the
   * ListBase constructor.
   */
  public final static GeometryValueList empty = new GeometryValueList(Integer.MIN_VALUE);
}
