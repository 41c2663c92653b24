/*
 * Stores annotations in a string-keyed UntypedMapFromString and casts each stored object back to
 * Annotation on every read. add derives the key from the annotation's term and qualifier, and
 * every other write goes through set. entries, keys and values each copy the current contents into
 * a new typed list, so changing a returned list does not change the map. EntryList is a typed
 * wrapper over an UntypedList of key/value Entry objects. Two nested comparers sort entries,
 * either by a caller's function or by key; sortedEntries uses the key comparer.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.MapIteratorFromString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.Iterator;

/**
 * A map from annotation keys to annotations.
 *
 * An annotation key is generally based on the qualified name of an
 * annotation term, with an optional qualifier string appended.
 * Each term may or may not have qualifiers, but either way, a key is needed.
 * Each key must be unique, even if differing only by qualifier values.
 *
 * The ordinary case is a conventional key to annotation mapping.
 **/
public class AnnotationMap
    extends MapBase
{
    /**
     * Built with the Integer.MIN_VALUE capacity, so the constructor skips allocation and this
     * shared instance keeps UntypedMapFromString.empty as its backing map.
     */
    public static final AnnotationMap empty = new AnnotationMap(Integer.MIN_VALUE);

    public static class EntryList extends ListBase implements Iterable<Entry>
    {
        /**
         * Uses the same Integer.MIN_VALUE sentinel capacity as AnnotationMap.empty, passed on to
         * ListBase.
         */
        public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

        public EntryList()
        {
            this(4);
        }

        public EntryList(int capacity)
        {
            super(capacity);
        }

        public final void add(Entry item)
        {
            UntypedList list = this.getUntypedList();
            list.add(item);
        }

        public final void addAll(EntryList list_)
        {
            UntypedList list = this.getUntypedList();
            list.addAll(list_.getUntypedList());
        }

        public final EntryList addThis(Entry v)
        {
            add(v);
            return this;
        }

        public final EntryList copy()
        {
            return slice(0);
        }

        /**
         * The starting capacity is the smaller of the length and 4, and later matches grow the
         * list. For example, 10 entries start a result of capacity 4, whether 0 or 10 of them
         * match.
         */
        public final EntryList filter(Function1<Entry, Boolean> predicate)
        {
            int capacity = this.length();
            if (capacity > 4)
            {
                capacity = 4;
            }

            EntryList result = new EntryList(capacity);
            {
                int limit = this.length();
                for (int index = 0; index < limit; index++)
                {
                    Entry item = this.get(index);
                    if (predicate.call(item))
                    {
                        result.add(item);
                    }
                }
            }

            return result;
        }

        public final Entry first()
        {
            UntypedList list = this.getUntypedList();
            return Any_as_data_AnnotationMap_Entry.cast(list.first());
        }

        /**
         * Wraps the Java list in a GenericList and converts it to an untyped list. share then
         * keeps only the elements that really are Entry objects.
         */
        public static EntryList from(java.util.List<Entry> list_)
        {
            return share((new GenericList<Entry>(list_)).toAnyList());
        }

        public final Entry get(int at)
        {
            UntypedList list = this.getUntypedList();
            return Any_as_data_AnnotationMap_Entry.cast(list.get(at));
        }

        public final boolean includes(Entry value)
        {
            int at = this.indexOf(value);
            return (at != -1);
        }

        public final int indexOf(Entry value)
        {
            return this.indexOf(value, 0);
        }

        public final int indexOf(Entry value, int startAt)
        {
            UntypedList list = this.getUntypedList();
            return list.indexOf(value, startAt);
        }

        public final void insertAll(int at, EntryList items)
        {
            UntypedList list = this.getUntypedList();
            list.insertAll(at, items.getUntypedList());
        }

        public final void insertAt(int at, Entry item)
        {
            UntypedList list = this.getUntypedList();
            list.insertAt(at, item);
        }

        /**
         * Iterates over the GenericList view returned by toGeneric rather than over the untyped
         * list directly.
         */
        public Iterator<Entry> iterator()
        {
            java.util.List<Entry> list = this.toGeneric();
            return list.iterator();
        }

        public final Entry last()
        {
            UntypedList list = this.getUntypedList();
            return Any_as_data_AnnotationMap_Entry.cast(list.last());
        }

        public final int lastIndexOf(Entry value)
        {
            // Passes Integer.MAX_VALUE as fromIndex so the backward search starts past any real
            // index and covers the whole list.
            return this.lastIndexOf(value, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(Entry value, int fromIndex)
        {
            UntypedList list = this.getUntypedList();
            return list.lastIndexOf(value, fromIndex);
        }

        public static EntryList of(Entry ...args)
        {
            EntryList list = new EntryList(args.length);
            for (Entry item : args)
            {
                list.add(item);
            }
            return list;
        }

        public EntryList reversed()
        {
            EntryList list_ = copy();
            list_.reverse();
            return list_;
        }

        public final void set(int at, Entry value)
        {
            UntypedList list = this.getUntypedList();
            list.set(at, value);
        }

        /**
         * Copies only the elements that are Entry instances and records whether any other element
         * was skipped. For example, [e1, "x", e2] yields a list holding e1 and e2 with foreign set
         * to true. That flag is handed to shareWith together with the source list.
         */
        public static EntryList share(ListBase list)
        {
            UntypedList list_ = list.getUntypedList();
            int limit = list_.length();
            EntryList result = new EntryList(limit);
            boolean foreign = false;
            for (int index = 0; index < limit; index++)
            {
                Object temp1 = list_.get(index);
                if (temp1 instanceof Entry)
                {
                    Entry temp2 = (Entry)temp1;
                    result.add(temp2);
                    continue;
                }
                foreign = true;
            }
            result.shareWith(list, foreign);
            return result;
        }

        public final Entry single()
        {
            UntypedList list = this.getUntypedList();
            return Any_as_data_AnnotationMap_Entry.cast(list.single());
        }

        /**
         * Integer.MAX_VALUE is clamped by endRange, so the slice runs to the end of the list.
         */
        public final EntryList slice(int start)
        {
            return slice(start, Integer.MAX_VALUE);
        }

        public final EntryList slice(int start, int limit)
        {
            UntypedList source = this.getUntypedList();
            // Both bounds are normalised by the source list before use. The result is presized to
            // the clamped count, limit - start.
            start = source.startRange(start);
            limit = source.endRange(limit);
            EntryList result = new EntryList((limit - start));
            {
                UntypedList list = result.getUntypedList();
                list.addRange(source, start, limit);
            }
            return result;
        }

        public final void sortBy(Function2<Entry, Entry, Boolean> isIncreasing)
        {
            OrderBy order = new OrderBy(isIncreasing);
            this.sortWith(order);
        }

        public final EntryList sorted()
        {
            EntryList list = copy();
            list.sort();
            return list;
        }

        public final EntryList sortedBy(Function2<Entry, Entry, Boolean> isIncreasing)
        {
            EntryList list = copy();
            list.sortBy(isIncreasing);
            return list;
        }

        public java.util.List<Entry> toGeneric()
        {
            return new GenericList<Entry>(this);
        }

        /**
         * Adapts a two-argument "is increasing" function to a Comparer. compare calls the function
         * as fn(y, x) and returns 1 when it is true and 0 otherwise, never a negative number. For
         * example, with fn(a, b) = a.key < b.key, x with key "b" and y with key "a" gives fn(y, x)
         * = true, so compare returns 1.
         */
        static class OrderBy extends Comparer
        {
            public OrderBy(Function2<Entry, Entry, Boolean> isIncreasing)
            {
                this.set_increasing(isIncreasing);
            }

            @Override
            public int compare(Object x_, Object y_)
            {
                Entry x = Any_as_data_AnnotationMap_Entry.cast(x_);
                Entry y = Any_as_data_AnnotationMap_Entry.cast(y_);
                Function2<Entry, Entry, Boolean> fn = this.get_increasing();
                return (fn.call(y, x) ? 1 : 0);
            }

            private Function2<Entry, Entry, Boolean> _increasing_;

            @SuppressWarnings("unchecked")
            private final Function2<Entry, Entry, Boolean> get_increasing()
            {
                // The function is read through CheckProperty.isDefined under the property name
                // "_increasing".
                return CheckProperty.isDefined(this, "_increasing", this._increasing_);
            }

            private final void set_increasing(Function2<Entry, Entry, Boolean> value)
            {
                this._increasing_ = (value);
            }
        }
    }

    /**
     * A detached key/value pair built by entries(). Setting its key or value never changes the map
     * it came from. getValue reads value_ through CheckProperty.isDefined, while getKey returns
     * key_ directly.
     */
    public static class Entry
    {
        public final String getKey()
        {
            return this.key_;
        }

        private String key_ = "";

        public final Annotation getValue()
        {
            return CheckProperty.isDefined(this, "value", this.value_);
        }

        private Annotation value_;

        public final void setKey(String aKey)
        {
            this.key_ = (aKey);
        }

        public final void setValue(Annotation aValue)
        {
            this.value_ = (aValue);
        }
    }

    /**
     * Default empty map.
     */
    public AnnotationMap()
    {
        // The default initial capacity is 16.
        this(16);
    }

    /**
     * Default empty map with initial capacity.
     */
    public AnnotationMap(int capacity)
    {
        // Only the Integer.MIN_VALUE sentinel leaves _untyped at the shared empty map. Every other
        // value, including other negative numbers, allocates a new backing map.
        if (capacity != Integer.MIN_VALUE)
        {
            this._untyped = new UntypedMapFromString(capacity);
        }
    }

    /**
     * Add an annotation entry that encodes the full term name and qualifier.
     */
    public void add(Annotation annotation)
    {
        // The key is the term's qualified name, plus "#" and the qualifier when one is present.
        // For example, name "A.B.Label" with qualifier "Short" gives "A.B.Label#Short", and a null
        // qualifier gives just "A.B.Label". Only null counts as no qualifier, so an empty
        // qualifier still leaves a trailing "#". An existing annotation under the same key is
        // replaced.
        String qualifier = annotation.getQualifier();
        if (qualifier != null)
        {
            AnnotationTerm term = annotation.getTerm();
            String fullName = term.getQualifiedName();
            String key = CharBuffer.join3(fullName, "#", qualifier);
            this.set(key, annotation);
        }
        else
        {
            AnnotationTerm term = annotation.getTerm();
            String key = term.getQualifiedName();
            this.set(key, annotation);
        }
    }

    /**
     * Create a concurrent string map
     */
    public static AnnotationMap concurrent()
    {
        // The only thing that asks for a concurrent map is the Integer.MAX_VALUE capacity passed
        // here.
        return new AnnotationMap(Integer.MAX_VALUE);
    }

    /**
     * Copy of this map.
     */
    public AnnotationMap copy()
    {
        // Presizes the new map to the current size, then copies each key/value pair into its
        // backing map through setWithString.
        int capacity = this.size();
        AnnotationMap result = new AnnotationMap(capacity);
        {
            UntypedMapFromString target = result._untyped;
            MapIteratorFromString source = this._untyped.iteratorFromString();
            while (source.next())
            {
                String key = source.getKey();
                Object item = source.getValue();
                target.setWithString(key, item);
            }
        }
        return result;
    }

    /**
     * Delete an item given its key, returning true if key was present.
     * Delete is a synonym for remove.
     */
    public boolean delete(String key)
    {
        // Delegates to remove, so both names share one behaviour.
        return this.remove(key);
    }

    /**
     * Return list of entries.
     */
    public EntryList entries()
    {
        // Builds a snapshot in the backing map's iteration order. Each stored object is cast back
        // to Annotation before it is paired with its key.
        int count = this._untyped.size();
        EntryList result = new EntryList(count);
        {
            MapIteratorFromString entries = this._untyped.iteratorFromString();
            while (entries.next())
            {
                String key = entries.getKey();
                Object temp1 = entries.getValue();
                Annotation temp2 = Any_as_data_Annotation.cast(temp1);
                Entry item = newEntry(temp2, key);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Value for term w/wo qualifier, else null.
     */
    public Annotation get(String key)
    {
        // An absent key gives null rather than an exception; getRequired is the throwing variant.
        Object temp = this._untyped.getWithString(key);
        Annotation result;
        if (temp != null)
        {
            Annotation temp2 = Any_as_data_Annotation.cast(temp);
            result = temp2;
        }
        else
        {
            result = null;
        }
        return result;
    }

    /**
     * Non-null value with key, else UndefinedException.
     */
    public Annotation getRequired(String key)
    {
        // Leaves the missing-key case to getRequiredWithString on the backing map.
        return Any_as_data_Annotation.cast(this._untyped.getRequiredWithString(key));
    }

    /**
     * Package-private lookup that names the caller when a key is missing. For example, key "K"
     * throws UndefinedException with the message "Missing required annotation 'K' for " followed
     * by ObjectFunction.toString(caller).
     */
    Annotation getRequiredForCaller(String key, Object caller)
    {
        Annotation result = this.get(key);
        if (result == null)
        {
            throw UndefinedException.withMessage(CharBuffer.join4("Missing required annotation '", key, "' for ",
                    ObjectFunction.toString(caller)));
        }
        return result;
    }

    /**
     * Actual key / value mapping.
     */
    public UntypedMap getUntypedMap()
    {
        // Returns the backing map itself, not a copy, so writes through it change this
        // AnnotationMap.
        return this._untyped;
    }

    /**
     * True if key in keys.
     */
    public boolean has(String key)
    {
        return this._untyped.hasWithString(key);
    }

    /**
     * Return set of all keys.
     */
    public StringList keys()
    {
        // Presizes the result to the map's size and lets the backing map copy its keys straight
        // into the list's untyped storage.
        int limit = this.size();
        StringList result = new StringList(limit);
        {
            UntypedList target = result.getUntypedList();
            this._untyped.copyKeysTo(target);
        }
        return result;
    }

    /**
     * Merge entries from original map.
     */
    public void merge(AnnotationMap original)
    {
        // Iterates over a snapshot of the other map's entries and writes each with set. Keys
        // present in both maps take the other map's value, and keys found only in this map are
        // kept.
        EntryList entries = original.entries();
        int limit = entries.length();
        for (int index = 0; index < limit; index++)
        {
            Entry entry = entries.get(index);
            String key = entry.getKey();
            Annotation value = entry.getValue();
            this.set(key, value);
        }
    }

    /**
     * Remove an item given its key and return true if key was present.
     */
    public boolean remove(String key)
    {
        // Returns whatever removeWithString reports for the key.
        return this._untyped.removeWithString(key);
    }

    /**
     * Set value for key; overrides any prior value.
     */
    public void set(String key, Annotation value)
    {
        // Replaces any earlier value under the same key.
        this._untyped.setWithString(key, value);
    }

    /**
     * Set value for key and return this map.
     */
    public AnnotationMap setThis(String key, Annotation value)
    {
        this.set(key, value);
        return this;
    }

    /**
     * Return list of entries, sorted by key.
     */
    public EntryList sortedEntries()
    {
        // Sorts the entry snapshot by key, using the default string comparer taken from
        // StringList.empty and wrapped in an OrderByKey.
        EntryList result = this.entries();
        OrderByKey order = newOrderByKey(StringList.empty.getComparer());
        result.sortWith(order);
        return result;
    }

    /**
     * Return list of keys, sorted.
     */
    public StringList sortedKeys()
    {
        StringList result = this.keys();
        result.sort();
        return result;
    }

    /**
     * Return list of values, sorted.
     */
    public AnnotationList sortedValues()
    {
        // Sorts with AnnotationList's own default ordering, not by key.
        AnnotationList result = this.values();
        result.sort();
        return result;
    }

    /**
     * Return set of all values.
     */
    public AnnotationList values()
    {
        // Presizes the result to the map's size and lets the backing map copy its values into the
        // list's untyped storage.
        int limit = this.size();
        AnnotationList result = new AnnotationList(limit);
        {
            UntypedList target = result.getUntypedList();
            this._untyped.copyValuesTo(target);
        }
        return result;
    }

    /**
     * Takes the value first and the key second, the reverse of the Entry accessor order.
     */
    private static Entry newEntry(Annotation value, String key)
    {
        Entry result = new Entry();
        result.setValue(value);
        result.setKey(key);
        return result;
    }

    private static OrderByKey newOrderByKey(Comparer comparer)
    {
        OrderByKey result = new OrderByKey();
        result.setComparer(comparer);
        return result;
    }

    /**
     * Orders entries by key alone. It wraps each key with StringValue.of and then defers to the
     * configured comparer, so the values never affect the order.
     */
    static class OrderByKey extends Comparer
    {
        @Override
        public int compare(Object x_, Object y_)
        {
            Entry x = Any_as_data_AnnotationMap_Entry.cast(x_);
            Entry y = Any_as_data_AnnotationMap_Entry.cast(y_);
            Comparer comparer = this.getComparer();
            String m = x.getKey();
            StringValue mx = StringValue.of(m);
            m = y.getKey();
            StringValue my = StringValue.of(m);
            return comparer.compare(mx, my);
        }

        private Comparer comparer_;

        public final Comparer getComparer()
        {
            // Read through CheckProperty.isDefined under the name "comparer". newOrderByKey sets
            // it before the comparer is used.
            return CheckProperty.isDefined(this, "comparer", this.comparer_);
        }

        public final void setComparer(Comparer aComparer)
        {
            this.comparer_ = (aComparer);
        }
    }

    /**
     * Starts as the shared empty map; every constructor call except the Integer.MIN_VALUE sentinel
     * replaces it.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;
}
