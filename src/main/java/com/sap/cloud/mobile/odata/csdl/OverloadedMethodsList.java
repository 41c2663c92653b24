package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.DataMethodList;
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
 * A typed list of DataMethodList items over an untyped list. Every accessor casts on the way out.
 */
class OverloadedMethodsList extends ListBase implements Iterable<DataMethodList> {
  public OverloadedMethodsList() {
    this(4);
  }

  public OverloadedMethodsList(int capacity) {
    super(capacity);
  }

  public final void add(DataMethodList item) {
    getUntypedList().add(item);
  }

  public final void addAll(OverloadedMethodsList elements) {
    getUntypedList().addAll(elements.getUntypedList());
  }

  public final OverloadedMethodsList addThis(DataMethodList item) {
    this.add(item);
    return this;
  }

  public final OverloadedMethodsList copy() {
    return slice(0);
  }

  public final OverloadedMethodsList filter(Function1<DataMethodList, Boolean> predicate) {
    // Initial capacity is capped at 4. With 50 items the result starts at 4 and grows only as
    // matches are added.
    OverloadedMethodsList result = new OverloadedMethodsList(length() > 4 ? 4 : length());
    for (int _index_ = 0, _end_ = length(); _index_ < _end_; ++_index_) {
      DataMethodList item = this.get(_index_);
      if (predicate.call(item)) {
        result.add(item);
      }
    }
    return result;
  }

  public final DataMethodList first() {
    return Any_as_data_DataMethodList.cast(getUntypedList().first());
  }

  /**
   * Warning: This is a copying API that may be slow. Do not use it on a critical path.
   */
  public static OverloadedMethodsList from(List<DataMethodList> list) {
    // Copies the java.util.List, then shares it. Elements that are not DataMethodList are dropped
    // by share.
    return share(new GenericList<DataMethodList>(list).toAnyList());
  }

  public final DataMethodList get(int index) {
    return Any_as_data_DataMethodList.cast(getUntypedList().get(index));
  }

  public final boolean includes(DataMethodList item) {
    return this.indexOf(item) != -1;
  }

  /**
   * Returns the lowest index for the given element. If the given element is not in the list, the function returns -1.
   */
  public final int indexOf(DataMethodList element) {
    return indexOf(element, 0);
  }

  /**
   * Returns the lowest index for the given element. If the given element is not found, the method returns -1. The search starts at startIndex, or at the end of the list if startIndex is greater or equal to the length of the list.
   */
  public final int indexOf(DataMethodList element, int startIndex) {
    return getUntypedList().indexOf(element, startIndex);
  }

  public final void insertAll(int index, OverloadedMethodsList elements) {
    getUntypedList().insertAll(index, elements.getUntypedList());
  }

  public final void insertAt(int index, DataMethodList item) {
    getUntypedList().insertAt(index, item);
  }

  @Override
  public Iterator<DataMethodList> iterator() {
    // Iterates through a GenericList wrapper over this list.
    return this.toGeneric().iterator();
  }

  public final DataMethodList last() {
    return Any_as_data_DataMethodList.cast(getUntypedList().last());
  }

  /**
   * Returns the highest index for the given element. If the given element is not in the list, the function returns -1.
   */
  public final int lastIndexOf(DataMethodList element) {
    // Integer.MAX_VALUE makes the backward search start from the last element.
    return lastIndexOf(element, Integer.MAX_VALUE);
  }

  /**
   * Returns the highest index for the given element. If the given element is not found, the method returns -1. The search goes backwards from startIndex, or from the end of the list if startIndex is greater or equal to the length of the list.
   */
  public final int lastIndexOf(DataMethodList element, int startIndex) {
    return getUntypedList().lastIndexOf(element, startIndex);
  }

  public static OverloadedMethodsList of(DataMethodList... items) {
    OverloadedMethodsList result = new OverloadedMethodsList(items.length);
    for (DataMethodList item : items) {
      result.add(item);
    }
    return result;
  }

  /**
   * reversed, sorted and sortedBy all work on a copy, so this list is left as it was.
   */
  public OverloadedMethodsList reversed() {
    OverloadedMethodsList result = this.copy();
    result.reverse();
    return result;
  }

  public final void set(int index, DataMethodList value) {
    getUntypedList().set(index, value);
  }

  /**
   * Keeps only DataMethodList instances. hasNonScalar tells shareWith whether anything else was
   * present and skipped.
   */
  public static OverloadedMethodsList share(ListBase elements) {
    UntypedList list = elements.getUntypedList();
    int length = list.length();
    OverloadedMethodsList result = new OverloadedMethodsList(length);
    boolean hasNonScalar = false;
    for (int index = 0; index < length; ++index) {
      Object element = list.get(index);
      if (element instanceof DataMethodList) {
        result.add((DataMethodList) element);
      }
      else {
        hasNonScalar = true;
      }
    }
    result.shareWith(elements, hasNonScalar);
    return result;
  }

  public final DataMethodList single() {
    return Any_as_data_DataMethodList.cast(getUntypedList().single());
  }

  /**
   * Integer.MAX_VALUE as end takes everything from begin on, so copy returns every element.
   */
  public final OverloadedMethodsList slice(int begin) {
    return this.slice(begin, Integer.MAX_VALUE);
  }

  public final OverloadedMethodsList slice(int begin, int end) {
    UntypedList list = getUntypedList();
    // The bounds are normalized by the untyped list before being subtracted to size the result.
    begin = list.startRange(begin);
    end = list.endRange(end);
    OverloadedMethodsList result = new OverloadedMethodsList(end - begin);
    result.getUntypedList().addRange(list, begin, end);
    return result;
  }

  public final void sortBy(Function2<DataMethodList, DataMethodList, Boolean> increasing) {
    OrderBy cmp = new OrderBy(increasing);
    sortWith(cmp);
  }

  public final OverloadedMethodsList sorted() {
    OverloadedMethodsList result = this.copy();
    result.sort();
    return result;
  }

  public final OverloadedMethodsList sortedBy(Function2<DataMethodList, DataMethodList, Boolean> increasing) {
    OverloadedMethodsList result = this.copy();
    result.sortBy(increasing);
    return result;
  }

  public List<DataMethodList> toGeneric() {
    return new GenericList<DataMethodList>(this);
  }

  /**
   * A shared singleton built with the Integer.MIN_VALUE capacity. Adding to it changes it for
   * every user.
   */
  public static final OverloadedMethodsList empty = new OverloadedMethodsList(Integer.MIN_VALUE);

  static class OrderBy extends Comparer {
    public OrderBy(Function2<DataMethodList, DataMethodList, Boolean> value) {
      set_increasing(value);
    }

    @Override
    public int compare(Object left, Object right) {
      DataMethodList l = Any_as_data_DataMethodList.cast(left);
      DataMethodList r = Any_as_data_DataMethodList.cast(right);
      // Returns 1 when increasing(right, left) is true and 0 otherwise, never negative. With
      // increasing as a<b, compare(5,3) gives 1 and compare(3,5) gives 0.
      return get_increasing().call(r, l) ? 1 : 0;
    }

    private final Function2<DataMethodList, DataMethodList, Boolean> get_increasing() {
      return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }

    private final void set_increasing(Function2<DataMethodList, DataMethodList, Boolean> value) {
      _increasing_ = value;
    }

    private Function2<DataMethodList, DataMethodList, Boolean> _increasing_;
  }
}
