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
 * A map from {@code long} keys to {@code long} values.
 */
@SuppressWarnings("WeakerAccess")
class DependsOnMap extends MapBase {

    /**
     * Creates a new empty DependsOnMap with default initial capacity.
     */
    public DependsOnMap() {
        // A map created without a size hint starts with capacity for 16 entries.
        this(16) ;
    }

    /**
     * Creates a new empty DependsOnMap with initial capacity for min. {@code size} entries.
     */
    public DependsOnMap(int size) {
        // Integer.MIN_VALUE is a sentinel: no map is allocated, and _untyped stays the shared
        // UntypedMapFromObject.empty. Only the empty instance uses it.
        if (size != Integer.MIN_VALUE) this._untyped = new UntypedMapFromObject(size) ;
    }

    /**
     * This instance shares UntypedMapFromObject.empty instead of owning a map.
     */
    public static final DependsOnMap empty = new DependsOnMap(Integer.MIN_VALUE) ;

    /**
     * Creates a new empty DependsOnMap for concurrent access.
     */
    static public DependsOnMap concurrent() {
        // Concurrent access is requested only through the size value Integer.MAX_VALUE, which this
        // constructor forwards unchanged.
        return new DependsOnMap(Integer.MAX_VALUE) ;
    }

    /**
     * Returns a new DependsOnMap that has all the entries of this one.
     */
    public DependsOnMap copy() {
        // The copy is presized to the current entry count, so filling it does not grow it.
        DependsOnMap result = new DependsOnMap(this.size()) ;
        UntypedMapFromObject copyUntyped = result._untyped ;
        UntypedMapFromObject thisUntyped = this._untyped ;

        // The wrapped key and value objects are copied over as they are, so both maps hold the
        // same LongValue instances.
        MapIteratorFromObject iterator = thisUntyped.iteratorFromObject() ;
        while (iterator.next()) {
            copyUntyped.set(iterator.getKey(), iterator.getValue()) ;
        }

        return result ;
    }

    /**
     * Removes an entry from the map.
     * Equivalent to {@link DependsOnMap#remove(long key)}.
     */
    public boolean delete(long key) {
        return remove(key) ;
    }

    /**
     * Returns all the entries of the map in some (arbitrary) order.
     */
    public EntryList entries() {
        // Each Entry is a fresh object. Changing its key or value does not alter the map.
        EntryList result = new EntryList(_untyped.size()) ;

        MapIteratorFromObject it = _untyped.iteratorFromObject() ;
        while (it.next()) {
            long key = LongValue.unwrap(it.getKey()) ;
            long value = LongValue.unwrap(it.getValue()) ;
            // _new1 takes the value first and the key second.
            result.add(_new1(value, key)) ;
        }

        return result ;
    }

    /**
     * Returns the value associated with {@code key}.
     * Returns {@code null} if the key does not exist.
     */
    public Long get(long key) {     
        // An absent key gives null rather than throwing, so callers must check before unboxing.
        Object value = _untyped.get(LongValue.of(key)) ;
        return value != null ? LongValue.unwrap(value) : null ;
    }

    /**
     * Non-nullable version of {@link DependsOnMap#get}. Throws an error if key not found.
     */
    public long getRequired(long key) {
        // Unlike get, this throws when the key is absent. It never returns a default.
        return LongValue.unwrap(_untyped.getRequired(LongValue.of(key))) ;
    }

    /**
     * Returns the untyped version of this DependsOnMap.
     */
    @Override
    public UntypedMap getUntypedMap() {
        return _untyped ;
    }

    /**
     * Returns {@code true} iff {@code key} is a key in the map.
     */
    public boolean has(long key) {
        return _untyped.has(LongValue.of(key)) ;
    }

    /**
     * Returns the keys of the map.
     */
    public LongList keys() {
        LongList result = new LongList(this.size()) ;
        // The keys are copied into a new list. Changing that list does not touch the map.
        this._untyped.copyKeysTo(result.getUntypedList()) ;
        return result ;
    }

    /**
     * Merges all entries from {@code that} into this map.
     */
    public void merge(DependsOnMap that) {
        // The entries of that map are collected into a list before any write, so merging a map
        // into itself does not modify the map being iterated. Keys present in both maps take the
        // value from that map.
        EntryList entries = that.entries() ;
        int n = entries.length() ;

        for (int i = 0; i < n; i++) {
            Entry entry = entries.get(i) ;
            this.set(entry.getKey(), entry.getValue()) ;
        }
    }

    /**
     * Removes an entry from the map.
     * @return {@code true} iff there was an entry with key {@code key}, otherwise {@code false}
     */
    public boolean remove(long key) {
        // The key is wrapped as a LongValue, the same way set stores it, so lookups match.
        return _untyped.remove(LongValue.of(key)) ;
    }

    /**
     * Sets the value of {@code key} to {@code value}.
     */
    public void set(long key, long value) {
        _untyped.set(LongValue.of(key), LongValue.of(value)) ;
    }

    /**
     * Sets the value of {@code key} to {@code value} and returns this.
     */
    public DependsOnMap setThis(long key, long value) {
        set(key, value) ;
        return this ;
    }

    /**
     * Returns all the entries of this map in (increasing) key order.
     */
    public EntryList sortedEntries() {
        EntryList result = entries() ;
        // OrderByKey compares only the keys, using the natural long comparer of LongList. Values
        // never affect the order.
        result.sortWith(_new2(LongList.empty.getComparer())) ;
        return result ;
    }

    /**
     * Returns all the keys of this map in increasing order.
     */
    public LongList sortedKeys() {
        LongList result = keys() ;
        // keys() returns a fresh list, so sorting it leaves the map unchanged.
        result.sort() ;
        return result ;
    }

    /**
     * Returns all the values in this map in increasing order.
     */
    public LongList sortedValues() {
        LongList result = values() ;
        result.sort() ;
        return result ;
    }

    /**
     * Returns the values of the map in arbitrary order consistent with the ordering of {@code keys}.
     */
    public LongList values() {
        LongList result = new LongList(this.size()) ;
        // The values are copied into a new list in the map's own iteration order.
        this._untyped.copyValuesTo(result.getUntypedList()) ;
        return result ;
    }

    /**
     * A mutable key/value pair whose fields default to 0. It is stored in EntryList without any
     * wrapper.
     */
    static class Entry
    {
        public final long getKey() { return key_ ; }
        public final long getValue() { return value_ ; }
        public final void setKey(long x) { key_ = x ; }
        public final void setValue(long x) { value_ = x ; }

        private long key_ = 0L ;
        private long value_ = 0L ;
    }

    static class EntryList extends ListBase implements Iterable<Entry> {
        /**
         * Passes the same Integer.MIN_VALUE sentinel as the other shared empty lists.
         */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE) ;
        public EntryList() { this(4) ; }
        public EntryList(int expectedSize) { super(expectedSize) ; }
        /**
         * Entries are stored as the objects themselves, with no value wrapper, unlike the
         * DecimalValue wrapping in DecimalList.
         */
        public final void add(Entry item) {getUntypedList().add(item);}
        /**
         * Appends all the elements in {@code that} list to the end of this list.
         * @param that The list whose elements should be added.
         */
        public final void addAll(EntryList that) {
            getUntypedList().addAll(that.getUntypedList()) ;
        }

        /**
         * Appends {@code item} to the end of this list and returns this list.
         * @param item The element to be added.
         */
        public final EntryList addThis(Entry item) {
            add(item) ;
            return this ;
        }

        /**
         * Returns a copy of this List.
         */
        public final EntryList copy() {
            return this.slice(0) ;
        }
        /**
         * Returns a new list with all elements of this list for which {@code predicate} returns {@code true}.
         * @param predicate A predicate function
         */
        public final EntryList filter(final Function1<Entry,Boolean> predicate) {
            // The result size is unknown, so the starting capacity is the length capped at 4. For
            // example, 10 entries start at 4.
            int cap = length() ;

            if (cap > 4)
                cap = 4 ;

            EntryList filtered = new EntryList(cap) ;
            int count = length() ;

            for (int i = 0; i < count; i++) {
                Entry item = get(i) ;
                // The predicate must not return null, because unboxing a null Boolean throws
                // NullPointerException.
                if (predicate.call(item))
                    filtered.add(item) ;
            }

            return filtered ;
        }

        /**
         * Returns the first item in the list.
         * @throws IndexOutOfBoundsException if the list is empty
         */
        public final Entry first() {
            // cast converts the stored object back to Entry. A non-Entry item fails here.
            return Any_as_data_DependsOnMap_Entry.cast(this.getUntypedList().first()) ;
        }

        /**
         * Returns a list from the specified {@code values}.
         * @param values The values held in the returned list.
         * @return A new list from the specified {@code values}.
         */
        public static EntryList from(List<Entry> values) {
            return EntryList.share((new GenericList<Entry>(values)).toAnyList()) ;
        }

        /**
         * Returns the item at the supplied zero-based index.
         * @param index the zero-based index
         * @throws IndexOutOfBoundsException if index is negative or greater than or equal to the length of the list
         */
        public final Entry get(int index) {
            return Any_as_data_DependsOnMap_Entry.cast(this.getUntypedList().get(index)) ;
        }

        /**
         * Returns {@code true} if {@code item} is an item in this list, {@code false} if not.
         * @param item the element to search for
         * @return {@code true} if {@code item} is an item in this list, {@code false} if not.
         */
        public final boolean includes(Entry item) {
            return indexOf(item) != -1 ;
        }

        /**
         * Returns the zero-based index of the first occurrence of the supplied value in the array,
         * or -1 if not found.
         * @param item the element to search for
         * @see #indexOf(Object, int)
         * @return The zero-based index of the first occurrence of the supplied {@code item} in the array,
         * or -1 if not found.
         */
        public final int indexOf(Entry item) {
            return indexOf(item, 0) ;
        }

        /**
         * Returns the zero-based index of the supplied value in the array starting at {@code fromIndex},
         * or -1 if not found.
         * @param item the element to search for
         * @param fromIndex The index to start the search at.
         * @see #indexOf(Object)
         * @return The zero-based index of the supplied value in the array starting at {@code fromIndex},
         * or -1 if not found.
         */
        public final int indexOf(Entry item, int fromIndex) {
            // Entry does not override equals. Two separately built entries with equal key and
            // value are therefore different under Object.equals.
            return getUntypedList().indexOf(item, fromIndex) ;
        }

        /**
         * Inserts all items in given list of {@code header} to this list at position of {@code index}.
         * @param index The index to insert value at.
         * @param header list of header containing the elements to be inserted.
         */
        public final void insertAll(int index, EntryList header) {
            getUntypedList().insertAll(index, header.getUntypedList()) ;
        }

        /**
         * Inserts the supplied value into the array at the specified index.
         * @param index The index to insert value at.
         * @param item The value to insert into the array.
         */
        public final void insertAt(int index, Entry item) {
            getUntypedList().insertAt(index, item) ;
        }

        /**
         * Returns an iterator over items of this {@code EntryList}.
         * @return an iterator over items of this {@code EntryList}
         */
        @Override
        public Iterator<Entry> iterator() {
            return toGeneric().iterator() ;
        }

        /**
         * Returns the last item in the list.
         * @throws IndexOutOfBoundsException if the list is empty
         */
        public final Entry last() {
            return Any_as_data_DependsOnMap_Entry.cast(this.getUntypedList().last()) ;
        }

        /**
         * Returns the zero-based index of the last occurrence of the supplied {@code item} in the array,
         * or {@code -1} if not found.
         * @param item the element to search for
         * @see #lastIndexOf(Object, int)
         * @return The zero-based index of the last occurrence of the supplied {@code item} in the array,
         * or {@code -1} if not found.
         */
        public final int lastIndexOf(Entry item) {
            // Integer.MAX_VALUE as fromIndex means the backward search starts from the last
            // element.
            return lastIndexOf(item, Integer.MAX_VALUE) ;
        }

        /**
         * Returns the zero-based index of the last occurrence of the supplied {@code item} in the array
         * search backwards from {@code fromIndex}, or {@code -1} if not found.
         * @param item the element to search for
         * @param fromIndex The index to start the search at as an end-relative index.
         * @see #lastIndexOf(Object)
         * @return The zero-based index of the last occurrence of the supplied {@code item} in the array
         * search backwards from {@code fromIndex}, or {@code -1} if not found.
         */
        public final int lastIndexOf(Entry item, int fromIndex) {
            return getUntypedList().lastIndexOf(item, fromIndex) ;
        }

        /**
         * Returns the list containing the items from the argument list.
         * @param items The items used to create the list.
         * @return The list containing the items from the argument list.
         */
        public static EntryList of(Entry... items) {
            EntryList list = new EntryList(items.length) ;

            for (Entry i : items) {
                list.add(i) ;
            }

            return list ;
        }

        /**
         * Returns a copy of this list, with elements in reverse order.
         * @return A copy of this list, with elements in reverse order.
         */
        public EntryList reversed() {
            EntryList copy = copy() ;
            copy.reverse() ;
            return copy ;
        }

        /**
         * Sets item at given index to the supplied item.
         * The first item of the list is at index 0.
         * @param index the zero-based index
         * @param item the element to search for
         * @throws IndexOutOfBoundsException if index is negative or greater than or equal to the length of the list
         */
        public final void set(int index, Entry item) {
            this.getUntypedList().set(index, item) ;
        }

        /**
         * Constructs a new {@code EntryList} out of the shared elements of an {@link ListBase}
         * and with an untyped list for elements that are not Entry.
         * @param that The list out of which elements are to be obtained.
         * @return A {@code EntryList} out of the shared elements of an {@link ListBase}
         * and with an untyped list for elements that are not Entry.
         */
        static public EntryList share(ListBase that) {
            final UntypedList list = that.getUntypedList() ;
            final int count = list.length() ;
            final EntryList shared = new EntryList(count) ;
            boolean untyped = false ; // untyped list optimization

            for (int i = 0; i < count; i++) {
                Object item = list.get(i) ;
                // Only Entry items are copied. Any other item only sets the untyped flag passed to
                // shareWith.
                if (item instanceof Entry) {
                    shared.add((Entry) (item)) ;
                } else untyped = true ;
            }

            shared.shareWith(that, untyped) ;
            return shared ;
        }

        /**
         * Return the only item in the list.
         * @throws IndexOutOfBoundsException if the list is empty or has more than one item
         */
        public final Entry single() {
            return Any_as_data_DependsOnMap_Entry.cast(this.getUntypedList().single()) ;
        }

        /**
         * Returns a sub-list of this List, starting at start.
         * @param start The start of the sub-list
         */
        public final EntryList slice(int start) {
            return this.slice(start, Integer.MAX_VALUE) ;
        }

        /**
         * Returns a sub-list of this List, starting at start and stopping before end.
         * @param start The start of the sub-list
         * @param end The (non-inclusive) end of the sub-list
         */
        public final EntryList slice(int start, int end) {
            final UntypedList list = getUntypedList() ;
            // start and end are normalized first, so end - start is the exact copy size.
            start = list.startRange(start) ;
            end = list.endRange(end) ;
            // The copy holds the same Entry objects, so changing an entry in one list shows in the
            // other.
            final EntryList copy = new EntryList(end - start) ;
            copy.getUntypedList().addRange(list, start, end) ;
            return copy ;
        }

        /**
         * Perform a 'natural' sort of the list using the supplied comparison function.
         * @param increasing A boolean function of two Entrys, usually 'less than'
         */
        public final void sortBy(Function2<Entry,Entry,Boolean> increasing) {
            sortWith(new OrderBy(increasing)) ;
        }

        /**
         * Returns a sorted version of this list, leaving the original unchanged.
         */
        public final EntryList sorted() {
            EntryList out = copy() ;
            out.sort() ;
            return out ;
        }

        /**
         * Returns a sorted version of this list using the supplied comparison function,
         * leaving the original unchanged.
         * @param increasing A boolean function of two Entrys, usually 'less than'
         */
        public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) {
            EntryList out = this.copy() ;
            out.sortBy(increasing) ;
            return out ;
        }

        /**
         * Converts {@link EntryList} to generic {@link List} of {@link Entry}
         * @return The converted List.
         */
        public List<Entry> toGeneric() { return new GenericList<Entry>(this) ; }

        /**
         * Class for sorting lists.
         */
        static class OrderBy extends Comparer {

            /**
             * Compares two objects according to an expression.
             * @param first The first object.
             * @param second The second object.
             * @return the comparison value.
             */
            @Override
            public int compare(Object first, Object second) {
                Entry a = Any_as_data_DependsOnMap_Entry.cast(first) ;
                Entry b = Any_as_data_DependsOnMap_Entry.cast(second) ;

                // The result is 1 when the second entry precedes the first under the supplied
                // function, and 0 otherwise. It is never negative.
                return (get_increasing().call(b,a) ? 1 : 0) ;
            }

            /**
             * OrderBy constructor
             * @param f the function to use
             */
            public OrderBy(Function2<Entry,Entry,Boolean> f) {
                this.set_increasing(f) ;
            }

            @SuppressWarnings("unchecked")
            private final Function2<Entry,Entry,Boolean> get_increasing() {
                return CheckProperty.isDefined(this,"_increasing",this._increasing_) ;
            }
            private final void set_increasing(Function2<Entry,Entry,Boolean> x) {
                this._increasing_ = x ;
            }
            // Instance property

            private Function2<Entry,Entry,Boolean> _increasing_ ;
        }
    }

    static class OrderByKey extends Comparer {
        @Override
        public int compare(Object a, Object b) {
            Entry x = Any_as_data_DependsOnMap_Entry.cast(a) ;
            Entry y = Any_as_data_DependsOnMap_Entry.cast(b) ;
            // The long keys are rewrapped as LongValue because the comparer works on wrapped
            // values.
            return this.getComparer().compare(LongValue.of(x.getKey()), LongValue.of(y.getKey())) ;
        }
        /**
         * The comparer must be set before compare is called. _new2 always sets it at creation.
         */
        public final Comparer getComparer() {return CheckProperty.isDefined(this,"comparer",this.comparer_) ;}
        public final void setComparer(Comparer x) {this.comparer_=x;}

        // Instance property

        private Comparer comparer_ ;
    }

    private static OrderByKey _new2(Comparer comparer_) {
        OrderByKey object = new OrderByKey() ;
        object.setComparer(comparer_) ;
        return object ;
    }

    private static Entry _new1(long value_, long key_) {
        Entry object = new Entry() ;
        object.setValue(value_) ;
        object.setKey(key_) ;
        return object ;
    }

    /**
     * Every map starts on the shared empty map until the constructor allocates its own.
     */
    private UntypedMapFromObject _untyped = UntypedMapFromObject.empty ;

}
