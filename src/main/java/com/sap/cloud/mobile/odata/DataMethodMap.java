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
 * DataMethod map.
 */
public class DataMethodMap extends MapBase
{
    // static
    
    /**
     * An empty instance of {@link DataMethodMap}.
     *
     * @see #copy
     */
    public static final DataMethodMap empty = new DataMethodMap(Integer.MIN_VALUE);

    // fields

    private UntypedMapFromString _untyped;

    // construction
    
    /**
     * Constructs a new empty map.
     *
     * @param capacity The initial capacity of the map, the space it
     *      reserves for entries without reallocating.
     */
    public DataMethodMap(int capacity)
    {
        // Every map starts on the shared UntypedMapFromString.empty storage. Only a real capacity
        // replaces it with a map of its own.
        super();
        _untyped = UntypedMapFromString.empty;
        // Integer.MIN_VALUE is a marker, not a size. It leaves the shared empty storage in place.
        // The static empty instance is built this way, so it owns no storage of its own.
        if (capacity != Integer.MIN_VALUE)
        {
            _untyped = new UntypedMapFromString(capacity);
        }
    }

    /**
     * Constructs a new empty map.
     */
    public DataMethodMap()
    {
        this(16);
    }

    // read-write methods
    
    /**
     * {@code add(method)} is equivalent to {@code set(method.localName, method)}.
     *
     * @param method The method definition to add to the map with the method name
     *      as key.
     */
    public void add(DataMethod method)
    {
        set(method.getLocalName(), method);
    }

    /**
     * Constructs a new concurrent map.
     *
     * @return A new empty concurrent map.
     */
    public static DataMethodMap concurrent()
    {
        // The only difference from an ordinary map here is the capacity Integer.MAX_VALUE, which
        // is passed unchanged to UntypedMapFromString. Any concurrent behaviour rests on how that
        // class treats this value.
        return new DataMethodMap(Integer.MAX_VALUE);
    }

    /**
     * Returns an independent copy of this map.
     * <p>
     * @return A new map.
     */
    public DataMethodMap copy()
    {
        // The copy is sized to the current entry count and always gets its own untyped map. A
        // later set or remove on either map leaves the other's keys unchanged.
        DataMethodMap map = new DataMethodMap(this.size());
        UntypedMapFromString untyped = map._untyped;
        MapIteratorFromString it = _untyped.iteratorFromString();
        while (it.next())
        {
            // Writes go straight into the untyped map, skipping set, so each key keeps exactly the
            // value it has here.
            untyped.setWithString(it.getKey(), it.getValue());
        }
        return map;
    }

    /**
     * Deletes an entry from the map.
     *
     * @param key The key identifying the entry in this map to be deleted.
     *
     * @return True if there was an entry to delete and it is now deleted
     *      else false.
     *
     * @see #remove
     */
    public boolean delete(String key)
    {
        // This is an alias of remove, with the same result for a missing key.
        return remove(key);
    }

    /**
     * Constructs a list containing the entries of this map.
     * <p>
     * The order of the entries in the result is unspecified.
     *
     * @return A list containing each entry of the map.
     */
    public EntryList entries()
    {
        // Each call builds fresh Entry objects, so changing an entry never changes the map. Order
        // follows the untyped iterator, which is unspecified.
        EntryList list = new EntryList(_untyped.size());
        MapIteratorFromString it = _untyped.iteratorFromString();
        while (it.next())
        {
            String key = it.getKey();
            // newEntry takes the value first and the key second.
            list.add(newEntry(Any_as_data_DataMethod.cast(it.getValue()), key));
        }
        return list;
    }

    /**
     * Returns the entry value with the given key.
     *
     * @param key The key identifying the entry in this map.
     *
     * @return The corresponding value if the entry is in the map
     *      else {@code null}.
     *
     * @see #has
     * @see #getRequired
     */
    public DataMethod get(String key)
    {
        Object value = _untyped.getWithString(key);
        // A missing key and a key stored with a null value both give null here. Use has to tell
        // them apart.
        if (value != null)
        {
            return Any_as_data_DataMethod.cast(value);
        }
        return null;
    }

    /**
     * Returns the entry value with the given required key.
     *
     * @param key The required key identifying the entry in this map.
     *
     * @return The value associated with the given key.
     *
     * @see #get
     * @see #has
     */
    public DataMethod getRequired(String key)
    {
        // What happens on a missing key is left entirely to the untyped map. This method adds no
        // check of its own.
        Object value = _untyped.getRequiredWithString(key);
        return Any_as_data_DataMethod.cast(value);
    }

    /**
     * This returns the live backing storage, not a copy. Changes made through it show up in this
     * map.
     */
    public UntypedMap getUntypedMap()
    {
        return _untyped;
    }

    /**
     * Is {@code true} if the map contains the key.
     *
     * @param key The key identifying the entry in this map.
     *
     * @return True if there is an entry in this map with the key,
     *      else false.
     *
     * @see #getRequired
     */
    public boolean has(String key)
    {
        return _untyped.hasWithString(key);
    }

    /**
     * Constructs a list containing the keys of this map.
     * <p>
     * @return A new list.
     */
    public StringList keys()
    {
        StringList list = new StringList(this.size());
        // Keys are copied into the list's own untyped storage, in the map's unspecified order.
        _untyped.copyKeysTo(list.getUntypedList());
        return list;
    }

    /**
     * Adds all entries of the given map to this map.
     * <p>
     * The entries of the argument map overwrite any existing
     * entries in this map.
     *
     * @param other The other map to be merged into this map.
     */
    public void merge(DataMethodMap other)
    {
        // The loop walks a snapshot taken by other.entries(). Merging a map into itself therefore
        // only rewrites the same keys. Keys present in both maps end up with other's values.
        EntryList entryList = other.entries();
        int n = entryList.length();
        for (int i = 0; i < n; ++i)
        {
            Entry entry = entryList.get(i);
            this.set(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Removes an entry from the map.
     *
     * @param key The key identifying the entry in this map to be removed.
     *
     * @return True if there was an entry to remove and it is now removed
     *      else false.
     *
     * @see #delete
     */
    public boolean remove(String key)
    {
        return _untyped.removeWithString(key);
    }

    /**
     * Adds or updates an entry to the map.
     *
     * @param key The key identifying the entry in this map. If the key already exists
     *       in the map then the associated existing value is replaced.
     * @param value The value to be associated with the key.
     *
     * @see #setThis 
     */
    public void set(String key, DataMethod value)
    {
        _untyped.setWithString(key, value);
    }

    /**
     * Adds or updates an entry to the map.
     *
     * @param key The key identifying the entry in this map. If the key already exists
     *       in the map then the associated existing value is replaced.
     * @param value The value to be associated with the key.
     *
     * @return This map as a convenience for sequence of calls on the map.
     *
     * @see #set
     */
    public DataMethodMap setThis(String key, DataMethod value)
    {
        this.set(key, value);
        return this;
    }

    /**
     * Constructs a sorted list containing the entries of this map.
     * 
     * @return A new list.
     */
    public EntryList sortedEntries()
    {
        EntryList result = this.entries();
        // Keys are compared through the string list's comparer. OrderByKey wraps each key in a
        // StringValue so that comparer can accept it.
        result.sortWith(DataMethodMap.newOrderByKey(StringList.empty.getComparer()));
        return result;
    }

    /**
     * Constructs a sorted list containing the keys of this map.
     * <p>
     * @return A new sorted list.
     */
    public StringList sortedKeys()
    {
        StringList list = this.keys();
        list.sort();
        return list;
    }

    /**
     * Constructs a sorted list containing the values of this map.
     * <p>
     * @return A new sorted list.
     */
    public DataMethodList sortedValues()
    {
        DataMethodList list = this.values();
        list.sort();
        return list;
    }

    /**
     * Constructs a list containing the values of this map.
     * <p>
     * The order of the values in the result is unspecified.
     *
     * @return A list containing each value of the map.
     */
    public DataMethodList values()
    {
        DataMethodList list = new DataMethodList(this.size());
        _untyped.copyValuesTo(list.getUntypedList());
        return list;
    }

    /**
     * The parameter order is value, then key, the reverse of set(key, value).
     */
    private static DataMethodMap.Entry newEntry(DataMethod value, String key)
    {
        DataMethodMap.Entry entry = new DataMethodMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }

    private static DataMethodMap.OrderByKey newOrderByKey(Comparer comparer)
    {
        DataMethodMap.OrderByKey orderByKey = new DataMethodMap.OrderByKey();
        orderByKey.setComparer(comparer);
        return orderByKey;
    }
    /**
     * A list of Entry
     * @see Entry
     */
    public static class EntryList extends ListBase implements Iterable<DataMethodMap.Entry>
    {
        /**
         * An empty instance of {@link EntryList}.
         *
         * @see #copy
         */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
        
        /**
         * Constructs an empty {@link EntryList}.
         */
        public EntryList()
        {
            // Four is the default starting capacity. The list reallocates once it grows past it.
            this(4);
        }

        /**
         * Constructs an empty {@link EntryList}.
         *
         * @param capacity The initial capacity of the list. If the list grows
         *      beyond the number of elements it will re-allocate.
         */
        public EntryList(int capacity)
        {
            super(capacity);
        }

        // read-write methods
        
        /**
         * Adds an element to the end of the list.
         *
         * @param e The element.
         */
        public final void add(DataMethodMap.Entry e)
        {
            this.getUntypedList().add(e);
        }

        /**
         * Adds all elements from the other list to the end of this list.
         *
         * @param other The other list.
         */
        public final void addAll(EntryList other)
        {
            this.getUntypedList().addAll(other.getUntypedList());
        }

        /**
         * Adds an element to the end of the this list.
         *
         * @param e The element.
         *
         * @return This list as a convenience for sequence of calls.
         */
        public final EntryList addThis(DataMethodMap.Entry e)
        {
            this.add(e);
            return this;
        }

        /**
         * Constructs a new {@link EntryList} that contains the same elements as this one.
         *
         * @return The new array.
         */
        public final EntryList copy()
        {
            // slice(0) clamps its end to the length, so the copy covers every element.
            return this.slice(0);
        }

        /**
         * Constructs a new {@link EntryList} with the elements that the predicate is true
         * for.
         *
         * @param predicate The predicate.
         *
         * @return A new {@link EntryList}.
         */
        public final EntryList filter(Function1<DataMethodMap.Entry,Boolean> predicate)
        {
            int capacity = this.length();
            // The result starts with room for at most four elements, because the predicate may
            // keep few of them. For example, 100 entries give capacity 4, while 3 entries give
            // capacity 3. The list grows as needed.
            if (capacity > 4) capacity = 4;
            EntryList result = new EntryList(capacity);
            int n = this.length();
            for (int i = 0; i < n; ++i)
            {
                DataMethodMap.Entry e = this.get(i);
                if (predicate.call(e))
                {
                    result.add(e);
                }
            }
            return result;
        }

        /**
         * Returns the first element.
         *
         * @return The first element.
         */
        public final DataMethodMap.Entry first()
        {
            return Any_as_data_DataMethodMap_Entry.cast(this.getUntypedList().first());
        }

        /**
         * Construct {@link EntryList} from a generic list.
         *
         * @param list The generic list.
         */
        public static EntryList from(List<Entry> list)
        {
            // The Java list is wrapped and converted, then handed to share. The result shares
            // storage with that converted list rather than holding a separate copy.
            return share(new GenericList<Entry>(list).toAnyList());
        }

        /**
         * Returns the specified element.
         *
         * @param index The index of the element to return.
         *
         * @return The element.
         */
        public final DataMethodMap.Entry get(int index)
        {
            return Any_as_data_DataMethodMap_Entry.cast(this.getUntypedList().get(index));
        }

        /**
         * Returns true if the specified element is included in the list.
         *
         * @param e The element.
         *
         * @return True if found else false.
         */
        public final boolean includes(DataMethodMap.Entry e)
        {
            return this.indexOf(e) != -1;
        }

        /**
         * Returns the index of the specified element.
         *
         * @param e The element.
         *
         * @return The index if found, else -1 is returned.
         */
        public final int indexOf(DataMethodMap.Entry e)
        {
            return this.indexOf(e, 0);
        }

        /**
         * Returns the index of the specified element searching forwards from {@code fromIndex}, inclusive
         * until the end of the list.
         *
         * @param e The element.
         * @param fromIndex At which index to start search (inclusive).
         *
         * @return The index if found, else -1 is returned.
         */
        public final int indexOf(DataMethodMap.Entry e, int fromIndex)
        {
            return this.getUntypedList().indexOf(e, fromIndex);
        }

        /**
         * Inserts all elements of the other list before the specified index.
         *
         * @param index At which index to add the element.
         * @param other The elements to add.
         */
        public final void insertAll(int index, EntryList other)
        {
            this.getUntypedList().insertAll(index, other.getUntypedList());
        }

        /**
         * Inserts an element before the specified index.
         *
         * @param index At which index to add the element.
         * @param element The element to add.
         */
        public final void insertAt(int index, DataMethodMap.Entry element)
        {
            this.getUntypedList().insertAt(index, element);
        }

        /**
         * Returns an iterator of the list items.
         *
         * @return The iterator.
         */
        public Iterator<DataMethodMap.Entry> iterator()
        {
            // Iteration goes through the toGeneric view of this list.
            List<DataMethodMap.Entry> glist = this.toGeneric();
            return glist.iterator();
        }

        /**
         * Returns the last element.
         *
         * @return The last element.
         */
        public final DataMethodMap.Entry last()
        {
            return Any_as_data_DataMethodMap_Entry.cast(this.getUntypedList().last());
        }

        /**
         * Returns the index of the specified element searching backwards from the end.
         *
         * @param e The element.
         *
         * @return The index if found, else -1 is returned.
         */
        public final int lastIndexOf(DataMethodMap.Entry e)
        {
            // Integer.MAX_VALUE as the start means the backward search begins at the last element.
            return this.lastIndexOf(e, Integer.MAX_VALUE);
        }

        /**
         * Returns the index of the specified element searching backwards
         * from {@code fromIndex}, inclusive, until the start of the list.
         *
         * @param e The element.
         * @param fromIndex At which index to start search (inclusive).
         *
         * @return The index if found, else -1 is returned.
         */
        public final int lastIndexOf(DataMethodMap.Entry e, int fromIndex)
        {
            return this.getUntypedList().lastIndexOf(e, fromIndex);
        }

        /**
         * Constructs {@link EntryList} from an array of elements.
         *
         * @param values The elements.
         */
        public static EntryList of(DataMethodMap.Entry ... values)
        {
            EntryList list = new EntryList(values.length);
            for (DataMethodMap.Entry value : values)
            {
                list.add(value);
            }
            return list;
        }

        /**
         * Returns an independent copy of this list in reverse order.
         *
         * @return A new reversed list.
         */
        public EntryList reversed()
        {
            EntryList copy = this.copy();
            copy.reverse();
            return copy;
        }

        /**
         * Sets the specified element.
         *
         * @param index The specified index.
         * @param element The element.
         */
        public final void set(int index, DataMethodMap.Entry element)
        {
            this.getUntypedList().set(index, element);
        }

        /**
         * Constructs a new {@link EntryList} that shares the internal storage of the
         * given list.
         *
         * @return The new list.
         */
        public static EntryList share(ListBase other)
        {
            UntypedList untyped = other.getUntypedList();
            int n = untyped.length();
            EntryList list = new EntryList(n);
            // This records whether any element is not an Entry.
            boolean foreign = false;
            for (int i = 0; i < n; ++i)
            {
                Object value = untyped.get(i);
                // Elements that are not Entry instances are left out of the typed list, and the
                // foreign flag is set. For example, 3 elements with one foreign give a list of 2
                // and foreign set to true.
                if (value instanceof DataMethodMap.Entry)
                {
                    list.add((DataMethodMap.Entry)value);
                }
                else
                {
                    foreign = true;
                }
            }
            // The typed list is then tied to other's storage. The foreign flag tells shareWith
            // that the two lists differ in content.
            list.shareWith(other, foreign);
            return list;
        }

        /**
         * Returns the first element and the value is asserted to
         * be the only element.
         *
         * @return The first element.
         */
        public final DataMethodMap.Entry single()
        {
            return Any_as_data_DataMethodMap_Entry.cast(this.getUntypedList().single());
        }

        /**
         * Constructs a new {@link EntryList} that contains the elements after the specified
         * index.
         *
         * @param startAt The first element to include. Numbers will be clamped to the
         *      number of elements.
         *
         * @return The new array.
         */
        public final EntryList slice(int startAt)
        {
            // Integer.MAX_VALUE as the end is clamped to the length, so the slice runs to the last
            // element.
            return this.slice(startAt, Integer.MAX_VALUE);
        }

        /**
         * Constructs a new {@link EntryList} that contains the elements in the specified
         * range.
         *
         * @param startAt The first element to include. Numbers will be clamped to the
         *      number of elements.
         * @param endBefore After the last element to include. Numbers will be clamped to the
         *      number of elements.
         *
         * @return The new array.
         */
        public final EntryList slice(int startAt, int endBefore)
        {
            UntypedList u1 = this.getUntypedList();
            startAt = u1.startRange(startAt);
            endBefore = u1.endRange(endBefore);
            // The count is taken after clamping. For example, on 5 elements, slice(2) gives start
            // 2, end 5 and count 3.
            int count = endBefore - startAt;
            EntryList result = new EntryList(count);
            result.getUntypedList().addRange(u1, startAt, endBefore);
            return result;
        }

        /**
         * Sorts the elements of this array in-place.
         *
         * @param compareBefore Function that returns true if the first element is to be sorted before
         *      the second element, otherwise false.
         */
        public final void sortBy(Function2<DataMethodMap.Entry,DataMethodMap.Entry,Boolean> compareBefore)
        {
            // The "before" predicate is wrapped in an OrderBy comparer so sortWith can use it.
            this.sortWith(new OrderBy(compareBefore));
        }

        /**
         * Constructs a new {@link EntryList} with the elements sorted.
         *
         * @return The new array.
         */
        public final EntryList sorted()
        {
            EntryList copy = this.copy();
            copy.sort();
            return copy;
        }

        /**
         * Constructs a new {@link EntryList} with the elements sorted.
         *
         * @param compareBefore Function that returns true if the first element is to be sorted before
         *      the second element, otherwise false.
         *
         * @return The new array.
         */
        public final EntryList sortedBy(Function2<DataMethodMap.Entry,DataMethodMap.Entry,Boolean> compareBefore)
        {
            EntryList copy = this.copy();
            copy.sortBy(compareBefore);
            return copy;
        }
        
        /**
         * Construct generic {@link List} of {@link Entry}
         */
        public List<Entry> toGeneric()
        {
            return new GenericList<Entry>(this);
        }

        static class OrderBy extends Comparer
        {
            private Function2<DataMethodMap.Entry,DataMethodMap.Entry,Boolean> _increasing_;

            public OrderBy(Function2<DataMethodMap.Entry,DataMethodMap.Entry,Boolean> increasing)
            {
                this.set_increasing(increasing);
            }

            public int compare(Object o1, Object o2)
            {
                DataMethodMap.Entry v1 = Any_as_data_DataMethodMap_Entry.cast(o1);
                DataMethodMap.Entry v2 = Any_as_data_DataMethodMap_Entry.cast(o2);
                // The arguments are swapped on purpose. The result is 1 when o2 must come before
                // o1, and 0 otherwise, never negative. For example, with a predicate of a.key <
                // b.key, compare("b","a") gives 1 and compare("a","b") gives 0.
                return this.get_increasing().call(v2, v1) ? 1 : 0;
            }

            private final Function2<DataMethodMap.Entry,DataMethodMap.Entry,Boolean> get_increasing()
            {
                 // The field is read through CheckProperty.isDefined under the name "_increasing".
                 return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }

            private final void set_increasing(Function2<DataMethodMap.Entry,DataMethodMap.Entry,Boolean> value)
            {
                _increasing_ = value;
            }
        }
        
    }

    /**
     * DataMethod map entry.
     */
    public static class Entry
    {
        private DataMethod value_;

        /**
         * The key defaults to the empty string. The value has no default and is read through
         * CheckProperty.isDefined.
         */
        private String key_ = "";

        public Entry()
        {
        }

        /**
         * The entry key.
         */
        public final String getKey()
        {
             return key_;
        }

        /**
         * The entry value.
         */
        public final DataMethod getValue()
        {
             // Entries built by newEntry always have their value set before they are handed out.
             return CheckProperty.isDefined(this, "value", value_);
        }

        public final void setKey(String value)
        {
            key_ = value;
        }

        public final void setValue(DataMethod value)
        {
            value_ = value;
        }
    }

    static class OrderByKey extends Comparer
    {
        private Comparer comparer_;

        public int compare(Object o1, Object o2)
        {
            DataMethodMap.Entry v1 = Any_as_data_DataMethodMap_Entry.cast(o1);
            DataMethodMap.Entry v2 = Any_as_data_DataMethodMap_Entry.cast(o2);
            // Only the keys take part in the comparison. Each key is wrapped in a StringValue for
            // the supplied comparer.
            return this.getComparer().compare(StringValue.of(v1.getKey()), StringValue.of(v2.getKey()));
        }

        public final Comparer getComparer()
        {
             return CheckProperty.isDefined(this, "comparer", comparer_);
        }

        public final void setComparer(Comparer value)
        {
            comparer_ = value;
        }
    }
}
