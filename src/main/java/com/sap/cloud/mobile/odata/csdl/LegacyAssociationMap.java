/*
 * Maps string keys to LegacyAssociation values, stored in an UntypedMapFromString and cast back on
 * every read. Reads and writes go straight to that untyped map. Entry, EntryList and OrderByKey
 * exist so the contents can be listed as key/value pairs and sorted by key. Key and value lists
 * (keys, values, sortedKeys, sortedValues) are freshly built on each call, sized to the map's
 * current size.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.MapBase;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringValue;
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

public class LegacyAssociationMap extends MapBase
{
    /**
     * Built with Integer.MIN_VALUE, so the constructor keeps the shared UntypedMapFromString.empty
     * rather than allocating storage.
     */
    public static final LegacyAssociationMap empty = new LegacyAssociationMap(Integer.MIN_VALUE);
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
    /**
     * Every capacity except Integer.MIN_VALUE allocates a new untyped map, e.g. the default
     * constructor gives 16.
     */
    public LegacyAssociationMap(int capacity) { if (capacity != Integer.MIN_VALUE) { _untyped = new UntypedMapFromString(capacity); } }
    public LegacyAssociationMap() { this(16); }

    /**
     * Only differs from a normal map by passing Integer.MAX_VALUE as the capacity to the
     * UntypedMapFromString constructor.
     */
    public static LegacyAssociationMap concurrent() { return new LegacyAssociationMap(Integer.MAX_VALUE); }

    /**
     * Sizes the new map to the current entry count, then writes each key and value from this map's
     * iterator straight into the new map's untyped storage.
     */
    public LegacyAssociationMap copy() {
    LegacyAssociationMap map = new LegacyAssociationMap(size());
    UntypedMapFromString thatUntyped = map._untyped;
    MapIteratorFromString iterator = _untyped.iteratorFromString();
    // The loop runs while next() returns true, reading the key and value at the current position
    // after each advance.
    while (iterator.next()) {
      thatUntyped.setWithString(iterator.getKey(), iterator.getValue());
    }
    return map;
  }

    public boolean delete(String key) { return remove(key); }

    /**
     * Builds one Entry per key/value pair, in the order the untyped map's iterator yields them.
     */
    public EntryList entries() {
    EntryList entries = new EntryList(_untyped.size());
    MapIteratorFromString iterator = _untyped.iteratorFromString();
    while (iterator.next()) {
      String key = iterator.getKey();
      entries.add(createEntry(Any_as_csdl_LegacyAssociation.cast(iterator.getValue()), key));
    }
    return entries;
  }

    /**
     * Returns null when the key is absent, so null here cannot be told apart from a missing key
     * without has.
     */
    public LegacyAssociation get(String key) { Object value = _untyped.getWithString(key); if (value != null) return Any_as_csdl_LegacyAssociation.cast(value); else return null; }

    /**
     * Unlike get, missing-key handling is left to getRequiredWithString rather than returning
     * null.
     */
    public LegacyAssociation getRequired(String key) { return Any_as_csdl_LegacyAssociation.cast(_untyped.getRequiredWithString(key)); }

    public UntypedMap getUntypedMap() { return _untyped; }

    public boolean has(String key) { return _untyped.hasWithString(key); }

    public StringList keys() { StringList keys = new StringList(size()); _untyped.copyKeysTo(keys.getUntypedList()); return keys; }

    /**
     * Copies every entry of values into this map via set, so keys present in both end up with the
     * value from values.
     */
    public void merge(LegacyAssociationMap values) {
    EntryList list = values.entries();
    int length = list.length();
    for (int i1 = 0; i1 < length; ++i1) {
      // Entry.getValue goes through CheckProperty.isDefined, so an entry whose value was never set
      // is checked there before set is called.
      Entry entry = list.get(i1);
      set(entry.getKey(), entry.getValue());
    }
  }

    public boolean remove(String key) { return _untyped.removeWithString(key); }

    public void set(String key, LegacyAssociation value) { _untyped.setWithString(key, value); }

    public LegacyAssociationMap setThis(String key, LegacyAssociation value) { set(key,value); return this; }

    /**
     * Sorts entries by key, using the string comparer of StringList.empty wrapped in OrderByKey.
     */
    public EntryList sortedEntries() { EntryList entries = entries(); entries.sortWith(createOrderByKey(StringList.empty.getComparer())); return entries; }

    public StringList sortedKeys() { StringList keys = keys(); keys.sort(); return keys; }

    /**
     * Values are sorted with LegacyAssociationList's sort, whose getComparer orders by qualified
     * name rather than by map key.
     */
    public LegacyAssociationList sortedValues() { LegacyAssociationList values = values(); values.sort(); return values; }

    public LegacyAssociationList values() { LegacyAssociationList values = new LegacyAssociationList(size()); _untyped.copyValuesTo(values.getUntypedList()); return values; }
    private static Entry createEntry(LegacyAssociation _value, String _key) {
      Entry newInstance = new Entry();
      newInstance.setValue(_value);
      newInstance.setKey(_key);
      return newInstance;
    }
    private static OrderByKey createOrderByKey(Comparer _comparer) {
      OrderByKey newInstance = new OrderByKey();
      newInstance.setComparer(_comparer);
      return newInstance;
    }

    /**
     * One key/value pair as listed by entries(); the key defaults to "" and the value is read
     * through CheckProperty.isDefined.
     */
    public static class Entry
    {
        private LegacyAssociation value_;
        private String key_ = "";
        public final String getKey() { return key_; }
        public final LegacyAssociation getValue() { return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "value", value_); }
        public final void setKey(String value) { key_ = value; }
        public final void setValue(LegacyAssociation value) { value_ = value; }
    }

    /**
     * Typed list of Entry on ListBase storage, following the same casting and copy-on-derive
     * pattern as LegacyAssociationList.
     */
    public static class EntryList extends ListBase implements Iterable<Entry>
    {
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
        public EntryList() { this(4); }

        public EntryList(int capacity) { super(capacity); }

        public final void add(Entry value) { getUntypedList().add(value); }

        public final void addAll(EntryList values) { getUntypedList().addAll(values.getUntypedList()); }

        public final EntryList addThis(Entry value) { add(value); return this; }

        public final EntryList copy() { return slice(0); }

        public final EntryList filter(Function1<Entry,Boolean> selector) {
    int count = length();
    // Initial capacity is the smaller of the length and 4, e.g. 2 entries start at 2 and 50 start
    // at 4.
    EntryList filtered = new EntryList((count > 4 ? 4 : count));
    int count1 = length();
    for (int i1 = 0; i1 < count1; ++i1) {
      Entry item = get(i1);
      if (selector.call(item))
        filtered.add(item);
    }
    return filtered;
  }

        public final Entry first() { return Any_as_csdl_LegacyAssociationMap_Entry.cast((getUntypedList().first())); }

        public static EntryList from(List<Entry> values) { return share(new GenericList<Entry>(values).toAnyList()); }

        public final Entry get(int i1) { return Any_as_csdl_LegacyAssociationMap_Entry.cast(getUntypedList().get(i1)); }

        public final boolean includes(Entry value) { return indexOf(value) != -1; }

        public final int indexOf(Entry value) { return indexOf(value, 0); }

        public final int indexOf(Entry value, int startIndex) { return getUntypedList().indexOf(value, startIndex); }

        public final void insertAll(int i1, EntryList values) { getUntypedList().insertAll(i1, values.getUntypedList()); }

        public final void insertAt(int i1, Entry value) { getUntypedList().insertAt(i1, value); }

        public Iterator<Entry> iterator() { return toGeneric().iterator(); }

        public final Entry last() { return Any_as_csdl_LegacyAssociationMap_Entry.cast((getUntypedList().last())); }

        public final int lastIndexOf(Entry value) { return lastIndexOf(value, Integer.MAX_VALUE); }

        public final int lastIndexOf(Entry value, int endIndex) { return getUntypedList().lastIndexOf(value, endIndex); }

        public static EntryList of(Entry... values) {
    EntryList list = new EntryList(values.length);
    for (Entry value : values) {
      list.add(value);
    }
    return list;
  }

        public EntryList reversed() {
    EntryList reversed = copy();
    reversed.reverse();
    return reversed;
  }

        public final void set(int i1, Entry value) { getUntypedList().set(i1, value); }

        /**
         * Keeps only elements that are Entry instances; anything else, including null, is dropped
         * and sets hasDefault, which is passed to shareWith.
         */
        public static EntryList share(ListBase untypedList) {
    UntypedList base = untypedList.getUntypedList();
    int count = base.length();
    EntryList list = new EntryList(count);
    boolean hasDefault = false;
    for (int i1 = 0; i1 < count; ++i1) {
      Object item = base.get(i1);
      if (item instanceof Entry)
        list.add((Entry)item);
      else
        hasDefault = true;
    }
    list.shareWith(untypedList, hasDefault);
    return list;
  }

        public final Entry single()
  {
    return Any_as_csdl_LegacyAssociationMap_Entry.cast(getUntypedList().single());
  }

        public final EntryList slice(int startIndex) { return slice(startIndex, Integer.MAX_VALUE); }

        /**
         * startRange and endRange normalize the bounds, so slice(0) with its Integer.MAX_VALUE end
         * spans the whole list and backs copy().
         */
        public final EntryList slice(int startIndex, int endIndex) {
    UntypedList base = getUntypedList();
    int startRange = base.startRange(startIndex);
    int endRange = base.endRange(endIndex);
    int rangeCount = endRange - startRange;
    EntryList slice = new EntryList(rangeCount);
    slice.getUntypedList().addRange(base, startRange, endRange);
    return slice;
  }

        public final void sortBy(Function2<Entry,Entry,Boolean> increasing) { sortWith(new OrderBy(increasing)); }

        public final EntryList sorted() { EntryList sorted = copy(); sorted.sort(); return sorted; }

        public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) { EntryList sorted = copy(); sorted.sortBy(increasing); return sorted; }

        public List<Entry> toGeneric() { return new GenericList<Entry>(this); }
        /**
         * Returns 1 when increasing(item2, item1) is true and 0 otherwise; no negative result is
         * produced.
         */
        static class OrderBy extends Comparer
        {
            private Function2<Entry,Entry,Boolean> _increasing_;
            public OrderBy(Function2<Entry,Entry,Boolean> _increasing) { set_increasing(_increasing); }

            public int compare(Object _item1, Object _item2) {
              Entry item1 = Any_as_csdl_LegacyAssociationMap_Entry.cast(_item1);
              Entry item2 = Any_as_csdl_LegacyAssociationMap_Entry.cast(_item2);
              return get_increasing().call(item2,item1) ? 1 : 0;
            }

            private final Function2<Entry,Entry,Boolean> get_increasing() { return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_); }
            private final void set_increasing(Function2<Entry,Entry,Boolean> _value) { _increasing_ = _value; }
        }
    }

    /**
     * Wraps both entry keys in StringValue so a general Comparer, such as the string comparer
     * chosen in sortedEntries, can compare them.
     */
    static class OrderByKey extends Comparer
    {
        private Comparer comparer_;
        public int compare(Object _item1, Object _item2) {
          Entry item1 = Any_as_csdl_LegacyAssociationMap_Entry.cast(_item1);
          Entry item2 = Any_as_csdl_LegacyAssociationMap_Entry.cast(_item2);
          return getComparer().compare(StringValue.of(item1.getKey()), StringValue.of(item2.getKey()));
        }
        /**
         * The comparer must be set through setComparer before compare is called; createOrderByKey
         * does this when it builds the instance.
         */
        public final Comparer getComparer() { return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "comparer", comparer_); }
        public final void setComparer(Comparer value) { comparer_ = value; }
    }
}
