/*
 * Map from string keys to EnumValue, backed by an UntypedMapFromString. Setters store values into
 * it and getters cast what they read back with Any_as_data_EnumValue. Keys, values and entries,
 * along with their sorted forms, are rebuilt from the backing map on each call, so changing a
 * returned list or Entry leaves the map as it was. Entry pairs a key with a value, and EntryList
 * is a typed list of entries with the same operations as EnumValueList. OrderByKey sorts entries
 * by wrapping each key in a StringValue and passing it to a supplied Comparer. The constructor
 * picks the backing map: capacity Integer.MIN_VALUE keeps the shared UntypedMapFromString.empty,
 * and any other capacity gets a new map.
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

/**
 * A mutable map from string keys to <code>EnumValue</code> values.
 *
 */

@SuppressWarnings("all")
public class EnumValueMap extends MapBase
{

    /**
     * The field initializer has already set _untyped to UntypedMapFromString.empty before this
     * body runs. So Integer.MIN_VALUE leaves that shared map in place, while any other capacity,
     * such as 16 from the no-argument constructor, creates a fresh UntypedMapFromString.
     */
    public EnumValueMap(int capacity)
    {
        if (capacity != Integer.MIN_VALUE) {
            _untyped = new UntypedMapFromString(capacity);
        }
    }


    public EnumValueMap()
    {
        // Default capacity is 16.
        this(16);
    }



    /**
     * The key is x.getName(), so two values with the same name are both stored under one key
     * through set.
     */
    public void add(EnumValue x)
    {
        set(x.getName(), x);
    }



    public static EnumValueMap concurrent()
    {
        // Passes Integer.MAX_VALUE as the capacity; what that value selects is decided by the
        // UntypedMapFromString constructor.
        return new EnumValueMap(Integer.MAX_VALUE);
    }



    /**
     * Returns a copy.
     */

    public EnumValueMap copy()
    {
        // Capacity is size() rather than Integer.MIN_VALUE, so the copy gets its own backing map
        // even when this map is empty.
        EnumValueMap m = new EnumValueMap(size());
        UntypedMapFromString target = m._untyped;
        MapIteratorFromString e = _untyped.iteratorFromString();

        // next() advances the iterator and ends the loop when it returns false; each key and value
        // read is then written into the copy with setWithString.
        while(e.next()) {
            target.setWithString(e.getKey(), e.getValue());
        }

        return m;
    }



    /**
     * Deletes the entry with key.
     */

    public boolean delete(String key)
    {
        // Another name for remove, returning its result.
        return remove(key);
    }



    public EntryList entries()
    {
        // The list is sized to the map, and each key/value pair becomes an Entry through newEntry,
        // which takes the value first and then the key.
        EntryList result = new EntryList(_untyped.size());
        MapIteratorFromString e = _untyped.iteratorFromString();

        while (e.next()) {
            String key = e.getKey();
            // Entries are new objects on each call, so setKey or setValue on one changes only that
            // Entry, never the map.
            result.add(newEntry(Any_as_data_EnumValue.cast(e.getValue()), key));
        }

        return result;
    }



    /**
     * Gets the entry, or null if there is none.
     */

    public EnumValue get(String key)
    {
        // A null from getWithString is returned as null without casting; anything else is cast to
        // EnumValue.
        Object x = _untyped.getWithString(key);

        if (x != null) {
            return Any_as_data_EnumValue.cast(x);
        }
        else {
            return null;
        }
    }



    /**
     * Gets the entry.
     *
     */

    public EnumValue getRequired(String key)
    {
        // Unlike get, no null test is made here; a missing key is handled by
        // getRequiredWithString.
        return Any_as_data_EnumValue.cast(_untyped.getRequiredWithString(key));
    }



    @Override
    public UntypedMap getUntypedMap()
    {
        // Returns the backing map itself, not a copy, so changes made through it show in this map;
        // for the empty instance it is UntypedMapFromString.empty.
        return _untyped;
    }



    /**
     * Queries whether an entry with the key exists.
     */

    public boolean has(String key)
    {
        return _untyped.hasWithString(key);
    }



    /**
     * Returns keys.
     */

    public StringList keys()
    {
        // Builds a new StringList sized to the map and fills it with copyKeysTo.
        StringList keys = new StringList(size());
        _untyped.copyKeysTo(keys.getUntypedList());

        return keys;
    }



    public void merge(EnumValueMap map)
    {
        // The entries of map are taken as a list before any set call, so merging a map into itself
        // walks that separate list; each key is then set with map's value.
        EntryList entries = map.entries();
        int size = entries.length();

        for (int i=0; i < size; i++) {
            Entry e = entries.get(i);
            set(e.getKey(), e.getValue());
        }
    }



    /**
     * Removes an entry.
     */

    public boolean remove(String key)
    {
        // Returns the boolean reported by removeWithString.
        return _untyped.removeWithString(key);
    }



    /**
     * Sets an entry.
     */

    public void set(String key, EnumValue x)
    {
        _untyped.setWithString(key, x);
    }



    /**
     * Same as set but returns this so calls can be chained.
     */
    public EnumValueMap setThis(String key, EnumValue x)
    {
        set(key, x);
        return this;
    }



    public EntryList sortedEntries()
    {
        EntryList entries = entries();
        // Sorts a fresh entries() list by key, using the comparer of StringList.empty inside an
        // OrderByKey, so keys are compared the way a StringList compares its strings.
        entries.sortWith(newOrderByKey(StringList.empty.getComparer()));

        return entries;
    }



    public StringList sortedKeys()
    {
        // Sorts a freshly built key list; the map itself has no order to change.
        StringList strings = keys();
        strings.sort();

        return strings;
    }



    public EnumValueList sortedValues()
    {
        // Sorts a freshly built values() list with EnumValueList's sort.
        EnumValueList xs = values();
        xs.sort();

        return xs;
    }



    /**
     * Returns values.
     */

    public EnumValueList values()
    {
        // Builds a new EnumValueList sized to the map and fills it with copyValuesTo.
        EnumValueList result = new EnumValueList(size());
        _untyped.copyValuesTo(result.getUntypedList());

        return result;
    }



    /**
     * Key/value pair returned by entries. getKey returns key_ directly, while getValue reads
     * value_ through CheckProperty.isDefined with the property name "value", so a value never set
     * goes through that check.
     */
    public static class Entry
    {
        public final String getKey()
        {
            return key_;
        }

        public final EnumValue getValue() {
            return CheckProperty.isDefined(this, "value", value_);
        }

        public final void setKey(String value)
        {
            key_ = value;
        }


        public final void setValue(EnumValue value) {
            value_ = value;
        }


        private EnumValue value_;
        private String key_ = "";
    }


    /**
     * A list of <code>Entry</code> values.
     *
     */

    public static class EntryList extends ListBase implements Iterable<Entry>
    {




        /**
         * EntryList mirrors EnumValueList for Entry elements: writes go into the inherited untyped
         * list and reads cast back with Any_as_data_EnumValueMap_Entry.
         */
        public final void add(Entry x)
        {
            getUntypedList().add(x);
        }



        public final void addAll(EntryList xs)
        {
            getUntypedList().addAll(xs.getUntypedList());
        }



        public final EntryList addThis(Entry x)
        {
            add(x);

            return this;
        }



        /**
         * Returns a copy.
         */

        public final EntryList copy()
        {
            // Whole-list copy through slice(0).
            return slice(0);
        }



        public final EntryList filter(Function1<Entry, Boolean> predicate)
        {
            // Initial capacity is capped at 4; for example, 9 entries start the result at 4.
            int size = length();

            if (size > 4) {
                size = 4;
            }

            final EntryList result = new EntryList(size);
            final int count = length();

            for (int i=0; i < count; i++) {
                Entry _x = get(i);

                // Matching entries keep their index order; this list is not changed.
                if (predicate.call(_x)) {
                    result.add(_x);
                }
            }

            return result;
        }



        public final Entry first() {
            return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().first());
        }



        public final static EntryList from(List<Entry> data) {
            // Goes through share, so only Entry instances from the Java list are kept.
            return share(new GenericList<Entry>(data).toAnyList());
        }



        public final Entry get(int index) {
            return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().get(index));
        }



        public final boolean includes(Entry x)
        {
            return indexOf(x) != -1;
        }



        public final int indexOf(Entry x)
        {
            return indexOf(x, 0);
        }



        public final int indexOf(Entry x, int start)
        {
            return getUntypedList().indexOf(x, start);
        }



        public final void insertAll(int index, EntryList xs)
        {
            getUntypedList().insertAll(index, xs.getUntypedList());
        }



        public final void insertAt(int index, Entry x)
        {
            getUntypedList().insertAt(index, x);
        }



        @Override
        public Iterator<Entry> iterator() {
            // Iterates through the GenericList built by toGeneric.
            return toGeneric().iterator();
        }



        public final Entry last() {
            return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().last());
        }



        public final int lastIndexOf(Entry x) {
            return lastIndexOf(x, Integer.MAX_VALUE);
        }



        public final int lastIndexOf(Entry x, int end) {
            return getUntypedList().lastIndexOf(x, end);
        }




        public final static EntryList of(Entry... xs)
        {
            // Capacity is exactly the argument count and order is kept.
            final EntryList result = new EntryList(xs.length);

            for (Entry e : xs) {
                result.add(e);
            }

            return result;
        }



        static class OrderBy extends Comparer
        {
            @Override
            public int compare(Object x1, Object x2)
            {
                Entry m1 = Any_as_data_EnumValueMap_Entry.cast(x1);
                Entry m2 = Any_as_data_EnumValueMap_Entry.cast(x2);
                // The arguments are swapped, so the result is 1 when increasing(x2, x1) holds and
                // 0 otherwise, never negative.
                boolean itIsIncreasing = get_increasing().call(m2, m1);

                if (itIsIncreasing) {
                    return 1;
                }
                else {
                    return 0;
                }
            }


            /**
             * Constructs and initializes an instance.
             */

            public OrderBy(Function2<Entry, Entry, Boolean> increasing)
            {
                set_increasing(increasing);
            }


            /**
             * The callback function.
             */

            private Function2<Entry, Entry, Boolean> get_increasing()
            {
                // The callback is read through CheckProperty.isDefined each time compare runs.
                return CheckProperty.isDefined(this, "_increasing", _increasing_);
            }


            private void set_increasing(Function2<Entry, Entry, Boolean> value_)
            {
                _increasing_ = value_;
            }



            private Function2<Entry, Entry, Boolean> _increasing_;

        }



        public final void sortBy(Function2<Entry, Entry, Boolean> increasing)
        {
            // Sorts this list in place with a new OrderBy.
            sortWith(new OrderBy(increasing));
        }



        public final EntryList sorted()
        {
            // Sorts a copy; the receiver keeps its order.
            EntryList result = copy();
            result.sort();
            return result;
        }



        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing)
        {
            EntryList result = copy();
            result.sortBy(increasing);
            return result;
        }



        public EntryList reversed()
        {
            EntryList result = copy();
            result.reverse();
            return result;
        }



        public final void set(int index, Entry x)
        {
            getUntypedList().set(index, x);
        }



        public static EntryList share(ListBase xs)
        {
            // copied turns true when any source element, null included, is not an Entry; the flag
            // goes to shareWith after the loop.
            boolean copied = false;
            UntypedList untyped = xs.getUntypedList();
            int count = untyped.length();
            EntryList result = new EntryList(count);

            for (int i=0; i < count; i++){
                Object x = untyped.get(i);

                if (x instanceof Entry) {
                    Entry y = (Entry) x;
                    result.add(y);
                }
                else {
                    copied = true;
                }
            }

            result.shareWith(xs, copied);

            return result;
        }



        public final Entry single() {
            return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().single());
        }



        public final EntryList slice(int start)
        {
            return slice(start, Integer.MAX_VALUE);
        }



        public final EntryList slice(int start, int end)
        {
            UntypedList untyped = getUntypedList();
            // Bounds are resolved by startRange and endRange; the result is sized j - i and filled
            // by addRange.
            int i = untyped.startRange(start);
            int j = untyped.endRange(end);
            EntryList result = new EntryList(j - i);
            result.getUntypedList().addRange(untyped, i, j);
            return result;
        }



        public List<Entry> toGeneric() {
            return new GenericList<Entry>(this);
        }




        /**
         * Constructs an empty list with 4 elements of initial capacity.
         */

        public EntryList()
        {
            // The default initial capacity is 4.
            this(4);
        }



        /**
         * Constructs an empty list by specifying the initial capacity.
         */

        public EntryList(int capacity)
        {
            super(capacity);
        }



        /**
         * A single static instance built with capacity Integer.MIN_VALUE.
         */
        public final static EntryList empty = new EntryList(Integer.MIN_VALUE);


    }


    /**
     * newOrderByKey sets comparer_ before the instance is used; compare reads it back through
     * getComparer and CheckProperty.isDefined.
     */
    static class OrderByKey extends Comparer
    {
        @Override
        public int compare(Object m1, Object m2)
        {
            Entry e1 = Any_as_data_EnumValueMap_Entry.cast(m1);
            Entry e2 = Any_as_data_EnumValueMap_Entry.cast(m2);
            // Both keys are wrapped with StringValue.of before delegating, so the comparer
            // receives StringValue objects rather than raw Strings; keys "b" and "a" are compared
            // as StringValue.of("b") against StringValue.of("a").
            return getComparer().compare(StringValue.of(e1.getKey()), StringValue.of(e2.getKey()));
        }

        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", comparer_);
        }



        public final void setComparer(Comparer value_) {
            comparer_ = value_;
        }

        private Comparer comparer_;


    }


    /**
     * Takes the value first and the key second, the reverse of Entry's getKey/getValue pairing;
     * entries() calls it in that order.
     */
    private static Entry newEntry(EnumValue value, final String key)
    {
        final Entry e = new Entry();
        e.setValue(value);
        e.setKey(key);

        return e;

    }


    private static OrderByKey newOrderByKey(final Comparer comparer)
    {
        final OrderByKey o = new OrderByKey();
        o.setComparer(comparer);

        return o;

    }


    /**
     * Starts as the shared UntypedMapFromString.empty; the constructor replaces it unless the
     * capacity is Integer.MIN_VALUE.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;

    /**
     * Built with Integer.MIN_VALUE, so its backing map is the shared UntypedMapFromString.empty.
     */
    public final static EnumValueMap empty = new EnumValueMap(Integer.MIN_VALUE);


}
