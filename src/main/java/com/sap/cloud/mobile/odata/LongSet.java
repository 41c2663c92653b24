/*
 * A set of 64-bit integers kept as LongValue items in SetBase's untyped set. add, has and remove
 * wrap the argument with LongValue.of first. Bulk operations iterate over a values() snapshot
 * list, so they still work when the argument set is this set.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Ignore;

// This class represents a set efficiently storing 64-bit integers. However
// it is just a typed accessor for a general UntypedSet<>.

@SuppressWarnings({"initialization", "checkstyle:RedundantModifier"})
public class LongSet extends SetBase {



  // Shared instance built with capacity Integer.MIN_VALUE, a value SetBase receives as-is.
  public static final LongSet empty = new LongSet(Integer.MIN_VALUE);

  public LongSet() {
    this(16);
  }

  public LongSet(int capacity) {
    super(capacity);
  }

  public void add(long value) {
    getUntypedSet().add(LongValue.of(value));
  }

  public void addAll(LongSet values) {
    // Walks a snapshot list, so adding a set to itself just re-adds existing members.
    final LongList list = values.values();
    final int listLength = list.length();
    for (int i = 0; i < listLength; ++i) {
      final long item = list.get(i);
      add(item);
    }
  }

  public LongSet addThis(long value) {
    add(value);
    return this;
  }

  public static LongSet concurrent() {
    return new LongSet(Integer.MAX_VALUE);
  }

  public LongSet copy() {
    // Sized to this set's count and filled through addAll.
    final LongSet result = new LongSet(size());
    result.addAll(this);
    return result;
  }

  public boolean delete(long value) {
    return remove(value);
  }

  public boolean has(long value) {
    return getUntypedSet().has(LongValue.of(value));
  }

  public static LongSet of(long... values) {
    // Values first go into a temporary list; duplicates then collapse in the set, so of(1, 1, 2)
    // holds two values.
    final LongList list = new LongList(values.length);
    final int n = values.length;
    for (int i = 0; i < n; ++i) {
      list.add(values[i]);
    }
    final LongSet result = new LongSet(list.length());
    final int listLength = list.length();
    for (int i = 0; i < listLength; ++i) {
      result.add(list.get(i));
    }
    return result;
  }

  public boolean remove(long value) {
    return getUntypedSet().remove(LongValue.of(value));
  }

  public void removeAll(LongSet values) {
    final LongList list = values.values();
    final int listLength = list.length();
    for (int i = 0; i < listLength; ++i) {
      final long item = list.get(i);
      // Whether each value was present is deliberately discarded.
      Ignore.valueOf_boolean(remove(item));
    }
  }

  public LongList sortedValues() {
    final LongList result = values();
    result.sort();
    return result;
  }

  public LongList values() {
    // Copies the current members into a new list, sized to the set's count.
    final LongList result = new LongList(size());
    getUntypedSet().copyValuesTo(result.getUntypedList());
    return result;
  }
}
