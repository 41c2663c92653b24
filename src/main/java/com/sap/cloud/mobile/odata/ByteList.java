/*
 * Stores bytes in the untyped list inherited from ListBase by wrapping each one in a ByteValue on
 * the way in (add, set, insertAt, indexOf) and unwrapping it on the way out (get, first, last,
 * single). copy, reversed, sorted and sortedBy all start from slice, which copies a range of the
 * untyped list into a new ByteList, so they leave the receiver unchanged. Ordering comes from two
 * comparers: OrderByFunction, returned by getComparer, compares the unwrapped bytes, and OrderBy
 * wraps a caller's predicate for sortBy. share and from go the other way and build a typed list
 * out of another ListBase's elements.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.ByteOperator;
import com.sap.cloud.mobile.odata.core.GenericList;

import java.util.List;

/**
 * A strong-typed List of #Byte types backed by a generic untyped list (UntypedList).
 */
public class ByteList
  extends ListBase
  implements Iterable<Byte>
{
  public ByteList() {
    this(4);
  }

  public ByteList(int initialCapacity) {
    super(initialCapacity);
  }

  public final void add(byte item) {
    // The untyped list holds ByteValue wrappers, not raw bytes, so every lookup (indexOf,
    // lastIndexOf) wraps its argument the same way before searching.
    getUntypedList().add(ByteValue.of(item));
  }

  public final void addAll(final ByteList this_) {
    getUntypedList().addAll(this_.getUntypedList());
  }

  public final ByteList addThis(byte item) {
    add(item);
    return this;
  }

  public static final ByteList empty = new ByteList(Integer.MIN_VALUE);

  public final ByteList copy() {
    // Delegates to slice(0, Integer.MAX_VALUE), so the range copied is whatever startRange(0) and
    // endRange(Integer.MAX_VALUE) choose on this list.
    return slice(0);
  }

  @Override
  public DataValue copyMutable() {
    // Returns a new list object, so a mutable copy handed out here has its own storage; the
    // ByteValue elements it shares are never changed after creation.
    return copy();
  }

  /**
   * Creates a new ListBase containing only those elements that match the specified predicate.
   *
   * @param predicate The predicate to test each element against.
   */
  public final ByteList filter(final com.sap.cloud.mobile.odata.core.Function1<Byte, Boolean> predicate) {
    // The capacity is capped at 4 because the number of matches is not known in advance: a
    // 10-element list starts the result with capacity 4, and a 2-element list starts it with
    // capacity 2.
    int cap = length();
    if (cap > 4)
    {
      cap = 4;
    }
    ByteList temp = new ByteList(cap);
    int n = length();
    for (int i = (0); i < n; i = i + 1) {
        byte item = get(i);
        // The Boolean result is auto-unboxed, so a predicate that returns null throws a
        // NullPointerException here.
        if (predicate.call(item))
        {
          temp.add(item);
        }
    }
    return temp;
  }

  public final byte first() {
    Object item = getUntypedList().first();
    return ByteValue.unwrap(item);
  }

  public static ByteList from(List<Byte> items) {
    // Wraps the java.util.List, converts it to an untyped list and hands it to share, which copies
    // only the elements that are ByteValue instances.
    return ByteList.share(
      new GenericList.OfByte(items)
        .toAnyList()
    );
  }

  public final byte get(int index) {
    Object item = getUntypedList().get(index);
    return ByteValue.unwrap(item);
  }

  @Override
  public com.sap.cloud.mobile.odata.core.Comparer getComparer() {
    // OrderByFunction.singleton is stateless and shared, and it compares two unwrapped bytes with
    // ByteOperator.compare.
    return ByteList.OrderByFunction.singleton;
  }

  public final boolean includes(byte item) {
    int index = indexOf(item);
    return index != -1;
  }

  public final int indexOf(byte item) {
    return indexOf(item, 0);
  }

  public final int indexOf(byte item, int startIndex) {
    // The search value is wrapped first so that it has the same representation as the stored
    // elements.
    return getUntypedList().indexOf(ByteValue.of(item), startIndex);
  }

  public final void insertAll(int index, final ByteList items) {
    getUntypedList().insertAll(index, items.getUntypedList());
  }

  public final void insertAt(int index, byte item) {
    getUntypedList().insertAt(index, ByteValue.of(item));
  }

  @Override
  public java.util.Iterator<Byte> iterator() {
    // Iterates through the GenericList.OfByte view built by toGeneric rather than over the untyped
    // list directly.
    return toGeneric().iterator();
  }

  public byte[] join() {
    final int n = length();
    // The buffer is sized to the list length up front; for example, the list [1, 2, 3] gives a
    // 3-byte buffer and returns the array {1, 2, 3}.
    ByteBuffer buffer = new ByteBuffer(n);
    for (int i = (0); i < n; i = i + 1) {
        byte value = get(i);
        buffer.add(value);
    }
    return buffer.toBinary();
  }

  public final byte last() {
    Object item = getUntypedList().last();
    return ByteValue.unwrap(item);
  }

  public final int lastIndexOf(byte item) {
    // Passes Integer.MAX_VALUE as the start and leaves it to UntypedList.lastIndexOf to bring that
    // down into range.
    return lastIndexOf(item, java.lang.Integer.MAX_VALUE);
  }

  public final int lastIndexOf(byte item, int startIndex) {
    return getUntypedList().lastIndexOf(ByteValue.of(item), startIndex);
  }

  public static ByteList of(byte... items) {
    final int n = items.length;
    ByteList temp = new ByteList(n);
    for (int i = (0); i < n; i = i + 1) {
        byte item = items[i];
        temp.add(item);
    }
    return temp;
  }

  public ByteList reversed() {
    ByteList temp = copy();
    temp.reverse();
    return temp;
  }

  public final void set(int index, byte item) {
    getUntypedList().set(index, ByteValue.of(item));
  }

  /**
   * Copies each element of the source that is a ByteValue and skips any other element, including
   * null. For the source [1, "x", 2], temp becomes [1, 2] and carry is true. shareWith then
   * receives the source and the flag that says whether anything was skipped.
   */
  public static ByteList share(final ListBase items) {
    final com.sap.cloud.mobile.odata.core.UntypedList list = items.getUntypedList();
    final int n = list.length();
    ByteList temp = new ByteList(n);
    boolean carry = false;
    for (int i = (0); i < n; i = i + 1) {
        Object item = list.get(i);
        if (item instanceof ByteValue)
        {
          temp.add(ByteValue.unwrap(item));
        }
        else {
          carry = true;
        }
    }
    temp.shareWith(items, carry);
    return temp;
  }

  public final byte single() {
    Object item = getUntypedList().single();
    return ByteValue.unwrap(item);
  }

  public final ByteList slice(int startIndex) {
    return slice(startIndex, java.lang.Integer.MAX_VALUE);
  }

  public final ByteList slice(int startIndex, int length) {
    final com.sap.cloud.mobile.odata.core.UntypedList source = getUntypedList();
    // startRange and endRange turn the requested start and length into begin and end bounds, and
    // end - begin sizes the new list exactly before addRange copies that span.
    final int begin = source.startRange(startIndex);
    final int end = source.endRange(length);
    ByteList temp = new ByteList(end - begin);
    temp.getUntypedList().addRange(source, begin, end);
    return temp;
  }

  /**
   * Sorts this ListBase in place according to the specified comparison predicate.
   *
   * @param operation A predicate that returns true if first item less than second item, otherwise false.
   */
  public final void sortBy(final com.sap.cloud.mobile.odata.core.Function2<Byte, Byte, Boolean> operation) {
    // Sorts in place using an OrderBy comparer built around the caller's predicate.
    sortWith(new ByteList.OrderBy(operation));
  }

  public final ByteList sorted() {
    ByteList temp = copy();
    temp.sort();
    return temp;
  }

  public final ByteList sortedBy(final com.sap.cloud.mobile.odata.core.Function2<Byte, Byte, Boolean> operation) {
    ByteList temp = copy();
    temp.sortBy(operation);
    return temp;
  }

  public List<Byte> toGeneric() {
    return new GenericList.OfByte(this);
  }

  @Override
  public ListBase toDynamic() {
    // Shares this list as a DataValueList and tags that list with the BYTE item type.
    return DataValueList.share(this).withItemType(BasicType.BYTE);
  }

  /**
   * Adapts a "less than" predicate to a Comparer. compare(left, right) asks increasing(right,
   * left) and returns 1 when that is true and 0 otherwise, never a negative value. With a < b as
   * the predicate, compare(5, 3) calls (3, 5), gets true and returns 1, while compare(3, 5)
   * returns 0.
   */
  static class OrderBy
    extends com.sap.cloud.mobile.odata.core.Comparer
  {
    public OrderBy(final com.sap.cloud.mobile.odata.core.Function2<Byte, Byte, Boolean> increasing) {
      set_increasing(increasing);
    }

    @Override
    public int compare(Object left, Object right) {
      byte a = ByteValue.unwrap(left);
      byte b = ByteValue.unwrap(right);
      return get_increasing().call(b, a) ? 1 : 0;
    }
    private final com.sap.cloud.mobile.odata.core.Function2<Byte, Byte, Boolean> get_increasing() {
      // Reads the stored predicate through CheckProperty.isDefined, passing it under the name
      // "_increasing".
      return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_);
    }

    private final void set_increasing(final com.sap.cloud.mobile.odata.core.Function2<Byte, Byte, Boolean> value) {
      _increasing_ = value;
    }

    private com.sap.cloud.mobile.odata.core.Function2<Byte, Byte, Boolean> _increasing_;
  }

  /**
   * Orders bytes by value with ByteOperator.compare. It holds no state, so a single shared
   * instance serves every list.
   */
  static class OrderByFunction
    extends com.sap.cloud.mobile.odata.core.Comparer
  {
    public static final com.sap.cloud.mobile.odata.core.Comparer singleton = new ByteList.OrderByFunction();

    @Override
    public int compare(Object left, Object right) {
      byte a = ByteValue.unwrap(left);
      byte b = ByteValue.unwrap(right);
      return ByteOperator.compare(a, b);
    }
  }

}
