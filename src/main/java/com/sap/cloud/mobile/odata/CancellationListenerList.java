/*
 * Keeps CancellationListener references in the untyped list inherited from ListBase, storing them
 * directly and casting them back with Any_as_data_CancellationListener on every read. Searches and
 * inserts pass the listener object as it is, so lookups match the stored references themselves.
 * copy, reversed, sorted and sortedBy work on a new list produced by slice, which leaves the
 * receiver unchanged. share and from build a typed list from another list's elements and keep only
 * the ones that are listeners. OrderBy turns a caller's "less than" predicate into the comparer
 * that sortBy uses.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.GenericList;

import java.util.List;

/**
 * A strong-typed List of CancellationListener types backed by a generic untyped list (UntypedList).
 */
public class CancellationListenerList
  extends ListBase
  implements Iterable<com.sap.cloud.mobile.odata.CancellationListener>
{
  public CancellationListenerList() {
    this(4);
  }

  public CancellationListenerList(int initialCapacity) {
    super(initialCapacity);
  }

  public final void add(final com.sap.cloud.mobile.odata.CancellationListener item) {
    // No wrapping happens here, unlike lists of primitive values, so the stored element is the
    // listener itself.
    getUntypedList().add(item);
  }

  public final void addAll(final CancellationListenerList this_) {
    getUntypedList().addAll(this_.getUntypedList());
  }

  public final CancellationListenerList addThis(com.sap.cloud.mobile.odata.CancellationListener item) {
    add(item);
    return this;
  }

  public static final CancellationListenerList empty = new CancellationListenerList(Integer.MIN_VALUE);

  public final CancellationListenerList copy() {
    // Copies through slice(0, Integer.MAX_VALUE); the returned list is new, but the listeners in
    // it are the same objects.
    return slice(0);
  }

  /**
   * Creates a new ListBase containing only those elements that match the specified predicate.
   *
   * @param predicate The predicate to test each element against.
   */
  public final CancellationListenerList filter(final com.sap.cloud.mobile.odata.core.Function1<com.sap.cloud.mobile.odata.CancellationListener, Boolean> predicate) {
    // The capacity is capped at 4 because the number of matches is unknown: 12 listeners start the
    // result at capacity 4, and 3 listeners start it at 3.
    int cap = length();
    if (cap > 4)
    {
      cap = 4;
    }
    CancellationListenerList temp = new CancellationListenerList(cap);
    int n = length();
    for (int i = (0); i < n; i = i + 1) {
        final com.sap.cloud.mobile.odata.CancellationListener item = get(i);
        // A predicate returning a null Boolean throws a NullPointerException when the result is
        // unboxed.
        if (predicate.call(item))
        {
          temp.add(item);
        }
    }
    return temp;
  }

  public final com.sap.cloud.mobile.odata.CancellationListener first() {
    Object item = getUntypedList().first();
    // Each read casts the untyped element back to CancellationListener through
    // Any_as_data_CancellationListener.
    return Any_as_data_CancellationListener.cast(item);
  }

  public static CancellationListenerList from(List<com.sap.cloud.mobile.odata.CancellationListener> items) {
    // The java.util.List is wrapped in a GenericList, converted to an untyped list and passed to
    // share, so any element that is not a listener, null included, is dropped.
    return CancellationListenerList.share(
      new GenericList<com.sap.cloud.mobile.odata.CancellationListener>(items)
        .toAnyList()
    );
  }

  public final com.sap.cloud.mobile.odata.CancellationListener get(int index) {
    final Object item = getUntypedList().get(index);
    return Any_as_data_CancellationListener.cast(item);
  }

  public final boolean includes(final com.sap.cloud.mobile.odata.CancellationListener item) {
    int index = indexOf(item);
    return index != -1;
  }

  public final int indexOf(final com.sap.cloud.mobile.odata.CancellationListener item) {
    return indexOf(item, 0);
  }

  public final int indexOf(final com.sap.cloud.mobile.odata.CancellationListener item, int startIndex) {
    // The listener is passed without conversion, so the match depends on how the untyped list
    // compares the stored objects with it.
    return getUntypedList().indexOf(item, startIndex);
  }

  public final void insertAll(int index, final CancellationListenerList items) {
    getUntypedList().insertAll(index, items.getUntypedList());
  }

  public final void insertAt(int index, final com.sap.cloud.mobile.odata.CancellationListener item) {
    getUntypedList().insertAt(index, item);
  }

  @Override
  public java.util.Iterator<com.sap.cloud.mobile.odata.CancellationListener> iterator() {
    // Iteration goes through the GenericList view made by toGeneric.
    return toGeneric().iterator();
  }

  public final com.sap.cloud.mobile.odata.CancellationListener last() {
    Object item = getUntypedList().last();
    return Any_as_data_CancellationListener.cast(item);
  }

  public final int lastIndexOf(final com.sap.cloud.mobile.odata.CancellationListener item) {
    // Integer.MAX_VALUE is passed as the start, so the search covers the list from its end as the
    // untyped list bounds it.
    return lastIndexOf(item, java.lang.Integer.MAX_VALUE);
  }

  public final int lastIndexOf(final com.sap.cloud.mobile.odata.CancellationListener item, int startIndex) {
    return getUntypedList().lastIndexOf(item, startIndex);
  }

  public static CancellationListenerList of(com.sap.cloud.mobile.odata.CancellationListener... list) {
    final int n = list.length;
    CancellationListenerList temp = new CancellationListenerList(n);
    for (int i = (0); i < n; i = i + 1) {
        final com.sap.cloud.mobile.odata.CancellationListener item = list[i];
        temp.add(item);
    }
    return temp;
  }

  public CancellationListenerList reversed() {
    // Reverses a copy, so the receiver keeps its order.
    CancellationListenerList temp = copy();
    temp.reverse();
    return temp;
  }

  public final void set(int index, final com.sap.cloud.mobile.odata.CancellationListener item) {
    getUntypedList().set(index, item);
  }

  /**
   * Copies each element that is a CancellationListener and skips everything else; null fails
   * instanceof and is skipped too. For the source [listenerA, 5, listenerB], temp holds
   * [listenerA, listenerB] and carry is true, and both the source and that flag go to shareWith.
   */
  public static CancellationListenerList share(final ListBase items) {
    final com.sap.cloud.mobile.odata.core.UntypedList list = items.getUntypedList();
    final int n = list.length();
    CancellationListenerList temp = new CancellationListenerList(n);
    boolean carry = false;
    for (int i = (0); i < n; i = i + 1) {
        final Object item = list.get(i);
        if (item instanceof com.sap.cloud.mobile.odata.CancellationListener)
        {
          temp.add((com.sap.cloud.mobile.odata.CancellationListener) item);
        }
        else {
          carry = true;
        }
    }
    temp.shareWith(items, carry);
    return temp;
  }

  public final com.sap.cloud.mobile.odata.CancellationListener single() {
    final Object item = getUntypedList().single();
    return Any_as_data_CancellationListener.cast(item);
  }

  public final CancellationListenerList slice(int startIndex) {
    return slice(startIndex, java.lang.Integer.MAX_VALUE);
  }

  public final CancellationListenerList slice(int startIndex, int length) {
    final com.sap.cloud.mobile.odata.core.UntypedList source = getUntypedList();
    // startRange and endRange bound the copy, and end - begin is the exact capacity of the new
    // list before addRange fills it.
    final int begin = source.startRange(startIndex);
    final int end = source.endRange(length);
    CancellationListenerList temp = new CancellationListenerList(end - begin);
    temp.getUntypedList().addRange(source, begin, end);
    return temp;
  }

  /**
   * Sorts this ListBase in place according to the specified comparison predicate.
   *
   * @param operation A predicate that returns true if first item less than second item, otherwise false.
   */
  public final void sortBy(final com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.CancellationListener, com.sap.cloud.mobile.odata.CancellationListener, Boolean> operation) {
    // Sorts in place through an OrderBy built from the predicate.
    sortWith(new CancellationListenerList.OrderBy(operation));
  }

  public final CancellationListenerList sorted() {
    CancellationListenerList temp = copy();
    // This class does not override getComparer, so sort() uses the comparer it inherits from
    // ListBase.
    temp.sort();
    return temp;
  }

  public final CancellationListenerList sortedBy(final com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.CancellationListener, com.sap.cloud.mobile.odata.CancellationListener, Boolean> operation) {
    CancellationListenerList temp = copy();
    temp.sortBy(operation);
    return temp;
  }

  public List<com.sap.cloud.mobile.odata.CancellationListener> toGeneric() {
    return new GenericList<com.sap.cloud.mobile.odata.CancellationListener>(this);
  }

  /**
   * Adapts a "less than" predicate to a Comparer. compare(left, right) calls increasing(right,
   * left) and returns 1 when it is true and 0 otherwise, never a negative number. With a predicate
   * that orders listeners A before B, compare(B, A) returns 1 and compare(A, B) returns 0.
   */
  static class OrderBy
    extends com.sap.cloud.mobile.odata.core.Comparer
  {
    public OrderBy(final com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.CancellationListener, com.sap.cloud.mobile.odata.CancellationListener, Boolean> increasing) {
      set_increasing(increasing);
    }

    @Override
    public int compare(Object left, Object right) {
      com.sap.cloud.mobile.odata.CancellationListener a = Any_as_data_CancellationListener.cast(left);
      com.sap.cloud.mobile.odata.CancellationListener b = Any_as_data_CancellationListener.cast(right);
      return get_increasing().call(b, a) ? 1 : 0;
    }
    private final com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.CancellationListener, com.sap.cloud.mobile.odata.CancellationListener, Boolean> get_increasing() {
      // The predicate is read through CheckProperty.isDefined under the name "_increasing".
      return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_);
    }

    private final void set_increasing(final com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.CancellationListener, com.sap.cloud.mobile.odata.CancellationListener, Boolean> value) {
      _increasing_ = value;
    }

    private com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.CancellationListener, com.sap.cloud.mobile.odata.CancellationListener, Boolean> _increasing_;
  }

}
