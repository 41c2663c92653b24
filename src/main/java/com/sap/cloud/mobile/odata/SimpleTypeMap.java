/*
 * String-keyed map of SimpleType values over an UntypedMapFromString, with a nested Entry pair
 * type, an EntryList that mirrors SimpleTypeList, and an OrderByKey comparer for sorting entries
 * by key. Reads and writes go straight to the untyped map and cast values back through
 * Any_as_data_SimpleType. entries, keys, values and their sorted forms build fresh lists on each
 * call, so sorting them never reorders the map. add keys a type by its local name, and set and
 * merge overwrite any value already under the same key.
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

public class SimpleTypeMap extends MapBase
{
public SimpleTypeMap()
{
    this(16);
}

/**
 * Integer.MIN_VALUE skips allocation and leaves _untyped at the shared UntypedMapFromString.empty;
 * any other hint, including the Integer.MAX_VALUE used by concurrent, is passed to a new untyped
 * map.
 */
public SimpleTypeMap(int capacityHint)
{
    super();
    if (capacityHint != Integer.MIN_VALUE)
    {
        _untyped = new UntypedMapFromString(capacityHint);
    }

}

/**
 * Keys by local name, not qualified name, so two types that share a local name replace each other
 * and the later add wins.
 */
public void add(SimpleType value)
{
    set(value.getLocalName(), value);
}

public static SimpleTypeMap concurrent()
{
    return new SimpleTypeMap(Integer.MAX_VALUE);
}

/**
 * Copies every key and value pair into a new map presized to this map's size, writing straight
 * into its untyped store instead of going through set.
 */
public SimpleTypeMap copy()
{
    SimpleTypeMap result = new SimpleTypeMap(size());
    UntypedMapFromString newUntyped = result._untyped;
    for (MapIteratorFromString iter = _untyped.iteratorFromString(); iter.next();)
    {
        {
            String key = iter.getKey();
            Object value = iter.getValue();
            newUntyped.setWithString(key, value);
        }

    }

    return result;
}

public boolean delete(String key)
{
    return remove(key);
}

/**
 * Builds one Entry per pair in the map's iteration order, casting each value back to SimpleType as
 * it is read.
 */
public EntryList entries()
{
    EntryList list = new EntryList(_untyped.size());
    for (MapIteratorFromString iter = _untyped.iteratorFromString(); iter.next();)
    {
        String key = iter.getKey();
        list.add(createEntry(Any_as_data_SimpleType.cast(iter.getValue()), key));
    }

    return list;
}

/**
 * Returns null for a missing key; a stored value is cast back to SimpleType.
 */
public SimpleType get(String key)
{
    Object value = _untyped.getWithString(key);
    if (value != null)
    {
        return Any_as_data_SimpleType.cast(value);
    }

    else return null;
}

public SimpleType getRequired(String key)
{
    return Any_as_data_SimpleType.cast(_untyped.getRequiredWithString(key));
}

public UntypedMap getUntypedMap()
{
    return _untyped;
}

public boolean has(String key)
{
    return _untyped.hasWithString(key);
}

public StringList keys()
{
    StringList list = new StringList(size());
    _untyped.copyKeysTo(list.getUntypedList());
    return list;
}

/**
 * Takes a snapshot of the other map's entries first and then sets each one here, so a key present
 * in both maps ends up with the other map's value.
 */
public void merge(SimpleTypeMap other)
{
    EntryList list = other.entries();
    {
        int i_end_ = list.length();
        int i = 0;
        Entry elt;
        while (i < i_end_ )
        {
            elt = list.get(i);
            set(elt.getKey(), elt.getValue());
            i += 1;
        }

    }

}

public boolean remove(String key)
{
    return _untyped.removeWithString(key);
}

public void set(String key, SimpleType value)
{
    _untyped.setWithString(key, value);
}

public SimpleTypeMap setThis(String key, SimpleType value)
{
    set(key, value);
    return this;
}

/**
 * Sorts a fresh entry list by key, wrapping each key as a StringValue and comparing with
 * StringList's comparer.
 */
public EntryList sortedEntries()
{
    EntryList list = entries();
    list.sortWith(createOrderByKey(StringList.empty.getComparer()));
    return list;
}

public StringList sortedKeys()
{
    StringList list = keys();
    list.sort();
    return list;
}

/**
 * Uses SimpleTypeList.sort, so the order follows that list's comparer rather than the map keys.
 */
public SimpleTypeList sortedValues()
{
    SimpleTypeList list = values();
    list.sort();
    return list;
}

public SimpleTypeList values()
{
    SimpleTypeList list = new SimpleTypeList(size());
    _untyped.copyValuesTo(list.getUntypedList());
    return list;
}

private static Entry createEntry(SimpleType value, String key)

{
    Entry result = new Entry();
    result.setValue(value);
    result.setKey(key);
    return result;
}

private static OrderByKey createOrderByKey(Comparer comparer)

{
    OrderByKey result = new OrderByKey();
    result.setComparer(comparer);
    return result;
}

/**
 * Starts as the shared empty map; every constructor call except the one with Integer.MIN_VALUE
 * replaces it with a new instance.
 */
private UntypedMapFromString _untyped = UntypedMapFromString.empty;;

/**
 * Key and value pair produced by entries. The key defaults to an empty string, and the value is
 * read through CheckProperty.isDefined under the name value.
 */
public static class Entry
{
public Entry()
{
}

public final String getKey()
{
    return key_;
}

public final SimpleType getValue()
{
    return CheckProperty.isDefined(this, "value", value_);
}

public final void setKey(String value)
{
    key_ = value;
}

public final void setValue(SimpleType value)
{
    value_ = value;
}

private String key_ = "";;

private SimpleType value_;;
}


/**
 * Typed list of Entry values that forwards and copies the same way as SimpleTypeList, casting
 * through Any_as_data_SimpleTypeMap_Entry.
 */
public static class EntryList extends ListBase implements Iterable<Entry>
{
public EntryList()
{
    this(4);
}

public EntryList(int initialCapacity)
{
    super(initialCapacity);
}

public final void add(Entry value)
{
    getUntypedList().add(value);
}

public final void addAll(EntryList values)
{
    getUntypedList().addAll(values.getUntypedList());
}

public final EntryList addThis(Entry value)
{
    add(value);
    return this;
}

public final EntryList copy()
{
    return slice(0);
}

/**
 * Initial capacity is capped at 4 regardless of the source length; kept entries stay in source
 * order.
 */
public final EntryList filter(Function1<Entry, Boolean> accepted)
{
    int maxn = length();
    if (maxn > 4) maxn = 4;
    EntryList result = new EntryList(maxn);
    int n = length();
    for (int i = 0; i < n; i++)
    {
        Entry element = get(i);
        if (accepted.call(element))
        {
            result.add(element);
        }

    }

    return result;
}

public final Entry first()
{
    return Any_as_data_SimpleTypeMap_Entry.cast(getUntypedList().first());
}

public static EntryList from(List<Entry> values)
{
    return share(new GenericList<Entry>(values).toAnyList());
}

public final Entry get(int index)
{
    return Any_as_data_SimpleTypeMap_Entry.cast(getUntypedList().get(index));
}

public final boolean includes(Entry value)
{
    return indexOf(value) != -1;
}

public final int indexOf(Entry value)
{
    return indexOf(value, 0);
}

public final int indexOf(Entry value, int index)
{
    return getUntypedList().indexOf(value, index);
}

public final void insertAll(int index, EntryList values)
{
    getUntypedList().insertAll(index, values.getUntypedList());
}

public final void insertAt(int index, Entry value)
{
    getUntypedList().insertAt(index, value);
}

public Iterator<Entry> iterator()
{
    return toGeneric().iterator();
}

public final Entry last()
{
    return Any_as_data_SimpleTypeMap_Entry.cast(getUntypedList().last());
}

public final int lastIndexOf(Entry value)
{
    return lastIndexOf(value, Integer.MAX_VALUE);
}

public final int lastIndexOf(Entry value, int index)
{
    return getUntypedList().lastIndexOf(value, index);
}

public static EntryList of(Entry... values)
{
    EntryList result = new EntryList(values.length);
    for (Entry value: values)
    {
        result.add(value);
    }

    return result;
}

public EntryList reversed()
{
    EntryList result = copy();
    result.reverse();
    return result;
}

public final void set(int index, Entry value)
{
    getUntypedList().set(index, value);
}

/**
 * Keeps only Entry instances. Any other element, null included, is skipped and sets mixedRef,
 * which is passed to shareWith along with the source.
 */
static
public EntryList share(ListBase value)

{
    UntypedList list = value.getUntypedList();
    int n = list.length();
    EntryList result = new EntryList(n);
    boolean mixedRef = false;
    {
        int i = 0;
        while (i < n)
        {
            Object element = list.get(i);
            if (element instanceof Entry)
            {
                result.add((Entry)(element));
            }
            else
            {
                mixedRef = true;
            }

            i += 1;
        }
    }

    result.shareWith(value, mixedRef);
    return result;
}

public final Entry single()
{
    return Any_as_data_SimpleTypeMap_Entry.cast(getUntypedList().single());
}

public final EntryList slice(int first)
{
    return slice(first, Integer.MAX_VALUE);
}

public final EntryList slice(int first, int end)
{
    UntypedList u = getUntypedList();
    int first_ = u.startRange(first);
    int end_ = u.endRange(end);
    EntryList result = new EntryList(end_ - first_);
    result.getUntypedList().addRange(u, first_, end_);
    return result;
}

public final void sortBy(Function2<Entry, Entry, Boolean> increasing)
{
    sortWith(new OrderBy(increasing));
}

public final EntryList sorted()
{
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

public List<Entry> toGeneric()
{
    return new GenericList<Entry>(this);
}

public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

static class OrderBy extends Comparer
{
    public OrderBy(Function2<Entry, Entry, Boolean> increasing)
    {
        super();
        setIncreasing(increasing);
    }

    /**
     * Returns 1 when the predicate says b comes before a and 0 otherwise, so the predicate is
     * called with its arguments swapped.
     */
    public int compare(Object va, Object vb)
    {
        {
            Entry a = Any_as_data_SimpleTypeMap_Entry.cast(va);
            Entry b = Any_as_data_SimpleTypeMap_Entry.cast(vb);
            return getIncreasing().call(b, a) ? 1 : 0;
        }

    }

  private final Function2<Entry, Entry, Boolean> getIncreasing()

    {
        return CheckProperty.isDefined(this, "_increasing", increasing_);
    }

private final void setIncreasing(Function2<Entry, Entry, Boolean> value)

    {
        increasing_ = value;
    }

  private Function2<Entry, Entry, Boolean> increasing_;;
}
}

/**
 * Compares entries by key alone: both keys are wrapped as StringValue and handed to the configured
 * comparer, and its result is returned unchanged.
 */
static class OrderByKey extends Comparer
{
    public int compare(Object va, Object vb)
    {
        {
            Entry a = Any_as_data_SimpleTypeMap_Entry.cast(va);
            Entry b = Any_as_data_SimpleTypeMap_Entry.cast(vb);
            return getComparer().compare(
            StringValue.of(a.getKey()),
            StringValue.of(b.getKey()));
        }

    }

    /**
     * createOrderByKey sets this before the comparer is handed to sortWith in sortedEntries.
     */
    public final Comparer getComparer()
    {
        return CheckProperty.isDefined(this, "comparer", comparer_);
    }

public final void setComparer(Comparer value)

    {
        comparer_ = value;
    }

  private Comparer comparer_;;
}
}
