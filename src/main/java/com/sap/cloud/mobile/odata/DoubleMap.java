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
   Associative container, which maps string keys to values.
*/
public class DoubleMap extends MapBase {
    /**
     * The Integer.MIN_VALUE capacity makes the constructor skip allocation, so this shared
     * instance keeps UntypedMapFromString.empty as its storage.
     */
    public static final DoubleMap empty = new DoubleMap(Integer.MIN_VALUE);

    /** Constructs a empty Double map of specified capacity. */
    public DoubleMap(int capacity) {
        super();
        // Integer.MIN_VALUE is the only value that leaves the map without its own storage; any
        // other value, including 0, allocates a new map.
        if (capacity != Integer.MIN_VALUE) {
            _untyped = new UntypedMapFromString(capacity);
        }
    }

    /** Constructs a empty Double map. */
    public DoubleMap() { this(16); }

    /** Creates a concurrent Map of Double. */
    public static DoubleMap concurrent() {
        // This constructor does not special-case Integer.MAX_VALUE; it reaches
        // UntypedMapFromString as the capacity like any other value.
        return new DoubleMap(Integer.MAX_VALUE);
    }

    /** Creates a shallow copy of the Map. */
    public DoubleMap copy() {
        // The copy is sized from size(), so copying the empty map (size 0) gives a map with its
        // own storage. The stored DoubleValue objects are reused rather than unwrapped;
        // DoubleValue.copyMutable returns itself, so sharing them is consistent with that.
        final DoubleMap copy = new DoubleMap(size());
        final UntypedMapFromString nmap = copy._untyped;
        final MapIteratorFromString n = _untyped.iteratorFromString();
        while (n.next()) {
            nmap.setWithString(n.getKey(), n.getValue());
        }
        return copy;
    }

    @Override
    public DataValue copyMutable() { return copy(); }

    /** Remove key and value associated with specified key. */
    public boolean delete(String key) { return remove(key); }

    /** Returns an list containing all key-value pairs in the Map. */
    public EntryList entries() {
        // Entry order follows the map's iteration and is not sorted; sortedEntries gives key
        // order.
        final EntryList result = new EntryList(_untyped.size());
        final MapIteratorFromString ii = _untyped.iteratorFromString();
        while (ii.next()) {
            final String key = ii.getKey();
            result.add(newEntry(DoubleValue.unwrap(ii.getValue()), key));
        }
        return result;
    }

    /** Returns value for specified key, or null if the key is absent. */
    public Double get(String key) {
        final Object obj = _untyped.getWithString(key);
        // set always boxes through DoubleValue.of, so a stored value is never null and null here
        // means the key is absent.
        if (obj != null) {
            final double casted = DoubleValue.unwrap(obj);
            return Double.valueOf(casted);
        } else {
            return null;
        }
    }

    /** Returns value for specified key. */
    public double getRequired(String key) {
        // Unlike get, the missing-key case is left to getRequiredWithString; a stored value that
        // is not a DoubleValue makes unwrap throw CastException.
        final Object obj = _untyped.getRequiredWithString(key);
        return DoubleValue.unwrap(obj);
    }

    @Override
    public UntypedMap getUntypedMap() { return _untyped; }

    /** Returns true if key exists in Map. */
    public boolean has(String key) { return _untyped.hasWithString(key); }

    /** Return list of Keys. */
    public StringList keys() {
        final StringList result = new StringList(size());
        _untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    /** Adds all entries from map. */
    public void merge(DoubleMap other) {
        // Iterates a snapshot list from entries() rather than the live map, so other may be this
        // map. Keys already present are overwritten with other's values.
        final EntryList entries = other.entries();
        for (int i = 0, n = entries.length(); i < n; ++i) {
            final Entry e = entries.get(i);
            set(e.getKey(), e.getValue());
        }
    }

    /** Remove key and value associated with specified key. */
    public boolean remove(String key) { return _untyped.removeWithString(key); }

    /** Add or replace key and value. */
    public void set(String key, double value) { _untyped.setWithString(key, DoubleValue.of(value)); }

    /** Add or replace key and value and returns this Map. */
    public DoubleMap setThis(String key, double value) {
        set(key, value);
        return this;
    }

    /**
       Returns a list of key-value pairs in the Map sorted by key.
       Observe that Map entries is unordered
    */
    public EntryList sortedEntries() {
        final EntryList result = entries();
        // Orders by key alone using the StringList comparer; map keys are unique, so no two
        // entries tie.
        result.sortWith(newOrderByKey(StringList.empty.getComparer()));
        return result;
    }

    /**
       Returns a sorted list of keys in the Map.
       Observe that Map entries is unordered.
    */
    public StringList sortedKeys() {
        final StringList result = keys();
        result.sort();
        return result;
    }

    /**
       Returns a sorted list of values in the Map.
       Observe that Map entries is unordered.
    */
    public DoubleList sortedValues() {
        // values() returns a fresh list, so sorting it leaves the map unchanged.
        final DoubleList result = values();
        result.sort();
        return result;
    }

    /** Returns a list of values in the Map. */
    public DoubleList values() {
        final DoubleList result = new DoubleList(size());
        _untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /** Entry stores key-value property of a map entry. */
    public static class Entry {
        /** Returns the key of the Entry. */
        public final String getKey() { return key_; }

        /** Returns the value of the Entry. */
        public final double getValue() { return value_; }

        /** Assigns the value of key_. */
        public final void setKey(String v) { key_ = v; }

        /** Assigns the value of value_. */
        public final void setValue(double v) { value_ = v; }

        /**
         * A new Entry has key "" and value 0.0 until it is set.
         */
        private String key_ = "";
        private double value_ = 0.0;
    }

    /**
      An entry list is a list of entries in a Map, for example sorted keys.
    */
    public static class EntryList extends ListBase implements Iterable<Entry> {
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        /** Constructs a empty List of Entry. */
        public EntryList() { this(4); }

        /** Constructs an empty List of Entry of specified capacity. */
        public EntryList(int capacity) { super(capacity); }

        /** Appends specified Entry to this List. */
        public final void add(Entry value) {
            // Entries are stored as the objects themselves, without boxing.
            getUntypedList().add(value);
        }

        /** Appends the values of specified {@link EntryList} to this List. */
        public final void addAll(EntryList list) {
            getUntypedList().addAll(list.getUntypedList());
        }

        /** Appends specified Entry to this List and returns this List. */
        public final EntryList addThis(Entry value) {
            add(value);
            return this;
        }

        /** Creates a shallow copy of the List. */
        public final EntryList copy() { return slice(0); }

        /** Creates a new EntryList containing values for which the predicate was true. */
        public final EntryList filter(Function1<Entry, Boolean> f) {
            // Same capped initial capacity as DoubleList.filter: at most 4 slots.
            final int capacity = length() > 4 ? 4 : length();
            final EntryList filtered = new EntryList(capacity);
            for (int i = 0, len=length(); i < len; ++i) {
                Entry v = get(i);
                if (f.call(v)) {
                    filtered.add(v);
                }
            }
            return filtered;
        }

        public final Entry first() { return Any_as_data_DoubleMap_Entry.cast(getUntypedList().first()); }

        /** Creates a List of Entry from a {@code List<Entry>}. */
        public static EntryList from(List<Entry> list) {
            // Goes through share, so null or non-Entry elements of the source are left out.
            return share(new GenericList<Entry>(list).toAnyList());
        }

        public final Entry get(int index) { return Any_as_data_DoubleMap_Entry.cast(getUntypedList().get(index)); }

        public final boolean includes(Entry value) { return indexOf(value) != -1; }

        /** Returns first location of specified value. */
        public final int indexOf(Entry value) { return indexOf(value, 0); }

        /**
         * Entry does not override equals, so two distinct entries with the same key and value are
         * not equal objects.
         */
        public final int indexOf(Entry value, int fromIndex) {
           return getUntypedList().indexOf(value, fromIndex);
        }

        public final void insertAll(int index, EntryList list) {
            getUntypedList().insertAll(index, list.getUntypedList());
        }

        public final void insertAt(int index, Entry value) {
            getUntypedList().insertAt(index, value);
        }

        @Override
        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        public final Entry last() { return Any_as_data_DoubleMap_Entry.cast(getUntypedList().last()); }

        /** Returns last location of specified value. */
        public final int lastIndexOf(Entry value) { return lastIndexOf(value, Integer.MAX_VALUE); }

        public final int lastIndexOf(Entry value, int fromIndex) {
            return getUntypedList().lastIndexOf(value, fromIndex);
        }

        /** Constructs a Entry list from specified items. */
        public static EntryList of(Entry ...item) {
            final EntryList result = new EntryList(item.length);
            for (Entry value: item) {
                result.add(value);
            }
            return result;
        }

        /** Creates a reversed shallow copy of the List. */
        public EntryList reversed() {
            final EntryList copy = copy();
            copy.reverse();
            return copy;
        }

        public final void set(int index, Entry value) {
            getUntypedList().set(index, value);
        }

        /**
        * Creates a read-only shallow copy of the given {@link List}.
        * The returned List may share storage with the source List.
        */
        public static EntryList share(ListBase o) {
            final UntypedList ulist = o.getUntypedList();
            final int len = ulist.length();
            final EntryList entryList = new EntryList(len);
            boolean containsNulls = false;
            for (int i = 0; i < len; ++i) {
                final Object v = ulist.get(i);
                // Only Entry instances are kept; anything else, such as a null, is dropped and
                // reported to shareWith through containsNulls.
                if (v instanceof Entry) {
                    entryList.add((Entry)v);
                } else {
                    containsNulls = true;
                }
            }
            entryList.shareWith(o, containsNulls);
            return entryList;
        }

        public final Entry single() { return Any_as_data_DoubleMap_Entry.cast(getUntypedList().single()); }

        public final EntryList slice(int startIndex) {
            return slice(startIndex, Integer.MAX_VALUE);
        }

        public final EntryList slice(int startIndex, int endIndex) {
            final UntypedList ulist = getUntypedList();
            final int start = ulist.startRange(startIndex);
            final int end = ulist.endRange(endIndex);
            final EntryList list = new EntryList(end - start);
            list.getUntypedList().addRange(ulist, start, end);
            return list;
        }

        /** Sorts the List using specified ordering function. */
        public final void sortBy(Function2<Entry, Entry, Boolean> order) {
            sortWith(new OrderBy(order));
        }

        public final EntryList sorted() {
            final EntryList list = copy();
            list.sort();
            return list;
        }

        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> order) {
            final EntryList list = copy();
            list.sortBy(order);
            return list;
        }

        /** Creates a {@code List<Entry>} from the List. */
        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }

        static class OrderBy extends Comparer {
            @Override
            public int compare(Object lObj, Object rObj) {
                final Entry l = Any_as_data_DoubleMap_Entry.cast(lObj);
                final Entry r = Any_as_data_DoubleMap_Entry.cast(rObj);
                // Returns 1 when the predicate puts r before l, otherwise 0, and never a negative
                // value; ties and already ordered pairs both give 0.
                return get_increasing().call(r, l) ? 1 : 0;
            }
            public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
                set_increasing(increasing);
            }
            @SuppressWarnings("unchecked")
            private final Function2<Entry, Entry, Boolean> get_increasing() {
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }
            private final void set_increasing(Function2<Entry, Entry, Boolean> increasing) {
                _increasing_ = increasing;
            }
            private Function2<Entry, Entry, Boolean> _increasing_;
        }
    }

    /**
     * Stays UntypedMapFromString.empty only when the Integer.MIN_VALUE sentinel is passed; every
     * other constructor call replaces it.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;

    /**
     * The parameter order is value first, then key.
     */
    private static Entry newEntry(double value, String key) {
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

    static class OrderByKey extends Comparer {
        @Override
        public int compare(Object lObj, Object rObj) {
            final Entry l = Any_as_data_DoubleMap_Entry.cast(lObj);
            final Entry r = Any_as_data_DoubleMap_Entry.cast(rObj);
            // Keys are boxed as StringValue because the wrapped comparer works on stored values,
            // not raw strings.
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
}
