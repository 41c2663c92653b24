package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapIteratorFromObject;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromObject;

import java.util.Iterator;
import java.util.List;

/**
 * Map for mapping a pending requests by their request number.
 */
class PendingRequestMap extends MapBase {
    /** Immutable empty map. */
    public static final PendingRequestMap empty;

    /**
     * Construct typed map with given initial capacity.
     * @param initialCapacity initial capacity, or Integer.MIN_VALUE for an empty map
     */
    public PendingRequestMap(int initialCapacity) {
        // The map starts on the shared empty map and replaces it only when a real capacity is
        // given. Integer.MIN_VALUE therefore yields a map backed by UntypedMapFromObject.empty.
        _untyped = UntypedMapFromObject.empty;
        if (initialCapacity != Integer.MIN_VALUE) {
            _untyped = new UntypedMapFromObject(initialCapacity);
        }
    }

    /** Construct map with default capacity. */
    public PendingRequestMap() {
        this(16);
    }

    /** Construct a concurrent map. */
    public static PendingRequestMap concurrent() {
        // Concurrency is requested only through the Integer.MAX_VALUE capacity. The constructor
        // hands this value to UntypedMapFromObject like any other capacity.
        return new PendingRequestMap(Integer.MAX_VALUE);
    }

    /** Creates shallow copy of the map. */
    public PendingRequestMap copy() {
        // The copy is sized to size() rather than created through concurrent(), so a copy of a
        // concurrent map gets an ordinary capacity. Keys and values are copied by reference, so
        // the PendingRequest objects are shared.
        PendingRequestMap result = new PendingRequestMap(size());
        UntypedMapFromObject rs = result._untyped;
        MapIteratorFromObject it = _untyped.iteratorFromObject();
        while (it.next()) { rs.set(it.getKey(), it.getValue()); }
        return result;
    }

    /** Removes value for a given key. */
    public boolean delete(long key) {
        return remove(key);
    }

    /** Returns key-value pairs as an array. */
    public EntryList entries() {
        // Keys are stored boxed as LongValue and unwrapped here. Entry order follows the map
        // iterator, so it is as unpredictable as keys().
        EntryList result = new EntryList(_untyped.size());
        MapIteratorFromObject it = _untyped.iteratorFromObject();
        while (it.next()) {
            long key = LongValue.unwrap(it.getKey());
            result.add(_new1(Any_as_data_PendingRequest.cast(it.getValue()), key));
        }
        return result;
    }

    /** Returns value by given key. */
    public PendingRequest get(long key) {
        // A null result means no value was found for the key. Use has() to test presence on its
        // own.
        Object obj = _untyped.get(LongValue.of(key));
        if (obj != null)
            return Any_as_data_PendingRequest.cast(obj);
        return null;
    }

    /** Returns value by given key; the key must be present. */
    public PendingRequest getRequired(long key) {
        // What happens for a missing key is decided by the untyped map's getRequired.
        return Any_as_data_PendingRequest.cast(_untyped.getRequired(LongValue.of(key)));
    }

    @Override
    public UntypedMap getUntypedMap() {
        return _untyped;
    }

    /** Returns true if key is in the map. */
    public boolean has(long key) {
        // Every key access boxes the long with LongValue.of, so get, has, set and remove all match
        // on the same boxed form.
        return _untyped.has(LongValue.of(key));
    }

    /** Returns array of all keys in the map in unpredictable order. */
    public LongList keys() {
        LongList result = new LongList(size());
        _untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    /** Copy all items from other into this map. */
    public void merge(PendingRequestMap other) {
        // This works from a snapshot list of other's entries, so merge(this) reads the snapshot
        // rather than the map being written. Keys already present are overwritten by other's
        // values.
        EntryList pairs = other.entries();
        int cLen = pairs.length();
        for (int i = 0; i < cLen; i++) {
            Entry kv = pairs.get(i);
            set(kv.getKey(), kv.getValue());
        }
    }

    /** Removes value for a given key, and returns true if found. */
    public boolean remove(long key) {
        return _untyped.remove(LongValue.of(key));
    }

    /** Sets value for a given key. */
    public void set(long key, PendingRequest value) {
        _untyped.set(LongValue.of(key), value);
    }

    /** Sets value for a given key and returns this map (for chaining). */
    public PendingRequestMap setThis(long key, PendingRequest value) {
        set(key, value);
        return this;
    }

    /** Returns array of key-value pairs sorted by key. */
    public EntryList sortedEntries() {
        EntryList result = entries();
        // Entries are ordered by key only, using the long comparer of LongList.empty wrapped in
        // OrderByKey. Values are never compared.
        result.sortWith(_new2(LongList.empty.getComparer()));
        return result;
    }

    /** Returns a sorted list of all keys in the map. */
    public LongList sortedKeys() {
        LongList keys = keys();
        // keys() already returns a fresh list, so sorting it in place leaves the map untouched.
        keys.sort();
        return keys;
    }

    /** Returns an array of all values sorted. */
    public PendingRequestList sortedValues() {
        PendingRequestList vals = values();
        // The order of values comes from PendingRequestList.sort. The map itself is not reordered.
        vals.sort();
        return vals;
    }

    /** Returns an array of all values in the map in unpredictable order. */
    public PendingRequestList values() {
        PendingRequestList result = new PendingRequestList(size());
        _untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * The argument order is value first, then key.
     */
    private static Entry _new1(PendingRequest value0, long key1) {
        Entry result = new Entry();
        result.setValue(value0);
        result.setKey(key1);
        return result;
    }

    private static OrderByKey _new2(Comparer comparer0) {
        OrderByKey result = new OrderByKey();
        result.setComparer(comparer0);
        return result;
    }

    static {
        // Integer.MIN_VALUE keeps the shared empty backing map, as the constructor documents.
        empty = new PendingRequestMap(Integer.MIN_VALUE);
    }
    private UntypedMapFromObject _untyped;

    /**
 * Map keys and values as an array.
 */
    static class EntryList extends ListBase implements Iterable<Entry> {
        public EntryList() {
            this(4);
        }

        public EntryList(int initialCapacity) {
            super(initialCapacity);
        }

        public final void add(Entry value) {
            getUntypedList().add(value);
        }

        /** Adds all items in other to the end of this. */
        public final void addAll(EntryList other) {
            getUntypedList().addAll(other.getUntypedList());
        }

        /** Adds value to list, then returns the list. */
        public final EntryList addThis(Entry value) {
            add(value);
            return this;
        }

        /** Creates shallow copy of the list. */
        public final EntryList copy() {
            return slice(0);
        }

        /** Creates list of values matching predicate. */
        public final EntryList filter(Function1<Entry, Boolean> predicate) {
            // The starting capacity is min(length, 4), so a list of 10 entries gives a starting
            // capacity of 4.
            int capacity = length();
            if (capacity > 4) {
                capacity = 4;
            }
            EntryList result = new EntryList(capacity);
            int cLen = length();
            for (int i = 0; i < cLen; i++) {
                Entry req = get(i);
                if (predicate.call(req)) {
                    result.add(req);
                }
            }
            return result;
        }

        public final Entry first() {
            return Any_as_data_PendingRequestMap_Entry.cast(getUntypedList().first());
        }

        /** Constructs list from generic list. */
        public static EntryList from(List<Entry> items) {
            return share(new GenericList<Entry>(items).toAnyList());
        }

        public final Entry get(int key) {
            return Any_as_data_PendingRequestMap_Entry.cast(getUntypedList().get(key));
        }

        /** Returns true if the list includes the given entry. */
        public final boolean includes(Entry other) {
            return indexOf(other) != -1;
        }

        /** Returns first index where value is found, or -1. */
        public final int indexOf(Entry search) {
            return indexOf(search, 0);
        }

        /** Returns first index where value is found. startKey is inclusive. */
        public final int indexOf(Entry search, int startKey) {
            return getUntypedList().indexOf(search, startKey);
        }

        /** Inserts items starting at ordinal position. */
        public final void insertAll(int where, EntryList items) {
            getUntypedList().insertAll(where, items.getUntypedList());
        }

        public final void insertAt(int where, Entry value) {
            getUntypedList().insertAt(where, value);
        }

        @Override
        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        public final Entry last() {
            return Any_as_data_PendingRequestMap_Entry.cast(getUntypedList().last());
        }

        /** Returns last index where value is found (searching backwards) */
        public final int lastIndexOf(Entry search) {
            return lastIndexOf(search, Integer.MAX_VALUE);
        }

        /** Returns last index where value is found before (searching backwards) endKey. */
        public final int lastIndexOf(Entry search, int endKey) {
            return getUntypedList().lastIndexOf(search, endKey);
        }

        /** Constructs a list of supplied number of items. */
        public static EntryList of(Entry... items) {
            EntryList result = new EntryList(items.length);
            for (Entry item : items) {
                result.add(item);
            }
            return result;
        }

        /** Creates new list with values in reverse order. */
        public EntryList reversed() {
            EntryList result = copy();
            result.reverse();
            return result;
        }

        /** Sets value at key, which may be in range 0 to length() - 1. */
        public final void set(int key, Entry value) {
            getUntypedList().set(key, value);
        }

        /** Constructs list that shares items with base list. */
        public static EntryList share(ListBase base) {
            // Only Entry items go into the typed list. Other items are skipped and set generic,
            // which is passed to shareWith.
            UntypedList src = base.getUntypedList();
            int len = src.length();
            EntryList result = new EntryList(len);
            boolean generic = false;
            for (int i = 0; i < len; i++) {
                Object obj = src.get(i);
                if (obj instanceof Entry)
                    result.add((Entry)obj);
                else generic = true;
            }
            result.shareWith(base, generic);
            return result;
        }

        public final Entry single() {
            return Any_as_data_PendingRequestMap_Entry.cast(getUntypedList().single());
        }

        /** Returns slice of array to end. (Creates copy). */
        public final EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        /** Returns slice of array from start inclusive to end exclusive.
         * Creates copy of values. */
        public final EntryList slice(int start, int endR) {
            // The untyped list normalizes both bounds, and the capacity is their difference.
            UntypedList lst = getUntypedList();
            int startR = lst.startRange(start);
            endR = lst.endRange(endR);
            EntryList result = new EntryList(endR - startR);
            result.getUntypedList().addRange(lst, startR, endR);
            return result;
        }

        /** Sort array by comparison function.
         * @param f function that returns true if its first argument should come before its second.
         * */
        public final void sortBy(Function2<Entry, Entry, Boolean> f) {
            sortWith(new OrderBy(f));
        }

        /** Creates new array containing sorted values. */
        public final EntryList sorted() {
            EntryList result = copy();
            result.sort();
            return result;
        }

        /** Creates new array containing sorted values. */
        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> attr) {
            EntryList result = copy();
            result.sortBy(attr);
            return result;
        }

        /**
         * Creates a generic list view sharing items with the data list.
         * @return GenericList sharing elements with data array
         */
        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }

        /** Create immutable empty array. */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        /**
         * This has the same contract as PendingRequestList.OrderBy. It returns 1 when
         * increasing(c, a) holds and 0 otherwise, and never returns a negative value.
         */
        static class OrderBy extends Comparer {
            @SuppressWarnings("unchecked")
            private final Function2<Entry, Entry, Boolean> get_increasing() {
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }
            private final void set_increasing(Function2<Entry, Entry, Boolean> value) {
                _increasing_ = value;
            }
            private Function2<Entry, Entry, Boolean> _increasing_;

            public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
                set_increasing(increasing);
            }

            @Override
            public int compare(Object aAny, Object cAny) {
                Entry a = Any_as_data_PendingRequestMap_Entry.cast(aAny);
                Entry c = Any_as_data_PendingRequestMap_Entry.cast(cAny);
                return get_increasing().call(c, a) ? 1 : 0;
            }
        }
    }
    /**
 * Map key-value pair.
 */
    static class Entry {
        public final long getKey() {
            return key_;
        }

        public final void setKey(long value) {
            key_ = value;
        }

        /**
         * The key defaults to 0 until setKey is called. The value has no default, and getValue
         * checks it through CheckProperty.isDefined.
         */
        private long key_ = 0L;
        public final PendingRequest getValue() {
            return CheckProperty.isDefined(this, "value", value_);
        }

        public final void setValue(PendingRequest value) {
            value_ = value;
        }

        private PendingRequest value_;
    }
    /**
     * Entries are compared by key alone, with both keys boxed as LongValue for the wrapped
     * comparer. The comparer must be set before sorting, as _new2 does.
     */
    static class OrderByKey extends Comparer {
        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }
        public final void setComparer(Comparer value) {
            comparer_ = value;
        }

        private Comparer comparer_;

        @Override
        public int compare(Object aAny, Object cAny) {
            Entry a = Any_as_data_PendingRequestMap_Entry.cast(aAny);
            Entry c = Any_as_data_PendingRequestMap_Entry.cast(cAny);
            return getComparer().compare(
                LongValue.of(a.getKey()),
                LongValue.of(c.getKey())
            );
        }
    }
}
