/*
 * A string-keyed map of MutableInt values layered over an untyped string map that does the actual
 * storing. Every typed method forwards to that backing map and casts values read back with
 * Any_as_core_MutableInt. entries, keys and values build fresh lists sized from the current count,
 * and the sorted variants sort those fresh lists, never the map. Entry pairs a key with its value
 * for entries, merge and sortedEntries, EntryList is the typed list they return, and OrderByKey
 * orders entries by key text alone.
 */
package com.sap.cloud.mobile.odata.xml;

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
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.Iterator;
import java.util.List;

class XmlMutableIntMap extends MapBase {
  /**
   * Keeps UntypedMapFromString.empty as its backing map, so anything set through this instance
   * lands in that shared object; build a map with a real capacity when it must hold data.
   */
  public static final XmlMutableIntMap empty = new XmlMutableIntMap(Integer.MIN_VALUE);
  /**
   * Starts as the shared empty map and is replaced in the constructor for every capacity except
   * Integer.MIN_VALUE, zero included.
   */
  private UntypedMapFromString _untyped = UntypedMapFromString.empty;
  public XmlMutableIntMap(int capacity) {
    // Integer.MIN_VALUE keeps the shared empty backing map.
    if (capacity != Integer.MIN_VALUE) {
      _untyped = new UntypedMapFromString(capacity);
    }
  }
  public XmlMutableIntMap() {
    this(16);
  }
  /**
   * Differs from the plain constructor only in handing Integer.MAX_VALUE to UntypedMapFromString
   * as the capacity argument.
   */
  public static XmlMutableIntMap concurrent() { return new XmlMutableIntMap(Integer.MAX_VALUE); }
  /**
   * Sizes the new map to the current count; an empty source gives capacity 0, which still
   * allocates a fresh backing map because only Integer.MIN_VALUE keeps the shared one.
   */
  public XmlMutableIntMap copy() {
    XmlMutableIntMap m2 = new XmlMutableIntMap(this.size());
    UntypedMapFromString target = m2._untyped;
    MapIteratorFromString it = this._untyped.iteratorFromString();
    while (it.next()) {
      // Values are passed on exactly as the iterator returns them, with no cast, since both sides
      // store untyped objects.
      target.setWithString(it.getKey(), it.getValue());
    }
    return m2;
  }
  /**
   * Gives the same boolean that remove, and so removeWithString, reports.
   */
  public boolean delete(String key) {
    return this.remove(key);
  }
  /**
   * Returns a new EntryList with one Entry per stored pair, in the backing iterator's order; later
   * puts or removals on the map do not change the list's length.
   */
  public EntryList entries() {
    EntryList result = new EntryList(this._untyped.size());
    MapIteratorFromString it = this._untyped.iteratorFromString();
    while (it.next()) {
      String k = it.getKey();
      // Values are stored untyped, so each is cast back to MutableInt before it is wrapped in an
      // Entry.
      MutableInt v = Any_as_core_MutableInt.cast(it.getValue());
      result.add(XmlMutableIntMap.newEntry(v, k));
    }
    return result;
  }
  /**
   * Yields null when the backing map has nothing for the key; otherwise the stored object cast to
   * MutableInt.
   */
  public MutableInt get(String key) {
    Object v = this._untyped.getWithString(key);
    if (v != null) { return Any_as_core_MutableInt.cast(v); }
    else { return null; }
  }
  /**
   * Has no null branch like get: what happens on a missing key is decided by
   * getRequiredWithString.
   */
  public MutableInt getRequired(String key) {
    Object raw = this._untyped.getRequiredWithString(key);
    return Any_as_core_MutableInt.cast(raw);
  }
  /**
   * Hands out the backing field itself, so changes made through the returned map show up in this
   * one.
   */
  public UntypedMap getUntypedMap() {
    return this._untyped;
  }
  public boolean has(String key) {
    return this._untyped.hasWithString(key);
  }
  public StringList keys() {
    StringList result = new StringList(this.size());
    this._untyped.copyKeysTo(result.getUntypedList());
    return result;
  }
  /**
   * Reads m's entries into a list before any write, so merging a map into itself walks only its
   * starting pairs; each key of m is then set here with m's value.
   */
  public void merge(XmlMutableIntMap m) {
    EntryList els = m.entries();
    int n = els.length();
    for (int i = 0; i < n; i += 1) {
      Entry el = els.get(i);
      this.set(el.getKey(), el.getValue());
    }
  }
  public boolean remove(String key) {
    return this._untyped.removeWithString(key);
  }
  public void set(String key, MutableInt value) {
    this._untyped.setWithString(key, value);
  }
  /**
   * Returns this so calls can chain, as in m.setThis("a", x).setThis("b", y).
   */
  public XmlMutableIntMap setThis(String key, MutableInt value) {
    this.set(key, value);
    return this;
  }
  /**
   * Sorts the fresh list from entries by key with the comparer StringList exposes; the map's own
   * order is untouched.
   */
  public EntryList sortedEntries() {
    EntryList result = this.entries();
    result.sortWith(XmlMutableIntMap.newOrderByKey(StringList.empty.getComparer()));
    return result;
  }
  public StringList sortedKeys() {
    StringList result = this.keys();
    result.sort();
    return result;
  }
  /**
   * Copies the values into a new XmlMutableIntList and orders them with that list's own sort.
   */
  public XmlMutableIntList sortedValues() {
    XmlMutableIntList result = this.values();
    result.sort();
    return result;
  }
  public XmlMutableIntList values() {
    XmlMutableIntList result = new XmlMutableIntList(this.size());
    this._untyped.copyValuesTo(result.getUntypedList());
    return result;
  }
  /**
   * Takes the value first and the key second, the reverse of the Entry accessors.
   */
  private static Entry newEntry(MutableInt value, String key) {
    Entry result = new Entry();
    result.setValue(value);
    result.setKey(key);
    return result;
  }
  private static OrderByKey newOrderByKey(Comparer comparer) {
    OrderByKey result = new OrderByKey();
    result.setComparer(comparer);
    return result;
  }
  static class Entry {
    private MutableInt value;
    private String key = "";
    public final String getKey() { return this.key; }
    /**
     * Returns the field only after passing it through CheckProperty.isDefined under the property
     * name value.
     */
    public final MutableInt getValue() { return CheckProperty.isDefined(this, "value", this.value); }
    public final void setKey(String value) {
      this.key = value;
    }
    public final void setValue(MutableInt value) {
      this.value = value;
    }
  }
  /**
   * Typed list of Entry over ListBase's untyped list; every read casts the element back to Entry.
   */
  static class EntryList extends ListBase implements Iterable<Entry> {
    public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
    public EntryList(int capacity) {
      super(capacity);
    }
    public EntryList() {
      this(4);
    }
    public final void add(Entry x) {
      this.getUntypedList().add(x);
    }
    public final void addAll(EntryList xs) {
      this.getUntypedList().addAll(xs.getUntypedList());
    }
    public final EntryList addThis(Entry x) {
      this.add(x);
      return this;
    }
    public final EntryList copy() {
      return this.slice(0);
    }
    public final EntryList filter(Function1<Entry, Boolean> shouldKeep) {
      int length = this.length();
      // Starts with at most 4 slots whatever the source length: 10 elements give capacity 4, 2
      // give capacity 2.
      int capacity = length > 4 ? 4 : length;
      EntryList result = new EntryList(capacity);
      int n = this.length();
      for (int i = 0; i < n; i += 1) {
        Entry value = this.get(i);
        if (shouldKeep.call(value)) { result.add(value); }
      }
      return result;
    }
    public final Entry first() {
      return Any_as_xml_XmlMutableIntMap_Entry.cast(this.getUntypedList().first());
    }
    public static EntryList from(List<Entry> genericList) {
      return share(new GenericList<Entry>(genericList).toAnyList());
    }
    public final Entry get(int i) {
      return Any_as_xml_XmlMutableIntMap_Entry.cast(this.getUntypedList().get(i));
    }
    public final boolean includes(Entry x) {
      return this.indexOf(x) != -1;
    }
    public final int indexOf(Entry x) {
      return this.indexOf(x, 0);
    }
    public final int indexOf(Entry x, int index) {
      return this.getUntypedList().indexOf(x, index);
    }
    public final void insertAll(int index, EntryList xs) {
      this.getUntypedList().insertAll(index, xs.getUntypedList());
    }
    public final void insertAt(int index, Entry x) {
      this.getUntypedList().insertAt(index, x);
    }
    public Iterator<Entry> iterator() {
      return this.toGeneric().iterator();
    }
    public final Entry last() {
      return Any_as_xml_XmlMutableIntMap_Entry.cast(this.getUntypedList().last());
    }
    public final int lastIndexOf(Entry x) {
      // 2147483647 is Integer.MAX_VALUE, the largest int, given as the start index so no real
      // index lies above it.
      int last = 2147483647;
      return this.lastIndexOf(x, last);
    }
    public final int lastIndexOf(Entry x, int index) {
      return this.getUntypedList().lastIndexOf(x, index);
    }
    public static EntryList of(Entry... values) {
      int n = values.length;
      EntryList result = new EntryList(n);
      for (Entry value : values) {
        result.add(value);
      }
      return result;
    }
    public EntryList reversed() {
      EntryList result = this.copy();
      result.reverse();
      return result;
    }
    public final void set(int index, Entry x) {
      this.getUntypedList().set(index, x);
    }
    /**
     * Copies only elements that are Entry into the new list; mixed turns true when any element was
     * skipped, and that flag goes to shareWith together with base.
     */
    public static EntryList share(ListBase base) {
      UntypedList untyped = base.getUntypedList();
      int n = untyped.length();
      EntryList result = new EntryList(n);
      boolean mixed = false;
      for (int i = 0; i < n; i += 1) {
        Object x = untyped.get(i);
        if (x instanceof Entry) { result.add((Entry)x); }
        else { mixed = true; }
      }
      result.shareWith(base, mixed);
      return result;
    }
    public final Entry single() {
      return Any_as_xml_XmlMutableIntMap_Entry.cast(this.getUntypedList().single());
    }
    public final EntryList slice(int start) {
      int last = 2147483647;
      return this.slice(start, last);
    }
    /**
     * Raw bounds first go through startRange and endRange, and the result is sized by their
     * difference, e.g. resolved bounds 2 and 5 give capacity 3.
     */
    public final EntryList slice(int start, int end) {
      UntypedList untyped = this.getUntypedList();
      int startIndex = untyped.startRange(start);
      int endIndex = untyped.endRange(end);
      EntryList result = new EntryList(endIndex - startIndex);
      result.getUntypedList().addRange(untyped, startIndex, endIndex);
      return result;
    }
    public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
      this.sortWith(new OrderBy(increasing));
    }
    public final EntryList sorted() {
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
      return new GenericList<Entry>(this);
    }
    static class OrderBy extends Comparer {
      private Function2<Entry, Entry, Boolean> increasing;
      public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
        this.setIncreasing(increasing);
      }
      /**
       * Calls the callback with the arguments swapped and returns 1 when increasing(right, left)
       * holds, otherwise 0, never a negative number; with increasing as key a before key b,
       * comparing entries b and a calls it with (a, b), which is true, giving 1, while comparing a
       * and b gives 0.
       */
      public int compare(Object left, Object right) {
        Entry leftEntry = Any_as_xml_XmlMutableIntMap_Entry.cast(left);
        Entry rightEntry = Any_as_xml_XmlMutableIntMap_Entry.cast(right);
        boolean greater = this.getIncreasing().call(rightEntry, leftEntry);
        return greater ? 1 : 0;
      }
      @SuppressWarnings("unchecked")
      private final Function2<Entry, Entry, Boolean> getIncreasing() { return CheckProperty.isDefined(this, "_increasing", this.increasing); }
      private final void setIncreasing(Function2<Entry, Entry, Boolean> increasing) { this.increasing = increasing;
      }
    }
  }
  static class OrderByKey extends Comparer {
    private Comparer comparer;
    public int compare(Object left, Object right) {
      Entry leftEntry = Any_as_xml_XmlMutableIntMap_Entry.cast(left);
      Entry rightEntry = Any_as_xml_XmlMutableIntMap_Entry.cast(right);
      // Only keys are compared, each wrapped as a StringValue; the wrapped comparer's result is
      // returned as is, so values never affect the order.
      return this.getComparer().compare(StringValue.of(leftEntry.getKey()), StringValue.of(rightEntry.getKey()));
    }
    public final Comparer getComparer() { return CheckProperty.isDefined(this, "comparer", this.comparer); }
    public final void setComparer(Comparer value) {
      this.comparer = value;
    }
  }
}
