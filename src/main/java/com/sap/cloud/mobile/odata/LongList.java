/*
 * A typed list of 64-bit integers that stores each value as a LongValue inside the UntypedList
 * owned by ListBase, wrapping on the way in with LongValue.of and unwrapping on the way out with
 * LongValue.unwrap. Reads, writes and searches delegate to that untyped list. The copying
 * operations (copy, reversed, sorted, sortedBy, filter) build a new LongList and leave this one
 * untouched. The sorting paths plug in one of two comparers: OrderByFunction for natural numeric
 * order, or OrderBy for a caller's predicate. share and from adopt an existing ListBase or Java
 * list, keeping only the LongValue items.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.LongOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.util.Iterator;
import java.util.List;

// This class represents a list efficiently storing 64-bit integers. However
// it is just a typed accessor for a general UntypedList<>.

@SuppressWarnings("checkstyle:RedundantModifier")
public class LongList extends ListBase implements Iterable<java.lang.Long> {

  /**
   * Adapts a caller's "a before b" predicate to a Comparer for sortWith.
   */
  static class OrderBy extends Comparer {
    public OrderBy(Function2<Long, Long, Boolean> increasing) {
      super();
      set_increasing(increasing);
    }

    @Override
    public int compare(Object obja, Object objb) {
      final long a = LongValue.unwrap(obja);
      final long b = LongValue.unwrap(objb);
      // The predicate is asked about (b, a), so 1 means b must come before a; every other case
      // returns 0 and the result is never negative.
      return get_increasing().call(b, a) ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private Function2<Long, Long, Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }
    private void set_increasing(Function2<Long, Long, Boolean> v) { _increasing_ = v; }
    private Function2<Long, Long, Boolean> _increasing_;
  }

  /**
   * Natural numeric order, used by sort() through getComparer; singleton is shared because the
   * comparer holds no state.
   */
  static class OrderByFunction extends Comparer {
    @Override
    public int compare(Object obja, Object objb) {
      final long a = LongValue.unwrap(obja);
      final long b = LongValue.unwrap(objb);
      return LongOperator.compare(a, b);
    }

    public static final Comparer singleton = new OrderByFunction();
  }

  /**
   * Shared instance built with capacity Integer.MIN_VALUE, a value ListBase's constructor receives
   * as-is.
   */
  public static final LongList empty = new LongList(Integer.MIN_VALUE);

  public LongList() {
    this(4);
  }

  public LongList(int capacity) {
    super(capacity);
  }

  public final void add(long value) {
    getUntypedList().add(LongValue.of(value));
  }

  public final void addAll(LongList values) {
    getUntypedList().addAll(values.getUntypedList());
  }

  public final LongList addThis(long value) {
    add(value);
    return this;
  }

  /**
   * Copies from index 0 to the end as resolved by slice's endRange call.
   */
  public final LongList copy() {
    return slice(0);
  }

  @Override
  public DataValue copyMutable() {
    return copy();
  }

  public final LongList filter(Function1<java.lang.Long, Boolean> func) {
    // The initial capacity is min(length, 4): a 10-item list starts the result at 4 and a 2-item
    // list at 2, since the number of matches is unknown in advance.
    int resultCapacity = length();
    if (resultCapacity > 4) {
      resultCapacity = 4;
    }
    final LongList result = new LongList(resultCapacity);

    final int n = length();
    for (int i = 0; i < n; ++i) {
      final long v = get(i);
      if (func.call(v)) {
        result.add(v);
      }
    }
    return result;
  }

  public final long first() {
    return LongValue.unwrap(getUntypedList().first());
  }

  /**
   * Wraps the Java list as a GenericList.OfLong, then adopts it through share, so any
   * non-LongValue items are dropped.
   */
  public static LongList from(List<java.lang.Long> values) {
    return share((new GenericList.OfLong(values)).toAnyList());
  }

  public final long get(int index) {
    return LongValue.unwrap(getUntypedList().get(index));
  }

  @Override
  public Comparer getComparer() {
    return OrderByFunction.singleton;
  }

  public final boolean includes(long value) {
    return indexOf(value) != -1;
  }

  public final int indexOf(long value) {
    return indexOf(value, 0);
  }

  public final int indexOf(long value, int start) {
    return getUntypedList().indexOf(LongValue.of(value), start);
  }

  public final void insertAll(int index, LongList values) {
    getUntypedList().insertAll(index, values.getUntypedList());
  }

  public final void insertAt(int index, long value) {
    getUntypedList().insertAt(index, LongValue.of(value));
  }

  @Override
  public Iterator<java.lang.Long> iterator() {
    return toGeneric().iterator();
  }

  public final long last() {
    return LongValue.unwrap(getUntypedList().last());
  }

  public final int lastIndexOf(long value) {
    // Integer.MAX_VALUE as the start asks the untyped list to search backward from its end.
    return lastIndexOf(value, Integer.MAX_VALUE);
  }

  public final int lastIndexOf(long value, int start) {
    return getUntypedList().lastIndexOf(LongValue.of(value), start);
  }

  public static LongList of(long... values) {
    final LongList list = new LongList(values.length);
    final int n = values.length;
    for (int i = 0; i < n; ++i) {
      list.add(values[i]);
    }
    return list;
  }

  public LongList reversed() {
    final LongList result = copy();
    result.reverse();
    return result;
  }

  public final void set(int index, long value) {
    getUntypedList().set(index, LongValue.of(value));
  }

  /**
   * Copies each LongValue item into a new list and skips any other item; for example [1, "x", 2]
   * yields [1, 2].
   */
  public static LongList share(ListBase values) {
    final UntypedList original = values.getUntypedList();
    final int n = original.length();
    final LongList result = new LongList(n);
    boolean mutable = false;
    for (int i = 0; i < n; ++i) {
      final Object v = original.get(i);
      if (v instanceof LongValue) {
        final long w = LongValue.unwrap(v);
        result.add(w);
      } else {
        // Any skipped item sets mutable, which shareWith receives together with the source.
        mutable = true;
      }
    }
    result.shareWith(values, mutable);
    return result;
  }

  public final long single() {
    return LongValue.unwrap(getUntypedList().single());
  }

  public final LongList slice(int start) {
    return slice(start, Integer.MAX_VALUE);
  }

  public final LongList slice(int start, int end) {
    final UntypedList values = getUntypedList();
    // startRange and endRange turn the requested bounds into the actual range, and the new list is
    // sized to exactly that many items.
    final int currentStart = values.startRange(start);
    final int currentEnd = values.endRange(end);
    final int resultCount = currentEnd - currentStart;
    final LongList result = new LongList(resultCount);
    result.getUntypedList().addRange(values, currentStart, currentEnd);
    return result;
  }

  public final void sortBy(Function2<java.lang.Long, java.lang.Long, Boolean> increasing) {
    // Sorts in place; sortedBy runs this on a copy instead.
    sortWith(new OrderBy(increasing));
  }

  public final LongList sorted() {
    final LongList result = copy();
    result.sort();
    return result;
  }

  public final LongList sortedBy(Function2<java.lang.Long, java.lang.Long, Boolean> increasing) {
    final LongList result = copy();
    result.sortBy(increasing);
    return result;
  }

  @Override
  public ListBase toDynamic() {
    // Exposes the same items as a DataValueList tagged with item type LONG.
    final DataValueList result = DataValueList.share(this);
    return result.withItemType(BasicType.LONG);
  }

  public List<java.lang.Long> toGeneric() {
    return new GenericList.OfLong(this);
  }

  /**
   * Duplicates collapse in the set, so [3, 3, 5] gives a set of two values.
   */
  public LongSet toSet() {
    final LongSet result = new LongSet();
    final int n = length();
    for (int i = 0; i < n; ++i) {
      result.add(get(i));
    }
    return result;
  }
}
