/*
 * A map from string keys to DataValue objects, backed by an UntypedMapFromString in _untyped;
 * every read and write goes through that map and casts values back to DataValue. entries, keys and
 * values copy into new lists, so editing those lists leaves the map unchanged, and the sorted
 * variants sort those copies. Entry holds one key/value pair, and EntryList is a typed list of
 * entries over ListBase's untyped list. OrderBy and OrderByKey turn a predicate or a string
 * comparer into the Comparer that sortWith expects. A capacity of Integer.MIN_VALUE allocates
 * nothing, so the shared empty instances keep the shared empty backing map.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.MapIteratorFromString;

public class DataValueMap extends com.sap.cloud.mobile.odata.MapBase  {

    /**
     * The _untyped field initializer runs before this body, so Integer.MIN_VALUE leaves _untyped
     * pointing at UntypedMapFromString.empty instead of a new map. The static empty instance is
     * built that way.
     */
    public DataValueMap(int capacity) {
        if (capacity != Integer.MIN_VALUE) {
            this._untyped = new com.sap.cloud.mobile.odata.core.UntypedMapFromString(capacity);
        }
    }

    public DataValueMap() {
        this(16);
    }

    /**
     * Passes Integer.MAX_VALUE as the capacity, so a new backing map is created with that value
     * rather than the usual 16.
     */
    public static DataValueMap concurrent() {
        return new DataValueMap(Integer.MAX_VALUE);
    }

    /* shallow copy */
    public DataValueMap copy() {
        DataValueMap me = this;
        DataValueMap copy = new DataValueMap(me.size());
        com.sap.cloud.mobile.odata.core.UntypedMapFromString result = copy._untyped;
        {
            MapIteratorFromString
                iter = me._untyped.iteratorFromString();
            while(iter.next()) {
                result.setWithString(iter.getKey(), iter.getValue());
            }
        }
        return copy;
    }

    /* deep copy */
    public DataValue copyMutable() {
        DataValueMap me = this;
        return List_toMap_data_DataValueMap_EntryList_DataValueMap.call(
            me.entries(),
            (com.sap.cloud.mobile.odata.DataValueMap.Entry entry) -> { return entry.getKey(); },
            (com.sap.cloud.mobile.odata.DataValueMap.Entry value) -> { return DataValue.cloneMutable(value.getValue()); }
        );
    }

    public boolean delete(String key) {
        DataValueMap me = this;
        return me.remove(key);
    }

    /**
     * Each call builds a new Entry for every pair, in the backing iterator's order. Setting a key
     * or value on a returned Entry does not write back into the map.
     */
    public com.sap.cloud.mobile.odata.DataValueMap.EntryList entries() {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.DataValueMap.EntryList result = new com.sap.cloud.mobile.odata.DataValueMap.EntryList(me._untyped.size());
        {
            MapIteratorFromString
                iter = me._untyped.iteratorFromString();
            while(iter.next()) {
                String key = iter.getKey();
                result.add(newEntry(com.sap.cloud.mobile.odata.Any_asNullable_data_DataValue.cast(iter.getValue()), key));
            }
        }
        return result;
    }

    /**
     * Casts only non-null values. A missing key and a key stored with a null value both give null,
     * so use has to tell them apart.
     */
    public DataValue get(String key) {
        DataValueMap me = this;
        Object value = me._untyped.getWithString(key);
        if (value != null) {
            return com.sap.cloud.mobile.odata.Any_asNullable_data_DataValue.cast(value);
        }
        return null;
    }

    /**
     * Unlike get, this goes through getRequiredWithString, so missing keys are handled by the
     * backing map rather than by a null return.
     */
    public DataValue getRequired(String key) {
        DataValueMap me = this;
        return com.sap.cloud.mobile.odata.Any_asNullable_data_DataValue.cast(me._untyped.getRequiredWithString(key));
    }

    /**
     * Returns the backing map itself, not a copy, so writes through it show up in this map.
     */
    public com.sap.cloud.mobile.odata.core.UntypedMap getUntypedMap() {
        DataValueMap me = this;
        return me._untyped;
    }

    public boolean has(String key) {
        DataValueMap me = this;
        return me._untyped.hasWithString(key);
    }

    /**
     * The list is presized to size(), and copyKeysTo fills its untyped list directly, so no
     * per-key cast is done.
     */
    public com.sap.cloud.mobile.odata.StringList keys() {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.StringList result = new com.sap.cloud.mobile.odata.StringList(me.size());
        me._untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    /**
     * Takes a snapshot of source first and then sets each pair here, so keys present in both maps
     * end up with source's value. Merging a map into itself just sets each value again.
     */
    public void merge(DataValueMap source) {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.DataValueMap.EntryList list = source.entries();
        for(int i = 0, n = list.length(); i < n; ++i) {
            com.sap.cloud.mobile.odata.DataValueMap.Entry item = list.get(i);
            me.set(item.getKey(), item.getValue());
        }
    }

    public boolean remove(String key) {
        DataValueMap me = this;
        return me._untyped.removeWithString(key);
    }

    public void set(String key, DataValue value) {
        DataValueMap me = this;
        me._untyped.setWithString(key, value);
    }

    /* chaining */
    public DataValueMap setThis(String key, DataValue value) {
        DataValueMap me = this;
        me.set(key, value);
        return this;
    }

    /**
     * Sorts the entries() snapshot by key, using the string comparer of StringList.empty wrapped
     * in an OrderByKey. The map itself is not reordered.
     */
    public com.sap.cloud.mobile.odata.DataValueMap.EntryList sortedEntries() {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.DataValueMap.EntryList entries = me.entries();
        entries.sortWith(DataValueMap.newOrderByKey(com.sap.cloud.mobile.odata.StringList.empty.getComparer()));
        return entries;
    }

    public com.sap.cloud.mobile.odata.StringList sortedKeys() {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.StringList keys = me.keys();
        keys.sort();
        return keys;
    }

    /**
     * The order comes from DataValueList.sort on a copy of the values; keys are not consulted.
     */
    public com.sap.cloud.mobile.odata.DataValueList sortedValues() {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.DataValueList values = me.values();
        values.sort();
        return values;
    }

    public com.sap.cloud.mobile.odata.DataValueList values() {
        DataValueMap me = this;
        com.sap.cloud.mobile.odata.DataValueList result = new com.sap.cloud.mobile.odata.DataValueList(me.size());
        me._untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    private static DataValueMap.Entry newEntry(DataValue value, String key) {
        DataValueMap.Entry newobj = new DataValueMap.Entry();
        newobj.setValue(value);
        newobj.setKey(key);
        return newobj;
    }

    private static DataValueMap.OrderByKey newOrderByKey(com.sap.cloud.mobile.odata.core.Comparer comparer) {
        DataValueMap.OrderByKey newobj = new DataValueMap.OrderByKey();
        newobj.setComparer(comparer);
        return newobj;
    }

    /**
     * Built with the Integer.MIN_VALUE marker, so it holds no map of its own and shares
     * UntypedMapFromString.empty.
     */
    public static final DataValueMap empty = new DataValueMap(Integer.MIN_VALUE);

    private com.sap.cloud.mobile.odata.core.UntypedMapFromString _untyped = com.sap.cloud.mobile.odata.core.UntypedMapFromString.empty;

    /**
     * key_ starts as "" and value_ as null until the setters run; newEntry sets both.
     */
    public static class Entry {

        private String key_ = "";
        public final String getKey() { 
            return this.key_;
        }

        private DataValue value_;
        public final DataValue getValue() { 
            return this.value_;
        }

        public final void setKey(String key) { 
            this.key_ = key;
        }

        public final void setValue(DataValue value) { 
            this.value_ = value;
        }

    }

    public static class EntryList extends com.sap.cloud.mobile.odata.ListBase implements Iterable<com.sap.cloud.mobile.odata.DataValueMap.Entry> {

        /**
         * Uses the same Integer.MIN_VALUE capacity marker as DataValueMap.empty.
         */
        public static final com.sap.cloud.mobile.odata.DataValueMap.EntryList empty = new com.sap.cloud.mobile.odata.DataValueMap.EntryList(Integer.MIN_VALUE);

        public EntryList() {
            this(4);
        }

        public EntryList(int capacity) {
            super(capacity);
        }

        public final void add(com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            getUntypedList().add(value);
        }

        public final void addAll(com.sap.cloud.mobile.odata.DataValueMap.EntryList another) {
            getUntypedList().addAll(another.getUntypedList());
        }

        /* chaining */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList addThis(com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            com.sap.cloud.mobile.odata.DataValueMap.EntryList me = this;
            me.add(value);
            return this;
        }

        /**
         * slice(0) copies the whole list shallowly: the new list holds the same Entry objects.
         */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList copy() {
            return slice(0);
        }

        /**
         * Starts with a capacity of at most 4 and grows as matches are added. The order of kept
         * entries matches this list.
         */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList filter(com.sap.cloud.mobile.odata.core.Function1<com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> predicate) {
            com.sap.cloud.mobile.odata.DataValueMap.EntryList list = this;
            com.sap.cloud.mobile.odata.DataValueMap.EntryList result = new com.sap.cloud.mobile.odata.DataValueMap.EntryList(Math.min(list.length(), 4));
            for(int i = 0, n = list.length(); i < n; ++i) {
                com.sap.cloud.mobile.odata.DataValueMap.Entry item = list.get(i);
                if (predicate.call(item)) {
                    result.add(item);
                }
            }
            return result;
        }

        public final com.sap.cloud.mobile.odata.DataValueMap.Entry first() {
            return com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(getUntypedList().first());
        }

        /**
         * Wraps the Java list in a GenericList and passes it to share, so the result is linked to
         * that list rather than copied into a separate one.
         */
        public static com.sap.cloud.mobile.odata.DataValueMap.EntryList from(java.util.List<com.sap.cloud.mobile.odata.DataValueMap.Entry> list) {
            return share(new com.sap.cloud.mobile.odata.core.GenericList(list).toAnyList());
        }

        public final com.sap.cloud.mobile.odata.DataValueMap.Entry get(int index) {
            return com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(getUntypedList().get(index));
        }

        public final boolean includes(com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            return indexOf(value) != -1;
        }

        public final int indexOf(com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            return indexOf(value, 0);
        }

        /**
         * fromIndex is passed to the untyped list unchanged; -1 means no match, which includes
         * relies on.
         */
        public final int indexOf(com.sap.cloud.mobile.odata.DataValueMap.Entry value, int fromIndex) {
            return getUntypedList().indexOf(value, fromIndex);
        }

        public final void insertAll(int index, com.sap.cloud.mobile.odata.DataValueMap.EntryList another) {
            getUntypedList().insertAll(index, another.getUntypedList());
        }

        public final void insertAt(int index, com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            getUntypedList().insertAt(index, value);
        }

        public java.util.Iterator<com.sap.cloud.mobile.odata.DataValueMap.Entry> iterator() {
            return toGeneric().iterator();
        }


        public final com.sap.cloud.mobile.odata.DataValueMap.Entry last() {
            return com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(getUntypedList().last());
        }

        public final int lastIndexOf(com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            // Passes Integer.MAX_VALUE, the largest int, as fromIndex.
            return lastIndexOf(value, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(com.sap.cloud.mobile.odata.DataValueMap.Entry value, int fromIndex) {
            return getUntypedList().lastIndexOf(value, fromIndex);
        }

        public static com.sap.cloud.mobile.odata.DataValueMap.EntryList of(com.sap.cloud.mobile.odata.DataValueMap.Entry ... values) {
            com.sap.cloud.mobile.odata.DataValueMap.EntryList list = new com.sap.cloud.mobile.odata.DataValueMap.EntryList(values.length);
            for(com.sap.cloud.mobile.odata.DataValueMap.Entry value : values) {
                list.add(value);
            }
            return list;
        }

        /**
         * Reverses a shallow copy, so this list keeps its order.
         */
        public com.sap.cloud.mobile.odata.DataValueMap.EntryList reversed() {
            com.sap.cloud.mobile.odata.DataValueMap.EntryList me = this;
            com.sap.cloud.mobile.odata.DataValueMap.EntryList result = me.copy();
            result.reverse();
            return result;
        }

        public final void set(int index, com.sap.cloud.mobile.odata.DataValueMap.Entry value) {
            getUntypedList().set(index, value);
        }

        /**
         * Copies only the elements that are Entry instances into dest and raises needsSyncBack if
         * any element was skipped. Example: 3 elements with one non-Entry give a dest of 2 with
         * the flag true. shareWith then links dest to list, using that flag.
         */
        public static com.sap.cloud.mobile.odata.DataValueMap.EntryList share(com.sap.cloud.mobile.odata.ListBase list) {
            com.sap.cloud.mobile.odata.core.UntypedList untypedList = list.getUntypedList();
            int n = untypedList.length();
            com.sap.cloud.mobile.odata.DataValueMap.EntryList dest = new com.sap.cloud.mobile.odata.DataValueMap.EntryList(n);
            boolean needsSyncBack = false;
            for(int i = 0; i < n; ++i) {
                Object x = untypedList.get(i);
                if(x instanceof com.sap.cloud.mobile.odata.DataValueMap.Entry) {
                    dest.add((com.sap.cloud.mobile.odata.DataValueMap.Entry)x);
                } else {
                    needsSyncBack = true;
                }
            }
            dest.shareWith(list, needsSyncBack);
            return dest;
        }

        public final com.sap.cloud.mobile.odata.DataValueMap.Entry single() {
            return com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(getUntypedList().single());
        }

        /* shallow copy */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        /* shallow copy */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList slice(int start, int end) {
            com.sap.cloud.mobile.odata.core.UntypedList untypedList = getUntypedList();
            int startIndex = untypedList.startRange(start);
            int endIndex = untypedList.endRange(end);
            com.sap.cloud.mobile.odata.DataValueMap.EntryList result = new com.sap.cloud.mobile.odata.DataValueMap.EntryList(endIndex - startIndex);
            result.getUntypedList().addRange(untypedList, startIndex, endIndex);
            return result;
        }

        /**
         * Wraps the predicate in an OrderBy, which turns it into a comparison value.
         */
        public final void sortBy(com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.DataValueMap.Entry, com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> increasing) {
            sortWith(new OrderBy(increasing));
        }

        /**
         * Sorts a shallow copy; this list is unchanged.
         */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList sorted() {
            com.sap.cloud.mobile.odata.DataValueMap.EntryList list = this;
            com.sap.cloud.mobile.odata.DataValueMap.EntryList result = list.copy();
            result.sort();
            return result;
        }

        /**
         * Same as sortBy, but applied to a shallow copy, leaving this list untouched.
         */
        public final com.sap.cloud.mobile.odata.DataValueMap.EntryList sortedBy(com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.DataValueMap.Entry, com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> increasing) {
            com.sap.cloud.mobile.odata.DataValueMap.EntryList list = this;
            com.sap.cloud.mobile.odata.DataValueMap.EntryList result = list.copy();
            result.sortBy(increasing);
            return result;
        }

        public java.util.List<com.sap.cloud.mobile.odata.DataValueMap.Entry> toGeneric() {
            return new com.sap.cloud.mobile.odata.core.GenericList(this);
        }

        static class OrderBy extends com.sap.cloud.mobile.odata.core.Comparer {

            public OrderBy(com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.DataValueMap.Entry, com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> increasing) {
                this.set_increasing(increasing);
            }

            /**
             * Returns 1 when increasing(y, x) holds, else 0, so it never yields a negative value.
             * Example: with increasing as key a < key b, x keyed "b" and y keyed "a" give 1;
             * swapping them gives 0.
             */
            public int compare(Object x_, Object y_) {
                DataValueMap.EntryList.OrderBy me = this;
                com.sap.cloud.mobile.odata.DataValueMap.Entry x = com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(x_);
                com.sap.cloud.mobile.odata.DataValueMap.Entry y = com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(y_);
                return me.get_increasing().call(y, x) ? 1 : 0;
            }

            private com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.DataValueMap.Entry, com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> _increasing_;
            /**
             * The stored predicate is read through CheckProperty.isDefined along with the owner
             * and the name "_increasing".
             */
            private final com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.DataValueMap.Entry, com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> get_increasing() {
                return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", this._increasing_); 
            }

            private final void set_increasing(com.sap.cloud.mobile.odata.core.Function2<com.sap.cloud.mobile.odata.DataValueMap.Entry, com.sap.cloud.mobile.odata.DataValueMap.Entry, Boolean> value) { 
                this._increasing_ = value;
            }

        }    
    }    

    /**
     * Compares entries by key alone, wrapping each key in StringValue before calling the stored
     * comparer. setComparer must run before compare; newOrderByKey does this.
     */
    static class OrderByKey extends com.sap.cloud.mobile.odata.core.Comparer {

        public int compare(Object x_, Object y_) {
            DataValueMap.OrderByKey me = this;
            com.sap.cloud.mobile.odata.DataValueMap.Entry x = com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(x_);
            com.sap.cloud.mobile.odata.DataValueMap.Entry y = com.sap.cloud.mobile.odata.Any_as_data_DataValueMap_Entry.cast(y_);
            return me.getComparer().compare(com.sap.cloud.mobile.odata.StringValue.of(x.getKey()), com.sap.cloud.mobile.odata.StringValue.of(y.getKey()));
        }

        private com.sap.cloud.mobile.odata.core.Comparer comparer_;
        public final com.sap.cloud.mobile.odata.core.Comparer getComparer() { 
            return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "comparer", this.comparer_); 
        }

        public final void setComparer(com.sap.cloud.mobile.odata.core.Comparer value) { 
            this.comparer_ = value;
        }

    }    

}
