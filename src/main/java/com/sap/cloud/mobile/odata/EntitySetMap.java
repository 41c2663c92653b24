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
 * A map with entity set names as keys and entity sets as values.
 */
public class EntitySetMap extends MapBase {
    /** The empty map. */
    public static final EntitySetMap empty = new EntitySetMap(Integer.MIN_VALUE);

    private UntypedMapFromString _untyped;

    /* constructors */

    public EntitySetMap(int capacity) {
        // Integer.MIN_VALUE selects the shared UntypedMapFromString.empty instead of allocating a
        // map. Only the static empty instance passes it; every other capacity, including 0, gets a
        // fresh map.
        _untyped = capacity == Integer.MIN_VALUE ? UntypedMapFromString.empty : new UntypedMapFromString(capacity);
    }

    /** Initializes an empty EntitySetMap that uses the default capacity. */
    public EntitySetMap() {
        this(16);
    }

    /**
     * The key is always the set's local name, so adding a second set with the same local name
     * replaces the first. A null value fails at getLocalName with a NullPointerException.
     */
    public void add(EntitySet value) {
        set(value.getLocalName(), value);
    }

    /**
     * Differs from new EntitySetMap(n) only in passing Integer.MAX_VALUE through as the capacity.
     * It never reaches the MIN_VALUE branch that yields the shared empty map.
     */
    public static EntitySetMap concurrent() {
        return new EntitySetMap(Integer.MAX_VALUE);
    }

    /**
     * Shallow copy: the new map is sized to the current count, and the same EntitySet objects are
     * stored under the same keys. Copying an empty map gives a new map of capacity 0, not the
     * shared empty instance.
     */
    public EntitySetMap copy() {
        int count = size();
        EntitySetMap map = new EntitySetMap(count);
        UntypedMapFromString target = map._untyped;
        MapIteratorFromString iter = _untyped.iteratorFromString();
        while (iter.next()) {
            // Raw values are copied as stored, without a cast, so each value keeps its type
            // exactly as in the source map.
            target.setWithString(iter.getKey(), iter.getValue());
        }
        return map;
    }

    public boolean delete(String name) {
        return remove(name);
    }

    /**
     * Builds a fresh Entry per key on every call, so changing a returned Entry does not change
     * this map. The EntitySet values themselves are shared.
     */
    public EntryList entries() {
        EntryList entries = new EntryList(_untyped.size());
        MapIteratorFromString iter = _untyped.iteratorFromString();
        while (iter.next()) {
            String key = iter.getKey();
            entries.add(createEntry(Any_as_data_EntitySet.cast(iter.getValue()), key));
        }
        return entries;
    }

    public EntitySet get(String name) {
        Object value = _untyped.getWithString(name);
        // The null check comes before the cast, so an absent name yields null and is never passed
        // to the cast.
        return value != null ? Any_as_data_EntitySet.cast(value) : null;
    }

    public EntitySet getRequired(String name) {
        // Absence handling is left to getRequiredWithString. This method only casts what it
        // returns.
        return Any_as_data_EntitySet.cast(_untyped.getRequiredWithString(name));
    }

    /**
     * Exposes the backing map itself. Writes through it skip the EntitySet typing that set
     * enforces here.
     */
    public UntypedMap getUntypedMap() { return _untyped; }

    public boolean has(String name) {
        return _untyped.hasWithString(name);
    }

    /**
     * Returns a string list of keys of stored values.
     * The order of keys in the list is arbitrary, but is the same as with values().
     */
    public StringList keys() {
        // Presized to the current size, so the bulk key copy needs no growth.
        StringList keys = new StringList(size());
        _untyped.copyKeysTo(keys.getUntypedList());
        return keys;
    }

    /** Puts all entries from another map into this map. Existing entries with the same key in this map are replaced. */
    public void merge(EntitySetMap other) {
        // The other map's entries are captured in a list before any set runs, so merging a map
        // into itself loops over that snapshot rather than the live map.
        EntryList entries = other.entries();
        int count = entries.length();
        for (int i = 0; i < count; i++) {
            Entry entry = entries.get(i);
            set(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Removes an entity set from this map, if it is present.
     * @returns true if this map contained the value.
     */
    public boolean remove(String name) {
        return _untyped.removeWithString(name);
    }

    public void set(String name, EntitySet value) {
        _untyped.setWithString(name, value);
    }

    public EntitySetMap setThis(String name, EntitySet value) {
        set(name, value);
        return this;
    }

    /** Returns a sorted list of the entries in this map, ordered by comparing the keys lexicographically. */
    public EntryList sortedEntries() {
        EntryList entries = entries();
        // StringList.empty is used only to obtain the string comparer; its contents play no part.
        // OrderByKey applies that comparer to the entry keys.
        entries.sortWith(createOrderByKey(StringList.empty.getComparer()));
        return entries;
    }

    /** Returns a sorted string list of keys of stored values, using a lexicographical ordering. */
    public StringList sortedKeys() {
        StringList keys = keys();
        keys.sort();
        return keys;
    }

    /**
     * Returns a sorted list of the values in this map.
     */
    public EntitySetList sortedValues() {
        EntitySetList databases = values();
        // Ordering follows EntitySetList's own sort. The order is not tied to keys(), unlike
        // values().
        databases.sort();
        return databases;
    }

    /**
     * Returns a list of the values in this map, in the same order as keys().
     */
    public EntitySetList values() {
        EntitySetList values = new EntitySetList(size());
        // Copied in the map's iteration order, which keys() also uses, so keys().get(i) pairs with
        // values().get(i).
        _untyped.copyValuesTo(values.getUntypedList());
        return values;
    }


    /* private */

    private static Entry createEntry(EntitySet value, String key) {
        // Parameters are value first, then key, the reverse of the Entry accessors.
        Entry entry = new Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }

    private static OrderByKey createOrderByKey(Comparer comparer) {
        OrderByKey orderBy = new OrderByKey();
        orderBy.setComparer(comparer);
        return orderBy;
    }

    /* nested types */

    /**
     * An entry in this map, consisting of a key and the associated entity set.
     */
    public static class Entry {
        private String key_;
        private EntitySet value_;

        public Entry() {
            // The key defaults to the empty string. value_ has no default, so getValue relies on
            // CheckProperty.isDefined when setValue was never called.
            key_ = "";
        }

        /** Returns the key for this entry. */
        public final String getKey() { return key_; }

        public final EntitySet getValue() {
            return CheckProperty.isDefined(
                this, "value", value_);
        }

        public final void setKey(String value) { key_ = value; }

        public final void setValue(EntitySet value) { value_ = value; }

    }

    /**
     * A list of map entries.
     */
    public static class EntryList extends ListBase implements Iterable<Entry> {
        /** The empty list. */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);


        /**
         * Initializes an empty list that uses the default initial capacity.
         */
        public EntryList() {
            this(4);
        }
        /**
         * Initializes an empty list that uses an initial capacity large enough to store numValues entries.
         */
        public EntryList(int numValues) {
            super(numValues);
        }

        /** Adds the specified entry to the end of this list. */
        public final void add(Entry value) {
            getUntypedList().add(value);
        }

        /** Adds all entries from the other list to the end of this list. */
        public final void addAll(EntryList other) {
            getUntypedList().addAll(other.getUntypedList());
        }

        /** Adds the specified entry to the end of this list. Returns the list itself. */
        public final EntryList addThis(Entry value) {
            add(value);
            return this;
        }

        /** Returns a shallow copy of this list. */
        public final EntryList copy() {
            return slice(0);
        }

        /** Returns a new list containing exactly those entries from this list that satisfy the specified predicate. */
        public final EntryList filter(Function1<Entry,Boolean> isIncluded) {
            int size = length();
            // The initial capacity is the smaller of the size and 4, since the number of matches
            // is unknown. For example, 10 entries start the result at 4 and 2 entries start it at
            // 2.
            int capacity = (size > 4) ? 4 : size;
            EntryList filtered = new EntryList(capacity);
            int count = length();
            for (int ii = 0; ii < count; ++ii) {
                Entry value = get(ii);
                if (isIncluded.call(value)) {
                    filtered.add(value);
                }
            }
            return filtered;
        }

        /** Returns the first entry in this list. */
        public final Entry first() {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().first());
        }

        /** Creates a new instance from the specified generic list. */
        public static EntryList from(List<Entry> generic) {
            // Goes through share, so elements that are not Entry objects are dropped from the
            // result.
            return share(new GenericList<Entry>(generic).toAnyList());
        }

        /** Returns the entry at the specified index in this list. */
        public final Entry get(int index) {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().get(index));
        }

        /** Returns true if this list contains the specified entry. */
        public final boolean includes(Entry value) {
            return indexOf(value) != -1;
        }

        /** Returns the index of the first occurrence of the specified entry in this list, or -1 if this list does not contain the entry. */
        public final int indexOf(Entry value) {
            return indexOf(value, 0);
        }

        /**
         * The same as {@link #indexOf(Entry)}, but starts at the specified index.
         */
        public final int indexOf(Entry value, int start) {
            return getUntypedList().indexOf(value, start);
        }

        /** Inserts all entries of the specified list into this list at the specified index. */
        public final void insertAll(int index, EntryList toInsert) {
            getUntypedList().insertAll(index, toInsert.getUntypedList());
        }

        /** Inserts the specified entry into this list at the specified index. */
        public final void insertAt(int index, Entry toInsert) {
            getUntypedList().insertAt(index, toInsert);
        }

        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        /** Returns the last entry in this list. */
        public final Entry last() {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().last());
        }

        /** Returns the index of the last occurrence of the specified entry in this list, or -1 if this list does not contain the entry. */
        public final int lastIndexOf(Entry value) {
            // Integer.MAX_VALUE as the end bound makes the search cover the whole list.
            return lastIndexOf(value, Integer.MAX_VALUE);
        }

        /**
         * The same as {@link #lastIndexOf(Entry)}, but starts at the specified index.
         */
        public final int lastIndexOf(Entry value, int end) {
            return getUntypedList().lastIndexOf(value, end);
        }

        /** Creates a new instance from the specified entries. */
        public static EntryList of(Entry... entries) {
            EntryList list = new EntryList(entries.length);
            for (Entry entry : entries) {
                list.add(entry);
            }
            return list;
        }

        /** Returns a reversed copy of this list. */
        public EntryList reversed() {
            EntryList copy = copy();
            copy.reverse();
            return copy;
        }

        /** Replaces the entry at the specified index with the specified entry. */
        public final void set(int index, Entry toAdd) {
            getUntypedList().set(index, toAdd);
        }

        /**
         * Creates a new instance from the specified untyped list, usually obtained via a call to toAnyList().
         * Values of other types in the list are ignored.
         */
        public static EntryList share(ListBase untyped)
        {
            UntypedList values = untyped.getUntypedList();
            int size = values.length();
            // Presized to the source length. Skipped elements leave it with spare capacity.
            EntryList other = new EntryList(size);
            boolean incomplete = false;
            for (int ii = 0; ii < size; ++ii) {
                Object value = values.get(ii);
                if (value instanceof Entry) {
                    other.add((Entry)value);
                } else {
                    // Records that at least one element was not an Entry. shareWith receives this
                    // so the new list knows it does not hold every element of the source.
                    incomplete = true;
                }
            }
            other.shareWith(untyped, incomplete);
            return other;
        }

        /** Returns a single entry. */
        public final Entry single() {
            return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().single());
        }

        /** Returns a slice of this list starting at the specified startIndex. */
        public final EntryList slice(int startIndex) {
            return slice(startIndex, Integer.MAX_VALUE);
        }

        /**
         * The same as {@link #slice(int)}, but starts and ends at the specified indices.
         */
        public final EntryList slice(int startIndex, int endIndex) {
            UntypedList values = getUntypedList();
            // Both bounds are normalized by the untyped list before end - start is used as the
            // capacity, so the default Integer.MAX_VALUE end does not become the size.
            int start = values.startRange(startIndex);
            int end = values.endRange(endIndex);
            EntryList slice = new EntryList(end - start);
            slice.getUntypedList().addRange(values, start, end);
            return slice;
        }

        /** Sorts this list in-place using the specified predicate to compare its entries. */
        public final void sortBy(Function2<Entry,Entry,Boolean> areDecreasing) {
            // The predicate is wrapped in OrderBy, which calls it with the right element first.
            sortWith(new OrderBy(areDecreasing));
        }

        /** Returns a sorted copy of this list. */
        public final EntryList sorted() {
            EntryList copy = copy();
            copy.sort();
            return copy;
        }

        /** Returns a sorted copy of this list using the specified predicate to compare its entries. */
        public final EntryList sortedBy(Function2<Entry,Entry,Boolean> areDecreasing)  {
            EntryList copy = copy();
            copy.sortBy(areDecreasing);
            return copy;
        }

        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }

        /* nested types */

        /**
         * Comparer class to sort entries by a predicate.
         */
        static class OrderBy extends Comparer
        {
            private Function2<Entry,Entry,Boolean> _increasing_;

            public OrderBy(Function2<Entry,Entry,Boolean> increasing) {
                set_increasing(increasing);
            }
            /** {@inheritDoc} */
            public int compare(Object left, Object right) {
                Entry l = Any_as_data_EntitySetMap_Entry.cast(left);
                Entry r = Any_as_data_EntitySetMap_Entry.cast(right);
                // The predicate gets (right, left). The result is 1 when it holds and 0 otherwise,
                // never negative, so the sort sees every pair as either greater or equal.
                return get_increasing().call(r, l) ? 1 : 0;
            }

            private final Function2<Entry,Entry,Boolean> get_increasing() {
                // Reads through CheckProperty.isDefined, because the field is only ever set by the
                // constructor.
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }

            private final void set_increasing(Function2<Entry,Entry,Boolean> value) {
                this._increasing_ =  value;
            }
        }
    }

    /**
     * Comparer class to sort entries by key.
     */
    static class OrderByKey extends Comparer
    {
        private Comparer comparer_;

        /** {@inheritDoc} */
        public int compare(Object left, Object right) {
            Entry l = Any_as_data_EntitySetMap_Entry.cast(left);
            Entry r = Any_as_data_EntitySetMap_Entry.cast(right);
            // Keys are wrapped as StringValue because the supplied comparer compares objects. It
            // is set by createOrderByKey and checked through CheckProperty.isDefined when unset.
            return getComparer().compare(StringValue.of(l.getKey()), StringValue.of(r.getKey()));
        }

        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }

        public final void setComparer(Comparer value) {
            this.comparer_ =  value;
        }
    }

}
