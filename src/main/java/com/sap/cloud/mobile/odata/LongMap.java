/*
 * A map from string keys to 64-bit integers, stored as LongValue objects in an
 * UntypedMapFromString held in the field _untyped. set and get wrap and unwrap values at the
 * boundary. Whole-map views (entries, keys, values and their sorted forms) are new lists built by
 * walking _untyped. EntryList is a typed list of Entry key/value snapshots with the same API as
 * LongList. OrderByKey sorts an EntryList by key, and EntryList.OrderBy sorts it by a caller's
 * predicate.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.Iterator;
import java.util.List;

// This class represents a map from strings into LongValue objects, interpreted as 64-bit integers.
// However it is just a typed accessor for a general UntypedMapFromString.

@SuppressWarnings({"initialization", "checkstyle:RedundantModifier"})
public class LongMap extends MapBase {



  // Orders entries by key by wrapping each key in a StringValue and delegating to the comparer set
  // through setComparer.
  static class OrderByKey extends Comparer {

    @Override
    public int compare(Object obja, Object objb) {
      final Entry a = Any_as_data_LongMap_Entry.cast(obja);
      final Entry b = Any_as_data_LongMap_Entry.cast(objb);
      return getComparer().compare(StringValue.of(a.getKey()), StringValue.of(b.getKey()));
    }

    /**
     * Reading the comparer before it is set is caught by CheckProperty.isDefined.
     */
    public final Comparer getComparer() { return CheckProperty.isDefined(this, "comparer", comparer_); }
    public final void setComparer(Comparer v) { comparer_ = v; }
    private Comparer comparer_;
  }

  // A detached snapshot of one key/value pair; changing it does not change the map. A new Entry
  // starts with an empty key and 0.
  public static class Entry  {


    public final String getKey() { return key_; }
    public final long getValue() { return value_; }
    public final void setKey(String v) { key_ = v; }
    public final void setValue(long v) { value_ = v; }
    private String key_ = "";
    private long value_ = 0L;
  }


  // With capacity Integer.MIN_VALUE the constructor skips allocation, so this shared instance
  // keeps the UntypedMapFromString.empty default.
  public static final LongMap empty = new LongMap(Integer.MIN_VALUE);

  public LongMap() {
    this(16);
  }

  public LongMap(int capacity) {
    super();
    // The initializer of _untyped runs before this body, so _untyped is UntypedMapFromString.empty
    // until it is replaced here.
    if (capacity != Integer.MIN_VALUE)
      _untyped = new UntypedMapFromString(capacity);
  }

  public static LongMap concurrent() {
    // Passes Integer.MAX_VALUE as the capacity to UntypedMapFromString unchanged.
    return new LongMap(Integer.MAX_VALUE);
  }

  public LongMap copy() {
    // Sized to the current entry count.
    final LongMap result = new LongMap(size());
    final UntypedMapFromString resultMap = result._untyped;
    final MapIteratorFromString iterator = _untyped.iteratorFromString();
    while (iterator.next()) {
      // Stored values are reused, not rewrapped; LongValue.copyMutable returns the same instance.
      resultMap.setWithString(iterator.getKey(), iterator.getValue());
    }
    return result;
  }

  @Override
  public DataValue copyMutable() {
    return copy();
  }

  public boolean delete(String key) {
    return remove(key);
  }

  public EntryList entries() {
    // Each Entry is a fresh snapshot, so editing it leaves the map unchanged.
    final EntryList result = new EntryList(_untyped.size());
    final MapIteratorFromString i = _untyped.iteratorFromString();
    while (i.next()) {
      final String key = i.getKey();
      result.add(createEntry(LongValue.unwrap(i.getValue()), key));
    }
    return result;
  }

  public Long get(String key) {
    final Object v = _untyped.getWithString(key);
    // Returns null for a missing key (or a key mapped to null) rather than throwing, so callers
    // must check before unboxing.
    return v != null ? LongValue.unwrap(v) : null;
  }

  public long getRequired(String key) {
    // Whatever getRequiredWithString does for a missing key is passed through; there is no null
    // check here.
    final Object v = _untyped.getRequiredWithString(key);
    return LongValue.unwrap(v);
  }

  @Override
  public UntypedMap getUntypedMap() {
    return _untyped;
  }

  public boolean has(String key) {
    return _untyped.hasWithString(key);
  }

  public StringList keys() {
    final StringList result = new StringList(size());
    _untyped.copyKeysTo(result.getUntypedList());
    return result;
  }

  public void merge(LongMap source) {
    // Walks a snapshot of the source's entries, so keys present in both maps take the source's
    // value.
    final EntryList list = source.entries();
    final int listLength = list.length();
    for (int i = 0; i < listLength; ++i) {
      final Entry item = list.get(i);
      set(item.getKey(), item.getValue());
    }
  }

  public boolean remove(String key) {
    return _untyped.removeWithString(key);
  }

  public void set(String key, long value) {
    _untyped.setWithString(key, LongValue.of(value));
  }

  public LongMap setThis(String key, long value) {
    set(key, value);
    return this;
  }

  public EntryList sortedEntries() {
    final EntryList result = entries();
    // Uses the natural string comparer of StringList to put entries in key order.
    result.sortWith(createOrderByKey(StringList.empty.getComparer()));
    return result;
  }

  public StringList sortedKeys() {
    final StringList result = keys();
    result.sort();
    return result;
  }

  public LongList sortedValues() {
    final LongList result = values();
    result.sort();
    return result;
  }

  public LongList values() {
    final LongList result = new LongList(size());
    _untyped.copyValuesTo(result.getUntypedList());
    return result;
  }

  // Builds a key comparer around the given string comparer.
  private static OrderByKey createOrderByKey(Comparer comparer) {
    final OrderByKey result = new OrderByKey();
    result.setComparer(comparer);
    return result;
  }

  private static Entry createEntry(long value, String key) {
    final Entry result = new Entry();
    result.setValue(value);
    result.setKey(key);
    return result;
  }

  // Default backing map; a constructor call with any capacity except Integer.MIN_VALUE replaces
  // it.
  private UntypedMapFromString _untyped = UntypedMapFromString.empty;

  @SuppressWarnings("checkstyle:RedundantModifier")
  public static class EntryList extends ListBase implements Iterable<Entry> {

    static class OrderBy extends Comparer {
      public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
        super();
        set_increasing(increasing);
      }

      @Override
      public int compare(Object obja, Object objb) {
        final Entry a = Any_as_data_LongMap_Entry.cast(obja);
        final Entry b = Any_as_data_LongMap_Entry.cast(objb);
        // Asks the predicate about (b, a) and returns 1 when b must come first, otherwise 0.
        return get_increasing().call(b, a) ? 1 : 0;
      }

      @SuppressWarnings("unchecked")
      private Function2<Entry, Entry, Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }
      private void set_increasing(Function2<Entry, Entry, Boolean> v) { _increasing_ = v; }
      private Function2<Entry, Entry, Boolean> _increasing_;
    }

    /**
     * Shared instance built with capacity Integer.MIN_VALUE, passed to ListBase unchanged.
     */
    public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

    public EntryList() {
      this(4);
    }

    public EntryList(int capacity) {
      super(capacity);
    }

    public final void add(Entry value) {
      getUntypedList().add(value);
    }

    public final void addAll(EntryList values) {
      getUntypedList().addAll(values.getUntypedList());
    }

    public final EntryList addThis(Entry value) {
      add(value);
      return this;
    }

    public final EntryList copy() {
      return slice(0);
    }

    public final EntryList filter(Function1<Entry, Boolean> func) {
      // The initial capacity is min(length, 4); for example, 9 entries start the result at 4.
      int resultCapacity = length();
      if (resultCapacity > 4) {
        resultCapacity = 4;
      }
      final EntryList result = new EntryList(resultCapacity);

      final int n = length();
      for (int i = 0; i < n; ++i) {
        final Entry v = get(i);
        if (func.call(v)) {
          result.add(v);
        }
      }
      return result;
    }

    public final Entry first() {
      return Any_as_data_LongMap_Entry.cast(getUntypedList().first());
    }

    public static EntryList from(List<Entry> values) {
      // Wraps the Java list in a GenericList, then adopts it through share, which keeps only Entry
      // items.
      return share((new GenericList<Entry>(values)).toAnyList());
    }

    public final Entry get(int index) {
      return Any_as_data_LongMap_Entry.cast(getUntypedList().get(index));
    }

    public final boolean includes(Entry value) {
      return indexOf(value) != -1;
    }

    public final int indexOf(Entry value) {
      return indexOf(value, 0);
    }

    public final int indexOf(Entry value, int start) {
      return getUntypedList().indexOf(value, start);
    }

    public final void insertAll(int index, EntryList values) {
      getUntypedList().insertAll(index, values.getUntypedList());
    }

    public final void insertAt(int index, Entry value) {
      getUntypedList().insertAt(index, value);
    }

    @Override
    public Iterator<Entry> iterator() {
      return toGeneric().iterator();
    }

    public final Entry last() {
      return Any_as_data_LongMap_Entry.cast(getUntypedList().last());
    }

    public final int lastIndexOf(Entry value) {
      return lastIndexOf(value, Integer.MAX_VALUE);
    }

    public final int lastIndexOf(Entry value, int start) {
      return getUntypedList().lastIndexOf(value, start);
    }

    public static EntryList of(Entry... values) {
      final EntryList list = new EntryList(values.length);
      final int n = values.length;
      for (int i = 0; i < n; ++i) {
        final Entry v = values[i];
        list.add(v);
      }
      return list;
    }

    public EntryList reversed() {
      final EntryList result = copy();
      result.reverse();
      return result;
    }

    public final void set(int index, Entry value) {
      getUntypedList().set(index, value);
    }

    /**
     * Keeps Entry items in order, drops any other item and flags mutable, then links the result to
     * the source with shareWith.
     */
    public static EntryList share(ListBase values) {
      final UntypedList original = values.getUntypedList();
      final int n = original.length();
      final EntryList result = new EntryList(n);
      boolean mutable = false;
      for (int i = 0; i < n; ++i) {
        final Object v = original.get(i);
        if (v instanceof Entry) {
          final Entry w = (Entry) v;
          result.add(w);
        } else {
          mutable = true;
        }
      }
      result.shareWith(values, mutable);
      return result;
    }

    public final Entry single() {
      return Any_as_data_LongMap_Entry.cast(getUntypedList().single());
    }

    public final EntryList slice(int start) {
      return slice(start, Integer.MAX_VALUE);
    }

    public final EntryList slice(int start, int end) {
      final UntypedList values = getUntypedList();
      // The new list is sized to the range that startRange and endRange resolve.
      final int currentStart = values.startRange(start);
      final int currentEnd = values.endRange(end);
      final int resultCount = currentEnd - currentStart;
      final EntryList result = new EntryList(resultCount);
      result.getUntypedList().addRange(values, currentStart, currentEnd);
      return result;
    }

    public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
      sortWith(new OrderBy(increasing));
    }

    public final EntryList sorted() {
      final EntryList result = copy();
      // Sorts the copy with the comparer that ListBase uses for sort().
      result.sort();
      return result;
    }

    public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing) {
      final EntryList result = copy();
      result.sortBy(increasing);
      return result;
    }

    public List<Entry> toGeneric() {
      // A GenericList view over this list, which iterator also uses.
      return new GenericList<Entry>(this);
    }
  }
}
