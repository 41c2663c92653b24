/*
 * Maps string keys to LegacyAssociationSet values on top of an UntypedMapFromString, and casts
 * stored objects back through Any_as_csdl_LegacyAssociationSet when they are read. Keys, values
 * and entries are returned as fresh lists, and the sorted variants sort those copies rather than
 * the map. Entry pairs a key with a value. OrderByKey orders entries by key through a supplied
 * comparer. EntryList is a typed list of entries whose OrderBy comparer is built from an
 * increasing predicate.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.MapBase;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringValue;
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

public class MapOfLegacyAssociationSet extends MapBase {
  public MapOfLegacyAssociationSet() {
    // The default initial capacity is 16.
    this(16);
  }

  public MapOfLegacyAssociationSet(int capacity) {
    // Integer.MIN_VALUE skips creating storage and leaves _untyped as the shared
    // UntypedMapFromString.empty; the static empty instance depends on this. Any other capacity
    // gets its own new map.
    if (capacity != Integer.MIN_VALUE) {
      _untyped = new UntypedMapFromString(capacity);
    }
  }

  /**
   * Passes Integer.MAX_VALUE as the capacity. Because it is not MIN_VALUE, this creates storage,
   * and UntypedMapFromString decides how that capacity is handled.
   */
  public static MapOfLegacyAssociationSet concurrent() {
    return new MapOfLegacyAssociationSet(Integer.MAX_VALUE);
  }

  public MapOfLegacyAssociationSet copy() {
    // Sized to the current entry count. Each value object is stored as is, so both maps hold the
    // same LegacyAssociationSet instances while keeping separate backing maps for later set or
    // remove calls.
    MapOfLegacyAssociationSet result = new MapOfLegacyAssociationSet(size());
    UntypedMapFromString resultAcc = result._untyped;
    UntypedMapFromString selfAcc = _untyped;
    MapIteratorFromString entryIter = selfAcc.iteratorFromString();
    // next() advances the iterator and returns false when it is done, and getKey and getValue read
    // the entry it is on.
    while (entryIter.next()) {
      resultAcc.setWithString(entryIter.getKey(), entryIter.getValue());
    }
    return result;
  }

  /**
   * Same as remove, returning its result.
   */
  public boolean delete(String key) {
    return remove(key);
  }

  public EntryList entries() {
    // Snapshots the map in the order of its iterator, creating a new Entry for each pair through
    // _new1.
    EntryList result = new EntryList(_untyped.size());
    UntypedMapFromString selfAcc = _untyped;
    MapIteratorFromString entryIter = selfAcc.iteratorFromString();
    while (entryIter.next()) {
      String entryMapKey = entryIter.getKey();
      result.add(_new1(Any_as_csdl_LegacyAssociationSet.cast(entryIter.getValue()), entryMapKey));
    }
    return result;
  }

  public LegacyAssociationSet get(String key) {
    Object value = _untyped.getWithString(key);
    // A missing key yields null from getWithString, and that null is returned directly rather than
    // passed to the cast.
    return value != null ? Any_as_csdl_LegacyAssociationSet.cast(value) : null;
  }

  public LegacyAssociationSet getRequired(String key) {
    // Unlike get, the handling of a missing key is left to getRequiredWithString.
    return Any_as_csdl_LegacyAssociationSet.cast(_untyped.getRequiredWithString(key));
  }

  public UntypedMap getUntypedMap() {
    // Returns the backing map itself, not a copy.
    return _untyped;
  }

  public boolean has(String key) {
    return _untyped.hasWithString(key);
  }

  public StringList keys() {
    StringList result = new StringList(size());
    _untyped.copyKeysTo(result.getUntypedList());
    return result;
  }

  public void merge(MapOfLegacyAssociationSet source) {
    // Iterates a snapshot list of the source entries, so merging a map into itself does not read
    // the map while writing it. Each pair is stored here through set.
    EntryList sourceEntries = source.entries();
    for (int _index_ = 0, _end_ = sourceEntries.length(); _index_ < _end_; ++_index_) {
      Entry entry = sourceEntries.get(_index_);
      this.set(entry.getKey(), entry.getValue());
    }
  }

  public boolean remove(String key) {
    return _untyped.removeWithString(key);
  }

  public void set(String key, LegacyAssociationSet value) {
    _untyped.setWithString(key, value);
  }

  public MapOfLegacyAssociationSet setThis(String key, LegacyAssociationSet value) {
    set(key, value);
    return this;
  }

  public EntryList sortedEntries() {
    EntryList result = entries();
    // Orders the entries by key with OrderByKey, which wraps the string comparer taken from
    // StringList.empty.
    result.sortWith(_new2(StringList.empty.getComparer()));
    return result;
  }

  public StringList sortedKeys() {
    StringList result = keys();
    // Sorts the key copy, not the map.
    result.sort();
    return result;
  }

  public ListOfLegacyAssociationSet sortedValues() {
    ListOfLegacyAssociationSet result = values();
    // Uses the list's default sort on the value copy.
    result.sort();
    return result;
  }

  public ListOfLegacyAssociationSet values() {
    ListOfLegacyAssociationSet result = new ListOfLegacyAssociationSet(size());
    // Copies the raw stored values straight into the new list's untyped storage.
    _untyped.copyValuesTo(result.getUntypedList());
    return result;
  }

  /**
   * Starts as the shared empty map. Every constructor call except one passing Integer.MIN_VALUE
   * replaces it, so only empty instances keep the shared one.
   */
  private UntypedMapFromString _untyped = UntypedMapFromString.empty;

  /**
   * Sets the value before the key, and both must be set before the Entry is read.
   */
  private static Entry _new1(LegacyAssociationSet value, String key) {
    Entry temp1 = new Entry();
    temp1.setValue(value);
    temp1.setKey(key);
    return temp1;
  }

  /**
   * Wraps the comparer for use by sortedEntries.
   */
  private static OrderByKey _new2(Comparer comparer) {
    OrderByKey temp1 = new OrderByKey();
    temp1.setComparer(comparer);
    return temp1;
  }

  public static final MapOfLegacyAssociationSet empty = new MapOfLegacyAssociationSet(Integer.MIN_VALUE);

  /**
   * Key-value pair returned by entries(); getValue checks that a value has been set.
   */
  public static class Entry {
    public final String getKey() {
      return key_;
    }

    public final LegacyAssociationSet getValue() {
      // Passes the owner and the property name to CheckProperty.isDefined for the case where
      // setValue was never called.
      return CheckProperty.isDefined(this, "value", value_);
    }

    public final void setKey(String key) {
      key_ = key;
    }

    public final void setValue(LegacyAssociationSet value) {
      value_ = value;
    }

    /**
     * key_ starts non-null, unlike value_, so getKey needs no defined-check.
     */
    private String key_ = "";
    private LegacyAssociationSet value_;
  }

  /**
   * Orders Entry objects by wrapping each key as a StringValue and delegating to the stored
   * comparer, which must be set before compare runs.
   */
  static class OrderByKey extends Comparer {
    @Override
    public int compare(Object left, Object right) {
      Entry l = Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(left);
      Entry r = Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(right);
      return getComparer().compare(StringValue.of(l.getKey()), StringValue.of(r.getKey()));
    }

    public final Comparer getComparer() {
      return CheckProperty.isDefined(this, "comparer", comparer_);
    }

    public final void setComparer(Comparer comparer) {
      comparer_ = comparer;
    }

    private Comparer comparer_;
  }

  /**
   * Typed list of Entry objects over ListBase's untyped list, with copying, slicing, searching and
   * sorting helpers.
   */
  public static class EntryList extends ListBase implements Iterable<Entry> {
    public EntryList() {
      this(4);
    }

    public EntryList(int capacity) {
      super(capacity);
    }

    public final void add(Entry item) {
      getUntypedList().add(item);
    }

    public final void addAll(EntryList elements) {
      getUntypedList().addAll(elements.getUntypedList());
    }

    public final EntryList addThis(Entry item) {
      this.add(item);
      return this;
    }

    public final EntryList copy() {
      // Slicing from 0 to the end copies the whole list.
      return slice(0);
    }

    public final EntryList filter(Function1<Entry, Boolean> predicate) {
      // The starting capacity is min(length, 4), and the list grows as matches are added.
      EntryList result = new EntryList(length() > 4 ? 4 : length());
      for (int _index_ = 0, _end_ = length(); _index_ < _end_; ++_index_) {
        Entry item = this.get(_index_);
        if (predicate.call(item)) {
          result.add(item);
        }
      }
      return result;
    }

    public final Entry first() {
      return Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(getUntypedList().first());
    }

    /**
     * Warning: This is a copying API that may be slow. Do not use it on a critical path.
     */
    public static EntryList from(List<Entry> list) {
      // Wraps the Java list in a GenericList, converts it to an untyped list, and then goes
      // through share.
      return share(new GenericList<Entry>(list).toAnyList());
    }

    public final Entry get(int index) {
      return Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(getUntypedList().get(index));
    }

    public final boolean includes(Entry item) {
      return this.indexOf(item) != -1;
    }

    /**
     * Returns the lowest index for the given element. If the given element is not in the list, the function returns -1.
     */
    public final int indexOf(Entry element) {
      return indexOf(element, 0);
    }

    /**
     * Returns the lowest index for the given element. If the given element is not found, the method returns -1. The search starts at startIndex, or at the end of the list if startIndex is greater or equal to the length of the list.
     */
    public final int indexOf(Entry element, int startIndex) {
      return getUntypedList().indexOf(element, startIndex);
    }

    public final void insertAll(int index, EntryList elements) {
      getUntypedList().insertAll(index, elements.getUntypedList());
    }

    public final void insertAt(int index, Entry item) {
      getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<Entry> iterator() {
      return this.toGeneric().iterator();
    }

    public final Entry last() {
      return Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(getUntypedList().last());
    }

    /**
     * Returns the highest index for the given element. If the given element is not in the list, the function returns -1.
     */
    public final int lastIndexOf(Entry element) {
      // Integer.MAX_VALUE starts the backward search at the end of the list.
      return lastIndexOf(element, Integer.MAX_VALUE);
    }

    /**
     * Returns the highest index for the given element. If the given element is not found, the method returns -1. The search goes backwards from startIndex, or from the end of the list if startIndex is greater or equal to the length of the list.
     */
    public final int lastIndexOf(Entry element, int startIndex) {
      return getUntypedList().lastIndexOf(element, startIndex);
    }

    public static EntryList of(Entry... items) {
      EntryList result = new EntryList(items.length);
      for (Entry item : items) {
        result.add(item);
      }
      return result;
    }

    public EntryList reversed() {
      EntryList result = this.copy();
      result.reverse();
      return result;
    }

    public final void set(int index, Entry value) {
      getUntypedList().set(index, value);
    }

    /**
     * Collects every element that is an Entry into the result, and notes whether any element was
     * not one before calling shareWith. For example, three elements of which one is not an Entry
     * give two entries and hasNonScalar set to true.
     */
    public static EntryList share(ListBase elements) {
      UntypedList list = elements.getUntypedList();
      int length = list.length();
      EntryList result = new EntryList(length);
      boolean hasNonScalar = false;
      for (int index = 0; index < length; ++index) {
        Object element = list.get(index);
        if (element instanceof Entry) {
          result.add((Entry) element);
        }
        else {
          hasNonScalar = true;
        }
      }
      result.shareWith(elements, hasNonScalar);
      return result;
    }

    public final Entry single() {
      return Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(getUntypedList().single());
    }

    public final EntryList slice(int begin) {
      return this.slice(begin, Integer.MAX_VALUE);
    }

    public final EntryList slice(int begin, int end) {
      UntypedList list = getUntypedList();
      // begin and end are passed through startRange and endRange before end - begin sizes the
      // result; slice(begin) passes Integer.MAX_VALUE as end.
      begin = list.startRange(begin);
      end = list.endRange(end);
      EntryList result = new EntryList(end - begin);
      result.getUntypedList().addRange(list, begin, end);
      return result;
    }

    public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
      // Wraps the predicate in OrderBy and sorts this list in place.
      OrderBy cmp = new OrderBy(increasing);
      sortWith(cmp);
    }

    public final EntryList sorted() {
      // Sorts a copy, leaving this list in its original order.
      EntryList result = this.copy();
      result.sort();
      return result;
    }

    public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing) {
      EntryList result = this.copy();
      result.sortBy(increasing);
      return result;
    }

    public List<Entry> toGeneric() {
      // Wraps this list in a GenericList; iterator() goes through this view.
      return new GenericList<Entry>(this);
    }

    /**
     * Built with Integer.MIN_VALUE as its capacity, like the other shared empty instances.
     */
    public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

    /**
     * Comparer built from an increasing predicate, which must be supplied through the constructor.
     */
    static class OrderBy extends Comparer {
      public OrderBy(Function2<Entry, Entry, Boolean> value) {
        set_increasing(value);
      }

      @Override
      public int compare(Object left, Object right) {
        Entry l = Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(left);
        Entry r = Any_as_csdl_MapOfLegacyAssociationSet_Entry.cast(right);
        // Returns 1 when increasing(right, left) is true and 0 otherwise, never a negative value.
        // If increasing means a smaller key, then left "b" against right "a" gives 1, while left
        // "a" against right "b" gives 0.
        return get_increasing().call(r, l) ? 1 : 0;
      }

      private final Function2<Entry, Entry, Boolean> get_increasing() {
        // Passes the owner and the property name to CheckProperty.isDefined for the case where no
        // predicate was set.
        return CheckProperty.isDefined(this, "_increasing", _increasing_);
      }

      private final void set_increasing(Function2<Entry, Entry, Boolean> value) {
        _increasing_ = value;
      }

      private Function2<Entry, Entry, Boolean> _increasing_;
    }
  }
}
