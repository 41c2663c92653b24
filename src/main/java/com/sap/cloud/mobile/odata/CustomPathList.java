package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Typed view over an untyped list. Every read casts back to CustomPath, so only CustomPath values
 * should be stored.
 */
public class CustomPathList extends ListBase implements Iterable<CustomPath>
{
  public CustomPathList()
  {
    this(4);
  }

  public CustomPathList(int capacity)
  {
    super(capacity);
  }

  /**
   * Appends the value item to the end of the current CustomPath list.
   */

  public final void add(CustomPath value)
  {
    getUntypedList().add(value);
  }

  /**
   * Appends the values of the given input CustomPath list to the current
   * CustomPath list.
   */

  public final void addAll(CustomPathList input)
  {
    getUntypedList().addAll(input.getUntypedList());
  }

  public final CustomPathList addThis(CustomPath value)
  {
    add(value);
    return this;
  }

  public final CustomPathList copy()
  {
    // slice(0) copies the whole list into new storage; the CustomPath objects themselves are
    // shared with this list.
    return slice(0);
  }

  /**
   * Returns a list of the CustomPaths that meet a certain condition
   * specified by the function p and applied to the values
   * of the CustomPath list.
   */

  public final CustomPathList filter(Function1<CustomPath,Boolean> p)
  {
    int n = length();
    // The starting capacity is at most 4 and is only a hint; the result grows as matching items
    // are added.
    CustomPathList result = new CustomPathList(n > 4 ? 4 : n);
    n = length();
    for (int i = 0; i < n; ++i)
    {
      CustomPath item = get(i);
      if (p.call(item).booleanValue())
      {
        result.add(item);
      }
    }
    return result;
  }

  /**
   * Fetches the first CustomPath of the list and returns it.
   */

  public final CustomPath first()
  {
    return Any_as_data_CustomPath.cast(getUntypedList().first());
  }

  public static CustomPathList from(List<CustomPath> input)
  {
    // Wraps the Java list and goes through share, so any element that is not a CustomPath is left
    // out of the typed copy.
    return share(new GenericList<CustomPath>(input).toAnyList());
  }

  /**
   * Returns the element found at a defined index in the CustomPath list.
   */

  public final CustomPath get(int index)
  {
    return Any_as_data_CustomPath.cast(getUntypedList().get(index));
  }

  /**
   * Performs a membership test on the CustomPath list collection.
   * Returns true if the given item is a CustomPath in the list,
   * false otherwise.
   */

  public final boolean includes(CustomPath item)
  {
    return indexOf(item) != -1;
  }

  /**
   * Obtains the index of the first element of the current
   * list that is equal to the given input elem.
   * This method returns -1 when no such element exists.
   */

  public final int indexOf(CustomPath elem)
  {
    return indexOf(elem, 0);
  }

  /**
   * Obtains the index of the first element of the current
   * list that is equal to the given input elem starting from a
   * specified start index.
   * This method returns -1 when no such element exists.
   */

  public final int indexOf(CustomPath elem, int startIndex)
  {
    return getUntypedList().indexOf(elem, startIndex);
  }

  /**
   * Inserts every value of the input list to the defined index
   * position in the CustomPath list.
   */

  public final void insertAll(int startIndex, CustomPathList newValues)
  {
    getUntypedList().insertAll(startIndex, newValues.getUntypedList());
  }

  /**
   * Inserts the input value to the defined index
   * position in the CustomPath list.
   */

  public final void insertAt(int index, CustomPath value)
  {
    getUntypedList().insertAt(index, value);
  }

  @Override public Iterator<CustomPath> iterator()
  {
    return toGeneric().iterator();
  }

  /**
   * Fetches the last CustomPath of the list and returns it.
   */

  public final CustomPath last()
  {
    return Any_as_data_CustomPath.cast(getUntypedList().last());
  }

  /**
   * Obtains the index of the last element of the current list
   * that is equal to the given input elem.
   * This method returns -1 when no such element exists.
   */

  public final int lastIndexOf(CustomPath elem)
  {
    // Integer.MAX_VALUE as the start index makes the search begin at the last element.
    return lastIndexOf(elem, Integer.MAX_VALUE);
  }

  /**
   * Obtains the index of the last element of the current list
   * that is equal to the given input elem starting from a
   * specified start index.
   * This method returns -1 when no such element exists.
   */

  public final int lastIndexOf(CustomPath elem, int startIndex)
  {
    return getUntypedList().lastIndexOf(elem, startIndex);
  }

  public static CustomPathList of(CustomPath... values)
  {
    CustomPathList result = new CustomPathList(values.length);
    for (CustomPath inValue: values)
    {
      result.add(inValue);
    }
    return result;
  }

  public CustomPathList reversed()
  {
    CustomPathList result = copy();
    result.reverse();
    return result;
  }

  /**
   * Updates the instance of the CustomPath list found at index
   * with value.
   */

  public final void set(int index, CustomPath value)
  {
    getUntypedList().set(index, value);
  }

  /**
   * Creates a new CustomPath list, sharing the internal untyped list
   * with the input untyped list.
   */

  public static CustomPathList share(ListBase inputUntypedList)
  {
    {
      // Non-CustomPath elements are skipped in the typed copy but set mixed, which shareWith
      // receives along with the input list.
      UntypedList vec = inputUntypedList.getUntypedList();
      int n = vec.length();
      CustomPathList result = new CustomPathList(n);
      boolean mixed = false;
      for (int i = 0; i < n; ++i)
      {
        Object item = vec.get(i);
        if (item instanceof CustomPath)
        {
          result.add((CustomPath)item);
        }
        else
        {
          mixed = true;
        }
      }
      result.shareWith(inputUntypedList, mixed);
      return result;
    }
  }

  /**
   * Expects that the list consists of a single CustomPath and
   * returns that CustomPath.
   * Otherwise, it reports an error.
   */

  public final CustomPath single()
  {
    return Any_as_data_CustomPath.cast(getUntypedList().single());
  }

  /**
   * Returns a list of the CustomPaths from the start index to the end of the current
   * list.
   */

  public final CustomPathList slice(int startIndex)
  {
    return slice(startIndex, Integer.MAX_VALUE);
  }

  /**
   * Obtains a list of the CustomPaths from the current list, starting
   * at the startIndex until exclusive the endIndex and returns it.
   * Given startIndex i and endIndex j, the function returns
   * a list of j - i elements.
   */

  public final CustomPathList slice(int startIndex, int endIndex)
  {
    UntypedList input = getUntypedList();
    // Out-of-range indices are brought into bounds here, which lets slice(startIndex) pass
    // Integer.MAX_VALUE as the end.
    int start = input.startRange(startIndex);
    int end = input.endRange(endIndex);
    CustomPathList result = new CustomPathList(end - start);
    result.getUntypedList().addRange(input, start, end);
    return result;
  }

  /**
   * Sorts values of the list as specified by less.
   * Unlike the sortedBy function, this method does not create
   * a new list and instead mutates the existing list.
   */

  public final void sortBy(Function2<CustomPath,CustomPath,Boolean> less)
  {
    sortWith(new OrderBy(less));
  }

  /**
   * Returns a copy of the current list sorted using default ordering.
   * The original list is not mutated.
   */

  public final CustomPathList sorted()
  {
    // The default sort runs on a fresh copy, so this list keeps its order.
    CustomPathList result = copy();
    result.sort();
    return result;
  }

  /**
   * Function sortedBy returns a copy of the current list
   * sorted by the specified comparison and does not mutate
   * the original list.
   */

  public final CustomPathList sortedBy(Function2<CustomPath,CustomPath,Boolean> less)
  {
    CustomPathList result = copy();
    result.sortBy(less);
    return result;
  }

  public List<CustomPath> toGeneric()
  {
    return new GenericList<CustomPath>(this);
  }

  /**
   * The Integer.MIN_VALUE capacity is a sentinel passed to ListBase, not an element count.
   */
  public static final CustomPathList empty = new CustomPathList(Integer.MIN_VALUE);

  static class OrderBy extends Comparer
  {
    public OrderBy(Function2<CustomPath,CustomPath,Boolean> input_increasing)
    {
      set_increasing(input_increasing);
    }

    @Override public int compare(Object a_in, Object b_in)
    {
      CustomPath a = Any_as_data_CustomPath.cast(a_in);
      CustomPath b = Any_as_data_CustomPath.cast(b_in);
      // This yields only 1 or 0, and the caller's less receives the arguments in swapped order.
      // With less = x < y, compare(5, 3) is 1 and compare(3, 5) is 0.
      return get_increasing().call(b, a).booleanValue() ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private final Function2<CustomPath,CustomPath,Boolean> get_increasing()
    {
      return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }

    private final void set_increasing(Function2<CustomPath,CustomPath,Boolean> value)
    {
      this._increasing_ = value;
    }

    private Function2<CustomPath,CustomPath,Boolean> _increasing_;
  }

}
