/*
 * Stores PropertyPath values under string keys on top of a private UntypedMapFromString, casting
 * each stored object back with Any_as_data_PropertyPath whenever a value is read out. Reads,
 * writes and removals go straight to that backing map. entries() snapshots the pairs into Entry
 * objects, and merge and sortedEntries are built on that snapshot. The nested EntryList is a typed
 * wrapper over ListBase. OrderByKey and OrderBy adapt key ordering and boolean "increasing"
 * callbacks into Comparer objects for sorting.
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

import java.util.Iterator;
import java.util.List;

/** Container that maps strings to <code>PropertyPath</code> values. */
@SuppressWarnings({"StaticInitializerReferencesSubClass"})
public class PropertyPathMap extends MapBase {
    // Built with the Integer.MIN_VALUE sentinel, so the constructor attaches the shared
    // UntypedMapFromString.empty instead of allocating a new backing map.
    static public final PropertyPathMap empty = new PropertyPathMap(Integer.MIN_VALUE);

    public PropertyPathMap(int capacity) {
        super();
        // Integer.MIN_VALUE is the only capacity that selects the shared empty map. Every other
        // value, including the Integer.MAX_VALUE used by concurrent(), is passed unchanged to a
        // new UntypedMapFromString.
        _untyped = capacity != Integer.MIN_VALUE ? new UntypedMapFromString(capacity) : UntypedMapFromString.empty;
    }

    public PropertyPathMap() {
        this(16);
    }

    // Differs from the other constructors only in passing Integer.MAX_VALUE as the capacity. This
    // class gives that value no other meaning.
    static public PropertyPathMap concurrent() {
        return new PropertyPathMap(Integer.MAX_VALUE);
    }

    // Presizes the result to this map's size, then re-inserts every raw key/value pair straight
    // into the result's backing map. The values are not cast on the way through.
    public PropertyPathMap copy() {
        PropertyPathMap result = new PropertyPathMap(size());
        UntypedMapFromString result_untyped = result._untyped;
        // next() advances to the following pair and returns false once the pairs run out. getKey
        // and getValue read the current pair.
        MapIteratorFromString iter = _untyped.iteratorFromString();
        while (iter.next()) {
            result_untyped.setWithString(iter.getKey(), iter.getValue());
        }
        return result;
    }

    public boolean delete(String key) {
        return remove(key);
    }

    // Builds a snapshot list of new Entry objects. Adding or removing keys in the map afterwards
    // does not change a list that was already returned.
    public EntryList entries() {
        UntypedMapFromString typed = _untyped;
        EntryList result = new EntryList(typed.size());
        PropertyPath anyValue;
        String key;
        MapIteratorFromString iter = typed.iteratorFromString();
        while (iter.next()) {
            key = iter.getKey();
            anyValue = Any_as_data_PropertyPath.cast(iter.getValue());
            result.add(createEntry(anyValue, key));
        }
        return result;
    }

    public PropertyPath get(String key) {
        Object anyValue = _untyped.getWithString(key);
        // The null check keeps an absent key from reaching the cast, so a missing key yields null.
        return anyValue != null ? Any_as_data_PropertyPath.cast(anyValue) : null;
    }

    public PropertyPath getRequired(String key) {
        // Leaves handling of an absent key to getRequiredWithString rather than returning null as
        // get does.
        return Any_as_data_PropertyPath.cast(_untyped.getRequiredWithString(key));
    }

    // Returns the backing map itself, so writes through it bypass the typed set method.
    public UntypedMap getUntypedMap() {
        return _untyped;
    }

    public boolean has(String key) {
        return _untyped.hasWithString(key);
    }

    public StringList keys() {
        StringList result = new StringList(size());
        _untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    // Takes a snapshot of other's entries before writing, so merging a map into itself does not
    // iterate the map while it is being changed. Keys already present here are overwritten with
    // other's values.
    public void merge(PropertyPathMap other) {
        EntryList list = other.entries();
        int size_ = list.length();
        for (int i = 0; i < size_; ++i) {
            Entry entry = list.get(i);
            set(entry.getKey(), entry.getValue());
        }
    }

    // Returns whatever removeWithString reports. delete is an alias for this method.
    public boolean remove(String key) {
        return _untyped.removeWithString(key);
    }

    public void set(String key, PropertyPath value) {
        _untyped.setWithString(key, value);
    }

    // Fluent form of set, so puts can be chained, for example map.setThis("a", p).setThis("b", q).
    public PropertyPathMap setThis(String key, PropertyPath value) {
        set(key, value);
        return this;
    }

    // Orders entries by key using the comparer from StringList.empty, wrapped in OrderByKey so
    // that it compares Entry keys.
    public EntryList sortedEntries() {
        EntryList result = entries();
        result.sortWith(createOrderByKey(StringList.empty.getComparer()));
        return result;
    }

    public StringList sortedKeys() {
        StringList result = keys();
        result.sort();
        return result;
    }

    // The value order is whatever PropertyPathList.sort defines.
    public PropertyPathList sortedValues() {
        PropertyPathList result = values();
        result.sort();
        return result;
    }

    public PropertyPathList values() {
        PropertyPathList result = new PropertyPathList(size());
        _untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    private UntypedMapFromString _untyped;

    // Takes its arguments as value first, then key. Callers must keep to that order.
    static private Entry createEntry(PropertyPath value, String key) {
        Entry result = new Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }

    static private OrderByKey createOrderByKey(Comparer comparer) {
        OrderByKey result = new OrderByKey();
        result.setComparer(comparer);
        return result;
    }

    /** Entry in a map. */
    public static class Entry {
        public final String getKey() {
            return key_;
        }

        public final PropertyPath getValue() {
            // The value is read through CheckProperty.isDefined. The key, by contrast, has a
            // default.
            return CheckProperty.isDefined(this, "value", value_);
        }

        public final void setKey(String key) {
            key_ = key;
        }

        public final void setValue(PropertyPath value) {
            value_ = value;
        }

        /**
         * Defaults to the empty string, so getKey returns null only after an explicit
         * setKey(null).
         */
        private String key_ = "";
        private PropertyPath value_;
    }

    static class OrderByKey extends Comparer {
        @Override
        public int compare(Object v1, Object v2) {
            // Both arguments must be Entry objects. Their keys are wrapped as StringValue so that
            // the stored Comparer can compare them as data values.
            Entry e1 = Any_as_data_PropertyPathMap_Entry.cast(v1);
            Entry e2 = Any_as_data_PropertyPathMap_Entry.cast(v2);
            Comparer comparer = getComparer();
            return comparer.compare(StringValue.of(e1.getKey()), StringValue.of(e2.getKey()));
        }

        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }

        public final void setComparer(Comparer comparer) {
            comparer_ = comparer;
        }

        private Comparer comparer_;
    }

    public static class EntryList extends ListBase implements Iterable<Entry> {
        /**
         * Uses the same Integer.MIN_VALUE capacity value that the outer map uses for its shared
         * empty instance.
         */
        static public final EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList(int capacity) {
            super(capacity);
        }

        // Convenience constructor
        public EntryList() {
            this(4);
        }

        public final void add(Entry value) {
            getUntypedList().add(value);
        }

        public final void addAll(EntryList other) {
            getUntypedList().addAll(other.getUntypedList());
        }

        public final EntryList addThis(Entry value) {
            add(value);
            return this;
        }

        static public EntryList from(List<Entry> list) {
            // Wraps the Java list in a GenericList and converts it to an untyped list. share then
            // copies every Entry into a new EntryList.
            return EntryList.share(new GenericList<>(list).toAnyList());
        }

        /**
         * Returns a <em>shallow copy</em> of this list. Entries are not cloned.
         */
        public final EntryList copy() {
            // slice(0) runs to an end of Integer.MAX_VALUE, so the copy covers the whole list.
            // Entries are shared with the original, not cloned.
            return slice(0);
        }

        /** Filters out entries where the callback returns false. */
        public final EntryList filter(Function1<Entry, Boolean> callbackfn) {
            // Starts with a capacity of at most 4 and grows as matches are added. For example,
            // filtering 100 entries begins with capacity 4.
            int filteredSize = Math.min(length(), 4);
            EntryList result = new EntryList(filteredSize);
            int length = length();
            for (int i = 0; i < length; ++i) {
                final Entry item = get(i);
                // call returns a Boolean, so a null result throws NullPointerException when it is
                // unboxed in this test.
                if (callbackfn.call(item)) {
                    result.add(item);
                }
            }
            return result;
        }

        public final Entry first() {
            return Any_as_data_PropertyPathMap_Entry.cast(getUntypedList().first());
        }

        public final Entry get(int index) {
            return Any_as_data_PropertyPathMap_Entry.cast(getUntypedList().get(index));
        }

        public final boolean includes(Entry value) {
            return this.indexOf(value) != -1;
        }

        public final int indexOf(Entry value) {
            return this.indexOf(value, 0);
        }

        public final int indexOf(Entry value, int offset) {
            return getUntypedList().indexOf(value, offset);
        }

        public final void insertAll(int index, EntryList other) {
            getUntypedList().insertAll(index, other.getUntypedList());
        }

        public final void insertAt(int index, Entry item) {
            getUntypedList().insertAt(index, item);
        }

        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        public final Entry last() {
            return Any_as_data_PropertyPathMap_Entry.cast(getUntypedList().last());
        }

        public final int lastIndexOf(Entry value) {
            // Passing Integer.MAX_VALUE as the offset makes the backward search start from the end
            // of the list.
            return this.lastIndexOf(value, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(Entry value, int offset) {
            return getUntypedList().lastIndexOf(value, offset);
        }

        static public EntryList of(Entry... values) {
            int length = values.length;
            EntryList result = new EntryList(length);
            for (Entry value : values) {
                result.add(value);
            }
            return result;
        }

        public EntryList reversed() {
            EntryList result = copy();
            result.reverse();
            return result;
        }

        public final void set(int index, Entry value) {
            getUntypedList().set(index, value);
        }

        /**
         * Copies every element of base that is an Entry into a new list and skips any other
         * element. sharing becomes true only when at least one element was skipped, and that flag
         * is handed to shareWith together with base.
         */
        static public EntryList share(ListBase base) {
            UntypedList untypedList = base.getUntypedList();
            boolean sharing = false;
            int size = untypedList.length();
            EntryList result = new EntryList(size);
            for (int i = 0; i < size; ++i) {
                Object value = untypedList.get(i);
                if (value instanceof Entry) {
                    result.add((Entry)value);
                } else {
                    sharing = true;
                }
            }
            result.shareWith(base, sharing);
            return result;
        }

        public final Entry single() {
            return Any_as_data_PropertyPathMap_Entry.cast(getUntypedList().single());
        }

        public final EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        public final EntryList slice(int start, int end) {
            UntypedList untyped_ = getUntypedList();
            // Normalizes start and end through the untyped list's range helpers before using them.
            // The result is presized to end - start and filled by addRange.
            start = untyped_.startRange(start);
            end = untyped_.endRange(end);
            EntryList result = new EntryList(end - start);
            result.getUntypedList().addRange(untyped_, start, end);
            return result;
        }

        public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
            // Adapts the boolean callback into a Comparer through OrderBy, then sorts this list in
            // place.
            sortWith(new OrderBy(increasing));
        }

        public final EntryList sorted() {
            EntryList result = copy();
            result.sort();
            return result;
        }

        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing) {
            EntryList result = copy();
            result.sortBy(increasing);
            return result;
        }

        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }

        static class OrderBy extends Comparer {
            public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
                set_increasing(increasing);
            }

            @Override
            public int compare(Object v1, Object v2) {
                Entry item1 = Any_as_data_PropertyPathMap_Entry.cast(v1);
                Entry item2 = Any_as_data_PropertyPathMap_Entry.cast(v2);
                // Returns 1 when increasing(item2, item1) is true and 0 otherwise, never a
                // negative value. For example, with (a, b) -> a < b, compare(5, 3) calls
                // increasing(3, 5), which is true, and returns 1. compare(3, 5) returns 0.
                return get_increasing().call(item2, item1) ? 1 : 0;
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
}
