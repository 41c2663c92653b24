/*
 * Stores DataSchema values under string keys in one UntypedMapFromString (_untyped), and every
 * operation on the map reads or writes that shared field. The entries, keys and values methods
 * copy the current contents into new typed lists, so later changes to the map do not show up in
 * lists already returned. EntryList is a typed Entry list over an UntypedList, with copy, slice,
 * filter and sorting helpers that return new lists. Sorting goes through Comparer subclasses:
 * OrderBy turns a two-argument predicate into a comparer, and OrderByKey compares entries by key
 * with a supplied string comparer.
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

@SuppressWarnings("unchecked")
public class DataSchemaMap extends MapBase {
    /**
     * Integer.MIN_VALUE makes the constructor skip allocation, so this instance keeps the shared
     * UntypedMapFromString.empty as its backing map.
     */
    public static final DataSchemaMap empty = new DataSchemaMap(Integer.MIN_VALUE);

    public static class Entry {
        public final String getKey() {
            return key_;
        }

        public final DataSchema getValue() {
            // value_ has no initializer, so reading an Entry before setValue passes null to
            // CheckProperty.isDefined under the name "value".
            return CheckProperty.isDefined(this, "value", this.value_);
        }

        public final void setKey(String value) {
            this.key_ = value;
        }

        public final void setValue(DataSchema value) {
            this.value_ = value;
        }

        /**
         * The key starts as an empty string rather than null, so an Entry built without setKey
         * still returns a String.
         */
        private String key_ = "";
        private DataSchema value_;
    }

    public static class EntryList extends ListBase implements Iterable<Entry> {
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList() {
            this(4);
        }

        public EntryList(int capacity) {
            super(capacity);
        }

        public final void add(Entry value) {
            getUntypedList().add(value);
        }

        public final void addAll(EntryList values) {
            getUntypedList().addAll(values.getUntypedList());
        }

        public final EntryList addThis(Entry value) {
            add(value);
            return this;
        }

        public final EntryList copy() {
            return slice(0);
        }

        public final EntryList filter(Function1<Entry, Boolean> callback) {
            int length = length();
            // The initial capacity is capped at 4 because the result may keep far fewer items than
            // the source; for example, 10 items give capacity 4 and 2 items give capacity 2.
            int capacity = length > 4 ? 4 : length;
            EntryList section = new EntryList(capacity);

            for (int i = 0, size = length(); i < size; i += 1) {
                Entry value = get(i);

                if (callback.call(value)) {
                    section.add(value);
                }
            }

            return section;
        }

        public final Entry first() {
            return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().first());
        }

        public static EntryList from(List<Entry> values) {
            // The values are wrapped as a GenericList and converted to an untyped list, then share
            // builds the typed EntryList from that.
            return share(new GenericList<Entry>(values).toAnyList());
        }

        public final Entry get(int index) {
            return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().get(index));
        }

        public final boolean includes(Entry value) {
            // This relies on indexOf returning -1 when no match is found from position 0.
            return indexOf(value) != -1;
        }

        public final int indexOf(Entry value) {
            return indexOf(value, 0);
        }

        public final int indexOf(Entry value, int start) {
            return getUntypedList().indexOf(value, start);
        }

        public final void insertAll(int index, EntryList values) {
            getUntypedList().insertAll(index, values.getUntypedList());
        }

        public final void insertAt(int index, Entry value) {
            getUntypedList().insertAt(index, value);
        }

        public Iterator<Entry> iterator() {
            return toGeneric().iterator();
        }

        public final Entry last() {
            return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().last());
        }

        public final int lastIndexOf(Entry value) {
            return lastIndexOf(value, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(Entry value, int start) {
            return getUntypedList().lastIndexOf(value, start);
        }

        public static EntryList of(Entry... values) {
            EntryList literal = new EntryList(values.length);

            for (Entry value : values) {
                literal.add(value);
            }

            return literal;
        }

        public EntryList reversed() {
            // The list is copied first, so the receiver keeps its original order.
            EntryList result = copy();
            result.reverse();
            return result;
        }

        public final void set(int index, Entry value) {
            getUntypedList().set(index, value);
        }

        public static EntryList share(ListBase values) {
            UntypedList untyped = values.getUntypedList();
            int n = untyped.length();
            EntryList shared = new EntryList(n);
            boolean overwrite = false;

            // Only elements that are Entry instances are copied; any other element is dropped and
            // sets overwrite. For example, [e1, "x", e2] gives a list holding e1 and e2 with
            // overwrite true, and shareWith receives that flag.
            for (int i = 0; i < n; i += 1) {
                Object e = untyped.get(i);

                if (e instanceof Entry) {
                    shared.add((Entry)e);
                } else {
                    overwrite = true;
                }
            }

            shared.shareWith(values, overwrite);
            return shared;
        }

        public final Entry single() {
            return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().single());
        }

        public final EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        public final EntryList slice(int start, int end) {
            UntypedList untyped = getUntypedList();
            // startRange and endRange turn the requested bounds into positions in this list, and
            // to - from sizes the result; slice(0) copies from the start, and copy relies on that.
            int from = untyped.startRange(start);
            int to = untyped.endRange(end);
            EntryList result = new EntryList(to - from);
            result.getUntypedList().addRange(untyped, from, to);
            return result;
        }

        public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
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
            return new GenericList<Entry>(this);
        }

        static class OrderBy extends Comparer {
            public OrderBy(Function2<Entry, Entry, Boolean> increasing) {
                set_increasing(increasing);
            }

            public int compare(Object lhs, Object rhs) {
                Entry x = Any_as_data_DataSchemaMap_Entry.cast(lhs);
                Entry y = Any_as_data_DataSchemaMap_Entry.cast(rhs);
                // The result is only ever 1 or 0, never negative. With a less-than predicate, x=5
                // and y=3 give call(3,5) true and so 1, while x=3 and y=5 give 0.
                return get_increasing().call(y, x) ? 1 : 0;
            }

            private final Function2<Entry, Entry, Boolean> get_increasing() {
                return (Function2) CheckProperty.isDefined(this, "_increasing", this._increasing_);
            }

            private final void set_increasing(Function2<Entry, Entry, Boolean> value) {
                this._increasing_ = value;
            }

            private Function2<Entry, Entry, Boolean> _increasing_;
        }
    }

    public DataSchemaMap(int capacity) {
        // Any capacity other than the Integer.MIN_VALUE marker allocates a fresh backing map; the
        // marker keeps the shared empty one.
        if (capacity != Integer.MIN_VALUE) {
            _untyped = new UntypedMapFromString(capacity);
        }
    }

    public DataSchemaMap() {
        this(16);
    }

    /**
     * The key is always the schema's namespace, so value must be non-null for getNamespace to be
     * called.
     */
    public void add(DataSchema value) {
        set(value.getNamespace(), value);
    }

    public static DataSchemaMap concurrent() {
        // Integer.MAX_VALUE is not the empty marker, so this allocates a new UntypedMapFromString
        // and passes that value as its capacity argument.
        return new DataSchemaMap(Integer.MAX_VALUE);
    }

    public DataSchemaMap copy() {
        // The new map is sized to the current entry count. Each raw value object is stored as is,
        // without a cast, so both maps refer to the same DataSchema instances.
        DataSchemaMap result = new DataSchemaMap(size());
        UntypedMapFromString untyped = result._untyped;
        MapIteratorFromString iterator = this._untyped.iteratorFromString();

        while (iterator.next()) {
            untyped.setWithString(iterator.getKey(), iterator.getValue());
        }

        return result;
    }

    public boolean delete(String key) {
        // delete is the same operation as remove and returns its result.
        return remove(key);
    }

    public EntryList entries()
    {
        // The list is filled from a single pass of the iterator, and each value is cast to
        // DataSchema and paired with its key through createEntry.
        EntryList result = new EntryList(_untyped.size());
        MapIteratorFromString iterator = this._untyped.iteratorFromString();

        while (iterator.next()) {
            String key = iterator.getKey();
            result.add(createEntry(Any_as_data_DataSchema.cast(iterator.getValue()), key));
        }

        return result;
    }

    public DataSchema get(String key) {
        Object raw = _untyped.getWithString(key);
        // A missing key gives null; only a non-null raw value is cast. getRequired below leaves
        // the absent case to getRequiredWithString.
        return (raw != null)
            ? Any_as_data_DataSchema.cast(raw)
            : null;
    }

    public DataSchema getRequired(String key) {
        Object raw = _untyped.getRequiredWithString(key);
        return Any_as_data_DataSchema.cast(raw);
    }

    public UntypedMap getUntypedMap()
    {
        return this._untyped;
    }

    public boolean has(String key) {
        return _untyped.hasWithString(key);
    }

    public StringList keys() {
        StringList list = new StringList(size());
        _untyped.copyKeysTo(list.getUntypedList());
        return list;
    }

    public void merge(DataSchemaMap values) {
        // All entries are taken before any write, so merging a map into itself does not change the
        // map it is iterating over. Entries are then written in that order through set.
        EntryList entries = values.entries();

        for (int i = 0, n = entries.length(); i < n; i += 1) {
            Entry e = entries.get(i);
            set(e.getKey(), e.getValue());
        }
    }

    public boolean remove(String key) {
        return _untyped.removeWithString(key);
    }

    public void set(String key, DataSchema value) {
        _untyped.setWithString(key, value);
    }

    public DataSchemaMap setThis(String key, DataSchema value) {
        set(key, value);
        return this;
    }

    public EntryList sortedEntries() {
        EntryList result = entries();
        // The entries are sorted by key, using the comparer of StringList.empty wrapped in an
        // OrderByKey.
        result.sortWith(createOrderByKey(StringList.empty.getComparer()));
        return result;
    }

    public StringList sortedKeys() {
        StringList result = keys();
        result.sort();
        return result;
    }

    public DataSchemaList sortedValues() {
        // values() already returns a new list, so sorting it leaves the map unchanged.
        DataSchemaList result = values();
        result.sort();
        return result;
    }

    public DataSchemaList values() {
        DataSchemaList list = new DataSchemaList(size());
        _untyped.copyValuesTo(list.getUntypedList());
        return list;
    }

    private static Entry createEntry(DataSchema value, String key) {
        Entry x = new Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
    }

    private static OrderByKey createOrderByKey(Comparer comparer) {
        OrderByKey x = new OrderByKey();
        x.setComparer(comparer);
        return x;
    }

    static class OrderByKey extends Comparer {
        public int compare(Object lhs, Object rhs) {
            Entry x = Any_as_data_DataSchemaMap_Entry.cast(lhs);
            Entry y = Any_as_data_DataSchemaMap_Entry.cast(rhs);
            // Keys are wrapped as StringValue, so the string comparer compares the key text and
            // not the Entry objects.
            return getComparer().compare(StringValue.of(x.getKey()), StringValue.of(y.getKey()));
        }

        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", this.comparer_);
        }

        public final void setComparer(Comparer value) {
            this.comparer_ = value;
        }

        private Comparer comparer_;
    }

    /**
     * This starts as the shared empty map; every constructor call except the Integer.MIN_VALUE one
     * replaces it.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
}
