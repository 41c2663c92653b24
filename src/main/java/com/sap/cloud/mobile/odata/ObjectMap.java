package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.AnyAsObject;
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
  Dictionary of string keys to Object values.
*/
@SuppressWarnings("unchecked")
public class ObjectMap extends MapBase {
    /**
      Create a new typed map.  The size may be less than the initial capacity.
      @param capacity initial capacity
    */
    public ObjectMap(int capacity) {
        // Integer.MIN_VALUE skips allocation and leaves _untyped as the shared
        // UntypedMapFromString.empty; the static empty map is built this way. Any other value,
        // including 0 or a negative one, is passed on as the capacity.
        if (capacity != Integer.MIN_VALUE) {
            this._untyped = new UntypedMapFromString(capacity);
        }
    }

    /**
      Create a new typed map.  The size may be less than the initial capacity.
    */
    public ObjectMap() {
        // The default initial capacity is 16.
        this(16);
    }

    /**
      Create and return a map intended for concurrent access.
    */
    public static ObjectMap concurrent() {
        // Integer.MAX_VALUE is passed to UntypedMapFromString as the capacity. This class adds no
        // locking of its own, so any concurrent behavior comes from that map.
        return new ObjectMap(Integer.MAX_VALUE);
    }

    @Override
    public UntypedMap getUntypedMap() {
        // Returns the backing map itself, so changes made through it show up in this map.
        return _untyped;
    }

    /**
      Allocate new map and initialize it with all entries of this map.
    */
    public ObjectMap copy() {
        // The capacity matches the current entry count.
        ObjectMap result = new ObjectMap(this.size());
        UntypedMapFromString target = result._untyped;
        MapIteratorFromString source = _untyped.iteratorFromString();
        // Entries are inserted one at a time, and values are passed on as the iterator returns
        // them, without cloning. The two maps are separate, but they share their values.
        while (source.next()) {
            target.setWithString(source.getKey(), source.getValue());
        }
        return result;
    }

    /**
      Remove the specified item from the map being modified. If the item is present in the map, it returns true and the map size is updated, else returns false and map is unchanged.
      @param key specifies Map entry for delete
    */
    public boolean delete(String key) {
        // Same as remove, with the same return value.
        return remove(key);
    }

    /**
      Return a list of key-value pairs from the map being modified.
    */
    public ObjectMap.EntryList entries() {
        // This is a snapshot of new Entry objects, so later map changes do not alter it. Its order
        // follows the map iterator, which this class leaves undefined.
        ObjectMap.EntryList result = new ObjectMap.EntryList(_untyped.size());
        MapIteratorFromString source = _untyped.iteratorFromString();
        while (source.next()) {
            String key = source.getKey();
            ObjectMap.Entry item = ObjectMap.newEntry(AnyAsObject.cast(source.getValue()), key);
            result.add(item);
        }
        return result;
    }

    /**
      Return item from the map being searched, or null if there is none.
      @param key search argument
    */
    public Object get(String key) {
        Object value = _untyped.getWithString(key);
        // A missing key comes back as null, the same as a null lookup result. Use has to tell
        // whether the key exists.
        if (value != null) {
            return AnyAsObject.cast(value);
        }
        return null;
    }

    /**
      Return the item for the specified key, which must be present in the map.
      @param key specifies required map entry
    */
    public Object getRequired(String key) {
        Object value = _untyped.getRequiredWithString(key);
        return AnyAsObject.cast(value);
    }

    /**
      Determine if the specified key is present in the map being searched.
      @param key search argument
    */
    public boolean has(String key) {
        return _untyped.hasWithString(key);
    }

    /**
      Return a list of unique keys in the map in an undefined order.
    */
    public StringList keys() {
        // The list capacity is the current size, and copyKeysTo fills it.
        StringList result = new StringList(size());
        _untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    /**
      Merge the specified source map into the map being modified. Source items with matching keys overwrite target items.
      @param source the source for map merge
    */
    public void merge(ObjectMap source) {
        // Takes a snapshot of the source first, so merging a map into itself iterates a fixed
        // list. Source entries overwrite matching keys, and keys found only in this map stay.
        ObjectMap.EntryList entries = source.entries();
        int count = entries.length();
        for (int i = 0; i < count; i++) {
            ObjectMap.Entry entry = entries.get(i);
            set(entry.getKey(), entry.getValue());
        }
    }

    /**
      Remove the specified key from the map being modified. If the key is present in the map, it returns true and the map size is updated, else returns false and map is unchanged.
      @param key specifies Map entry for removal
    */
    public boolean remove(String key) {
        return _untyped.removeWithString(key);
    }

    /**
      Update the specified item in the map being modified.
      @param key argument that specifies Map entry for update
      @param value item value used to update the target map entry
    */
    public void set(String key, Object value) {
        _untyped.setWithString(key, value);
    }

    /**
      Update the specified item in the map. Return the updated map.
      @param key argument that specifies Map entry for update
      @param value item value used to update the target map entry
    */
    public ObjectMap setThis(String key, Object value) {
        set(key, value);
        return this;
    }

    /**
      Return a list of key-value pairs from the map, sorted by key.
    */
    public ObjectMap.EntryList sortedEntries() {
        ObjectMap.EntryList result = entries();
        // Sorts by key only, using the StringList comparer; values play no part. Keys in a map are
        // unique, so no two entries compare as equal keys.
        result.sortWith(ObjectMap.newOrderByKey(StringList.empty.getComparer()));
        return result;
    }

    /**
      Return a sorted list of unique keys in the map.
    */
    public StringList sortedKeys() {
        StringList result = keys();
        // Sorts the new list and leaves the map unchanged.
        result.sort();
        return result;
    }

    /**
      Return a sorted list of values from the map being searched.
    */
    public ObjectList sortedValues() {
        ObjectList result = values();
        // Sorts with ObjectList.sort on the plain values. Duplicate values are kept.
        result.sort();
        return result;
    }

    /**
      Return a list of values from the map.
    */
    public ObjectList values() {
        // A value stored under several keys appears once per key.
        ObjectList result = new ObjectList(this.size());
        _untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * The parameters are value first, then key.
     */
    private static ObjectMap.Entry newEntry(Object value, String key) {
        ObjectMap.Entry result = new ObjectMap.Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }

    private static ObjectMap.OrderByKey newOrderByKey(Comparer comparer) {
        ObjectMap.OrderByKey result = new ObjectMap.OrderByKey();
        result.setComparer(comparer);
        return result;
    }

    /** @exclude */
    public static final ObjectMap empty = new ObjectMap(Integer.MIN_VALUE);

    /**
     * Maps built with Integer.MIN_VALUE keep this shared instance as their backing map.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
    /**
     * A detached key/value pair built by entries(). Setting its key or value does not change the
     * map.
     */
    public static class Entry {
        public final String getKey() {
            return this.key;
        }

        public final Object getValue() {
            // Reads through CheckProperty.isDefined under the name "value". value is null until
            // setValue runs.
            return CheckProperty.isDefined(this, "value", this.value);
        }

        public final void setKey(String value) {
            this.key = value;
        }

        public final void setValue(Object value) {
            this.value = value;
        }

        /**
         * key defaults to an empty string rather than null.
         */
        private String key = "";
        private Object value;
    }

    /**
     * Typed list of Entry items. It behaves like ObjectList, with Entry casts in place of Object
     * casts.
     */
    public static class EntryList extends ListBase implements Iterable<ObjectMap.Entry> {
        /**
          Create a new typed list.
          @param capacity the initial capacity
        */
        public EntryList(int capacity) {
            super(capacity);
        }

        /**
          Create a new typed list.
        */
        public EntryList() {
            this(4);
        }

        /**
          Add a new item to the end of the list.
          @param value new item
        */
        public final void add(ObjectMap.Entry value) {
            getUntypedList().add(value);
        }

        /**
          Add range of items from source list to the end of the list being modified.
          @param source list with source items
        */
        public final void addAll(ObjectMap.EntryList source) {
            getUntypedList().addAll(source.getUntypedList());
        }

        /**
          Add a new item to the end of the list, return the updated list.
          @param value new item
        */
        public final ObjectMap.EntryList addThis(ObjectMap.Entry value) {
            add(value);
            return this;
        }

        /**
          Create a new list and initialize it as a copy of this list.
        */
        public final ObjectMap.EntryList copy() {
            return slice(0);
        }

        /**
          Return a new list with the items that match the predicate.
          @param predicate test item match
        */
        public final ObjectMap.EntryList filter(Function1<ObjectMap.Entry,Boolean> predicate) {
            int size = length();
            // Cap the initial capacity at 4.
            if (size > 4) {
                size = 4;
            }
            // Capacity is only a starting size; the result still grows as matches are added.
            ObjectMap.EntryList result = new ObjectMap.EntryList(size);
            int count = length();
            for (int i = 0; i < count; i++) {
                ObjectMap.Entry item = get(i);
                if (predicate.call(item)) {
                    result.add(item);
                }
            }
            return result;
        }

        /**
          Return first item.
        */
        public final ObjectMap.Entry first() {
            return Any_as_data_ObjectMap_Entry.cast(getUntypedList().first());
        }

        /**
          Create a new typed list that shares the specified generic list.
          @param source list with items of the required item type
        */
        public static ObjectMap.EntryList from(List<ObjectMap.Entry> source) {
            return share(new GenericList(source).toAnyList());
        }

        /**
          Return item at specified index.
          @param index to target item
        */
        public final ObjectMap.Entry get(int index) {
            return Any_as_data_ObjectMap_Entry.cast(getUntypedList().get(index));
        }

        /**
          Determine if the specified item is in the list being searched.
          @param item target item for search
        */
        public final boolean includes(ObjectMap.Entry item) {
            return (indexOf(item) != -1);
        }

        /**
          Locate the index of an item in the list being searched.
          @param item target list item
        */
        public final int indexOf(ObjectMap.Entry item) {
            return indexOf(item, 0);
        }

        /**
          Locate the index of an item in the list being searched.
          @param item target list item
          @param fromIndex start of search range
        */
        public final int indexOf(ObjectMap.Entry item, int fromIndex) {
            return getUntypedList().indexOf(item, fromIndex);
        }

        /**
          Insert range of items from source list into list being modified at specified index.
          @param index insertion target index
          @param source insertion source list
        */
        public final void insertAll(int index, ObjectMap.EntryList source) {
            getUntypedList().insertAll(index, source.getUntypedList());
        }

        /**
          Insert an item at the specified index.
          @param index insertion target index
          @param item new item to be inserted
        */
        public final void insertAt(int index, ObjectMap.Entry item) {
            getUntypedList().insertAt(index, item);
        }

        @Override
        public Iterator<ObjectMap.Entry> iterator() {
            return this.toGeneric().iterator();
        }

        /**
          Return last item.
        */
        public final ObjectMap.Entry last() {
            return Any_as_data_ObjectMap_Entry.cast(getUntypedList().last());
        }

        /**
          Locate the index of an item in the list being searched.
          @param item target list item
        */
        public final int lastIndexOf(ObjectMap.Entry item) {
            return lastIndexOf(item, Integer.MAX_VALUE);
        }

        /**
          Locate the index of an item in the list being searched.
          @param item target list item
          @param fromIndex end of search range
        */
        public final int lastIndexOf(ObjectMap.Entry item, int fromIndex) {
            return getUntypedList().lastIndexOf(item, fromIndex);
        }

        /**
          Create a new typed list and add the specified items.
        */
        public static ObjectMap.EntryList of(ObjectMap.Entry... items) {
            ObjectMap.EntryList result = new ObjectMap.EntryList(items.length);
            for (ObjectMap.Entry item : items) {
                result.add(item);
            }
            return result;
        }

        /**
          Create new list and initialize it with the reverse order of items from this list.
        */
        public ObjectMap.EntryList reversed() {
            ObjectMap.EntryList result = copy();
            result.reverse();
            return result;
        }

        /**
          Update an item in the list being modified.
          @param value new value for item
          @param index index of the item to update
        */
        public final void set(int index, ObjectMap.Entry value) {
            getUntypedList().set(index, value);
        }

        /**
          Create a new typed list that shares the items of the specified source list. Any source list elements that have a different item type are discarded.
          @param source list with compatible items
        */
        public static ObjectMap.EntryList share(ListBase source) {
            UntypedList anyList = source.getUntypedList();
            int sourceSize = anyList.length();
            ObjectMap.EntryList result = new ObjectMap.EntryList(sourceSize);
            boolean errored = false;
            for (int i = 0; i < sourceSize; i++) {
                Object item = anyList.get(i);
                // Non-Entry items and nulls fail instanceof, so they are dropped and flagged
                // through errored.
                if (item instanceof ObjectMap.Entry) {
                    result.add((ObjectMap.Entry)item);
                } else {
                    errored = true;
                }
            }
            // errored tells shareWith that the typed list is missing some source items.
            result.shareWith(source, errored);
            return result;
        }

        /**
          Return the single item in the list.
        */
        public final ObjectMap.Entry single() {
            return Any_as_data_ObjectMap_Entry.cast(getUntypedList().single());
        }

        /**
          Create new list as slice of elements from this list.
          @param start inclusive start of range
        */
        public final ObjectMap.EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        /**
          Create new list as slice of elements from this list.
          @param start inclusive start of range
          @param end exclusive end of range
        */
        public final ObjectMap.EntryList slice(int start, int end) {
            UntypedList source = getUntypedList();
            int from = source.startRange(start);
            int to = source.endRange(end);
            // to - from, taken after the range helpers adjust start and end, sizes the result for
            // exactly the copied items.
            ObjectMap.EntryList result = new ObjectMap.EntryList(to - from);
            result.getUntypedList().addRange(source, from, to);
            return result;
        }

        /**
          Sort list elements in increasing order. Function must return true if the first item is less than the second item.
        */
        public final void sortBy(Function2<ObjectMap.Entry,ObjectMap.Entry,Boolean> increasing) {
            sortWith(new ObjectMap.EntryList.OrderBy(increasing));
        }

        /**
          Create a new list containing the same items in sorted order.
        */
        public final ObjectMap.EntryList sorted() {
            ObjectMap.EntryList result = copy();
            result.sort();
            return result;
        }

        /**
          Create new list initialized as a copy of this list, then sort in increasing order.
          @param increasing returns true if the first item is less than the second item
        */
        public final ObjectMap.EntryList sortedBy(Function2<ObjectMap.Entry,ObjectMap.Entry,Boolean> increasing) {
            ObjectMap.EntryList result = copy();
            result.sortBy(increasing);
            return result;
        }

        /**
          Return a generic list that shares items with this typed list.
        */
        public List<ObjectMap.Entry> toGeneric() {
            return new GenericList(this);
        }

        /** @exclude */
        public static final ObjectMap.EntryList empty = new ObjectMap.EntryList(Integer.MIN_VALUE);

        static class OrderBy extends Comparer {
            public OrderBy(Function2<ObjectMap.Entry,ObjectMap.Entry,Boolean> increasing) {
                this.setIncreasing(increasing);
            }

            @Override
            public int compare(Object a, Object b) {
                final ObjectMap.Entry second = Any_as_data_ObjectMap_Entry.cast(b);
                final ObjectMap.Entry first = Any_as_data_ObjectMap_Entry.cast(a);
                // The arguments are passed swapped. The result is 1 when increasing(b, a) holds
                // and 0 otherwise; it is never negative.
                return this.getIncreasing().call(second, first) ? 1 : 0;
            }

            private final Function2<ObjectMap.Entry,ObjectMap.Entry,Boolean> getIncreasing() {
                return (Function2) CheckProperty.isDefined(this, "_increasing", this.increasing);
            }

            private final void setIncreasing(Function2<ObjectMap.Entry,ObjectMap.Entry,Boolean> value) {
                this.increasing = value;
            }

            private Function2<ObjectMap.Entry,ObjectMap.Entry,Boolean> increasing;
        }
    }

    /**
     * Orders entries by key by delegating to a Comparer that receives StringValue-wrapped keys.
     */
    static class OrderByKey extends Comparer {
        @Override
        public int compare(Object a, Object b) {
            final ObjectMap.Entry second = Any_as_data_ObjectMap_Entry.cast(b);
            final ObjectMap.Entry first = Any_as_data_ObjectMap_Entry.cast(a);
            // Unlike OrderBy, a and b keep their order here and the delegate's result is returned
            // as is. Keys are wrapped with StringValue.of because Comparer.compare takes objects.
            return this.getComparer().compare(StringValue.of(first.getKey()), StringValue.of(second.getKey()));
        }

        public final Comparer getComparer() {
            // The comparer must be set before sorting. It is read through CheckProperty.isDefined
            // under the name "comparer".
            return CheckProperty.isDefined(this, "comparer", this.comparer);
        }

        public final void setComparer(Comparer value) {
            this.comparer = value;
        }

        private Comparer comparer;
    }
}
