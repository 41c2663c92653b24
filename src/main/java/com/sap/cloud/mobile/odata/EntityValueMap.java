/*
 * A string-keyed map of EntityValue objects that stores everything in an UntypedMapFromString and
 * casts each value back to EntityValue on the way out. The constructor's capacity doubles as a
 * mode switch: Integer.MIN_VALUE binds the shared UntypedMapFromString.empty, and any other value
 * gets its own storage. The entries, keys, values and copy methods each build new containers, so
 * changing those results leaves the map untouched. The nested Entry and EntryList types hold
 * key/value snapshots, and OrderByKey gives sortedEntries its key ordering.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.List;

/** An unordered mapping from strings to data structure entity values.
 * 
 */
public class EntityValueMap extends MapBase
{
    /**
     * Passing the Integer.MIN_VALUE sentinel makes this instance wrap the shared
     * UntypedMapFromString.empty rather than allocate its own storage.
     */
    public static final EntityValueMap empty = new EntityValueMap(Integer.MIN_VALUE);
    
    public EntityValueMap(int capacity)
    {
        // Integer.MIN_VALUE is a sentinel rather than a size; every other value, including the
        // Integer.MAX_VALUE used by concurrent(), goes to UntypedMapFromString unchanged.
        if (capacity == Integer.MIN_VALUE)
            _untyped = UntypedMapFromString.empty;
        else
            _untyped = new UntypedMapFromString(capacity);
    }
    
    public EntityValueMap()
    {
        // Sixteen is the starting capacity when none is given.
        this(16);
    }

    /** A capacity of {@code Integer.MAX_VALUE} requests a concurrent map. */
    public static EntityValueMap concurrent()
    {
        return new EntityValueMap(Integer.MAX_VALUE);
    }

    /**
     * The copy is built with size() as its capacity, so it gets its own storage even when this map
     * is the shared empty one, and it does not pass on the Integer.MAX_VALUE concurrent request.
     * Keys and value references are copied, but the EntityValue objects themselves are shared.
     */
    public EntityValueMap copy() {
        EntityValueMap cpy = new EntityValueMap(size());
        UntypedMapFromString un = cpy._untyped;
        MapIteratorFromString it = _untyped.iteratorFromString();
        while (it.next())
            un.setWithString(it.getKey(), it.getValue());
        return cpy;
    }
    
    /**
     * Same as remove; it returns whatever removeWithString reports.
     */
    public boolean delete(String key) {
        return remove(key);
    }
    
    /**
     * Builds a new Entry for each pair, in whatever order the untyped map iterates, which need not
     * be insertion or key order.
     */
    public EntryList entries() {
        EntryList result = new EntryList(_untyped.size());
        
        MapIteratorFromString it = _untyped.iteratorFromString();
        while (it.next()) {
            String key = it.getKey();
            EntityValue value = Any_as_data_EntityValue.cast(it.getValue());
            result.add(newEntry(value, key));
        }
        
        return result;
    }
    
    public EntityValue get(String key)
    {
        // A missing key skips the cast and gives null, and so does a key that was set to null, so
        // use has or getRequired to tell the two cases apart.
        Object any = _untyped.getWithString(key);
        if (any != null)
            return Any_as_data_EntityValue.cast(any);
        else
            return null;
    }
    
    public EntityValue getRequired(String key) {
        // A missing key is handled by getRequiredWithString, not by this class.
        return Any_as_data_EntityValue.cast(_untyped.getRequiredWithString(key));
    }
    
    @Override
    public UntypedMap getUntypedMap() { return _untyped; }
    
    /** Returns {@code true} if the map contains the specified key, {@code false} otherwise
     * 
     * @param key the key for which this method tests for existence
     * @return {@code true} if the map contains the specified key, {@code false} otherwise
     */
    public boolean has(String key) {
        return _untyped.hasWithString(key);
    }

    public StringList keys() {
        // Presized to the current count so that copyKeysTo fills it without growing.
        StringList ks = new StringList(size());
        _untyped.copyKeysTo(ks.getUntypedList());
        return ks;
    }
    
    /**
     * The other map's entries are captured first and then set one by one, so keys already present
     * here are overwritten with the other map's values, and merging a map into itself sees a fixed
     * list.
     */
    public void merge(EntityValueMap other) {
        EntryList es = other.entries();
        for (int i = 0, l = es.length(); i < l; i += 1) {
            Entry e = es.get(i);
            set(e.getKey(), e.getValue());
        }
    }
    
    public boolean remove(String key) {
        return _untyped.removeWithString(key);
    }
    
    public void set(String key, EntityValue value) {
        // An existing key has its value replaced; the key itself is not repeated.
        _untyped.setWithString(key, value);
    }
    
    /**
     * Returns this map so that calls can be chained, e.g. new EntityValueMap().setThis("a",
     * x).setThis("b", y) yields two entries.
     */
    public EntityValueMap setThis(String key, EntityValue value)
    {
        set(key, value);
        return this;
    }
    
    public EntryList sortedEntries() {
        EntryList es = entries();
        // The string comparer comes from StringList.empty, and OrderByKey wraps each key in
        // StringValue so that comparer can compare them.
        es.sortWith(newOrderByKey(StringList.empty.getComparer()));
        return es;
    }
    
    public StringList sortedKeys() {
        StringList result = keys();
        result.sort();
        return result;
    }
    
    public EntityValueList sortedValues() {
        EntityValueList result = values();
        result.sort();
        return result;
    }
    
    public EntityValueList values() {
        EntityValueList vs = new EntityValueList(size());
        _untyped.copyValuesTo(vs.getUntypedList());
        return vs;
    }
    
    /**
     * Sets the value before the key; either order gives the same Entry.
     */
    private static Entry newEntry(EntityValue value, String key) {
        Entry e = new Entry();
        e.setValue(value);
        e.setKey(key);
        return e;
    }
    
    private static OrderByKey newOrderByKey(Comparer comparer) {
        OrderByKey obk = new OrderByKey();
        obk.setComparer(comparer);
        return obk;
    }

    /**
     * A key/value pair detached from the map; its key defaults to "" and getValue passes value_
     * through CheckProperty.isDefined under the name "value".
     */
    public static class Entry
    {
        private String key_ = "";
        private EntityValue value_;
        
        final public String getKey() { return key_; }
        final public EntityValue getValue() {return CheckProperty.isDefined(this, "value", value_); }
        
        final public void setKey(String key) { key_ = key; }
        final public void setValue(EntityValue value) { value_ = value; }
    }
    
    public static class EntryList extends ListBase implements Iterable<Entry>
    {
        /**
         * Passing the Integer.MIN_VALUE sentinel to ListBase gives this shared empty list the same
         * treatment as EntityValueMap.empty.
         */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
        
        public EntryList(int capacity)
        {
            super(capacity);
        }
        
        public EntryList()
        {
            this(4);
        }
        
        final public void add(Entry value)
        {
            getUntypedList().add(value);
        }

        final public void addAll(EntryList values)
        {
            getUntypedList().addAll(values.getUntypedList());
        }
        
        final public EntryList addThis(Entry value)
        {
            add(value);
            return this;
        }

        /**
         * slice(0) runs to Integer.MAX_VALUE, which endRange clamps, so the copy holds every
         * element.
         */
        final public EntryList copy() {
            return this.slice(0);
        }

        final public EntryList filter(final Function1<Entry, Boolean> function) {
            // Capacity is capped at four because the number of matches is unknown: 10 elements
            // start at capacity 4, while 2 elements start at 2.
            final int length = this.length(), capacity = length > 4 ? 4 : length;
            final EntryList result = new EntryList(capacity);
            for (int i = 0, l = length(); i < l; i += 1) {
                final Entry value = get(i);
                if (function.call(value).booleanValue())
                    result.add(value);
            }
            return result;
        }

        final public Entry first()
        {
            return Any_as_data_EntityValueMap_Entry.cast(getUntypedList().first());
        }
        
        /**
         * The Java list is wrapped as a generic list and then passed through share, which keeps
         * its Entry elements.
         */
        public static EntryList from(java.util.List<Entry> value)
        {
            return share(new com.sap.cloud.mobile.odata.core.GenericList<Entry>(value).toAnyList());
        }

        final public Entry get(int index)
        {
            return Any_as_data_EntityValueMap_Entry.cast(getUntypedList().get(index));
        }
        
        final public boolean includes(Entry value) {
            return (this.indexOf(value) != -1);
        }

        final public int indexOf(Entry value) {
            return this.indexOf(value, 0);
        }
        
        final public int indexOf(Entry value, int index) {
            return getUntypedList().indexOf(value, index);
        }
        
        final public void insertAll(int startIndex, EntryList list) {
            getUntypedList().insertAll(startIndex, list.getUntypedList());
        }
        
        final public void insertAt(int index, Entry value) {
            getUntypedList().insertAt(index, value);
        }
        
        public java.util.Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }
        
        final public Entry last()
        {
            return Any_as_data_EntityValueMap_Entry.cast(getUntypedList().last());
        }

        final public int lastIndexOf(Entry value) {
            // Starting from Integer.MAX_VALUE makes the backward search begin at the list's end.
            return this.lastIndexOf(value, Integer.MAX_VALUE);
        }

        final public int lastIndexOf(Entry value, int index) {
            return getUntypedList().lastIndexOf(value, index);
        }
        
        public static EntryList of(Entry... value)
        {
            EntryList l = new EntryList(value.length);
            for (Entry e : value)
                l.add(e);
            return l;
        }

        public EntryList reversed() {
            EntryList result = copy();
            result.reverse();
            return result;
        }

        final public void set(int index, Entry value) {
            this.getUntypedList().set(index, value);
        }

        /**
         * Elements that are Entry objects are copied into the new list; any other element is
         * skipped and sets isShared, which is handed to shareWith along with the source list.
         */
        public static EntryList share(ListBase list)
        {
            UntypedList u = list.getUntypedList();
            final int len = u.length();
            EntryList l = new EntryList(len);
            boolean isShared = false;
            for (int i = 0; i < len; ++i)
            {
                Object element = u.get(i);
                if (element instanceof Entry)
                    l.add((Entry)element);
                else
                    isShared = true;
            }
            l.shareWith(list, isShared);
            return l;
        }

        final public Entry single()
        {
            return Any_as_data_EntityValueMap_Entry.cast(getUntypedList().single());
        }
        
        final public EntryList slice(int start) {
            return this.slice(start, Integer.MAX_VALUE);
        }

        /**
         * startRange and endRange normalize the bounds before the capacity is computed, e.g.
         * slice(1) on five elements turns end Integer.MAX_VALUE into a range that yields a list
         * sized end minus start.
         */
        final public EntryList slice(int start, int end) {
            UntypedList u = getUntypedList();
            start = u.startRange(start);
            end = u.endRange(end);
            EntryList result = new EntryList(end - start);
            result.getUntypedList().addRange(u, start, end);
            return result;
        }

        final public void sortBy(Function2<Entry, Entry, Boolean> increasing)
        {
            sortWith(new OrderBy(increasing));
        }

        final public EntryList sorted() {
            EntryList l = copy();
            l.sort();
            return l;
        }

        final public EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing) {
            EntryList l = copy();
            l.sortBy(increasing);
            return l;
        }

        public List<Entry> toGeneric() {
            return new com.sap.cloud.mobile.odata.core.GenericList<Entry>(this);
        }
        
        /**
         * Adapts a two-argument boolean function to the Comparer interface used by sortWith.
         */
        static class OrderBy extends com.sap.cloud.mobile.odata.core.Comparer {
            public OrderBy(Function2<Entry, Entry, Boolean> increasing)
            {
                set_increasing(increasing);
            }

            public int compare(Object a, Object b) {
                Entry av = Any_as_data_EntityValueMap_Entry.cast(a);
                Entry bv = Any_as_data_EntityValueMap_Entry.cast(b);
                // The arguments are swapped: compare(a, b) returns 1 when increasing(b, a) is true
                // and 0 otherwise, and it never returns a negative number.
                return get_increasing().call(bv, av) ? 1 : 0;
            }

            /**
             * Reads the function through CheckProperty.isDefined under the name "_increasing"; the
             * constructor always sets it.
             */
            private final Function2<Entry, Entry, Boolean> get_increasing() { return CheckProperty.isDefined(this, "_increasing", _increasing_); }

            private final void set_increasing(Function2<Entry, Entry, Boolean> value) { _increasing_ = value; }

            private Function2<Entry, Entry, Boolean> _increasing_;
        }
    }
    
    /**
     * Orders entries by key alone, ignoring values; its comparer has to be set before compare is
     * called, which newOrderByKey does.
     */
    static class OrderByKey extends com.sap.cloud.mobile.odata.core.Comparer {
        public int compare(Object a, Object b) {
            Entry av = Any_as_data_EntityValueMap_Entry.cast(a);
            Entry bv = Any_as_data_EntityValueMap_Entry.cast(b);
            return getComparer().compare(StringValue.of(av.getKey()), StringValue.of(bv.getKey()));
        }

        public final Comparer getComparer() { return CheckProperty.isDefined(this, "comparer", comparer_); }

        public final void setComparer(Comparer value) { comparer_ = value; }

        private Comparer comparer_;
    }

    /**
     * Starts out as the shared empty map, but both constructor branches replace it, so every
     * instance ends up with the storage its capacity chose.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
}
