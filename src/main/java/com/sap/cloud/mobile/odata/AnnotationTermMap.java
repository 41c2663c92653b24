/*
 * Keeps AnnotationTerm values keyed by string in one UntypedMapFromString held in _untyped_. Every
 * read and write goes through that map, and values are cast back with Any_as_data_AnnotationTerm
 * on the way out. Entries, keys and values are returned as newly built lists, and the sorted
 * variants build those lists and then sort them. EntryList is a typed list of key/value Entry
 * pairs over ListBase's untyped list, and OrderByKey orders entries by key.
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

public class AnnotationTermMap extends MapBase {
  /**
   * Built with Integer.MIN_VALUE, so the constructor skips allocation and _untyped_ stays the
   * shared UntypedMapFromString.empty.
   */
  static public final AnnotationTermMap empty = new AnnotationTermMap(Integer.MIN_VALUE);

  /**
   * The constructor replaces this with a new UntypedMapFromString for any capacity other than
   * Integer.MIN_VALUE.
   */
  private UntypedMapFromString _untyped_ = UntypedMapFromString.empty;

  /**
   * Keys the term by its local name, so two terms with the same local name are set under the same
   * key.
   */
  public void add(AnnotationTerm newValue_) {
    set(newValue_.getLocalName(), newValue_);
  }

  public static AnnotationTermMap concurrent() {
    // Integer.MAX_VALUE is not Integer.MIN_VALUE, so this map gets its own storage.
    return new AnnotationTermMap(Integer.MAX_VALUE);
  }

  public AnnotationTermMap copy() {
    // Sized to the current count; an empty source gives capacity 0, which still gets its own
    // storage rather than the shared empty map.
    final AnnotationTermMap map = new AnnotationTermMap(size());
    final UntypedMapFromString to = map._untyped_;
    // Walks every pair in this map's untyped storage and writes it straight into the copy's
    // storage, bypassing the typed set.
    for (MapIteratorFromString it = _untyped_.iteratorFromString(); it.next();) {
      to.setWithString(it.getKey(), it.getValue());
    }
    return map;
  }

  public boolean delete(String key) {
    return remove(key);
  }

  public EntryList entries() {
    // Sized to the current count; each stored value is cast back to AnnotationTerm and paired with
    // its key by newEntry.
    final EntryList r = new EntryList(_untyped_.size());
    for (MapIteratorFromString iter = _untyped_.iteratorFromString(); iter.next();) {
      String key = iter.getKey();
      r.add(newEntry(Any_as_data_AnnotationTerm.cast(iter.getValue()), key));
    }
    return r;
  }

  public AnnotationTerm get(String key) {
    Object r$untyped_ = _untyped_.getWithString(key);
    { if (r$untyped_ != null) return Any_as_data_AnnotationTerm.cast(r$untyped_); }
    return null;
  }

  public AnnotationTerm getRequired(String key) {
    return Any_as_data_AnnotationTerm.cast(_untyped_.getRequiredWithString(key));
  }

  @Override
  public UntypedMap getUntypedMap() {
    return _untyped_;
  }

  public boolean has(String key) {
    return _untyped_.hasWithString(key);
  }

  public StringList keys() {
    final StringList r = new StringList(size());
    // Fills the untyped list behind a new StringList that is presized to the entry count.
    _untyped_.copyKeysTo(r.getUntypedList());
    return r;
  }

  public void merge(AnnotationTermMap other) {
    // entries() builds a separate list before any write, so merging a map into itself walks a
    // fixed list rather than the live map.
    final EntryList items = other.entries();
    final int length = items.length();
    for (int i = 0; i < length; i++) {
      Entry e = items.get(i);
      this.set(e.getKey(), e.getValue());
    }
  }

  public boolean remove(String key) {
    return _untyped_.removeWithString(key);
  }

  public void set(String key, AnnotationTerm newValue) {
    _untyped_.setWithString(key, newValue);
  }

  public AnnotationTermMap setThis(String key, AnnotationTerm newValue) {
    set(key, newValue);
    return this;
  }

  public EntryList sortedEntries() {
    final EntryList list = entries();
    // Orders entries by key, using the comparer taken from StringList.empty through OrderByKey.
    list.sortWith(newOrderByKey(StringList.empty.getComparer()));
    return list;
  }

  public StringList sortedKeys() {
    final StringList list = keys();
    list.sort();
    return list;
  }

  public AnnotationTermList sortedValues() {
    final AnnotationTermList list = values();
    // The order comes from AnnotationTermList's own sort.
    list.sort();
    return list;
  }

  public AnnotationTermList values() {
    final AnnotationTermList r = new AnnotationTermList(size());
    _untyped_.copyValuesTo(r.getUntypedList());
    return r;
  }

  public AnnotationTermMap(int capacity) {
    // Integer.MIN_VALUE keeps the shared empty map
    { if (capacity != Integer.MIN_VALUE) _untyped_ = new UntypedMapFromString(capacity); }
  }

  public AnnotationTermMap() {
    // 4 << 2 is 16, the default starting capacity.
    this(4 << 2);
  }

  static private Entry newEntry(AnnotationTerm value_, String key_) {
    final Entry this_ = new Entry();
    this_.setValue(value_);
    this_.setKey(key_);
    return this_;
  }

  static private OrderByKey newOrderByKey(Comparer comparer_) {
    final OrderByKey this_ = new OrderByKey();
    this_.setComparer(comparer_);
    return this_;
  }

  static public class Entry {
    /**
     * Starts as an empty string rather than null until setKey is called.
     */
    private String key_ = "";
    private AnnotationTerm value_;

    public final String getKey() {
      return key_;
    }

    public final AnnotationTerm getValue() {
      // An unset value goes through CheckProperty.isDefined under the name "value" instead of
      // being returned directly.
      return CheckProperty.isDefined(this, "value", value_);
    }

    public final void setKey(String key) {
      this.key_ = key;
    }

    public final void setValue(AnnotationTerm value) {
      this.value_ = value;
    }
  }

  static public class EntryList extends ListBase implements Iterable<AnnotationTermMap.Entry> {
    static public final EntryList empty = new EntryList(Integer.MIN_VALUE);

    public EntryList() {
      this(4);
    }

    public EntryList(int capacity) {
      super(capacity);
    }

    public final void add(Entry newValue) {
      getUntypedList().add(newValue);
    }

    public final void addAll(EntryList from) {
      getUntypedList().addAll(from.getUntypedList());
    }

    public final EntryList addThis(Entry newValue) {
      add(newValue);
      return this;
    }

    public final EntryList copy() {
      return slice(0);
    }

    public final EntryList filter(Function1<Entry, Boolean> predicate) {
      final int len$ = length();
      final int start$ = 4;
      // Starts at most 4 slots: a list of 10 gives a capacity of 4, and a list of 2 gives a
      // capacity of 2.
      final EntryList to = new EntryList(len$ > start$ ? start$ : len$);
      for (int i$ = 0, limit$ = length(); i$ < limit$; ++i$) {
        Entry v$ = get(i$);
        if (predicate.call(v$)) {
          to.add(v$);
        }
      }
      return to;
    }

    public final Entry first() {
      return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().first());
    }

    static public EntryList from(List<AnnotationTermMap.Entry> list) {
      // Wraps the Java list, turns it into a ListBase, then lets share keep the elements that are
      // Entry instances.
      return share(new GenericList<Entry>(list).toAnyList());
    }

    public final Entry get(int index) {
      return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().get(index));
    }

    public final boolean includes(Entry value) {
      return indexOf(value) != -1;
    }

    public final int indexOf(Entry value) {
      return indexOf(value, 0);
    }

    public final int indexOf(Entry value, int fromIndex) {
      return getUntypedList().indexOf(value, fromIndex);
    }

    public final void insertAll(int insertionPoint, EntryList items) {
      getUntypedList().insertAll(insertionPoint, items.getUntypedList());
    }

    public final void insertAt(int insertionPoint, Entry newValue) {
      getUntypedList().insertAt(insertionPoint, newValue);
    }

    @Override
    public Iterator<AnnotationTermMap.Entry> iterator() {
      return toGeneric().iterator();
    }

    public final Entry last() {
      return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().last());
    }

    public final int lastIndexOf(Entry value) {
      // Passing Integer.MAX_VALUE as fromIndex makes the search start from the end of the list.
      return lastIndexOf(value, 2147483647/* integer max value */);
    }

    public final int lastIndexOf(Entry value, int fromIndex) {
      return getUntypedList().lastIndexOf(value, fromIndex);
    }

    static public EntryList of(Entry... values) {
      final EntryList list = new EntryList(values.length);
      for (int i = 0; i < values.length; ++i) {
        list.add(values[i]);
      }
      return list;
    }

    public EntryList reversed() {
      // Reverses a copy, so this list keeps its order.
      final EntryList list = copy();
      list.reverse();
      return list;
    }

    public final void set(int index, Entry newValue) {
      getUntypedList().set(index, newValue);
    }

    static public EntryList share(ListBase from) {
      final UntypedList a$ = from.getUntypedList();
      final int len$ = a$.length();
      final EntryList to = new EntryList(len$);
      // Set when any source element is not an Entry and was therefore left out of the new list.
      boolean copy$ = false;
      for (int i$ = 0; i$ < len$; ++i$) {
        Object o$ = a$.get(i$);
        if (o$ instanceof Entry) {
          to.add((Entry) o$);
        } else {
          copy$ = true;
        }
      }
      // Tells shareWith whether any element was left out.
      to.shareWith(from, copy$);
      return to;
    }

    public final Entry single() {
      return Any_as_data_AnnotationTermMap_Entry.cast(getUntypedList().single());
    }

    public final EntryList slice(int start) {
      return slice(start, 2147483647/* integer max value */);
    }

    public final EntryList slice(int start, int end) {
      final UntypedList a$ = getUntypedList();
      final int startRange = a$.startRange(start);
      final int endRange = a$.endRange(end);
      // startRange and endRange normalise the bounds first, so the new list is sized exactly to
      // the range it receives.
      final EntryList to = new EntryList(endRange - startRange);
      to.getUntypedList().addRange(a$, startRange, endRange);
      return to;
    }

    public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
      sortWith(new OrderBy(increasing));
    }

    public final EntryList sorted() {
      final EntryList list = copy();
      list.sort();
      return list;
    }

    public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing) {
      final EntryList list = copy();
      list.sortBy(increasing);
      return list;
    }

    public List<AnnotationTermMap.Entry> toGeneric() {
      return new GenericList<Entry>(this);
    }

    static class OrderBy extends Comparer {
      private Function2<Entry, Entry, Boolean> _increasing_;

      public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
        this.set_increasing(increasing);
      }

      @Override
      public int compare(Object left$untyped_, Object right$untyped_) {
        AnnotationTermMap.Entry left = Any_as_data_AnnotationTermMap_Entry.cast(left$untyped_);
        AnnotationTermMap.Entry right = Any_as_data_AnnotationTermMap_Entry.cast(right$untyped_);
        // Returns 1 when increasing holds for (right, left), meaning right belongs before left,
        // and otherwise 0; with increasing as a < b, left 5 and right 3 give 1.
        return get_increasing().call(right, left) ? 1 : 0;
      }

      @SuppressWarnings("unchecked")
      private final Function2<Entry, Entry, Boolean> get_increasing() {
        return CheckProperty.isDefined(this, "_increasing", _increasing_);
      }

      private final void set_increasing(Function2<Entry, Entry, Boolean> increasing) {
        this._increasing_ = increasing;
      }
    }
  }

  static class OrderByKey extends Comparer {
    private Comparer comparer_;

    @Override
    public int compare(Object left$untyped_, Object right$untyped_) {
      AnnotationTermMap.Entry left = Any_as_data_AnnotationTermMap_Entry.cast(left$untyped_);
      AnnotationTermMap.Entry right = Any_as_data_AnnotationTermMap_Entry.cast(right$untyped_);
      // Wraps both keys in StringValue so the string comparer compares key values rather than
      // entries.
      return getComparer().compare(StringValue.of(left.getKey()), StringValue.of(right.getKey()));
    }

    public final Comparer getComparer() {
      return CheckProperty.isDefined(this, "comparer", comparer_);
    }

    public final void setComparer(Comparer comparer) {
      this.comparer_ = comparer;
    }
  }
}
