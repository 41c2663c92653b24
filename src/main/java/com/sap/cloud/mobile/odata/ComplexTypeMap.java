/*
 * Keeps ComplexType values under string keys in an UntypedMapFromString, with typed wrappers that
 * cast stored objects back through Any_as_data_ComplexType. keys, values and entries are built as
 * fresh lists copied out of the untyped map. The sorted variants sort those copies, so the map
 * itself is never reordered. Each Entry pairs a key with a value. The nested EntryList gives
 * entries the same list API as ComplexTypeList, and OrderByKey sorts them by key through a string
 * comparer.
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

public class ComplexTypeMap extends MapBase {

/**
 * Integer.MIN_VALUE makes the constructor skip allocation and keep the shared
 * UntypedMapFromString.empty, so this instance and any map built with that capacity use one
 * backing map.
 */
public static final ComplexTypeMap empty = new ComplexTypeMap(Integer.MIN_VALUE);

/**
 * Starts as the shared empty untyped map; every capacity except Integer.MIN_VALUE replaces it with
 * a new map of that capacity.
 */
private UntypedMapFromString _untyped = UntypedMapFromString.empty;

public ComplexTypeMap() {
    this(16);
}

public ComplexTypeMap(int capacity) {
    if (capacity != Integer.MIN_VALUE) {
        _untyped = new UntypedMapFromString(capacity);
    }
}

/**
 * Keys the value by its getLocalName() through set, so two types with the same local name are
 * stored under one key.
 */
public
void add(ComplexType value) {
    set(value.getLocalName(), value);
}

public static
ComplexTypeMap concurrent() {
    // Requests capacity Integer.MAX_VALUE, which the constructor passes straight to
    // UntypedMapFromString.
    return new ComplexTypeMap(Integer.MAX_VALUE);
}

public
ComplexTypeMap copy() {
    // Copies pair by pair into a map sized to this one; no clone is made of the values, so both
    // maps hold the same ComplexType objects.
    ComplexTypeMap newMap = new ComplexTypeMap(size());
    UntypedMapFromString target = newMap._untyped;
    MapIteratorFromString iter = _untyped.iteratorFromString();
    while (iter.next()) {
        target.setWithString(iter.getKey(), iter.getValue());
    }
    return newMap;
} // copy

public
boolean delete(String key) {
    return remove(key);
}

public
EntryList entries() {
    final EntryList entryList = new EntryList(_untyped.size());
    MapIteratorFromString iter = _untyped.iteratorFromString();
    while (iter.next()) {
        String key = iter.getKey();
        ComplexType value = Any_as_data_ComplexType.cast(iter.getValue());
        // newEntry takes the value before the key, the reverse of the key-then-value order used by
        // set.
        entryList.add(newEntry(value, key));
    }
    return entryList;
} // entries

public
ComplexType get(String key) {
    Object unsafe = _untyped.getWithString(key);
    // A missing key yields null without a cast, while getRequired goes through
    // getRequiredWithString instead.
    return unsafe != null ? Any_as_data_ComplexType.cast(unsafe) : null;
}

public
ComplexType getRequired(String key) {
    return Any_as_data_ComplexType.cast(_untyped.getRequiredWithString(key));
}

public
UntypedMap getUntypedMap() {
    return _untyped;
}

public
boolean has(String key) {
    return _untyped.hasWithString(key);
}

public
StringList keys() {
    final StringList keyList = new StringList(size());
    // Fills a list presized to size() with the keys in the untyped map's iteration order;
    // sortedKeys sorts this copy.
    _untyped.copyKeysTo(keyList.getUntypedList());
    return keyList;
} // keys

public
void merge(ComplexTypeMap other) {
    // Walks a snapshot of the other map's entries and writes each through set, so for a key
    // present in both maps the value from other is what remains here.
    EntryList entries = other.entries();
    int count = entries.length();
    for (int n = 0; n < count; n += 1) {
        Entry entry = entries.get(n);
        set(entry.getKey(), entry.getValue());
    }
}

public
boolean remove(String key) {
    return _untyped.removeWithString(key);
}

public
void set(String key, ComplexType value) {
    _untyped.setWithString(key, value);
}

public
ComplexTypeMap setThis(String key, ComplexType value) {
    set(key, value);
    return this;
}

public
EntryList sortedEntries() {
    EntryList entryList = entries();
    // Wraps the string list comparer in OrderByKey so entries are ordered by key, with each key
    // boxed as a StringValue before comparison.
    entryList.sortWith(newOrderByKey(StringList.empty.getComparer()));
    return entryList;
} // sortedEntries

public
StringList sortedKeys() {
    StringList keyList = keys();
    keyList.sort();
    return keyList;
} // sortedKeys

public
ComplexTypeList sortedValues() {
    // values() already returns a fresh list, so sorting it in place, by type name through the list
    // comparer, leaves the map untouched.
    ComplexTypeList valueList = values();
    valueList.sort();
    return valueList;
} // sortedValues

public
ComplexTypeList values() {
    ComplexTypeList valueList = new ComplexTypeList(size());
    _untyped.copyValuesTo(valueList.getUntypedList());
    return valueList;
} // values

private static
Entry newEntry(ComplexType value, String key) {
    Entry entry = new Entry();
    entry.setValue(value);
    entry.setKey(key);
    return entry;
}

private static
OrderByKey newOrderByKey(Comparer comparer) {
    OrderByKey orderByKey = new OrderByKey();
    orderByKey.setComparer(comparer);
    return orderByKey;
}

/**
 * Mutable key-value pair produced by entries() and read by merge. getValue reads the value through
 * CheckProperty.isDefined under the name "value".
 */
public static
class Entry {

    private ComplexType value_;
    private String key_ = "";

    public final
    String getKey() {
        return key_;
    }

    public final
    ComplexType getValue() {
        return CheckProperty.<ComplexType>isDefined(this, "value", value_);
    }

    public final
    void setKey(String value) {
        key_ = value;
    }

    public final
    void setValue(ComplexType value) {
        value_ = value;
    }
} // Entry

static
class OrderByKey extends Comparer {

    private Comparer comparer_;

    /**
     * Unwraps both entries and hands their keys to the stored comparer, so the result is whatever
     * that comparer returns for the two StringValue keys.
     */
    public int compare(Object one, Object other) {
        Entry entry = Any_as_data_ComplexTypeMap_Entry.cast(one);
        Entry other2 = Any_as_data_ComplexTypeMap_Entry.cast(other);
        return this.getComparer().compare(StringValue.of(entry.getKey()), StringValue.of(other2.getKey()));
    }

    public final
    Comparer getComparer() {
        return CheckProperty.<Comparer>isDefined(this, "comparer", comparer_);
    }

    public final
    void setComparer(Comparer value) {
        comparer_ = value;
    }
} // OrderByKey

/**
 * Typed list of Entry built like ComplexTypeList: each method delegates to the ListBase untyped
 * list and casts with Any_as_data_ComplexTypeMap_Entry.
 */
public static
class EntryList extends ListBase implements Iterable<Entry> {

public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

public EntryList() {
    this(4);
}

public EntryList(int capacity) {
    super(capacity);
}

public final
void add(Entry value) {
    getUntypedList().add(value);
}

public final
void addAll(EntryList elements) {
    getUntypedList().addAll(elements.getUntypedList());
}

public final
EntryList addThis(Entry value) {
    add(value);
    return this;
}

public final
EntryList copy() {
    return slice(0);
} // copy

public final
EntryList filter(Function1<Entry,Boolean> isIncluded) {
    int len = length();
    // The starting capacity is capped at 4, so 7 entries start the result at 4 and 3 entries start
    // it at 3.
    final int initialCapacity = (len > 4) ? 4 : len;
    EntryList newList = new EntryList(initialCapacity);
    len = this.length();
    for (int n = 0; n < len; n += 1) {
        Entry item = this.get(n);
        if (isIncluded.call(item)) {
            newList.add(item);
        }
    }
    return newList;
} // filter

public final
Entry first() {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().first());
}

public static
EntryList from(List<Entry> elements) {
    // Goes through share, so items of the Java list that are not Entry are left out rather than
    // cast.
    return EntryList.share(new GenericList<Entry>(elements).toAnyList());
}

public final
Entry get(int n) {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().get(n));
}

public final
boolean includes(Entry item) {
    return indexOf(item) != -1;
}

public final
int indexOf(Entry item) {
    return indexOf(item, 0);
}

public final
int indexOf(Entry item, int start) {
    return getUntypedList().indexOf(item, start);
}

public final
void insertAll(int start, EntryList elements) {
    getUntypedList().insertAll(start, elements.getUntypedList());
}

public final
void insertAt(int n, Entry item) {
    getUntypedList().insertAt(n, item);
}

public Iterator<Entry> iterator() { return toGeneric().iterator(); }

public final
Entry last() {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().last());
}

public final
int lastIndexOf(Entry item) {
    // Integer.MAX_VALUE is no smaller than any index, so the start bound excludes no entry from
    // the backward search.
    return lastIndexOf(item, Integer.MAX_VALUE);
}

public final
int lastIndexOf(Entry item, int start) {
    return getUntypedList().lastIndexOf(item, start);
}

public static
EntryList of(Entry ...elements) {
    EntryList newList = new EntryList(elements.length);
    for (Entry element : elements) {
        newList.add(element);
    }
    return newList;
}

public
EntryList reversed() {
    EntryList newList = copy();
    newList.reverse();
    return newList;
}

public final
void set(int n, Entry value) {
    getUntypedList().set(n, value);
}

/**
 * Keeps only the Entry items of baseList, flags whether any other item was met, and ties the new
 * list to baseList with that flag through shareWith.
 */
public static
EntryList share(ListBase baseList) {
    final UntypedList untypedList = baseList.getUntypedList();
    final int length = untypedList.length();
    EntryList typedList = new EntryList(length);
    boolean hasForeignType = false;
    for (int i = 0; i < length; i += 1) {
        Object item = untypedList.get(i);
        if (item instanceof Entry) {
            typedList.add((Entry) item);
        }
        else {
            hasForeignType = true;
        }
    }
    typedList.shareWith(baseList, hasForeignType);
    return typedList;
}

public final
Entry single() {
    return Any_as_data_ComplexTypeMap_Entry.cast(getUntypedList().single());
}

public final
EntryList slice(int start) {
    return slice(start, Integer.MAX_VALUE);
}

public final
EntryList slice(int start, int end) {
    UntypedList srcAnyList = getUntypedList();
    // Bounds are adjusted by the untyped list before the capacity end - start is computed, which
    // lets copy use slice(0) with Integer.MAX_VALUE.
    start = srcAnyList.startRange(start);
    end = srcAnyList.endRange(end);
    final int initialCapacity = end - start;
    EntryList newList = new EntryList(initialCapacity);
    newList.getUntypedList().addRange(srcAnyList, start, end);
    return newList;
} // slice

public final
void sortBy(Function2<Entry,Entry,Boolean> increasing) {
    // Sorts in place; sortedBy applies the same predicate to a copy instead.
    sortWith(new OrderBy(increasing));
} // sortBy

public final
EntryList sorted() {
    EntryList newList = copy();
    newList.sort();
    return newList;
} // sorted

public final
EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) {
    EntryList newList = copy();
    newList.sortBy(increasing);
    return newList;
} // sortedBy

public List<Entry> toGeneric() {
    return new GenericList<Entry>(this);
}

static
class OrderBy extends Comparer {

    private Function2<Entry,Entry,Boolean> _increasing_;

    public OrderBy(Function2<Entry,Entry,Boolean> increasing) {
        set_increasing(increasing);
    }

    /**
     * Yields 1 when the predicate puts other first, else 0. With a predicate that is true when the
     * first key sorts lower, entries keyed "b" and "a" give compare(b, a) = 1 and compare(a, b) =
     * 0.
     */
    public int compare(Object one, Object other) {
        Entry item = Any_as_data_ComplexTypeMap_Entry.cast(one);
        Entry other2 = Any_as_data_ComplexTypeMap_Entry.cast(other);
        return this.get_increasing().call(other2, item) ? 1 : 0;
    }

    private
    Function2<Entry,Entry,Boolean> get_increasing() {
        return CheckProperty.<Function2<Entry,Entry,Boolean>>isDefined(this, "_increasing", _increasing_);
    }

    private
    void set_increasing(Function2<Entry,Entry,Boolean> value) {
        _increasing_ = value;
    }
}

} // EntryList

} // ComplexTypeMap
