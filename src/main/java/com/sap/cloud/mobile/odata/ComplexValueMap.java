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

public class ComplexValueMap extends MapBase
{
  public ComplexValueMap()
  {
    this(16);
  }

  public ComplexValueMap(int capacity)
  {
    // Integer.MIN_VALUE is a sentinel rather than a size: it makes this map share the single
    // UntypedMapFromString.empty instance instead of allocating its own storage. The static empty
    // field below is built this way.
    _untyped = capacity == Integer.MIN_VALUE ? UntypedMapFromString.empty : new UntypedMapFromString(capacity);
  }

  /**
   * The only difference from the capacity constructor is the Integer.MAX_VALUE capacity, which is
   * passed to UntypedMapFromString unchanged. This class adds no locking of its own.
   */
  public static ComplexValueMap concurrent()
  {
    return new ComplexValueMap(Integer.MAX_VALUE);
  }

  /**
   * Shallow copy: the new map gets fresh key/value slots, but the ComplexValue objects are the
   * same references as in this map.
   */
  public ComplexValueMap copy()
  {
    // Sizing to size() lets the copy take every entry without growing.
    ComplexValueMap copy = new ComplexValueMap(size());
    UntypedMapFromString newUntyped = copy._untyped;
    MapIteratorFromString it = _untyped.iteratorFromString();
    while (it.next())
    {
      newUntyped.setWithString(it.getKey(), it.getValue());
    }
    return copy;
  }

  /**
   * Alias of remove, with the same true/false result.
   */
  public boolean delete(String key)
  {
    return remove(key);
  }

  /**
   * Each key/value pair becomes a new Entry, in the map's iteration order. Changing an Entry
   * afterwards does not change the map.
   */
  public EntryList entries()
  {
    MapIteratorFromString it = _untyped.iteratorFromString();
    EntryList result = new EntryList(_untyped.size());
    while (it.next())
    {
      String key = it.getKey();
      // Every stored value must cast to ComplexValue; the typed setters are the only way values go
      // in.
      Entry entry = Entry._new1(Any_as_data_ComplexValue.cast(it.getValue()), key);
      result.add(entry);
    }
    return result;
  }

  /**
   * Fetches the value associated with the entry with the given key if one exists and returns that value.
   * If there is no such entry, the function returns null.
   */

  public ComplexValue get(String key)
  {
    Object item = _untyped.getWithString(key);
    // A missing key yields null here without reaching the cast. getRequired reports an error
    // instead.
    return item == null ? null : Any_as_data_ComplexValue.cast(item);
  }

  /**
   * Similar to get, except returns the value associated with the given key.
   * If the map does not contain such an entry, the function reports an error.
   */

  public ComplexValue getRequired(String key)
  {
    return Any_as_data_ComplexValue.cast(_untyped.getRequiredWithString(key));
  }

  @Override public UntypedMap getUntypedMap()
  {
    return _untyped;
  }

  public boolean has(String key)
  {
    return _untyped.hasWithString(key);
  }

  public StringList keys()
  {
    StringList result = new StringList(size());
    _untyped.copyKeysTo(result.getUntypedList());
    return result;
  }

  /**
   * Merges the entries of the given map into the current map,
   * overwriting existing entries of the same key.
   */

  public void merge(ComplexValueMap input)
  {
    // Taking a snapshot of the input first means merging a map into itself iterates a fixed list,
    // not the map being written to.
    EntryList entries = input.entries();
    int count = entries.length();
    for (int i = 0; i < count; ++i)
    {
      Entry entry = entries.get(i);
      set(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Removes a key and its associated value from the map if
   * the given key exists in the map. The function returns
   * true if it is removed, false otherwise.
   */

  public boolean remove(String key)
  {
    return _untyped.removeWithString(key);
  }

  /**
   * Adds a new key and its associated value to the map if it is not yet in the
   * map or updates the value associated with the key in the map if the key exists.
   */

  public void set(String key, ComplexValue newItem)
  {
    _untyped.setWithString(key, newItem);
  }

  /**
   * Same as set, but returns this so calls can be chained.
   */
  public ComplexValueMap setThis(String key, ComplexValue newItem)
  {
    set(key, newItem);
    return this;
  }

  public EntryList sortedEntries()
  {
    EntryList result = entries();
    // Entries are ordered by key only, using the string comparer, with each key wrapped as a
    // StringValue. Values never take part in the order.
    result.sortWith(OrderByKey._new2(StringList.empty.getComparer()));
    return result;
  }

  public StringList sortedKeys()
  {
    // keys() returns a fresh list, so sorting it leaves the map unchanged.
    StringList result = keys();
    result.sort();
    return result;
  }

  public ComplexValueList sortedValues()
  {
    // Sorts a fresh list with the list's default ordering; the map is not touched.
    ComplexValueList result = values();
    result.sort();
    return result;
  }

  /**
   * This function returns the list of values in the map such that
   * the defined index order of the list corresponds to the
   * order of values in the map. Unlike the entries function,
   * values does not reconstruct the keys and only returns the values.
   */

  public ComplexValueList values()
  {
    // The values come out in the same order the map's iterator yields them, so index i matches the
    // i-th entry of entries().
    ComplexValueList result = new ComplexValueList(size());
    _untyped.copyValuesTo(result.getUntypedList());
    return result;
  }

  /**
   * Built with the Integer.MIN_VALUE sentinel so it wraps the shared UntypedMapFromString.empty.
   */
  public static final ComplexValueMap empty = new ComplexValueMap(Integer.MIN_VALUE);

  private UntypedMapFromString _untyped;

  public static class Entry
  {
    public Entry()
    {
    }

    public final String getKey()
    {
      return key_;
    }

    public final ComplexValue getValue()
    {
      // The value goes through CheckProperty.isDefined, so reading an Entry whose value was never
      // set is reported there rather than returning null silently.
      return CheckProperty.isDefined(this, "value", value_);
    }

    public final void setKey(String value)
    {
      this.key_ = value;
    }

    public final void setValue(ComplexValue value)
    {
      this.value_ = value;
    }

    /**
     * The parameters come value first, then key: the reverse of the getter pair.
     */
    static Entry _new1(ComplexValue value, String key)
    {
      Entry result = new Entry();
      result.setValue(value);
      result.setKey(key);
      return result;
    }

    private ComplexValue value_;

    /**
     * The key defaults to "" rather than null, so getKey never returns null for an Entry built
     * without setKey.
     */
    private String key_ = "";
  }

  public static class EntryList extends ListBase implements Iterable<Entry>
  {
    public EntryList()
    {
      this(4);
    }

    public EntryList(int capacity)
    {
      super(capacity);
    }

    /**
     * Appends the value item to the end of the current entry list.
     */

    public final void add(Entry value)
    {
      getUntypedList().add(value);
    }

    /**
     * Appends the entries of the given input entry list to the current
     * entry list.
     */

    public final void addAll(EntryList input)
    {
      getUntypedList().addAll(input.getUntypedList());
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
     * Returns a list of the entries that meet a certain condition
     * specified by the function p and applied to the entries
     * of the entry list.
     */

    public final EntryList filter(Function1<Entry,Boolean> p)
    {
      int n = length();
      // The capacity is only a starting hint capped at 4; for example, 100 entries start a result
      // of capacity 4 that grows as matches are added.
      EntryList result = new EntryList(n > 4 ? 4 : n);
      n = length();
      for (int i = 0; i < n; ++i)
      {
        Entry item = get(i);
        if (p.call(item).booleanValue())
        {
          result.add(item);
        }
      }
      return result;
    }

    /**
     * Fetches the first entry of the list and returns it.
     */

    public final Entry first()
    {
      return Any_as_data_ComplexValueMap_Entry.cast(getUntypedList().first());
    }

    /**
     * Wraps the Java list, then goes through share, which skips any element that is not an Entry.
     */
    public static EntryList from(List<Entry> input)
    {
      return share(new GenericList<Entry>(input).toAnyList());
    }

    /**
     * Returns the element found at a defined index in the entry list.
     */

    public final Entry get(int index)
    {
      return Any_as_data_ComplexValueMap_Entry.cast(getUntypedList().get(index));
    }

    /**
     * Performs a membership test on the entry list collection.
     * Returns true if the given item is an entry in the list,
     * false otherwise.
     */

    public final boolean includes(Entry item)
    {
      return indexOf(item) != -1;
    }

    /**
     * Obtains the index of the first element of the current
     * list that is equal to the given input elem.
     * This method returns -1 when no such element exists.
     */

    public final int indexOf(Entry elem)
    {
      return indexOf(elem, 0);
    }

    /**
     * Obtains the index of the first element of the current
     * list that is equal to the given input elem starting from a
     * specified start index.
     * This method returns -1 when no such element exists.
     */

    public final int indexOf(Entry elem, int startIndex)
    {
      return getUntypedList().indexOf(elem, startIndex);
    }

    /**
     * Inserts every value of the input list to the defined index
     * position in the entry list.
     */

    public final void insertAll(int startIndex, EntryList newValues)
    {
      getUntypedList().insertAll(startIndex, newValues.getUntypedList());
    }

    /**
     * Inserts the input value to the defined index
     * position in the entry list.
     */

    public final void insertAt(int index, Entry value)
    {
      getUntypedList().insertAt(index, value);
    }

    @Override public Iterator<Entry> iterator()
    {
      return toGeneric().iterator();
    }

    /**
     * Fetches the last entry of the list and returns it.
     */

    public final Entry last()
    {
      return Any_as_data_ComplexValueMap_Entry.cast(getUntypedList().last());
    }

    /**
     * Obtains the index of the last element of the current list
     * that is equal to the given input elem.
     * This method returns -1 when no such element exists.
     */

    public final int lastIndexOf(Entry elem)
    {
      // Integer.MAX_VALUE as the start index makes the search run backward from the last element.
      return lastIndexOf(elem, Integer.MAX_VALUE);
    }

    /**
     * Obtains the index of the last element of the current list
     * that is equal to the given input elem starting from a
     * specified start index.
     * This method returns -1 when no such element exists.
     */

    public final int lastIndexOf(Entry elem, int startIndex)
    {
      return getUntypedList().lastIndexOf(elem, startIndex);
    }

    public static EntryList of(Entry... values)
    {
      EntryList result = new EntryList(values.length);
      for (Entry inValue: values)
      {
        result.add(inValue);
      }
      return result;
    }

    public EntryList reversed()
    {
      EntryList result = copy();
      result.reverse();
      return result;
    }

    /**
     * Updates the instance of the entry list found at index
     * with value.
     */

    public final void set(int index, Entry value)
    {
      getUntypedList().set(index, value);
    }

    /**
     * Creates a new entry list, sharing the internal untyped list
     * with the input untyped list.
     */

    public static EntryList share(ListBase inputUntypedList)
    {
      {
        // Elements that are not Entry are left out of the typed copy, but they set mixed. That
        // flag goes to shareWith, which then ties this list to the input's storage.
        UntypedList vec = inputUntypedList.getUntypedList();
        int n = vec.length();
        EntryList result = new EntryList(n);
        boolean mixed = false;
        for (int i = 0; i < n; ++i)
        {
          Object item = vec.get(i);
          if (item instanceof Entry)
          {
            result.add((Entry)item);
          }
          else
          {
            mixed = true;
          }
        }
        result.shareWith(inputUntypedList, mixed);
        return result;
      }
    }

    /**
     * Expects that the list consists of a single entry and
     * returns that entry.
     * Otherwise, it reports an error.
     */

    public final Entry single()
    {
      return Any_as_data_ComplexValueMap_Entry.cast(getUntypedList().single());
    }

    /**
     * Returns a list of the entries from the start index to the end of the current
     * list.
     */

    public final EntryList slice(int startIndex)
    {
      return slice(startIndex, Integer.MAX_VALUE);
    }

    /**
     * Obtains a list of the entries from the current list, starting
     * at the startIndex until exclusive the endIndex and returns it.
     * Given startIndex i and endIndex j, the function returns
     * a list of j - i elements.
     */

    public final EntryList slice(int startIndex, int endIndex)
    {
      UntypedList input = getUntypedList();
      // startRange and endRange bring the raw indices into the list's bounds, which is why
      // slice(startIndex) can pass Integer.MAX_VALUE to mean "through the end".
      int start = input.startRange(startIndex);
      int end = input.endRange(endIndex);
      EntryList result = new EntryList(end - start);
      result.getUntypedList().addRange(input, start, end);
      return result;
    }

    /**
     * Sorts entries of the list as specified by less.
     * Unlike the sortedBy function, this method does not create
     * a new list and instead mutates the existing list.
     */

    public final void sortBy(Function2<Entry,Entry,Boolean> less)
    {
      sortWith(new OrderBy(less));
    }

    /**
     * Returns a copy of the current list sorted using default ordering.
     * The original list is not mutated.
     */

    public final EntryList sorted()
    {
      EntryList result = copy();
      result.sort();
      return result;
    }

    /**
     * Function sortedBy returns a copy of the current list
     * sorted by the specified comparison and does not mutate
     * the original list.
     */

    public final EntryList sortedBy(Function2<Entry,Entry,Boolean> less)
    {
      EntryList result = copy();
      result.sortBy(less);
      return result;
    }

    public List<Entry> toGeneric()
    {
      return new GenericList<Entry>(this);
    }

    /**
     * Uses the same Integer.MIN_VALUE sentinel capacity as the map's empty field, passed on to
     * ListBase.
     */
    public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

    static class OrderBy extends Comparer
    {
      public OrderBy(Function2<Entry,Entry,Boolean> input_increasing)
      {
        set_increasing(input_increasing);
      }

      @Override public int compare(Object a_in, Object b_in)
      {
        Entry a = Any_as_data_ComplexValueMap_Entry.cast(a_in);
        Entry b = Any_as_data_ComplexValueMap_Entry.cast(b_in);
        // The result is only ever 1 or 0, never negative, and the arguments are swapped. With
        // less(x, y) = x < y on keys 3 and 5, compare(5, 3) calls less(3, 5) and gets true, giving
        // 1; compare(3, 5) gives 0.
        return get_increasing().call(b, a).booleanValue() ? 1 : 0;
      }

      @SuppressWarnings("unchecked")
      private final Function2<Entry,Entry,Boolean> get_increasing()
      {
        return CheckProperty.isDefined(this, "_increasing", _increasing_);
      }

      private final void set_increasing(Function2<Entry,Entry,Boolean> value)
      {
        this._increasing_ = value;
      }

      private Function2<Entry,Entry,Boolean> _increasing_;
    }

  }

  /**
   * Comparer used by sortedEntries; it orders entries by key alone.
   */
  static class OrderByKey extends Comparer
  {
    @Override public int compare(Object i1_in, Object i2_in)
    {
      Entry i1 = Any_as_data_ComplexValueMap_Entry.cast(i1_in);
      Entry i2 = Any_as_data_ComplexValueMap_Entry.cast(i2_in);
      // Keys are wrapped as StringValue so the supplied comparer sees the same kind of value it
      // sees in a StringList.
      return getComparer().compare(StringValue.of(i1.getKey()), StringValue.of(i2.getKey()));
    }

    public final Comparer getComparer()
    {
      return CheckProperty.isDefined(this, "comparer", comparer_);
    }

    public final void setComparer(Comparer value)
    {
      this.comparer_ = value;
    }

    static OrderByKey _new2(Comparer comparer)
    {
      OrderByKey result = new OrderByKey();
      result.setComparer(comparer);
      return result;
    }

    private Comparer comparer_;

  }

}
