/*
 * Maps string keys to string values on top of an UntypedMapFromString, storing each value wrapped
 * as a StringValue and unwrapping it on reads. Entry and EntryList give a detached, list-shaped
 * view: entries builds a new Entry for every pair from the map's iterator, and inverse, merge and
 * sortedEntries all work from such a snapshot. OrderByKey orders entries by handing their keys to
 * another Comparer, which sortedEntries takes from StringList's default ordering. Keys and values
 * are exported as StringLists through the untyped map's copy helpers.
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

public class StringMap extends MapBase {
    /**
     * Key/value pair produced by entries; both fields start as empty strings, and changing an
     * Entry does not change the map it came from.
     */
    public static class Entry {
        public final String getKey() {
            return this.key_;
        }
        public final void setKey(String value) {
            this.key_ = value;
        }
        private String key_ = "";

        public final String getValue() {
            return this.value_;
        }
        public final void setValue(String value) {
            this.value_ = value;
        }
        private String value_ = "";
    }

    /**
     * Offers the same list operations as StringList, but Entry objects are stored as they are with
     * no wrapper, and reads cast them back through Any_as_data_StringMap_Entry.
     */
    public static class EntryList extends ListBase implements Iterable<Entry> {
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList() {
            this(4);
        }

        public EntryList(int capacity) {
            super(capacity);
        }

        public final void add(Entry item) {
            getUntypedList().add(item);
        }

        public final void addAll(EntryList items) {
            getUntypedList().addAll(items.getUntypedList());
        }

        public final EntryList addThis(Entry item) {
            add(item);
            return this;
        }

        public final EntryList copy() {
            return this.slice(0);
        }

        public final EntryList filter(Function1<Entry,Boolean> predicate) {
            int extent = this.length();
            // Initial capacity is capped at four, as in StringList.filter.
            if (extent > 4) extent = 4;
            EntryList result = new EntryList(extent);
            int length = this.length();
            for (int i = 0; i < length; ++i) {
                Entry item = this.get(i);
                if (predicate.call(item)) result.add(item);
            }
            return result;
        }

        public final Entry first() {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().first());
        }

        public static EntryList from(List<Entry> items) {
            // Wraps the Java list in a GenericList, converts it to an untyped list and adopts it
            // through share.
            return share(new GenericList<Entry>(items).toAnyList());
        }

        public final Entry get(int index) {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().get(index));
        }

        public final boolean includes(Entry item) {
            return (indexOf(item) != -1);
        }

        public final int indexOf(Entry item) {
            return indexOf(item, 0);
        }

        public final int indexOf(Entry item, int offset) {
            // Searches for the Entry object itself; Entry does not override equals, so matching
            // depends on how the untyped list compares objects.
            return getUntypedList().indexOf(item, offset);
        }

        public final void insertAll(int index, EntryList items) {
            getUntypedList().insertAll(index, items.getUntypedList());
        }

        public final void insertAt(int index, Entry item) {
            getUntypedList().insertAt(index, item);
        }

        @Override
        public Iterator<Entry> iterator() {
            return this.toGeneric().iterator();
        }

        public final Entry last() {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().last());
        }

        public final int lastIndexOf(Entry item) {
            return lastIndexOf(item, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(Entry item, int offset) {
            return getUntypedList().lastIndexOf(item, offset);
        }

        public static EntryList of(Entry... items) {
            EntryList result = new EntryList(items.length);
            for (Entry item : items) result.add(item);
            return result;
        }

        public EntryList reversed() {
            EntryList result = this.copy();
            result.reverse();
            return result;
        }

        public final void set(int index, Entry item) {
            getUntypedList().set(index, item);
        }

        public static EntryList share(ListBase list) {
            UntypedList untypedList = list.getUntypedList();
            int length = untypedList.length();
            EntryList limited = new EntryList(length);
            boolean needsConvert = false;
            for (int i = 0; i < length; ++i) {
                Object item = untypedList.get(i);
                // Keeps only items that are already Entry instances; any other item sets
                // needsConvert, which is passed with the source to shareWith.
                if (item instanceof Entry) {
                    limited.add((Entry)item);
                }
                else {
                    needsConvert = true;
                }
            }
            limited.shareWith(list, needsConvert);
            return limited;
        }

        public final Entry single() {
            return Any_as_data_StringMap_Entry.cast(getUntypedList().single());
        }

        public final EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }

        public final EntryList slice(int start, int end) {
            UntypedList original = getUntypedList();
            int first = original.startRange(start);
            int till = original.endRange(end);
            int extent = till - first;
            EntryList result = new EntryList(extent);
            result.getUntypedList().addRange(original, first, till);
            return result;
        }

        public final void sortBy(Function2<Entry,Entry,Boolean> increasing) {
            // Reorders this list in place, wrapping the predicate in the nested OrderBy comparer.
            sortWith(new OrderBy(increasing));
        }

        public final EntryList sorted() {
            EntryList result = this.copy();
            result.sort();
            return result;
        }

        public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) {
            EntryList result = this.copy();
            result.sortBy(increasing);
            return result;
        }

        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }

        static class OrderBy extends Comparer {
            private final Function2<Entry,Entry,Boolean> getIncreasing() {
                return CheckProperty.isDefined(this, "_increasing", this.increasing);
            }
            private final void setIncreasing(Function2<Entry,Entry,Boolean> value) {
                this.increasing = value;
            }
            private Function2<Entry,Entry,Boolean> increasing;

            public OrderBy(Function2<Entry,Entry,Boolean> increasing) {
                setIncreasing(increasing);
            }

            // Yields 1 when the predicate says item1 comes before item0, otherwise 0.
            @Override
            public int compare(Object a0, Object a1) {
                Entry item0 = Any_as_data_StringMap_Entry.cast(a0);
                Entry item1 = Any_as_data_StringMap_Entry.cast(a1);
                boolean result = getIncreasing().call(item1, item0);
                return result ? +1 : 0;
            }
        }
    }

    /**
     * Orders entries by key alone: each key is wrapped as a StringValue and passed to the
     * configured comparer, so a comparer written for StringValue items, such as StringList's, can
     * be reused for entries.
     */
    static class OrderByKey extends Comparer {
        public final Comparer getComparer() {
            // compare reads the comparer through CheckProperty.isDefined under the name comparer;
            // createOrderByKey sets it right after construction.
            return CheckProperty.isDefined(this, "comparer", this.comparer_);
        }
        public final void setComparer(Comparer value) {
            this.comparer_ = value;
        }
        private Comparer comparer_;

        @Override
        public int compare(Object a0, Object a1) {
            Entry lhs = Any_as_data_StringMap_Entry.cast(a0);
            Entry rhs = Any_as_data_StringMap_Entry.cast(a1);
            return getComparer().compare(StringValue.of(lhs.getKey()), StringValue.of(rhs.getKey()));
        }
    }

    /**
     * Built with Integer.MIN_VALUE, so the constructor skips allocation and this instance keeps
     * the shared UntypedMapFromString.empty storage.
     */
    public static final StringMap empty = new StringMap(Integer.MIN_VALUE);

    public StringMap(int capacity) {
        super();
        // Integer.MIN_VALUE marks a map with no storage of its own; any other capacity allocates a
        // new UntypedMapFromString of that size.
        if (capacity != Integer.MIN_VALUE) this._untyped = new UntypedMapFromString(capacity);
    }

    public StringMap() {
        this(16);
    }

    public static StringMap concurrent() {
        // Passes Integer.MAX_VALUE unchanged as the capacity of the new UntypedMapFromString.
        return new StringMap(Integer.MAX_VALUE);
    }

    public StringMap copy() {
        // Copies each key with its stored value object; the StringValue objects are shared between
        // the two maps, and StringValue has no setter for its text.
        StringMap result = new StringMap(this.size());
        UntypedMapFromString untypedTarget = result._untyped;
        UntypedMapFromString untypedSource = this._untyped;
        MapIteratorFromString it = untypedSource.iteratorFromString();
        while (it.next()) {
            String key = it.getKey();
            Object value = it.getValue();
            untypedTarget.setWithString(key, value);
        }
        return result;
    }

    @Override
    public DataValue copyMutable() {
        return this.copy();
    }

    public boolean delete(String key) {
        return remove(key);
    }

    public EntryList entries() {
        // Builds a new Entry for each pair in the map iterator's order, pre-sized to the map's
        // size; note that createEntry takes the value before the key.
        EntryList result = new EntryList(this._untyped.size());
        MapIteratorFromString it = this._untyped.iteratorFromString();
        while (it.next()) {
            String key = it.getKey();
            Object value = it.getValue();
            result.add(createEntry(StringValue.unwrap(value), key));
        }
        return result;
    }

    public String get(String key) {
        // A null from getWithString is passed back as null; any other stored object is unwrapped,
        // which throws CastException if it is not a StringValue.
        Object item = this._untyped.getWithString(key);
        return (item != null) ? StringValue.unwrap(item) : null;
    }

    public String getRequired(String key) {
        // Leaves the missing-key case to getRequiredWithString and unwraps whatever it returns.
        return StringValue.unwrap(this._untyped.getRequiredWithString(key));
    }

    @Override
    public UntypedMap getUntypedMap() {
        return this._untyped;
    }

    public boolean has(String key) {
        return this._untyped.hasWithString(key);
    }

    public StringMap inverse() {
        // Swaps each pair through set(value, key); when several keys share a value, the one
        // visited last in entries order wins, so {"a":"x","b":"x"} yields the single key "x"
        // mapped to either "a" or "b".
        StringMap result = new StringMap(this.size());
        EntryList all = entries();
        int length = all.length();
        for (int i = 0; i < length; ++i) {
            Entry entry = all.get(i);
            String key = entry.getKey();
            String value = entry.getValue();
            result.set(value, key);
        }
        return result;
    }

    public StringList keys() {
        StringList result = new StringList(this.size());
        // The list is pre-sized to the map's size and filled directly by copyKeysTo through its
        // untyped storage.
        this._untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    public void merge(StringMap other) {
        // Works from a snapshot of the other map's entries, so keys already present here take the
        // other map's value, and merging a map into itself leaves its contents as they were.
        EntryList all = other.entries();
        int length = all.length();
        for (int i = 0; i < length; ++i) {
            Entry entry = all.get(i);
            this.set(entry.getKey(), entry.getValue());
        }
    }

    public boolean remove(String key) {
        return this._untyped.removeWithString(key);
    }

    public void set(String key, String value) {
        // StringValue.of throws UsageException on a null value, so the map never stores null
        // values; keys are passed to the untyped map as they are.
        this._untyped.setWithString(key, StringValue.of(value));
    }

    public StringMap setThis(String key, String value) {
        set(key, value);
        return this;
    }

    public EntryList sortedEntries() {
        EntryList result = entries();
        // Sorts the entries by key only, using StringList's default comparer, which unwraps both
        // keys and compares them with StringOperator.compare.
        result.sortWith(createOrderByKey(StringList.empty.getComparer()));
        return result;
    }

    public StringList sortedKeys() {
        StringList result = keys();
        result.sort();
        return result;
    }

    public StringList sortedValues() {
        StringList result = values();
        result.sort();
        return result;
    }

    public StringList values() {
        StringList result = new StringList(this.size());
        this._untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * Starts as the shared empty map; a constructor call with any capacity other than
     * Integer.MIN_VALUE replaces it.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;

    private static Entry createEntry(String value, String key) {
        Entry result = new Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }

    private static OrderByKey createOrderByKey(Comparer comparer) {
        OrderByKey result = new OrderByKey();
        result.setComparer(comparer);
        return result;
    }
}
