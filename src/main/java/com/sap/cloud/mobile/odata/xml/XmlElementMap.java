/*
 * A string-keyed map of XmlElement values held in one UntypedMapFromString field, with typed
 * wrappers that cast values back through Any_as_xml_XmlElement. The whole-map views (copy,
 * entries, keys, values and their sorted forms) each build a new object from that field. Entry
 * pairs a key with a value, and EntryList is a typed list of entries shaped like XmlElementList.
 * OrderByKey orders entries by key for sortedEntries. merge and copy move the entries of one map
 * into another, through set and setWithString respectively.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.MapBase;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringValue;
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

public class XmlElementMap extends MapBase {

    /**
     * Built with Integer.MIN_VALUE, which the constructor treats as a signal to skip creating
     * storage, so this instance keeps the UntypedMapFromString.empty default from the field.
     */
    public final static XmlElementMap empty = new XmlElementMap(Integer.MIN_VALUE);

    /**
     * Every capacity except Integer.MIN_VALUE gets a fresh UntypedMapFromString of that capacity;
     * Integer.MIN_VALUE leaves _untyped at its field default.
     */
    public XmlElementMap(int cap) {
        super();
        if (cap != Integer.MIN_VALUE) {
            this._untyped = new UntypedMapFromString(cap);
        }
    }

    public XmlElementMap() {
        this(16);
    }

    /**
     * Differs from other constructions only in passing Integer.MAX_VALUE as the capacity. Any
     * different behaviour of the returned map comes from how UntypedMapFromString treats that
     * value.
     */
    public static XmlElementMap concurrent() {
        return new XmlElementMap(Integer.MAX_VALUE);
    }

    /**
     * Sizes the new map to this map's size, then copies each key and value pair across with
     * setWithString. The while condition calls next before the first getKey, as the iterator
     * requires.
     */
    public XmlElementMap copy() {
        XmlElementMap result = new XmlElementMap(this.size());
        UntypedMapFromString target = result._untyped;
        MapIteratorFromString iter = this._untyped.iteratorFromString();
        while (iter.next()) {
            target.setWithString(iter.getKey(), iter.getValue());
        }
        return result;
    }

    /**
     * An alias of remove; the boolean is whatever removeWithString reports for the key.
     */
    public boolean delete(String key) {
        return this.remove(key);
    }

    /**
     * Builds one Entry per pair, in the untyped map's iteration order, casting each value to
     * XmlElement along the way. The list capacity is the current size.
     */
    public XmlElementMap.EntryList entries() {
        XmlElementMap.EntryList result = new XmlElementMap.EntryList(this._untyped.size());
        MapIteratorFromString iterator = this._untyped.iteratorFromString();
        while (iterator.next()) {
            String key = iterator.getKey();
            result.add(XmlElementMap.Entry._new1(Any_as_xml_XmlElement.cast(iterator.getValue()), key));
        }
        return result;
    }

    /**
     * A null from getWithString is returned as null without going through the cast; has is the way
     * to tell whether the key is present.
     */
    public XmlElement get(String key) {
        Object value = this._untyped.getWithString(key);
        if (value != null) {
            return Any_as_xml_XmlElement.cast(value);
        }
        return null;
    }

    /**
     * Unlike get, this leaves the missing-key case to getRequiredWithString and casts the result
     * without a null check.
     */
    public XmlElement getRequired(String key) {
        return Any_as_xml_XmlElement.cast(this._untyped.getRequiredWithString(key));
    }

    public boolean has(String key) {
        return this._untyped.hasWithString(key);
    }

    public StringList keys() {
        StringList result = new StringList(this.size());
        this._untyped.copyKeysTo(result.getUntypedList());
        return result;
    }

    /**
     * Takes a snapshot of other as an EntryList before writing each entry with set. The loop
     * therefore walks a fixed list even when other is this same map.
     */
    public void merge(XmlElementMap other) {
        XmlElementMap.EntryList content = other.entries();
        int limit = content.length();
        for (int i=0;i<limit ;i+=1) {
            XmlElementMap.Entry entry = content.get(i);
            this.set(entry.getKey(), entry.getValue());
        }
    }

    public boolean remove(String key) {
        return this._untyped.removeWithString(key);
    }

    public void set(String key, XmlElement value) {
        this._untyped.setWithString(key, value);
    }

    public XmlElementMap setThis(String key, XmlElement value) {
        this.set(key, value);
        return this;
    }

    /**
     * Sorts a fresh entry list with OrderByKey, which compares keys using the comparer taken from
     * StringList.empty, so the entries come back in that comparer's key order.
     */
    public XmlElementMap.EntryList sortedEntries() {
        XmlElementMap.EntryList sorted = this.entries();
        sorted.sortWith(XmlElementMap.OrderByKey._new2(StringList.empty.getComparer()));
        return sorted;
    }

    public StringList sortedKeys() {
        StringList sorted = this.keys();
        sorted.sort();
        return sorted;
    }

    /**
     * values() builds a new XmlElementList, and only that list is sorted, so the map is left as it
     * was.
     */
    public XmlElementList sortedValues() {
        XmlElementList sorted = this.values();
        sorted.sort();
        return sorted;
    }

    public UntypedMap getUntypedMap() {
        return this._untyped;
    }

    /**
     * Sizes the result to the map's size before copyValuesTo fills it from the untyped map.
     */
    public XmlElementList values() {
        XmlElementList result = new XmlElementList(this.size());
        this._untyped.copyValuesTo(result.getUntypedList());
        return result;
    }

    /**
     * A key and value pair produced by entries. The key starts as an empty string, and the value
     * stays unset until setValue is called.
     */
    public static class Entry {

        public final String getKey() {
            return this.key_;
        }

        /**
         * Reads the value through CheckProperty.isDefined, passing the property name "value".
         */
        public final XmlElement getValue() {
            return CheckProperty.isDefined(this, "value", this.value_);
        }

        /**
         * The factory used by entries; the value parameter comes before the key.
         */
        private static XmlElementMap.Entry _new1(XmlElement value, String key) {
            XmlElementMap.Entry result = new XmlElementMap.Entry();
            result.setValue(value);
            result.setKey(key);
            return result;
        }

        public final void setKey(String value) {
            this.key_ = value;
        }

        public final void setValue(XmlElement value) {
            this.value_ = value;
        }

        private XmlElement value_;

        private String key_ = "";

    }

    /**
     * A typed list of Entry with the same members and behaviour as XmlElementList, casting through
     * Any_as_xml_XmlElementMap_Entry instead.
     */
    public static class EntryList extends ListBase implements Iterable<Entry> {

        public final static XmlElementMap.EntryList empty = new XmlElementMap.EntryList(Integer.MIN_VALUE);

        public EntryList() {
            this(4);
        }

        public EntryList(int cap) {
            super(cap);
        }

        public final void add(XmlElementMap.Entry it) {
            this.getUntypedList().add(it);
        }

        public final void addAll(XmlElementMap.EntryList list) {
            this.getUntypedList().addAll(list.getUntypedList());
        }

        public final XmlElementMap.EntryList addThis(XmlElementMap.Entry it) {
            add(it);
            return this;
        }

        public final XmlElementMap.EntryList copy() {
            return this.slice(0);
        }

        /**
         * Capacity is the smaller of 4 and the length. The predicate runs once per entry in index
         * order, and its Boolean is unboxed, so a null answer throws NullPointerException.
         */
        public final XmlElementMap.EntryList filter(Function1<XmlElementMap.Entry, Boolean> transform) {
            int count = this.length();
            int cap = count > 4 ? 4 : count;
            XmlElementMap.EntryList filtered = new XmlElementMap.EntryList(cap);
            int limit = this.length();
            for (int index = 0;index < limit;index += 1) {
                XmlElementMap.Entry elem = this.get(index);
                Boolean cond = transform.call(elem);
                if (cond) {
                    filtered.add(elem);
                }
            }
            return filtered;
        }

        public final XmlElementMap.Entry first() {
            return Any_as_xml_XmlElementMap_Entry.cast(this.getUntypedList().first());
        }

        public static XmlElementMap.EntryList from(List<XmlElementMap.Entry> list) {
            return share(new GenericList<XmlElementMap.Entry>(list).toAnyList());
        }

        public final XmlElementMap.Entry get(int index) {
            return Any_as_xml_XmlElementMap_Entry.cast(this.getUntypedList().get(index));
        }

        public final boolean includes(XmlElementMap.Entry val) {
            return this.indexOf(val) != -1;
        }

        public final int indexOf(XmlElementMap.Entry val) {
            return this.indexOf(val, 0);
        }

        public final int indexOf(XmlElementMap.Entry val, int start) {
            return this.getUntypedList().indexOf(val, start);
        }

        public final void insertAll(int index, XmlElementMap.EntryList from) {
            this.getUntypedList().insertAll(index, from.getUntypedList());
        }

        public final void insertAt(int index, XmlElementMap.Entry elem) {
            this.getUntypedList().insertAt(index, elem);
        }

        public Iterator<XmlElementMap.Entry> iterator() {
            return this.toGeneric().iterator();
        }

        public final XmlElementMap.Entry last() {
            return Any_as_xml_XmlElementMap_Entry.cast(this.getUntypedList().last());
        }

        public final int lastIndexOf(XmlElementMap.Entry val) {
            return this.lastIndexOf(val, Integer.MAX_VALUE);
        }

        public final int lastIndexOf(XmlElementMap.Entry val, int start) {
            return this.getUntypedList().lastIndexOf(val, start);
        }

        public static XmlElementMap.EntryList of(XmlElementMap.Entry ...a) {
            XmlElementMap.EntryList list = new XmlElementMap.EntryList(a.length);
            for (XmlElementMap.Entry x : a) {
                list.add(x);
            }
            return list;
        }

        public XmlElementMap.EntryList reversed() {
            XmlElementMap.EntryList result = this.copy();
            result.reverse();
            return result;
        }

        public final void set(int index, XmlElementMap.Entry val) {
            this.getUntypedList().set(index, val);
        }

        /**
         * Keeps only the Entry instances of src. Any other element, and null, is dropped and sets
         * shared; shareWith then receives src with that flag.
         */
        public static XmlElementMap.EntryList share(ListBase src) {
            UntypedList uList = src.getUntypedList();
            int count = uList.length();
            XmlElementMap.EntryList list = new XmlElementMap.EntryList(count);
            boolean shared = false;
            for (int index = 0;index < count;index += 1) {
                Object val = uList.get(index);
                if (val instanceof XmlElementMap.Entry) {
                    list.add((XmlElementMap.Entry)val);
                } else {
                    shared = true;
                }
            }
            list.shareWith(src, shared);
            return list;
        }

        public final XmlElementMap.Entry single() {
            return Any_as_xml_XmlElementMap_Entry.cast(this.getUntypedList().single());
        }

        public final XmlElementMap.EntryList slice(int start) {
            return this.slice(start, Integer.MAX_VALUE);
        }

        /**
         * Both bounds are normalised by startRange and endRange before the result is sized end -
         * start and filled by addRange.
         */
        public final XmlElementMap.EntryList slice(int start, int end) {
            UntypedList uList = this.getUntypedList();
            start = uList.startRange(start);
            end = uList.endRange(end);
            XmlElementMap.EntryList result = new XmlElementMap.EntryList(end - start);
            result.getUntypedList().addRange(uList, start, end);
            return result;
        }

        public final void sortBy(Function2<XmlElementMap.Entry, XmlElementMap.Entry, Boolean> increasing) {
            this.sortWith(new XmlElementMap.EntryList.OrderBy(increasing));
        }

        public final XmlElementMap.EntryList sorted() {
            XmlElementMap.EntryList result = this.copy();
            result.sort();
            return result;
        }

        public final XmlElementMap.EntryList sortedBy(Function2<XmlElementMap.Entry, XmlElementMap.Entry, Boolean> increasing) {
            XmlElementMap.EntryList result = this.copy();
            result.sortBy(increasing);
            return result;
        }

        public List<Entry> toGeneric() {
            return new GenericList<>(this);
        }

        /**
         * compare returns 1 when increasing(b, a) holds and 0 otherwise, never a negative value;
         * with x < y as the predicate, compare(5, 3) gives 1.
         */
        static class OrderBy extends Comparer {

            public int compare(Object a, Object b) {
                XmlElementMap.Entry aV = Any_as_xml_XmlElementMap_Entry.cast(a);
                XmlElementMap.Entry bV = Any_as_xml_XmlElementMap_Entry.cast(b);
                Boolean less = this.get_increasing().call(bV, aV);
                return less ? 1 : 0;
            }

            public OrderBy(Function2<XmlElementMap.Entry, XmlElementMap.Entry, Boolean> increasing) {
                this.set_increasing(increasing);
            }

            private final Function2<XmlElementMap.Entry, XmlElementMap.Entry, Boolean> get_increasing() {
                return CheckProperty.isDefined(this, "_increasing", this._increasing_);
            }

            private final void set_increasing(Function2<XmlElementMap.Entry, XmlElementMap.Entry, Boolean> value) {
                this._increasing_ = value;
            }

            private Function2<XmlElementMap.Entry, XmlElementMap.Entry, Boolean> _increasing_;

        }

    }

    /**
     * Orders entries by key alone. Each key is wrapped with StringValue.of, and the pair is handed
     * to the stored comparer, whose result is returned unchanged.
     */
    static class OrderByKey extends Comparer {

        public int compare(Object a, Object b) {
            XmlElementMap.Entry aV = Any_as_xml_XmlElementMap_Entry.cast(a);
            XmlElementMap.Entry bV = Any_as_xml_XmlElementMap_Entry.cast(b);
            return this.getComparer().compare(StringValue.of(aV.getKey()), StringValue.of(bV.getKey()));
        }

        private static XmlElementMap.OrderByKey _new2(Comparer comparer) {
            XmlElementMap.OrderByKey result = new XmlElementMap.OrderByKey();
            result.setComparer(comparer);
            return result;
        }

        /**
         * Reads the comparer through CheckProperty.isDefined. sortedEntries sets it through _new2
         * before sorting.
         */
        public final Comparer getComparer() {
            return CheckProperty.isDefined(this, "comparer", this.comparer_);
        }

        public final void setComparer(Comparer value) {
            this.comparer_ = value;
        }

        private Comparer comparer_;

    }

    /**
     * Defaults to the shared UntypedMapFromString.empty; every constructor call except one with
     * Integer.MIN_VALUE replaces it.
     */
    private UntypedMapFromString _untyped = UntypedMapFromString.empty;

}
