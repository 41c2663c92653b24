/*
 * Maps string keys to DataType objects on top of an UntypedMapFromString, and casts stored values
 * back to DataType when they are read. Lookup, insertion and removal go straight to that untyped
 * map. The keys, values, entries and copy methods build fresh collections from it, and the sorted
 * variants sort those fresh collections, not the map itself. Entry pairs one key with one value,
 * and EntryList is a typed list of entries with the same operations as DataTypeList. OrderByKey
 * lets sortedEntries order entries by applying a string comparer to their keys.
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

public class DataTypeMap extends MapBase {
    public DataTypeMap() {
        this(16);
    }

    public DataTypeMap(final int i_capacity) {
        // Integer.MIN_VALUE is the marker used by empty. With it, no storage is created and
        // _untyped stays the shared UntypedMapFromString.empty, so every map built this way points
        // at that same untyped map.
        if (i_capacity != Integer.MIN_VALUE) {
            this._untyped = new UntypedMapFromString(i_capacity);
        }
    }

    public static DataTypeMap concurrent() {
        // Passes Integer.MAX_VALUE as the capacity; the UntypedMapFromString constructor decides
        // what that value selects.
        return new DataTypeMap(Integer.MAX_VALUE);
    }

    public DataTypeMap copy() {
        // The new map is sized to this map's current size and filled by walking the iterator.
        // next() must be called before each getKey and getValue, and the loop ends when next()
        // returns false.
        final DataTypeMap result = new DataTypeMap(this.size());
        final UntypedMapFromString target = result._untyped;
        final MapIteratorFromString iterToCopy = _untyped.iteratorFromString();
        while (iterToCopy.next()) {
            target.setWithString(iterToCopy.getKey(), iterToCopy.getValue());
        }
        return result;
    }

    /**
     * Alias for remove; it returns whatever remove reports for the key.
     */
    public boolean delete(final String i_key) {
        return remove(i_key);
    }

    public EntryList entries() {
        // Builds a new EntryList of freshly created entries, in the untyped map's iteration order.
        // Later set or remove calls on the map do not change entries that were already returned.
        final EntryList result = new EntryList(this._untyped.size());
        for (final MapIteratorFromString i = this._untyped.iteratorFromString(); i.next();) {
            final String key = i.getKey();
            // Entry.create takes the value first and the key second.
            result.add(DataTypeMap.Entry.create(Any_as_data_DataType.cast(i.getValue()), key));
        }
        return result;
    }

    public DataType get(final String i_key) {
        final Object found = _untyped.getWithString(i_key);
        // A missing key gives null from getWithString, and that null is returned without a cast. A
        // key stored with a null value also gives null, so get alone cannot tell the two cases
        // apart; has can.
        return found != null ? Any_as_data_DataType.cast(found) : null;
    }

    public DataType getRequired(final String i_key) {
        // Unlike get, this does not map an absent key to null; that case is left to
        // getRequiredWithString.
        return Any_as_data_DataType.cast(_untyped.getRequiredWithString(i_key));
    }

    @Override
    public UntypedMap getUntypedMap() {
        return this._untyped;
    }

    public boolean has(final String i_key) {
        return this._untyped.hasWithString(i_key);
    }

    public StringList keys() {
        // The StringList is sized to the entry count and filled in the untyped map's own order;
        // sortedKeys returns the sorted form.
        final StringList result = new StringList(this.size());
        this._untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    public void merge(final DataTypeMap i_other) {
        // Takes a snapshot of the other map's entries before writing anything, so merging a map
        // into itself only writes each key back with its own value. Each key from i_other is then
        // written here through set.
        final EntryList entries = i_other.entries();
        for (int i = 0, n = entries.length(); i < n; i += 1) {
            final DataTypeMap.Entry entry = entries.get(i);
            this.set(entry.getKey(), entry.getValue());
        }
    }

    public boolean remove(final String i_key) {
        return _untyped.removeWithString(i_key);
    }

    public void set(final String i_key, final DataType i_value) {
        this._untyped.setWithString(i_key, i_value);
    }

    public DataTypeMap setThis(final String i_key, final DataType i_value) {
        set(i_key, i_value);
        return this;
    }

    public DataTypeMap.EntryList sortedEntries() {
        final DataTypeMap.EntryList result = this.entries();
        // StringList.empty is used only to obtain the StringList comparer, so entries are ordered
        // by key. The entries list is a fresh snapshot, so sorting it does not reorder the map.
        result.sortWith(DataTypeMap.OrderByKey.create(StringList.empty.getComparer()));
        return result;
    }

    public StringList sortedKeys() {
        final StringList result = this.keys();
        result.sort();
        return result;
    }

    public DataTypeList sortedValues() {
        final DataTypeList result = this.values();
        // Sorted with DataTypeList's default comparer, so the values come back ordered by type
        // name, not by key.
        result.sort();
        return result;
    }

    public DataTypeList values() {
        final DataTypeList result = new DataTypeList(this.size());
        this._untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * Starts as the shared empty untyped map. The constructor replaces it unless the capacity is
     * Integer.MIN_VALUE.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
    /**
     * Built with Integer.MIN_VALUE, so it allocates no untyped map of its own.
     */
    public static final DataTypeMap empty = new DataTypeMap(Integer.MIN_VALUE);

    /**
     * Holds one key/value pair as produced by entries. The key defaults to the empty string and
     * the value starts unset.
     */
    public static class Entry {
        public final String getKey() {
            return this.key_;
        }

        public final DataType getValue() {
            // The value is read through CheckProperty.isDefined under the property name value, so
            // a value that was never set is handed to that check.
            return CheckProperty.isDefined(this, "value", this.value_);
        }

        public final void setKey(final String key__) {
            this.key_ = key__;
        }

        public final void setValue(final DataType value__) {
            this.value_ = value__;
        }

        /**
         * Private factory used by entries. It sets the value before the key; the order does not
         * matter, because both setters only assign fields.
         */
        private static DataTypeMap.Entry create(final DataType i_value, final String i_key) {
            final DataTypeMap.Entry instance = new DataTypeMap.Entry();
            instance.setValue(i_value);
            instance.setKey(i_key);
            return instance;
        }

        private String key_ = "";
        private DataType value_;
    }

    /**
     * Typed list of Entry objects with the same operations as DataTypeList. Unlike DataTypeList,
     * it does not override getComparer itself.
     */
    public static class EntryList extends ListBase implements Iterable<DataTypeMap.Entry> {
        public EntryList() {
            this(4);
        }

        public EntryList(final int i_capacity) {
            super(i_capacity);
        }

        public final void add(final DataTypeMap.Entry i_item) {
            getUntypedList().add(i_item);
        }

        public final void addAll(final DataTypeMap.EntryList i_list) {
            getUntypedList().addAll(i_list.getUntypedList());
        }

        public final DataTypeMap.EntryList addThis(final DataTypeMap.Entry i_item) {
            add(i_item);
            return this;
        }

        public final DataTypeMap.EntryList copy() {
            return slice(0);
        }

        public final DataTypeMap.EntryList filter(final Function1<DataTypeMap.Entry , Boolean> i_predicate) {
            // The capacity is only an initial size, capped at 4; an empty source starts the result
            // at 0.
            final int resultCapacity = Math.min(this.length(), 4);
            final DataTypeMap.EntryList result = new DataTypeMap.EntryList(resultCapacity);
            for (int i = 0, n = this.length(); i < n; i += 1) {
                final DataTypeMap.Entry item = this.get(i);
                // The predicate's Boolean result is auto-unboxed, so a null result throws a
                // NullPointerException.
                if (i_predicate.call(item)) {
                    result.add(item);
                }
            }
            return result;
        }

        public final DataTypeMap.Entry first() {
            return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().first());
        }

        public static DataTypeMap.EntryList from(final List<DataTypeMap.Entry> i_list) {
            // The Java list is wrapped as a GenericList and turned into an untyped list, then
            // passed to share, which keeps only Entry elements.
            return share((new GenericList<DataTypeMap.Entry>(i_list)).toAnyList());
        }

        public final DataTypeMap.Entry get(final int i_index) {
            return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().get(i_index));
        }

        public final boolean includes(final DataTypeMap.Entry i_item) {
            return indexOf(i_item) != -1;
        }

        public final int indexOf(final DataTypeMap.Entry i_item) {
            return indexOf(i_item, 0);
        }

        public final int indexOf(final DataTypeMap.Entry i_item, final int i_start) {
            return getUntypedList().indexOf(i_item, i_start);
        }

        public final void insertAll(final int i_index, final DataTypeMap.EntryList i_list) {
            getUntypedList().insertAll(i_index, i_list.getUntypedList());
        }

        public final void insertAt(final int i_index, final DataTypeMap.Entry i_item) {
            getUntypedList().insertAt(i_index, i_item);
        }

        @Override
        public Iterator<DataTypeMap.Entry> iterator() {
            return toGeneric().iterator();
        }

        public final DataTypeMap.Entry last() {
            return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().last());
        }

        public final int lastIndexOf(final DataTypeMap.Entry i_item) {
            return lastIndexOf(i_item, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(final DataTypeMap.Entry i_item, final int i_end) {
            return getUntypedList().lastIndexOf(i_item, i_end);
        }

        public static DataTypeMap.EntryList of(final DataTypeMap.Entry... i_items) {
            final DataTypeMap.EntryList result = new DataTypeMap.EntryList(i_items.length);
            for (final DataTypeMap.Entry item : i_items) {
                result.add(item);
            }
            return result;
        }

        public DataTypeMap.EntryList reversed() {
            final DataTypeMap.EntryList result = copy();
            result.reverse();
            return result;
        }

        public final void set(final int i_index, final DataTypeMap.Entry i_item) {
            getUntypedList().set(i_index, i_item);
        }

        /**
         * Copies, in order, only the source elements that are Entry instances, then passes the
         * source and whether anything was dropped to shareWith.
         */
        public static DataTypeMap.EntryList share(final ListBase i_list) {
            final UntypedList items = i_list.getUntypedList();
            final int length = items.length();
            final DataTypeMap.EntryList result = new DataTypeMap.EntryList(length);
            boolean skipped = false;
            for (int i = 0; i < length; i += 1) {
                final Object item = items.get(i);
                if (item instanceof DataTypeMap.Entry) {
                    result.add((DataTypeMap.Entry)item);
                } else {
                    skipped = true;
                }
            }
            result.shareWith(i_list, skipped);
            return result;
        }

        public final DataTypeMap.Entry single() {
            return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().single());
        }

        public final DataTypeMap.EntryList slice(final int i_start) {
            return slice(i_start, Integer.MAX_VALUE);
        }

        public final DataTypeMap.EntryList slice(final int i_start, final int i_end) {
            final UntypedList src = getUntypedList();
            final int start = src.startRange(i_start);
            final int end = src.endRange(i_end);
            // end - start, after the source list clamps the bounds, gives the exact number of
            // entries to copy.
            final DataTypeMap.EntryList result = new DataTypeMap.EntryList(end - start);
            result.getUntypedList().addRange(src, start, end);
            return result;
        }

        public final void sortBy(final Function2<DataTypeMap.Entry , DataTypeMap.Entry , Boolean> i_by) {
            // Wraps the predicate in this list's own OrderBy comparer and sorts in place.
            sortWith(new DataTypeMap.EntryList.OrderBy(i_by));
        }

        public final DataTypeMap.EntryList sorted() {
            // Sorts a copy, so the receiver's order is unchanged.
            final DataTypeMap.EntryList result = copy();
            result.sort();
            return result;
        }

        public final DataTypeMap.EntryList sortedBy(
            final Function2<DataTypeMap.Entry , DataTypeMap.Entry , Boolean> i_by) {
            final DataTypeMap.EntryList result = copy();
            result.sortBy(i_by);
            return result;
        }

        public List<DataTypeMap.Entry> toGeneric() {
            return new GenericList<DataTypeMap.Entry>(this);
        }

        public static final DataTypeMap.EntryList empty = new DataTypeMap.EntryList(Integer.MIN_VALUE);

        static class OrderBy extends Comparer {
            @Override
            public int compare(final Object i_lhs, final Object i_rhs) {
                final DataTypeMap.Entry a = Any_as_data_DataTypeMap_Entry.cast(i_lhs);
                final DataTypeMap.Entry b = Any_as_data_DataTypeMap_Entry.cast(i_rhs);
                // Returns 1 only when the predicate, called with the arguments swapped as (b, a),
                // is true, and 0 otherwise.
                return this.get_increasing().call(b, a) ? 1 : 0;
            }

            private final Function2<DataTypeMap.Entry , DataTypeMap.Entry , Boolean> get_increasing() {
                // The predicate is read through CheckProperty.isDefined under the name _increasing
                // before every use.
                return CheckProperty.isDefined(this, "_increasing", this._increasing_);
            }

            public OrderBy(final Function2<DataTypeMap.Entry , DataTypeMap.Entry , Boolean> i_increasing) {
                this.set_increasing(i_increasing);
            }

            private final void set_increasing(
                final Function2<DataTypeMap.Entry , DataTypeMap.Entry , Boolean> increasing__) {
                this._increasing_ = increasing__;
            }

            private Function2<DataTypeMap.Entry , DataTypeMap.Entry , Boolean> _increasing_;
        }
    }

    /**
     * Comparer for entries that ignores their values and compares their keys through the comparer
     * held in comparer_.
     */
    static class OrderByKey extends Comparer {
        @Override
        public int compare(final Object i_lhs, final Object i_rhs) {
            final DataTypeMap.Entry a = Any_as_data_DataTypeMap_Entry.cast(i_lhs);
            final DataTypeMap.Entry b = Any_as_data_DataTypeMap_Entry.cast(i_rhs);
            // Each key is wrapped with StringValue.of before it goes to the inner comparer, so
            // that comparer receives StringValue objects, not raw strings.
            return this.getComparer().compare(StringValue.of(a.getKey()), StringValue.of(b.getKey()));
        }

        public final Comparer getComparer() {
            // The inner comparer is read through CheckProperty.isDefined under the name comparer,
            // so it is checked on every compare.
            return CheckProperty.isDefined(this, "comparer", this.comparer_);
        }

        public final void setComparer(final Comparer comparer__) {
            this.comparer_ = comparer__;
        }

        /**
         * Private factory called by sortedEntries, which passes in the StringList comparer.
         */
        private static DataTypeMap.OrderByKey create(final Comparer i_comparer) {
            final DataTypeMap.OrderByKey instance = new DataTypeMap.OrderByKey();
            instance.setComparer(i_comparer);
            return instance;
        }

        private Comparer comparer_;
    }
}
