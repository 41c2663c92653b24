/*
 * A mutable map from string keys to arbitrary values, kept in one UntypedMapFromString held in
 * _untyped. Every lookup, write and removal is passed to that backing map, and reads pass stored
 * values through ObjectAsAny.cast. entries(), keys() and values() each build a new list from the
 * backing map, and the sorted variants sort those new lists, so sorting never reorders the map
 * itself. EntryList is a typed list of Entry objects over ListBase's untyped list, with each
 * element checked by Any_as_data_AnyMap_Entry.cast when read. OrderByKey and OrderBy turn a key
 * comparison or a predicate into a Comparer for sorting.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.ObjectAsAny;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.Iterator;
import java.util.List;

/**
 * Implements a mutable map of (string, <tt>any</tt>) pairs. Use {@link #concurrent()}
 * to create a concurrent instance.
 */
public class AnyMap extends MapBase {
    /**
     * Built with Integer.MIN_VALUE, so it keeps the shared UntypedMapFromString.empty as its
     * backing map instead of getting a private one.
     */
    public static final AnyMap empty = new AnyMap(Integer.MIN_VALUE);

    /**
     * Starts as the shared empty backing map; the constructor replaces it for every capacity
     * except Integer.MIN_VALUE.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;

    public AnyMap() {
        this(16);
    }

    /**
     * Any capacity other than the marker, including 0, gives this instance its own backing map
     * created with that capacity.
     */
    public AnyMap(int capacity) {
        // Integer.MIN_VALUE marks the shared empty instance.
        if (capacity != Integer.MIN_VALUE)
            _untyped = new UntypedMapFromString(capacity);
    }

    /* Static Builders */


    public static AnyMap concurrent() {
        // Integer.MAX_VALUE is not clamped here; it reaches the UntypedMapFromString constructor
        // unchanged as the capacity.
        return new AnyMap(Integer.MAX_VALUE);
    }

    /* Copy */


    public AnyMap copy() {
        // The copy is sized to the current entry count, so copying an empty map gives new
        // AnyMap(0) with its own backing map, not the shared empty one.
        int length = size();
        AnyMap copy = new AnyMap(length);
        UntypedMapFromString copyUntyped = copy._untyped;
        UntypedMapFromString pairs = _untyped;
        MapIteratorFromString i = pairs.iteratorFromString();
        // Pairs are written straight into the copy's backing map, in iterator order, with no
        // ObjectAsAny.cast.
        while (i.next()) {
            copyUntyped.setWithString(i.getKey(), i.getValue());
        }
        return copy;
    }

    /**
     * A standalone key/value pair produced by entries(); its setters change only its own fields,
     * never the map it came from.
     */
    public static class Entry {
        public final String getKey() {
            return key_;
        }

        public final Object getValue() {
            return value_;
        }

        /**
         * Defaults to the empty string until setKey is called.
         */
        private String key_ = "";
        private Object value_;

        /* Entry Properties */

        public final void setKey(String value) {
            key_ = value;
        }

        public final void setValue(Object value) {
            value_ = value;
        }
    }

    /* Methods */


    public boolean delete(String key) {
        return remove(key);
    }


    /**
     * Builds one new Entry per pair in the backing map's iterator order, presized to the map's
     * size, casting each value with ObjectAsAny.cast.
     */
    public EntryList entries() {
        MapIteratorFromString i = _untyped.iteratorFromString();
        int length = _untyped.size();
        EntryList result = new EntryList(length);
        while (i.next()) {
            String key = i.getKey();
            result.add(createEntry(ObjectAsAny.cast(i.getValue()), key));
        }
        return result;
    }


    /**
     * A null from the backing map is returned without casting; call has to tell whether the key is
     * present.
     */
    public Object get(String key) {
        Object result = _untyped.getWithString(key);
        if (result != null) {
            return ObjectAsAny.cast(result);
        }
        return null;
    }


    /**
     * What happens for a missing key is left to getRequiredWithString.
     */
    public Object getRequired(String key) {
        return ObjectAsAny.cast(_untyped.getRequiredWithString(key));
    }


    /**
     * Returns the live backing map itself, so writes through it show up in this map.
     */
    public UntypedMap getUntypedMap() {
        return _untyped;
    }


    public boolean has(String key) {
        return _untyped.hasWithString(key);
    }


    /**
     * Fills a new StringList, presized to size(), through copyKeysTo, so changing the result does
     * not touch the map.
     */
    public StringList keys() {
        StringList result = new StringList(size());
        _untyped.copyKeysTo(result.getUntypedList());
        return result;
    }


    public void merge(AnyMap other) {
        // Takes a snapshot of other's entries before any set call, so merging a map into itself
        // walks a fixed list. Keys already present are overwritten with other's values.
        EntryList entries = other.entries();
        int length = entries.length();
        for (int i = 0; i < length; i++) {
            Entry entry = entries.get(i);
            set(entry.getKey(), entry.getValue());
        }
    }


    public boolean remove(String key) {
        return _untyped.removeWithString(key);
    }


    public void set(String key, Object value) {
        _untyped.setWithString(key, value);
    }


    /**
     * Same as set but returns this, so calls can be chained.
     */
    public AnyMap setThis(String key, Object value) {
        set(key, value);
        return this;
    }


    public EntryList sortedEntries() {
        EntryList entries = entries();
        // OrderByKey wraps each key as a StringValue and orders the entries with
        // StringList.empty's comparer.
        entries.sortWith(createOrderByKey(StringList.empty.getComparer()));
        return entries;
    }


    public StringList sortedKeys() {
        StringList result = keys();
        result.sort();
        return result;
    }


    /**
     * Sorts a new copy of the values with AnyList.sort, leaving the map unchanged.
     */
    public AnyList sortedValues() {
        AnyList result = values();
        result.sort();
        return result;
    }


    public AnyList values() {
        AnyList result = new AnyList(size());
        _untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * Takes the value first and the key second, the reverse of Entry's getter order.
     */
    private static Entry createEntry(Object value_, String key_) {
        Entry this_ = new Entry();
        this_.setValue(value_);this_.setKey(key_);
        return this_;
    }

    private static OrderByKey createOrderByKey(Comparer comparer_) {
        OrderByKey this_ = new OrderByKey();
        this_.setComparer(comparer_);
        return this_;
    }

    /**
     * Comparer that orders Entry objects by key alone, passing each key to the wrapped comparer as
     * a StringValue.
     */
    static class OrderByKey extends Comparer {
        private Comparer comparer_;

        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }

        public final void setComparer(Comparer value) {
            comparer_ = value;
        }

        public int compare(Object a1, Object b1) {
            Entry a = Any_as_data_AnyMap_Entry.cast(a1);
            Entry b = Any_as_data_AnyMap_Entry.cast(b1);
            return getComparer().compare(StringValue.of(a.getKey()), StringValue.of(b.getKey()));
        }
    }

    /**
     * Typed list whose elements are stored untyped in ListBase and cast back to Entry on every
     * read.
     */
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


        public final EntryList filter(Function1<Entry, Boolean> eval) {
            int length = this.length();
            // Reserves min(length, 4): a 10-element list reserves 4 and a 2-element list reserves
            // 2.
            int capacity = length > 4 ? 4 : length;
            EntryList result = new EntryList(capacity);
            int size = length();
            for (int i = 0; i < size; i++) {
                Entry value = get(i);
                // If eval returns a null Boolean, booleanValue throws NullPointerException.
                boolean test = eval.call(value).booleanValue();
                if (test) {
                    result.add(value);
                }
            }
            return result;
        }


        public final Entry first() {
            return Any_as_data_AnyMap_Entry.cast(getUntypedList().first());
        }


        /**
         * Wraps the java.util list in a GenericList, converts it to an AnyList, then builds the
         * result through share.
         */
        public static EntryList from(List<Entry> values) {
            return share(new GenericList<>(values).toAnyList());
        }


        public final Entry get(int position) {
            return Any_as_data_AnyMap_Entry.cast(getUntypedList().get(position));
        }


        public final boolean includes(Entry item) {
            return indexOf(item) != -1;
        }


        public final int indexOf(Entry item) {
            return indexOf(item, 0);
        }


        public final int indexOf(Entry value, int startIndex) {
            return getUntypedList().indexOf(value, startIndex);
        }


        public final void insertAll(int position, EntryList values) {
            getUntypedList().insertAll(position, values.getUntypedList());
        }


        public final void insertAt(int position, Entry value) {
            getUntypedList().insertAt(position, value);
        }


        public Iterator<Entry> iterator() {
            // Iterates through the GenericList view from toGeneric.
            return this.toGeneric().iterator();
        }


        public final Entry last() {
            return Any_as_data_AnyMap_Entry.cast(getUntypedList().last());
        }


        public final int lastIndexOf(Entry item) {
            return lastIndexOf(item, Integer.MAX_VALUE);
        }


        public final int lastIndexOf(Entry value, int startIndex) {
            return getUntypedList().lastIndexOf(value, startIndex);
        }


        public static EntryList of(Entry... items) {
            EntryList result = new EntryList(items.length);
            for (Entry item : items) {
                result.add(item);
            }
            return result;
        }


        public EntryList reversed() {
            EntryList other = copy();
            other.reverse();
            return other;
        }


        public final void set(int position, Entry value) {
            getUntypedList().set(position, value);
        }


        /**
         * Copies only the Entry elements of source into the result; any other element is left out,
         * and hasOther records that one was seen. Both the source and hasOther are then passed to
         * shareWith.
         */
        public static EntryList share(ListBase source) {
            boolean hasOther = false;
            UntypedList sourceUntyped = source.getUntypedList();
            int reserveCapacity = sourceUntyped.length();
            EntryList result = new EntryList(reserveCapacity);
            int size = sourceUntyped.length();
            for (int i = 0; i < size; i++) {
                Object item = sourceUntyped.get(i);
                if (item instanceof Entry) {
                    result.add(((Entry)item));
                } else {
                    hasOther = true;
                }

            }
            result.shareWith(source, hasOther);
            return result;
        }


        public final Entry single() {
            return Any_as_data_AnyMap_Entry.cast(getUntypedList().single());
        }


        public final EntryList slice(int start) {
            return slice(start, Integer.MAX_VALUE);
        }


        public final EntryList slice(int start, int count) {
            UntypedList sourceUntyped = getUntypedList();
            // startRange and endRange turn start and count into the bounds lower and upper, and
            // the result is presized to upper - lower before addRange copies that range.
            int lower = sourceUntyped.startRange(start);
            int upper = sourceUntyped.endRange(count);
            int reserveCapacity = upper - lower;
            EntryList result = new EntryList(reserveCapacity);
            UntypedList resultUntyped = result.getUntypedList();
            resultUntyped.addRange(sourceUntyped, lower, upper);
            return result;
        }


        public final void sortBy(Function2<Entry, Entry, Boolean> increasing) {
            // Wraps the predicate in OrderBy so the list can be sorted with sortWith.
            OrderBy order = new OrderBy(increasing);
            sortWith(order);
        }


        /**
         * Sorts a copy made by slice(0), so the receiver keeps its order.
         */
        public final EntryList sorted() {
            EntryList this_ = copy();
            this_.sort();
            return this_;
        }


        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing) {
            EntryList this_ = copy();
            this_.sortBy(increasing);
            return this_;
        }


        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }

        static class OrderBy extends Comparer {
            private Function2<Entry, Entry, Boolean> _increasing_;

            public OrderBy(Function2<Entry, Entry, Boolean> increasing_) {
                set_increasing(increasing_);
            }

            @SuppressWarnings("unchecked")
            private final Function2<Entry, Entry, Boolean> get_increasing() {
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }

            private final void set_increasing(Function2<Entry, Entry, Boolean> value) {
                _increasing_ = value;
            }

            public int compare(Object a1, Object b1) {
                Entry a = Any_as_data_AnyMap_Entry.cast(a1);
                Entry b = Any_as_data_AnyMap_Entry.cast(b1);
                // The predicate is called with the arguments swapped. With increasing = key of x
                // before key of y, a key "b" and b key "a" give true, so the result is 1 and a
                // sorts after b. With a "a" and b "b" the result is 0.
                boolean test = get_increasing().call(b, a).booleanValue();
                // Only 1 or 0 is returned, never a negative value.
                return test ? 1 : 0;
            }
        }
    }
}
