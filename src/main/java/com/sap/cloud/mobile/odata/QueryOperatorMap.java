/*
 * A string-keyed map of QueryOperator values that keeps everything in the UntypedMapFromString
 * held by _untyped and casts values back with Any_as_data_QueryOperator on the way out. The
 * entries, keys and values methods build new lists by walking that map, so later changes to the
 * map do not reach lists already returned. sortedEntries orders those entries through OrderByKey,
 * which compares keys wrapped as StringValue using a comparer supplied from StringList. The nested
 * EntryList is a typed view over ListBase's untyped list and adds copy, slice, filter, sort and
 * share helpers.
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

/**
    Map representation for '/data/QueryOperatorMap'.
*/
public class QueryOperatorMap extends MapBase {
    
    /**
     * Built with the Integer.MIN_VALUE options value, so it wraps the shared
     * UntypedMapFromString.empty instance instead of allocating a new map.
     */
    final public static QueryOperatorMap empty = new QueryOperatorMap(Integer.MIN_VALUE);

    public QueryOperatorMap(int options) {
        // Integer.MIN_VALUE is reserved to select the shared empty map; any other value, including
        // the default 16, is handed to the UntypedMapFromString constructor.
        if (options == Integer.MIN_VALUE)
            _untyped = UntypedMapFromString.empty;
        else
            _untyped = new UntypedMapFromString(options);
    }
    
    public QueryOperatorMap() {
        this(16);
    }
    
	static public QueryOperatorMap concurrent() {
        return new QueryOperatorMap(Integer.MAX_VALUE);
    }
    
    public QueryOperatorMap copy() {
        // The current size is passed as the options value, and each raw key and value is copied
        // through the iterator without casting to QueryOperator.
        QueryOperatorMap newMap = new QueryOperatorMap(this.size());
        UntypedMapFromString o = newMap._untyped;
        MapIteratorFromString i = _untyped.iteratorFromString();
        while (i.next())
            o.setWithString(i.getKey(), i.getValue());   
        return newMap;
    }
    
    public boolean delete(String k) {
        return remove(k);
    }
     
    // Returns list of entries in map.
    public EntryList entries() {
        // Each value is cast while the list is built, and each key is paired with its value in a
        // fresh Entry made by newEntry.
        EntryList entryList = new EntryList(_untyped.size());
        MapIteratorFromString i = _untyped.iteratorFromString();
        while (i.next()) {
            String key = i.getKey();
		    entryList.add(newEntry(Any_as_data_QueryOperator.cast(i.getValue()), key));
        }
        return entryList;
    }
    
    public QueryOperator get(String k) {
        Object v = _untyped.getWithString(k);
        // An absent key yields null from getWithString, and that null is returned before the cast
        // is attempted.
        if (v == null)
            return null;
        return Any_as_data_QueryOperator.cast(v);
    }
    
    public QueryOperator getRequired(String k) {
        // What happens for a missing key is left entirely to getRequiredWithString; nothing is
        // caught here.
        return Any_as_data_QueryOperator.cast(_untyped.getRequiredWithString(k));
    }
	
    @Override
    public UntypedMap getUntypedMap() { return _untyped; }    
    
    public boolean has(String k) {
        return _untyped.hasWithString(k);
    }
    
    public StringList keys() {
	    StringList list = new StringList(this.size());
		_untyped.copyKeysTo(list.getUntypedList());
        return list;
    }
    
    public void merge(QueryOperatorMap otherObj) {
        // The other map's entries are taken as a list before any set call, so the loop never
        // iterates a map that it is changing, even when a map is merged into itself. Keys already
        // present are overwritten by the other map's values.
        EntryList entries = otherObj.entries();
        int n = entries.length();
        for (int i = 0; i < n; i++) {
            Entry entry = entries.get(i);
            this.set(entry.getKey(), entry.getValue());
        }
    }
    
    public boolean remove(String k) {
        return _untyped.removeWithString(k);
    }

    public void set(String k, QueryOperator v) {
        _untyped.setWithString(k, v);
    }    
    
    /**
     * Same as set but returns this, so calls can be chained.
     */
    public QueryOperatorMap setThis(String k, QueryOperator v) {
        set(k, v);
        return this;
    }
    
    public EntryList sortedEntries() {
        EntryList entries = this.entries();
        // Key ordering comes from the comparer of StringList.empty, wrapped so that it sees only
        // keys; for keys "b" and "a" the result lists the "a" entry first.
        Comparer comparer = newOrderByKey(StringList.empty.getComparer());
        entries.sortWith(comparer);
        return entries;
    }
	
	public StringList sortedKeys() {
		StringList keys = this.keys();
		keys.sort();
		return keys;
	}   
    public QueryOperatorList sortedValues() {
        QueryOperatorList values = this.values();
        // The order depends on QueryOperatorList.sort, not on the keys.
        values.sort();
        return values;
    }
public QueryOperatorList values() {
        QueryOperatorList list = new QueryOperatorList(this.size());
        // Values are copied in the underlying map's iteration order into a list sized to the map.
        _untyped.copyValuesTo(list.getUntypedList());
        return list;
    }
                
    static private Entry newEntry(QueryOperator value, String key) {
    	Entry entry = new Entry();
    	entry.setValue(value);
    	entry.setKey(key);
    	return entry;
    }
    
    static private OrderByKey newOrderByKey(Comparer comparer) {
        OrderByKey obj = new OrderByKey();
        obj.setComparer(comparer);
        return obj;
    }
    
    static public class Entry {
        private String key_ = "";
        private QueryOperator value_;
        public final String getKey() { return key_; }
        /**
         * The key defaults to an empty string, but the value goes through CheckProperty.isDefined,
         * so reading a value that was never set is reported there instead of returning null
         * silently.
         */
        public final QueryOperator getValue() { return CheckProperty.isDefined(this, "value", value_); }
        public final void setKey(String v) { key_ = v; }
        public final void setValue(QueryOperator v) { value_ = v; }
    }    
    
    static public class EntryList extends ListBase implements Iterable<Entry> {

        /**
         * The Integer.MIN_VALUE options value is passed to ListBase, mirroring the map's own empty
         * instance.
         */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
        
        public EntryList() { this(4); }
        
        public EntryList(int options) { super(options); }
    
        final public void add(Entry element) {
            getUntypedList().add(element);
        }
        
        final public void addAll(EntryList otherList) {
            getUntypedList().addAll(otherList.getUntypedList());
        }
        
        final public EntryList addThis(Entry element) {
            this.add(element);
            return this;
        }
        
        /** Returns a new 'EntryList' whose elements are a shallow copy of this list. */
	    final public EntryList copy() {
            return slice(0);
        }
    
        final public EntryList filter(Function1<Entry, Boolean> fn) {
            // The starting capacity is the smaller of the length and 4: a list of 10 entries
            // starts the result at capacity 4, and a list of 2 starts it at 2.
            int maxSize = length();
            int minSize = 4;
            if (maxSize > minSize)
                maxSize = minSize;
            EntryList newList = new EntryList(maxSize);
            int count = this.length();
            for (int i = 0; i < count; ++i) {
                Entry elem = this.get(i);
                if (fn.call(elem))
                    newList.add(elem);
            }
            return newList;
        }
    
	    final public Entry first() {
            return Any_as_data_QueryOperatorMap_Entry.cast(getUntypedList().first());
        }
        
        static public EntryList from(java.util.List<Entry> genericList) {
            // The Java list is wrapped in a GenericList and converted with toAnyList, then typed
            // through share.
            GenericList list = new GenericList(genericList);
            return share(list.toAnyList());
        }
        
        final public Entry get(int index) {
            return Any_as_data_QueryOperatorMap_Entry.cast(getUntypedList().get(index));
        }
        
        final public boolean includes(Entry element) {
            // Relies on indexOf returning -1 for an element that is not found.
            return indexOf(element) != -1;
        }
        
        final public int indexOf(Entry element) {
            return indexOf(element, 0);
        }
        
        final public int indexOf(Entry element, int start) {
            return getUntypedList().indexOf(element, start);
        }
        
	final public void insertAll(int index, EntryList otherList) {
         getUntypedList().insertAll(index, otherList.getUntypedList());
        }
        
        final public void insertAt(int index, Entry element) {
            getUntypedList().insertAt(index, element);
        }
        
        @Override
        public java.util.Iterator<Entry> iterator() {
            // Iteration goes through the GenericList view built by toGeneric.
            java.util.List<Entry> list = toGeneric();
            return list.iterator();
        }
    
        final public Entry last() {
            return Any_as_data_QueryOperatorMap_Entry.cast(getUntypedList().last());
        }
        
        final public int lastIndexOf(Entry element) {
            // Integer.MAX_VALUE as the start lets the underlying lastIndexOf search from the end
            // of the list.
            return lastIndexOf(element, Integer.MAX_VALUE);
        }
        
        final public int lastIndexOf(Entry element, int start) {
            return getUntypedList().lastIndexOf(element, start);
        }
    
	    static public EntryList of(Entry...elements) {
            EntryList list = new EntryList(elements.length);
            for (Entry element : elements)
                list.add(element);
            return list;
        }
    
		public EntryList reversed() {
            EntryList list = copy();
            list.reverse();
            return list;
        }
    
        final public void set(int index, Entry element) {
            getUntypedList().set(index, element);
        }
        
        static public EntryList share(ListBase arg) {
            // Elements that are Entry instances are copied into the new list. If any element is
            // not an Entry, hasMutable is set, and that flag goes to shareWith together with the
            // source list.
            UntypedList list = arg.getUntypedList();
            int n = list.length();
            EntryList newList = new EntryList(n);
            boolean hasMutable = false;
            for (int i = 0; i < n; i += 1) {
                Object element = list.get(i);
                if (element instanceof Entry)
                    newList.add((Entry)element);
                else
                    hasMutable = true;
            }
            newList.shareWith(arg, hasMutable);
            return newList;
        }
        
        final public Entry single() {
            return Any_as_data_QueryOperatorMap_Entry.cast(getUntypedList().single());
        }
        
        final public EntryList slice(int start) {
	// An end of Integer.MAX_VALUE runs to the end of the list, so slice(0) copies every element,
	// which is what copy relies on.
	return slice(start, Integer.MAX_VALUE);
        }
        
        final public EntryList slice(int start, int end) {
            UntypedList untypedList = getUntypedList();
            // startRange and endRange turn the requested bounds into real indices, and the new
            // list is sized to their difference before the range is added.
            int startIndex = untypedList.startRange(start);
            int endIndex = untypedList.endRange(end);
            EntryList list = new EntryList(endIndex - startIndex);
            list.getUntypedList().addRange(untypedList, startIndex, endIndex);
            return list;
        }
        
        /**
         * Adapts a two-argument boolean predicate to the Comparer that sortWith expects.
         */
        static class OrderBy extends Comparer {
            public OrderBy(Function2<Entry, Entry, Boolean> fn) {
                set_increasing(fn);
            }
        
            public int compare(Object a0, Object a1) {
                Entry lhs = Any_as_data_QueryOperatorMap_Entry.cast(a0);
                Entry rhs = Any_as_data_QueryOperatorMap_Entry.cast(a1);
                // The predicate is called with the arguments swapped, and the result is 1 when it
                // returns true and 0 otherwise; with fn meaning "first key before second",
                // comparing b to a calls fn(a, b), which gives true and so 1.
                return get_increasing().call(rhs, lhs)== true ? 1 : 0;
            }
    
            private Function2<Entry, Entry, Boolean> _increasing_;
            private Function2<Entry, Entry, Boolean> get_increasing() {
                // CheckProperty.isDefined guards against comparing before a predicate is stored,
                // though the constructor always stores one.
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }
            private void set_increasing(Function2<Entry, Entry, Boolean> newValue) {
                _increasing_ = newValue;
            }
        }
        final public void sortBy(Function2<Entry, Entry, Boolean> fn) {
            sortWith(new OrderBy(fn));
        } 
        final public EntryList sorted() {
            // Sorting happens on a copy made with slice, so this list keeps its order; sortedBy
            // does the same with a predicate.
            EntryList list = copy();
            list.sort();
            return list;
        }
        final public EntryList sortedBy(Function2<Entry, Entry, Boolean> fn) {
            EntryList list = copy();
            list.sortBy(fn);
            return list;
        }
        
        
        public java.util.List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }
       
    }
    static class OrderByKey extends Comparer {

        public OrderByKey() {
        }
        
        @Override
        public int compare(Object a0, Object a1) {
            Entry lhs = Any_as_data_QueryOperatorMap_Entry.cast(a0);
            Entry rhs = Any_as_data_QueryOperatorMap_Entry.cast(a1);
            // Both keys are wrapped as StringValue so the supplied comparer can compare them as
            // values; the entries' values play no part in the order.
            return getComparer().compare(StringValue.of(lhs.getKey()), StringValue.of(rhs.getKey()));
        }                    
        private Comparer comparer_;
        public final Comparer getComparer() { return CheckProperty.isDefined(this, "comparer", comparer_); }    
        public final void setComparer(Comparer v) { comparer_ = v; }    
    }    
    /**
     * Starts as the shared empty map, and every constructor replaces it, either with that same
     * instance or with a new map.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;        
}
