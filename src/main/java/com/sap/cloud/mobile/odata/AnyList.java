/*
 * Holds arbitrary objects in ListBase's untyped list through typed wrappers: reads pass through
 * ObjectAsAny.cast, and writes go straight to the untyped list. sorted, sortedBy and reversed work
 * on a copy made by slice(0), so the receiver keeps its order. share builds a list from any
 * ListBase, keeping only elements that pass ObjectIsAny.check. OrderBy adapts a caller's
 * increasing predicate into the Comparer that sortWith expects.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.ObjectAsAny;
import com.sap.cloud.mobile.odata.core.ObjectIsAny;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class AnyList extends ListBase implements Iterable<Object> {
  static public final AnyList empty = new AnyList(Integer.MIN_VALUE);

  public AnyList() {
    this(4);
  }

  public AnyList(int capacity) {
    super(capacity);
  }

  public final void add(Object newValue) {
    getUntypedList().add(newValue);
  }

  public final void addAll(AnyList from) {
    getUntypedList().addAll(from.getUntypedList());
  }

  public final AnyList addThis(Object newValue) {
    add(newValue);
    return this;
  }

  public final AnyList copy() {
    // slice(0) with the default end takes the whole list into a new one.
    return slice(0);
  }

  public final AnyList filter(Function1<Object, Boolean> predicate) {
    final int len$ = length();
    final int start$ = 4;
    // Starts at most 4 slots: 10 elements give a capacity of 4, and 3 elements give a capacity of
    // 3.
    final AnyList to = new AnyList(len$ > start$ ? start$ : len$);
    for (int i$ = 0, limit$ = length(); i$ < limit$; ++i$) {
      Object v$ = get(i$);
      if (predicate.call(v$)) {
        to.add(v$);
      }
    }
    return to;
  }

  public final Object first() {
    return ObjectAsAny.cast(getUntypedList().first());
  }

  static public AnyList from(List<Object> list) {
    // Wraps the Java list, converts it to a ListBase, then share keeps the elements that pass
    // ObjectIsAny.check.
    return share(new GenericList<Object>(list).toAnyList());
  }

  public final Object get(int index) {
    return ObjectAsAny.cast(getUntypedList().get(index));
  }

  public final boolean includes(Object value) {
    // Uses indexOf from position 0, where -1 means not found.
    return indexOf(value) != -1;
  }

  public final int indexOf(Object value) {
    return indexOf(value, 0);
  }

  public final int indexOf(Object value, int fromIndex) {
    return getUntypedList().indexOf(value, fromIndex);
  }

  public final void insertAll(int insertionPoint, AnyList items) {
    getUntypedList().insertAll(insertionPoint, items.getUntypedList());
  }

  public final void insertAt(int insertionPoint, Object newValue) {
    getUntypedList().insertAt(insertionPoint, newValue);
  }

  @Override
  public Iterator<Object> iterator() {
    return toGeneric().iterator();
  }

  public final Object last() {
    return ObjectAsAny.cast(getUntypedList().last());
  }

  public final int lastIndexOf(Object value) {
    // Passing Integer.MAX_VALUE as fromIndex starts the backward search at the end of the list.
    return lastIndexOf(value, 2147483647/* integer max value */);
  }

  public final int lastIndexOf(Object value, int fromIndex) {
    return getUntypedList().lastIndexOf(value, fromIndex);
  }

  static public AnyList of(Object... values) {
    final AnyList list = new AnyList(values.length);
    for (int i = 0; i < values.length; ++i) {
      list.add(values[i]);
    }
    return list;
  }

  public AnyList reversed() {
    final AnyList list = copy();
    list.reverse();
    return list;
  }

  public final void set(int index, Object newValue) {
    getUntypedList().set(index, newValue);
  }

  static public AnyList share(ListBase from) {
    final UntypedList a$ = from.getUntypedList();
    final int len$ = a$.length();
    final AnyList to = new AnyList(len$);
    boolean copy$ = false;
    for (int i$ = 0; i$ < len$; ++i$) {
      Object o$ = a$.get(i$);
      // Elements that fail ObjectIsAny.check are skipped and set copy$, which is passed to
      // shareWith.
      if (ObjectIsAny.check(o$)) {
        to.add(o$);
      } else {
        copy$ = true;
      }
    }
    to.shareWith(from, copy$);
    return to;
  }

  public final Object single() {
    return ObjectAsAny.cast(getUntypedList().single());
  }

  public final AnyList slice(int start) {
    return slice(start, 2147483647/* integer max value */);
  }

  public final AnyList slice(int start, int end) {
    final UntypedList a$ = getUntypedList();
    final int startRange = a$.startRange(start);
    final int endRange = a$.endRange(end);
    // startRange and endRange normalise the bounds first, so capacity matches the number of
    // elements added by addRange.
    final AnyList to = new AnyList(endRange - startRange);
    to.getUntypedList().addRange(a$, startRange, endRange);
    return to;
  }

  public final void sortBy(Function2<Object, Object, Boolean> increasing) {
    sortWith(new OrderBy(increasing));
  }

  public final AnyList sorted() {
    final AnyList list = copy();
    list.sort();
    return list;
  }

  public final AnyList sortedBy(Function2<Object, Object, Boolean> increasing) {
    final AnyList list = copy();
    // sortBy runs on a copy, so this list keeps its order.
    list.sortBy(increasing);
    return list;
  }

  public List<Object> toGeneric() {
    return new GenericList<Object>(this);
  }

  static class OrderBy extends Comparer {
    private Function2<Object, Object, Boolean> _increasing_;

    public OrderBy(Function2<Object, Object, Boolean> increasing) {
      this.set_increasing(increasing);
    }

    @Override
    public int compare(Object left$untyped_, Object right$untyped_) {
      Object left = ObjectAsAny.cast(left$untyped_);
      Object right = ObjectAsAny.cast(right$untyped_);
      // Gives 1 only when increasing holds for (right, left), meaning right belongs first, and
      // otherwise 0; with increasing as a < b, left 5 and right 3 give 1.
      return get_increasing().call(right, left) ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private final Function2<Object, Object, Boolean> get_increasing() {
      return CheckProperty.isDefined(this, "_increasing", _increasing_);
    }

    private final void set_increasing(Function2<Object, Object, Boolean> increasing) {
      this._increasing_ = increasing;
    }
  }
}
