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

/**
 * An ordered map (dictionary) providing efficient access to a sequence of key/value pairs in which the values
 * are entity containers.  Unless otherwise stated, the behavior of map methods is undefined if the internal
 * values are changed.
 *
 */
public class EntityContainerMap extends MapBase {
    /** A zero-length map. */
    public static final EntityContainerMap empty = new EntityContainerMap(Integer.MIN_VALUE);
    /** A map entry, which associates a key with an entity container. */
    public static class Entry {
        /**
         * The key defaults to the empty string, so an entry whose key was never set returns ""
         * rather than null.
         */
        public final String getKey() {
            return this.key_;
        }
        public final EntityContainer getValue() {
            // The value has no default. It is passed through CheckProperty.isDefined under the
            // name "value" instead of being returned as a bare field.
            return CheckProperty.isDefined(this,"value",this.value_);
        }
        public final void setKey(String value) {
            this.key_ = value;
        }
        public final void setValue(EntityContainer value) {
            this.value_ = value;
        }
        /** The key of this entry. */
        private String key_ = "";
        /** The entity container of this entry. */
        private EntityContainer value_;
    }
    /** A list of map entries. */
    public static class EntryList extends ListBase implements java.lang.Iterable<Entry> {
        /** A zero-length list. */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
        /** Adds a value to the list. */
        public final void add(Entry value) {
            this.getUntypedList().add(value);
        }
        /** Adds zero or more values to the end of the underlying list. */
        public final void addAll(EntryList values) {
            this.getUntypedList().addAll(values.getUntypedList());
        }
        /** Adds a value and returns this. */
        public final EntryList addThis(Entry value) {
            this.add(value);
            return this;
        }
        /** Returns a shallow copy of this list. */
        public final EntryList copy() {
            // This is a shallow copy: the new list holds the same Entry objects, so changing an
            // entry's key or value through the copy also changes it in this list.
            return this.slice(0);
        }
        /** Returns selected values from this list. */
        public final EntryList filter(Function1<Entry,Boolean> predicate) {
            int capacity = this.length();
            // The number of matches is unknown in advance, so the initial capacity is capped at 4.
            // For example, a 100-entry list starts its result at capacity 4, and a 2-entry list
            // starts at 2.
            if (capacity > 4) {
                capacity = 4;
            }            
            EntryList result = new EntryList(capacity);
            int limit = this.length();
            for (int ix = 0; ix < limit; ++ix) {
                Entry item = this.get(ix);
                if (predicate.call(item)) {
                    result.add(item);
                }
            }
            return result;
        }
        /** Returns the first value of this list. */
        public final Entry first() {
            return Any_as_data_EntityContainerMap_Entry.cast(this.getUntypedList().first());
        }
        /** Returns a value of this list. */
        public final Entry get(int index) {
            return Any_as_data_EntityContainerMap_Entry.cast(this.getUntypedList().get(index));
        }
        /** Determines whether an item appears in this list. */
        public final boolean includes(Entry item) {
            return this.indexOf(item) != -1;
        }
        /** Returns the index of an item in this list. */
        public final int indexOf(Entry item) {
            return this.indexOf(item, 0);
        }
        /** Returns the index of an item in a sublist of this list. */
        public final int indexOf(Entry item, int startIndex) {
            return this.getUntypedList().indexOf(item, startIndex);
        }
        /** Inserts the elements of a collection into the list, starting at a given index. */
        public final void insertAll(int index, EntryList values) {
            this.getUntypedList().insertAll(index, values.getUntypedList());
        }
        /** Insert a value at an index of the list. */
        public final void insertAt(int index, Entry value) {
            this.getUntypedList().insertAt(index, value);
        }
        /** Returns a new iterator for this list. */
        public java.util.Iterator<Entry> iterator() {
            return this.toGeneric().iterator();
        }
        /** Returns the last value of this list. */
        public final Entry last() {
            return Any_as_data_EntityContainerMap_Entry.cast(this.getUntypedList().last());
        }
        /** Returns the last index of an item in this list. */
        public final int lastIndexOf(Entry item) {
            // Integer.MAX_VALUE as the end index makes the search cover the whole list.
            return this.lastIndexOf(item, Integer.MAX_VALUE);
        }
        /** Returns the last index of an item in a sublist of this list. */
        public final int lastIndexOf(Entry item, int endIndex) {
            return this.getUntypedList().lastIndexOf(item, endIndex);
        }
        /** Constructs a list containing zero or more items. */
        public static EntryList of(Entry... items) {
            int length = items.length;
            EntryList result = new EntryList(length);
            for (Entry value: items) {
                result.add(value);
            }
            return result;
        }
        /** Returns a list of entries in reverse order with respect to this list. */
        public EntryList reversed() {
            EntryList result = this.copy();
            result.reverse();
            return result;
        }
        /** Sets the value of a member of this list. */
        public final void set(int index, Entry value) {
            this.getUntypedList().set(index, value);
        }
        /** Shares structure with a presorted list. */
        public static EntryList share(ListBase presorted) {
            // Items that are not Entry objects are skipped, so the result can be shorter than the
            // source. shareWith is told through anyForeign whether any were skipped.
            UntypedList source = presorted.getUntypedList();
            int length = source.length();
            EntryList result = new EntryList(length);
            boolean anyForeign = false;
            Object item;
            for (int ix = 0; ix < length; ++ix) {
                item = source.get(ix);
                if (item instanceof Entry) {
                    result.add((Entry) item);
                }
                else {
                    anyForeign = true;
                }
            }
            result.shareWith(presorted, anyForeign);
            return result;
        }
        /** Returns the only element of a list. */
        public final Entry single() {
            return Any_as_data_EntityContainerMap_Entry.cast(this.getUntypedList().single());
        }
        /** Returns the elements of this list starting at the given startIndex and continuing to the end of the list. */
        public final EntryList slice(int startIndex) {
            return this.slice(startIndex, Integer.MAX_VALUE);
        }
        /** Returns the elements of this list between startIndex (inclusive) and endIndex (exclusive). */
        public final EntryList slice(int startIndex, int endIndex) {
            UntypedList self = this.getUntypedList();
            startIndex = self.startRange(startIndex);
            endIndex = self.endRange(endIndex);
            // Both bounds are normalized by the untyped list first, so the capacity is the length
            // actually copied. For example, slice(2) on a 5-entry list gives 5 - 2 = 3.
            EntryList result = new EntryList(endIndex - startIndex);
            result.getUntypedList().addRange(self, startIndex, endIndex);
            return result;
        }
        /** Sorts a list in ascending order according to a less-than predicate. */
        public final void sortBy(Function2<Entry,Entry,Boolean> isLessThan) {
            this.sortWith(new EntryList.OrderBy(isLessThan));
        }
        /** Sorts a list in ascending order. */
        public final EntryList sorted() {
            EntryList result = this.copy();
            result.sort();
            return result;
        }
        /** Sorts a list in ascending order according to a less-than predicate. */
        public final EntryList sortedBy(Function2<Entry,Entry,Boolean> isLessThan) {
            EntryList result = this.copy();
            result.sortBy(isLessThan);
            return result;
        }
        /** Returns a generic list view of this list. */
        public java.util.List<Entry> toGeneric() {
            return new GenericList<>(this);
        }
        /** Constructs an empty list. */
        public EntryList() {
            this(4);
        }
        /** Constructs an empty list with at least the requested capacity. */
        public EntryList(int capacity) {
            super(capacity);
        }
        /** Constructs a list from an internal list. */
        public static EntryList from(java.util.List<Entry> elements) {
            return share(new GenericList<Entry>(elements).toAnyList());
        }
        /** Implements a less-than comparison function. */
        static class OrderBy extends Comparer {
            public OrderBy(Function2<Entry,Entry,Boolean> isLessThan) {
                this.set_increasing(isLessThan);
            }
            public int compare(Object aa, Object bb) {
                Entry a = Any_as_data_EntityContainerMap_Entry.cast(aa);
                Entry b = Any_as_data_EntityContainerMap_Entry.cast(bb);
                // The result is 1 only when isLessThan(b, a) holds, otherwise 0. It is never
                // negative, so "a before b" and "a equal to b" both yield 0.
                return this.get_increasing().call(b,a) ? 1 : 0;
            }
            @SuppressWarnings("unchecked")
            private final Function2<Entry,Entry,Boolean> get_increasing() {
                return CheckProperty.isDefined(this,"_increasing",this._increasing_);
            }
            private final void set_increasing(Function2<Entry,Entry,Boolean> value) {
                this._increasing_ = value;
            }
            private Function2<Entry,Entry,Boolean> _increasing_;
        }
    }
    /** Constructs an empty map. */
    public EntityContainerMap() {
        // The default capacity is 16.
        this(16);
    }
    /** Constructs an empty map with the given capacity. */
    public EntityContainerMap(int capacity) {
        // Integer.MIN_VALUE is reserved for the shared empty map. It leaves _untyped as
        // UntypedMapFromString.empty, so every map built this way writes to that one shared
        // untyped map.
        if (capacity != Integer.MIN_VALUE) {
            this._untyped = new UntypedMapFromString(capacity);
        }
    }
    /** Adds a value to the map. */
    public void add(EntityContainer value) {
        // The key is always the container's local name, so two containers with the same local name
        // land on the same key.
        this.set(value.getLocalName(), value);
    }
    /** Constructs a concurrent empty map for use by a single writing thread and multiple readers. */
    public static EntityContainerMap concurrent() {
        // This differs from new EntityContainerMap() only in passing Integer.MAX_VALUE as the
        // capacity to UntypedMapFromString. That value is not the MIN_VALUE sentinel, so a real
        // map is created.
        return new EntityContainerMap(Integer.MAX_VALUE);
    }
    /** Returns a copy of this map. */
    public EntityContainerMap copy() {
        // Values are not copied: both maps refer to the same EntityContainer objects. Copying the
        // shared empty map yields a new map of capacity 0 that no longer shares storage with it.
        EntityContainerMap result = new EntityContainerMap(this.size());
        UntypedMapFromString dest = result._untyped;
        MapIteratorFromString iter = this._untyped.iteratorFromString();
        String key;
        while (iter.next()) {
            key = iter.getKey();
            dest.setWithString(key, iter.getValue());
        }
        return result;
    }
    /** Deletes the entry with the given key. */
    public boolean delete(String key) {
        // This has the same behavior as remove.
        return this.remove(key);
    }
    /** Returns an array of entries from this map. */
    public EntryList entries() {
        EntryList result = new EntryList(this._untyped.size());
        MapIteratorFromString iter = this._untyped.iteratorFromString();
        String key;
        while (iter.next()) {
            key = iter.getKey();
            // newEntry takes the value first and the key second.
            result.add(newEntry(Any_as_data_EntityContainer.cast(iter.getValue()),key));
        }
        return result;
    }
    /** Gets the value with the given key. */
    public EntityContainer get(String key) {
        // A missing key gives null. Use getRequired when absence should not be silently accepted.
        EntityContainer result = null;
        Object anyResult = this._untyped.getWithString(key);
        if (anyResult != null) {
            result = Any_as_data_EntityContainer.cast(anyResult);
        }
        return result;
    }
    /** Gets the required value with the given key. */
    public EntityContainer getRequired(String key) {
        return Any_as_data_EntityContainer.cast(this._untyped.getRequiredWithString(key));
    }
    /** Returns the untyped map. */
    public UntypedMap getUntypedMap() {
        return this._untyped;
    }
    /** Determines whether an item appears in this map. */
    public boolean has(String key) {
        return this._untyped.hasWithString(key);
    }
    /** Returns an array of keys from this map. */
    public StringList keys() {
        StringList result = new StringList(this.size());
        this._untyped.copyKeysTo(result.getUntypedList());
        return result;
    }
    /** Merges or adds a set of entries to the map. */
    public void merge(EntityContainerMap other) {
        // The other map's entries are taken as a list before any writes, so merging a map into
        // itself iterates a fixed snapshot. Keys already present here are set again with the other
        // map's value.
        EntryList entries = other.entries();
        int limit = entries.length();
        Entry entry;
        for (int ix = 0; ix < limit; ++ix) {
            entry = entries.get(ix);
            this.set(entry.getKey(), entry.getValue());
        }
    }
    /** Removes the entry with the given key. */
    public boolean remove(String key) {
        return this._untyped.removeWithString(key);
    }
    /** Sets the value with the given key. */
    public void set(String key, EntityContainer value) {
        this._untyped.setWithString(key, value);
    }
    /** Sets the value with the given key and returns this. */
    public EntityContainerMap setThis(String key, EntityContainer value) {
        this.set(key, value);
        return this;
    }
    /** Returns an array of entries from this map, sorted ascending by key. */
    public EntryList sortedEntries() {
        EntryList result = this.entries();
        // Keys are wrapped as StringValue so the ordering matches StringList's comparer, the same
        // one sortedKeys relies on.
        result.sortWith(newOrderByKey(StringList.empty.getComparer()));
        return result;
    }
    /** Returns an array of keys from this map, sorted ascending. */
    public StringList sortedKeys() {
        StringList result = this.keys();
        result.sort();
        return result;
    }
    /** Returns an array of values from this map, sorted ascending. */
    public EntityContainerList sortedValues() {
        EntityContainerList result = this.values();
        result.sort();
        return result;
    }
    /** Returns an array of values from this map. */
    public EntityContainerList values() {
        EntityContainerList result = new EntityContainerList(this.size());
        this._untyped.copyValuesTo(result.getUntypedList());
        return result;
    }
    /** Constructs a map entry from a key and a value. */
    private static Entry newEntry(EntityContainer value, String key) {
        Entry result = new Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }
    /** Returns a comparison function that orders entries by key. */
    private static OrderByKey newOrderByKey(Comparer comparer) {
        OrderByKey result = new OrderByKey();
        result.setComparer(comparer);
        return result;
    }
    /** Implements key comparison. */
    static class OrderByKey extends Comparer {
        public int compare(Object aa, Object bb) {
            Entry a = Any_as_data_EntityContainerMap_Entry.cast(aa);
            Entry b = Any_as_data_EntityContainerMap_Entry.cast(bb);
            return this.getComparer().compare(StringValue.of(a.getKey()),StringValue.of(b.getKey()));
        }
        public final Comparer getComparer() {
            return CheckProperty.isDefined(this,"comparer",this.comparer_);
        }
        public final void setComparer(Comparer value) {
            this.comparer_ = value;
        }
        private Comparer comparer_;
    }
    /** An untyped map holding the values. */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
}
