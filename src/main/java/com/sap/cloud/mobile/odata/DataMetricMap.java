/*
 * Stores DataMetric values under String keys in an UntypedMapFromString held in `_untyped`,
 * casting each value back through Any_as_data_DataMetric on the way out. Reads and writes delegate
 * straight to that map, while copy, entries, keys and values build fresh collections by iterating
 * it. The nested Entry pairs key and value, EntryList holds those pairs as a typed list, and
 * OrderByKey lets sortedEntries order the pairs by key through a comparer it is given. The
 * constructor decides whether `_untyped` gets a fresh map or keeps the shared empty one.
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

/**
 * Map to handle collections of `[String:data.DataMetric]`.
 *
 * Objects of this class have *reference semantics*.
 */
public
class DataMetricMap extends MapBase {

    /** Default empty map. */
    public static final DataMetricMap empty = new DataMetricMap(Integer.MIN_VALUE);

    /** Create empty map. */
    public DataMetricMap() { this(16); }

    /**
     * Create empty map.
     *
     * @param capacity Initial capacity for the map.
     */
    public DataMetricMap(int capacity) {
        // Integer.MIN_VALUE is the marker used by the static `empty` map; it leaves `_untyped` on
        // the shared UntypedMapFromString.empty instead of allocating a new map.
        if (capacity != Integer.MIN_VALUE) {
            _untyped = new UntypedMapFromString(capacity);
        }
    }
    /** Create concurrent map. */
    public static
    DataMetricMap concurrent() {
        // Passes Integer.MAX_VALUE as the capacity, so whatever concurrent behaviour this map has
        // is decided by how UntypedMapFromString treats that capacity, not by any code in this
        // class.
        return new DataMetricMap(Integer.MAX_VALUE);
    }
    /** Create separate copy of this map. */
    public
    DataMetricMap copy() {
        // Allocates a new map sized to the current entry count and re-inserts every key/value
        // pair, so the copy gets its own untyped map rather than sharing this one.
        DataMetricMap result = new DataMetricMap(this.size());
        UntypedMapFromString right = result._untyped;
        UntypedMapFromString left = _untyped;
        MapIteratorFromString entryLeft = left.iteratorFromString();
        // next() must be called before the first getKey/getValue; it returns false once every
        // entry has been visited.
        while (entryLeft.next()) {
            right.setWithString(entryLeft.getKey(), entryLeft.getValue());
        }
        return result;
    }
    /**
     * Delete value of given `key` and return `true` if it previously existed.
     *
     * Same as `remove`.
     *
     * @param key Retrieval `key`.
     */
    public
    boolean delete(String key) {
        return remove(key);
    }
    /** Get list of `Entry` key/value pairs. */
    public
    EntryList entries() {
        // One new Entry is built per pair, in the untyped map's iteration order; the key is read
        // first because newEntry takes the value before the key.
        EntryList result = new EntryList(_untyped.size());
        MapIteratorFromString entry = _untyped.iteratorFromString();
        while (entry.next()) {
            String key = entry.getKey();
            result.add(newEntry(Any_as_data_DataMetric.cast(entry.getValue()), key));
        }
        return result;
    }
    /**
     * Get value for given key.
     *
     * @param key Retrieval key.
     * @return The value.
     */
    public
    DataMetric get(String key) {
        {
            // A missing key gives null from getWithString, which is passed on as null instead of
            // being cast, so absence is reported without an exception.
            Object any = _untyped.getWithString(key);
            if (any != null) return Any_as_data_DataMetric.cast(any);
        }
        return null;
    }
    /**
     * Get value for given key.
     *
     * @param key Retrieval key.
     * @return The value.
     */
    public
    DataMetric getRequired(String key) {
        // Unlike get, the lookup goes through getRequiredWithString, which decides what happens on
        // a missing key; only then is the result cast to DataMetric.
        Object anyValue = _untyped.getRequiredWithString(key);
        // Cast to value result
        return Any_as_data_DataMetric.cast(anyValue);
    }
    /** Get the underlying untyped map. */
    public @Override
    UntypedMap getUntypedMap() {
        return _untyped;
    }
    /**
     * Return `true` if `key` already exists in the map.
     *
     * @param key Retrieval `key`.
     * @return `true` if it exists.
     */
    public
    boolean has(String key) {
        return _untyped.hasWithString(key);
    }

    /** Get keys of this map. */
    public
    StringList keys() {
        // The key list is preallocated to the map size and filled directly through its untyped
        // storage by copyKeysTo.
        StringList result = new StringList(size());
        _untyped.copyKeysTo(result.getUntypedList());
        return result;
    }
    /**
     * Merge `another` map into `this`.
     *
     * Entries from `this` will be replaced by any common keys from `another`.
     *
     * @param another Map to be merged.
     */
    public
    void merge(DataMetricMap another) {
        // Pairs are read from a snapshot list built by another.entries(), so set never runs while
        // the other map is being iterated. Example: this {a:1} merged with {a:2, b:3} ends as
        // {a:2, b:3}.
        EntryList pairs = another.entries();
        int count = pairs.length();
        for (int i = 0; i < count; ++i) {
            Entry pair = pairs.get(i);
            this.set(pair.getKey(), pair.getValue());
        }
    }
    /**
     * Remove entry with given `key` and return `true` if it previously existed.
     *
     * Same as `delete`.
     *
     * @param key Retrieval `key`.
     */
    public
    boolean remove(String key) {
        // Both delete and remove end here, so they always behave the same.
        return _untyped.removeWithString(key);
    }
    /**
     * Set value at given `key`.
     *
     * @param key Retrieval key.
     * @param value for `key`.
     */
    public
    void set(String key, DataMetric value) {
        _untyped.setWithString(key, value);
    }
    /** Set item and return the map. */
    public
    DataMetricMap setThis(String key, DataMetric value) {
        set(key, value);
        return this;
    }
    /** Get entries of this map sorted by key. */
    public
    EntryList sortedEntries() {
        EntryList result = this.entries();
        // Entries are ordered with the comparer a StringList would use for its own sort, wrapped
        // in OrderByKey so that it compares the entries' keys.
        result.sortWith(newOrderByKey(StringList.empty.getComparer()));
        return result;
    }
    /** Get sorted keys of this map. */
    public
    StringList sortedKeys() {
        StringList result = keys();
        result.sort();
        return result;
    }
    /** Get sorted values of this map. */
    public
    DataMetricList sortedValues() {
        // values() returns a new list, so sorting it leaves the map untouched; DataMetricList's
        // default comparer orders by metric and then by component.
        DataMetricList result = values();
        result.sort();
        return result;
    }
    /** Get values of this map. */
    public
    DataMetricList values() {
        // Values come out in the untyped map's iteration order, the same order entries() would
        // list them in.
        DataMetricList result = new DataMetricList(size());
        _untyped.copyValuesTo(result.getUntypedList());
        return result;
    }
    private static
    Entry newEntry(DataMetric value, String key) {
        Entry result = new Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }
    private static
    OrderByKey newOrderByKey(Comparer comparer) {
        OrderByKey result = new OrderByKey();
        result.setComparer(comparer);
        return result;
    }

    /**
     * Key/value pair returned by entries(). Reading an unset value goes through
     * CheckProperty.isDefined, while the key always has a default and is returned unchecked.
     */
    public static
    class Entry {
        private DataMetric value_;
        public final DataMetric getValue() {
            return CheckProperty.isDefined(this, "value", value_);
        }
        public final void setValue(DataMetric value) {
            this.value_ = value;
        }
        private String key_ = "";
        public final String getKey() {
            return key_;
        }
        public final void setKey(String key) {
            this.key_ = key;
        }
    }

    /**
     * Comparer that sorts Entry objects by key alone, using a comparer that must be set through
     * setComparer before compare is called, since getComparer checks it with
     * CheckProperty.isDefined.
     */
    static
    class OrderByKey extends Comparer {
        private Comparer comparer_;
        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }
        public final void setComparer(Comparer value) {
            this.comparer_ = value;
        }

        public @Override
        int compare(Object a, Object b) {
            Entry itemA = Any_as_data_DataMetricMap_Entry.cast(a);
            Entry itemB = Any_as_data_DataMetricMap_Entry.cast(b);
            // Keys are wrapped with StringValue.of so the delegated comparer receives the same
            // element form it would see when sorting a StringList.
            return getComparer().compare(
                StringValue.of(itemA.getKey()),
                StringValue.of(itemB.getKey())
            );
        }
    }

    /**
     * Starts as the shared empty map; every constructor call except the Integer.MIN_VALUE one
     * replaces it with a new UntypedMapFromString.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
    public static
    class EntryList extends ListBase implements Iterable<Entry> {
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList() { this(4); }

        public EntryList(int capacity) {
            super(capacity);
        }

        public final void add(Entry item) {
            this.getUntypedList().add(item);
        }

        public final void addAll(EntryList another) {
            this.getUntypedList().addAll(another.getUntypedList());
        }

        public final EntryList addThis(Entry item) {
            this.add(item);
            return this;
        }

        public final EntryList copy() {
            return this.slice(0);
        }

        public final EntryList filter(Function1<Entry,Boolean> predicate) {
            int size = this.length();
            // Initial capacity is capped at 4 and is only a starting size: a list of 10 starts at
            // 4, a list of 2 starts at 2.
            int capacity = (size > 4) ? 4 : size;
            EntryList result = new EntryList(capacity);
            int count = this.length();
            for (int i = 0; i < count; ++i) {
                Entry item = get(i);
                if (predicate.call(item)) {
                    result.add(item);
                }
            }
            return result;
        }

        public final Entry first() {
            // Cast to typed item
            return Any_as_data_DataMetricMap_Entry.cast(this.getUntypedList().first());
        }

        /**
         * The generic list is turned into an untyped list by GenericList and then passed through
         * share, which keeps only the Entry items.
         */
        public static EntryList from(List<Entry> genericList) {
            return EntryList.share(
                (new GenericList<Entry>(genericList)).toAnyList()
            );
        }

        public final Entry get(int index) {
            // Cast to typed item
            return Any_as_data_DataMetricMap_Entry.cast(this.getUntypedList().get(index));
        }

        public final boolean includes(Entry targetItem) {
            return this.indexOf(targetItem) != -1;
        }

        public final int indexOf(Entry targetItem) {
            return this.indexOf(targetItem, 0);
        }

        public final int indexOf(Entry targetItem, int fromIndex) {
            return this.getUntypedList().indexOf(targetItem, fromIndex);
        }

        public final void insertAll(int index, EntryList another) {
            this.getUntypedList().insertAll(index, another.getUntypedList());
        }

        public final void insertAt(int index, Entry item) {
            this.getUntypedList().insertAt(index, item);
        }

        public @Override
        Iterator<Entry> iterator() {
            // Iteration goes through a GenericList built over this list by toGeneric.
            return this.toGeneric().iterator();
        }

        public final Entry last() {
            // Cast to typed item
            return Any_as_data_DataMetricMap_Entry.cast(this.getUntypedList().last());
        }

        public final int lastIndexOf(Entry targetItem) {
            // Integer.MAX_VALUE as the start index makes the backward search begin from the end of
            // the list.
            return this.lastIndexOf(targetItem, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(Entry targetItem, int startIndex) {
            return this.getUntypedList().lastIndexOf(targetItem, startIndex);
        }

        public static EntryList of(Entry... items) {
            EntryList result = new EntryList(items.length);
            for (Entry item : items) {
                result.add(item);
            }
            return result;
        }

        public EntryList reversed() {
            EntryList result = copy();
            result.reverse();
            return result;
        }

        public final void set(int index, Entry item) {
            this.getUntypedList().set(index, item);
        }

        /**
         * Copies only the items that are Entry instances into a new typed list and notes whether
         * any were skipped, then calls shareWith so the result is tied to anyList. Example: [e1,
         * "x", e2] gives a list holding e1 and e2, with hasOtherItems set to true.
         */
        public static
        EntryList share(ListBase anyList) {
            UntypedList anyImpl = anyList.getUntypedList();
            int length = anyImpl.length();
            EntryList result = new EntryList(length);
            boolean hasOtherItems = false;
            for (int i = 0; i < length; ++i) {
                Object anyItem = anyImpl.get(i);
                if (anyItem instanceof Entry) {
                    result.add((Entry)anyItem);
                } else {
                    hasOtherItems = true;
                }
            }
            result.shareWith(anyList, hasOtherItems);
            return result;
        }

        public final Entry single() {
            // Cast to typed item
            return Any_as_data_DataMetricMap_Entry.cast(this.getUntypedList().single());
        }

        public final EntryList slice(int fromIndex) {
            return this.slice(fromIndex, Integer.MAX_VALUE);
        }

        public final EntryList slice(int fromIndex, int untilIndex) {
            UntypedList anyImpl = this.getUntypedList();
            // Both bounds are adjusted by startRange and endRange before the capacity is worked
            // out, which is how copy's slice(0) with Integer.MAX_VALUE can cover the whole list.
            int fromIndexStart = anyImpl.startRange(fromIndex);
            int untilIndexEnd = anyImpl.endRange(untilIndex);
            EntryList result = new EntryList(untilIndexEnd - fromIndexStart);
            result.getUntypedList().addRange(anyImpl, fromIndexStart, untilIndexEnd);
            return result;
        }

        public final void sortBy(Function2<Entry,Entry,Boolean> isInOrder) {
            this.sortWith(new OrderBy(isInOrder));
        }

        public final EntryList sorted() {
            EntryList result = copy();
            result.sort();
            return result;
        }

        public final EntryList sortedBy(Function2<Entry,Entry,Boolean> isInOrder) {
            EntryList result = copy();
            result.sortBy(isInOrder);
            return result;
        }

        static
        class OrderBy extends Comparer {
            private Function2<Entry,Entry,Boolean> _increasing_;
            private final Function2<Entry,Entry,Boolean> get_increasing() {
                return
                    CheckProperty.isDefined(
                        this, "_increasing", _increasing_
                    );
            }
            private final void set_increasing(
                Function2<Entry,Entry,Boolean> value
            ) {
                _increasing_ = value;
            }

            public
            OrderBy(Function2<Entry,Entry,Boolean> increasing) {
                set_increasing(increasing);
            }

            public @Override
            int compare(Object a, Object b) {
                Entry left = Any_as_data_DataMetricMap_Entry.cast(a);
                Entry right = Any_as_data_DataMetricMap_Entry.cast(b);
                // Returns 1 when the predicate says `right` belongs before `left`, and 0
                // otherwise, so the result is never negative.
                return (get_increasing().call(right, left)) ? 1 : 0;
            }
        }

        /**
         * Builds a GenericList over this list, which gives iterator() the standard java.util.List
         * view it needs.
         */
        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }
    }
}
