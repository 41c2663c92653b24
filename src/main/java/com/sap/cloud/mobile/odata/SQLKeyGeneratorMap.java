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

class SQLKeyGeneratorMap extends MapBase {

    // Creates a thread-safe map.
    public static SQLKeyGeneratorMap concurrent() {
        // Integer.MAX_VALUE is passed to the storage as the size. In this class only getGenerator
        // takes a lock; the other methods do not.
        return new SQLKeyGeneratorMap(Integer.MAX_VALUE);
    }

    // Creates a map of the specified size.
    public SQLKeyGeneratorMap(int size) {
        super();
        // Integer.MIN_VALUE is a sentinel. No storage is allocated, so the map keeps the shared
        // UntypedMapFromString.empty instance from the field initializer. The static empty map is
        // built this way.
        if (size != Integer.MIN_VALUE) {
            _untyped = new UntypedMapFromString(size);
        }
    }

    // Creates a map.
    public SQLKeyGeneratorMap() {
        this(16);
    }

    // Creates a copy of this map.
    public SQLKeyGeneratorMap copy() {
        // The copy gets its own storage, sized to the current count. Adding or removing keys in
        // one map afterwards does not change the other's key set.
        SQLKeyGeneratorMap r = new SQLKeyGeneratorMap(size());
        UntypedMapFromString untyped = r._untyped;
        MapIteratorFromString iterator = _untyped.iteratorFromString();
        while (iterator.next()) {
            // Raw values are written straight into the new storage, so this loop does no casting.
            untyped.setWithString(iterator.getKey(), iterator.getValue());
        }
        return r;
    }

    // Removes the key and value pair from the Map, returning a boolean indication of success.
    public boolean delete(String key) {
        return remove(key);
    }

    // Gets all the key and value entries in a list.
    // The pairs are listed in an unspecified order.
    public EntryList entries() {
        // Each pair becomes a new Entry. Changing an entry's key or value afterwards does not
        // change the map.
        EntryList result = new EntryList(_untyped.size());
        MapIteratorFromString iterator = _untyped.iteratorFromString();
        while (iterator.next()) {
            String key = iterator.getKey();
            result.add(createEntry(Any_as_data_SQLKeyGenerator.cast(iterator.getValue()), key));
        }
        return result;
    }

    // Gets the value associated with the specified key.
    // Returns null, if the key does not exist.
    public SQLKeyGenerator get(String key) {
        Object v = _untyped.getWithString(key);
        // Checking for null before the cast lets an absent key return null instead of casting a
        // missing value.
        if (v != null) {
            return Any_as_data_SQLKeyGenerator.cast(v);
        } else {
            return null;
        }
    }

    // Gets the generator for the specified key, creating one for the database and schema if absent.
    public SQLKeyGenerator getGenerator(SQLDatabaseProvider database, SQLDatabaseSchema schema, String key) {
        // Locking on this makes the has, set and getRequired sequence atomic against other
        // getGenerator calls, so concurrent callers asking for one key receive the same generator.
        // Plain set, remove and merge do not take this lock.
        synchronized (this) {
            // A new generator uses the quoted key as its sequence name and a batch size of 1,
            // while the map entry stays under the unquoted key. schema is only dereferenced when
            // the key is absent.
            if (!has(key)) {
                set(key, createGenerator(schema, schema.quote(key), database, 1));
            }
            // getRequired rather than get, so a missing entry is treated as fatal instead of
            // returning null.
            return getRequired(key);
        }
    }

    // Gets the value associated with the specified key.
    // It is a fatal error if the key does not exist.
    public SQLKeyGenerator getRequired(String key) {
        return Any_as_data_SQLKeyGenerator.cast(_untyped.getRequiredWithString(key));
    }

    // Returns the underlying storage for a Map.
    @Override
    public UntypedMap getUntypedMap() {
        return _untyped;
    }

    // Checks whether the Map object contains an element with the specified key.
    public boolean has(String key) {
        return _untyped.hasWithString(key);
    }

    // Gets the keys in a string list.
    // The key names are listed in an unspecified order.
    public StringList keys() {
        StringList r = new StringList(size());
        _untyped.copyKeysTo(r.getUntypedList());
        return r;
    }

    // Merges the specified map into this map.
    public void merge(SQLKeyGeneratorMap from) {
        // entries() takes a snapshot before any set runs, so merging a map into itself just
        // re-sets each pair. For a key present in both maps, the value from the other map replaces
        // the existing one.
        EntryList entries = from.entries();
        for (int i = 0, n = entries.length(); i < n; i++) {
            Entry e = entries.get(i);
            set(e.getKey(), e.getValue());
        }
    }

    // Removes the element with the specified key from this map.
    // Returns whether or not the element was in the Map.
    public boolean remove(String key) {
        return _untyped.removeWithString(key);
    }

    // Associates the specified value with the specified key in this map.
    // If the map previously contained a mapping for the key, the old value is replaced.
    public void set(String key, SQLKeyGenerator value) {
        _untyped.setWithString(key, value);
    }

    // Associates the specified value with the specified key in this map.
    // If the map previously contained a mapping for the key, the old value is replaced.
    public SQLKeyGeneratorMap setThis(String key, SQLKeyGenerator value) {
        set(key, value);
        return this;
    }

    // Gets all the key and value entries sorted by key name.
    // Use the entries method to get the entries in unspecified order.
    public EntryList sortedEntries() {
        EntryList entries = entries();
        // Entries are ordered by their keys using the comparer of the shared empty string list.
        OrderByKey order = createOrderByKey(StringList.empty.getComparer());
        entries.sortWith(order);
        return entries;
    }

    // Gets the keys in sorted string order.
    // Use the Map keys method to get the keys with the property names in unspecified order.
    public StringList sortedKeys() {
        StringList r = keys();
        r.sort();
        return r;
    }

    // Gets the values of the Map object in sorted order.
    // Use the values method to get the values in unspecified order.
    public SQLKeyGeneratorList sortedValues() {
        SQLKeyGeneratorList r = values();
        r.sort();
        return r;
    }

    // Gets the values of the Map object.
    // The values are returned in unspecified order.
    public SQLKeyGeneratorList values() {
        SQLKeyGeneratorList r = new SQLKeyGeneratorList(size());
        _untyped.copyValuesTo(r.getUntypedList());
        return r;
    }

    // Constructor function for object SQLKeyGeneratorMap_Entry
    private static Entry createEntry(SQLKeyGenerator value, String key) {
        Entry r = new Entry();
        r.setValue(value);
        r.setKey(key);
        return r;
    }

    // Constructor function for object SQLKeyGenerator
    private static SQLKeyGenerator createGenerator(SQLDatabaseSchema schema, 
            String sequence, SQLDatabaseProvider database, int batchSize) {
        SQLKeyGenerator r = new SQLKeyGenerator();
        r.setSchema(schema);
        r.setSequence(sequence);
        r.setDatabase(database);
        r.setBatchSize(batchSize);
        return r;
    }

    // Constructor function for object SQLKeyGeneratorMap_OrderByKey
    private static OrderByKey createOrderByKey(Comparer comparer) {
        OrderByKey r = new OrderByKey();
        r.setComparer(comparer);
        return r;
    }

    // object representing an entry of a map
    static class Entry {

        /**
         * A new Entry has the empty string as its key until setKey is called.
         */
        private String key_ = "";

        // The key value of the entry.
        public final String getKey() {
            return key_;
        }

        // The key value of the entry.
        public final void setKey(String value) {
            key_ = value;
        }

        /**
         * Stays null until setValue. getValue passes it through CheckProperty.isDefined under the
         * name "value".
         */
        private SQLKeyGenerator value_;

        // The property value of the entry.
        public final SQLKeyGenerator getValue() {
            return CheckProperty.isDefined(this, "value", value_);
        }

        // The property value of the entry.
        public final void setValue(SQLKeyGenerator value) {
            value_ = value;
        }

    }

    // List of map entries.
    static class EntryList extends ListBase implements Iterable<Entry> {

        // Creates a list with the specified capacity.
        public EntryList(int capacity) {
            super(capacity);
        }

        // Creates an empty list.
        public EntryList() {
            this(4);
        }

        // Corresponds to the Array push method.
        public final void add(Entry value) {
            getUntypedList().add(value);
        }

        // Corresponds to the Array concat method.
        public final void addAll(EntryList elements) {
            getUntypedList().addAll(elements.getUntypedList());
        }

        // Adds a value and returns this list.
        public final EntryList addThis(Entry value) {
            add(value);
            return this;
        }

        // Creates a copy of the list.
        public final EntryList copy() {
            return slice(0);
        }

        // Gets the elements that satisfy the given predicate.
        public final EntryList filter(Function1<Entry, Boolean> predicate) {
            int n = length();
            // The initial capacity is capped at 4. A 10-element list starts the result at 4 slots
            // and a 2-element list at 2; add grows it as more matches arrive.
            int capacity = n > 4 ? 4 : n;
            EntryList r = new EntryList(capacity);
            n = length();
            for (int i = 0; i < n; i++) {
                Entry value = get(i);
                if (predicate.call(value)) {
                    r.add(value);
                }
            }
            return r;
        }

        // Gets the first item in the list.
        public final Entry first() {
            return Any_as_data_SQLKeyGeneratorMap_Entry.cast(getUntypedList().first());
        }

        // Creates a list from a generic list.
        public static EntryList from(List<Entry> from) {
            return share((new GenericList<Entry>(from)).toAnyList());
        }

        // Corresponds to the Array getAt operator.
        public final Entry get(int index) {
            return Any_as_data_SQLKeyGeneratorMap_Entry.cast(getUntypedList().get(index));
        }

        // Returns true if this list contains the specified value.
        public final boolean includes(Entry value) {
            return indexOf(value) != -1;
        }

        // Corresponds to the Array indexOf method.
        public final int indexOf(Entry value) {
            return indexOf(value, 0);
        }

        // Corresponds to the Array indexOf method.
        public final int indexOf(Entry value, int start) {
            return getUntypedList().indexOf(value, start);
        }

        // Corresponds to the Array splice function.
        public final void insertAll(int start, EntryList elements) {
            getUntypedList().insertAll(start, elements.getUntypedList());
        }

        // Inserts an element into the list at the given index.
        public final void insertAt(int index, Entry value) {
            getUntypedList().insertAt(index, value);
        }

        // Returns an iterator that returns the values in the list.
        @Override
        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        // Gets the last item in the list.
        public final Entry last() {
            return Any_as_data_SQLKeyGeneratorMap_Entry.cast(getUntypedList().last());
        }

        // Corresponds to the Array lastIndexOf method.
        public final int lastIndexOf(Entry value) {
            // Integer.MAX_VALUE as the start makes the backward search cover the whole list.
            return lastIndexOf(value, Integer.MAX_VALUE);
        }

        // Corresponds to the Array lastIndexOf method.
        public final int lastIndexOf(Entry value, int start) {
            return getUntypedList().lastIndexOf(value, start);
        }

        // Creates a list from zero or more values.
        public static EntryList of(Entry ... values) {
            EntryList r = new EntryList(values.length);
            for (Entry value : values) {
                r.add(value);
            }
            return r;
        }

        // Returns a new list that contains the same elements as this list, but in reverse order.
        public EntryList reversed() {
            EntryList r = copy();
            r.reverse();
            return r;
        }

        // Corresponds to the Array setAt operator.
        public final void set(int index, Entry value) {
            getUntypedList().set(index, value);
        }

        // Creates an Entry list from the elements of another list and shares it with that list.
        public static EntryList share(ListBase list) {
            UntypedList untyped = list.getUntypedList();
            int n = untyped.length();
            EntryList r = new EntryList(n);
            boolean frozen = false;
            // Elements that are not an Entry, nulls included, are left out and set frozen, which
            // is passed to shareWith. For example, [entry, "x", entry] yields a two-entry list
            // with frozen true.
            for (int i = 0; i < n; i++) {
                Object value = untyped.get(i);
                if (value instanceof Entry) {
                    r.add((Entry)value);
                } else {
                    frozen = true;
                }
            }
            r.shareWith(list, frozen);
            return r;
        }

        // Gets the only element in a list that contains exactly one element.
        public final Entry single() {
            return Any_as_data_SQLKeyGeneratorMap_Entry.cast(getUntypedList().single());
        }

        // Corresponds to the Array slice method.
        public final EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        // Corresponds to the Array slice method.
        public final EntryList slice(int start, int end) {
            UntypedList untyped = getUntypedList();
            // start and end are normalized by the untyped list before end - start is used as the
            // capacity. slice(0) therefore copies the whole list.
            start = untyped.startRange(start);
            end = untyped.endRange(end);
            EntryList r = new EntryList(end - start);
            r.getUntypedList().addRange(untyped, start, end);
            return r;
        }

        // Sorts the list in place using the given ordering function.
        public final void sortBy(Function2<Entry, Entry, Boolean> lessThan) {
            OrderBy order = new OrderBy(lessThan);
            sortWith(order);
        }

        // Gets a new sorted copy of the list.
        public final EntryList sorted() {
            EntryList r = copy();
            r.sort();
            return r;
        }

        // Creates a sorted copy of the list.
        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> lessThan) {
            EntryList r = copy();
            r.sortBy(lessThan);
            return r;
        }

        // Returns a generic list view of a list
        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }

        // An empty, constant, shared Entry list.
        public final static EntryList empty = new EntryList(Integer.MIN_VALUE);

        // Comparer based on an ordering function
        static class OrderBy extends Comparer {

            // constructor
            public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
                super();
                set_increasing(increasing);
            }

            private Function2<Entry, Entry, Boolean> _increasing_;

            private Function2<Entry, Entry, Boolean> get_increasing() {
                // Reads go through CheckProperty.isDefined under the name "_increasing".
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }

            private void set_increasing(Function2<Entry, Entry, Boolean> value) {
                _increasing_ = value;
            }

            @Override
            public int compare(Object oleft, Object oright) {
                Entry left = Any_as_data_SQLKeyGeneratorMap_Entry.cast(oleft);
                Entry right = Any_as_data_SQLKeyGeneratorMap_Entry.cast(oright);
                // Returns 1 only when increasing(right, left) holds, and 0 otherwise, never a
                // negative value. With a numeric less-than, left 5 and right 3 give 1, while 3 and
                // 5, or 5 and 5, both give 0. A result of 0 means only "left is not greater".
                return get_increasing().call(right, left) ? 1 : 0;
            }

        }
    }

    // Comparer ordering entries by key
    static class OrderByKey extends Comparer {

        // default constructor
        public OrderByKey() {
        }

        private Comparer comparer_;

        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }

        public final void setComparer(Comparer value) {
            comparer_ = value;
        }

        @Override
        public int compare(Object oleft, Object oright) {
            Entry left = Any_as_data_SQLKeyGeneratorMap_Entry.cast(oleft);
            Entry right = Any_as_data_SQLKeyGeneratorMap_Entry.cast(oright);
            // Keys are wrapped with StringValue.of, so the delegated comparer receives string
            // values rather than raw strings. The comparer is read through
            // CheckProperty.isDefined.
            return getComparer().compare(StringValue.of(left.getKey()), StringValue.of(right.getKey()));
        }

    }

    /**
     * Starts as the shared empty storage. Every constructor call except the Integer.MIN_VALUE one
     * replaces it with new storage.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;

    /**
     * Built with the Integer.MIN_VALUE sentinel, so it has no storage of its own and reads and
     * writes UntypedMapFromString.empty.
     */
    public final static SQLKeyGeneratorMap empty = new SQLKeyGeneratorMap(Integer.MIN_VALUE);

}
