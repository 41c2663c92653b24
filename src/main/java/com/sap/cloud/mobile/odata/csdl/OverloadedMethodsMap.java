package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.DataMethodList;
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

/**
 * A map of String keys to `DataMethodList` values.
 * @constructor
 * @property {OverloadedMethodsList} values - the list of values, in no particular order
 * @namespace csdl
 * @class
 */
class OverloadedMethodsMap extends MapBase
{
  /**
   * An empty map, suitable for sharing.
   */
  public static final OverloadedMethodsMap empty = new OverloadedMethodsMap(Integer.MIN_VALUE);

  /**
   * Create a map with the given initial capacity.
   * A capacity of Integer.MIN_VALUE keeps the shared empty untyped map.
   * @constructor
   */
  public OverloadedMethodsMap(int _capacity)
  {
    // Integer.MIN_VALUE marks the shared empty map. Skipping the assignment leaves _untyped on
    // UntypedMapFromString.empty. Any other value, including 0, gives this map an untyped map of
    // its own.
    if (_capacity != Integer.MIN_VALUE)
    {
      _untyped = new UntypedMapFromString(_capacity);
    }
  }

  /**
   * Create a map with the default capacity.
   * @constructor
   */
  public OverloadedMethodsMap()
  {
    this(16);
  }

  /**
   * Create a map suitable for concurrent access.
   */
  public static OverloadedMethodsMap concurrent()
  {
    // Integer.MAX_VALUE is passed on as a capacity, not as the marker, so this always builds a
    // fresh untyped map rather than using the shared empty one.
    return new OverloadedMethodsMap(Integer.MAX_VALUE);
  }

  /**
   * copy returns a copy of this map.
   */
  public OverloadedMethodsMap copy()
  {
    // This is sized to the current entry count. Since size() is never Integer.MIN_VALUE, even a
    // copy of the empty map gets its own untyped map and can be written without touching the
    // shared one.
    OverloadedMethodsMap result = new OverloadedMethodsMap(this.size());
    UntypedMapFromString out = result._untyped;
    MapIteratorFromString in = this._untyped.iteratorFromString();
    while (in.next())
    {
      // Values are copied as stored, with no cast, so the copy holds the same DataMethodList
      // objects as this map.
      out.setWithString(in.getKey(), in.getValue());
    }
    return result;
  }

  /**
   * delete removes the given key and its value.
   * @function
   * @inline delete
   * @param {string} key 
   * @returns {boolean} Returns true if successful.
   */
  public boolean delete(String key)
  {
    return remove(key);
  }

  /**
   * entries return a new list of&nbsp;key-value entries.
   * @function
   * @inline entries
   * @returns {EntryList} 
   */
  public EntryList entries()
  {
    // This is sized to the entry count, since every entry in the map becomes one list element.
    EntryList result = new EntryList(_untyped.size());
    MapIteratorFromString it = _untyped.iteratorFromString();
    while (it.next())
    {
      String key = it.getKey();
      // The untyped map holds plain Objects, so each value is cast back to DataMethodList as its
      // entry is built.
      result.add(_new1(Any_as_data_DataMethodList.cast(it.getValue()), key));
    }
    return result;
  }

  /**
   * get returns the value for a given key, or `null` if the key is not found.
   * @function
   * @inline get
   * @param {string} key 
   * @returns {DataMethodList|null} Returns the value for the given key, or null if not found.
   */
  public DataMethodList get(String key)
  {
    Object value = _untyped.getWithString(key);
    // A missing key comes back as null and is returned without going through the cast. Use has()
    // to test for a key.
    if (value != null)
    {
      return Any_as_data_DataMethodList.cast(value);
    }
    return null;
  }

  /**
   * getRequired functions the same as `get` but throws if the key is not defined in the map.
   * @function
   * @inline getRequired
   * @param {string} key - the key to lookup
   * @returns {DataMethodList} the value for the given key.
   */
  public DataMethodList getRequired(String key)
  {
    return Any_as_data_DataMethodList.cast(_untyped.getRequiredWithString(key));
  }

  @Override
  public UntypedMap getUntypedMap()
  {
    return _untyped;
  }

  /**
   * has checks to see if the provided key has a corresponding value.
   * @function
   * @inline has
   * @param {string} key 
   * @returns {boolean} Returns true if the key has a corresponding value in the OverloadedMethodsMap.
   */
  public boolean has(String key)
  {
    return _untyped.hasWithString(key);
  }

  /**
   * keys returns the keys in no particular order.
   * @function
   * @inline keys
   * @returns {StringList} - the list of keys.
   */
  public StringList keys()
  {
    final StringList result = new StringList(size());
    _untyped.copyKeysTo(result.getUntypedList());
    return result;
  }

  /**
   * merge copies all entries from the argument map to this map, replacing existing values.
   * @function
   * @inline merge
   */
  public void merge(OverloadedMethodsMap map)
  {
    // The entries are gathered into a separate list before any set call. Merging a map into itself
    // therefore walks that list rather than the map being written. An existing value for the same
    // key is replaced.
    EntryList list = map.entries();
    int length = list.length();
    for (int i = 0; i < length; i++)
    {
      Entry entry = list.get(i);
      set(entry.getKey(), entry.getValue());
    }
  }

  /**
   * remove deletes the value corresponding to a key.
   * @function
   * @inline remove
   * @param {string} key - key of the value to remove
   * @returns {boolean} Returns `true` if the key was removed from the map.
   */
  public boolean remove(String key)
  {
    return _untyped.removeWithString(key);
  }

  /**
   * set stores a key-value pair.
   * @function
   * @inline set
   * @param {string} key 
   * @param {DataMethodList} value 
   */
  public void set(String key, DataMethodList value)
  {
    _untyped.setWithString(key, value);
  }

  /**
   * setThis stores a key-value pair and returns this map.
   * @function
   * @inline setThis
   * @param {string} key 
   * @param {DataMethodList} value 
   * @returns {OverloadedMethodsMap}
   */
  public OverloadedMethodsMap setThis(String key, DataMethodList value)
  {
    set(key, value);
    return this;
  }

  /**
   * sortedEntries return a key-ordered list of&nbsp;key-value entries.
   * @function
   * @inline sortedEntries
   * @returns {EntryList} 
   */
  public EntryList sortedEntries()
  {
    EntryList result = entries();
    // StringList's comparer orders entries by key the same way strings are compared elsewhere.
    // OrderByKey pulls the key out of each entry for it.
    result.sortWith(_new2(StringList.empty.getComparer()));
    return result;
  }

  /**
   * sortedKeys returns the keys in increasing lexical order.
   * @function
   * @inline sortedKeys
   * @returns {StringList} - the list of keys.
   */
  public StringList sortedKeys()
  {
    // keys() returns a new list, so sorting it in place leaves the map unchanged.
    final StringList result = keys();
    result.sort();
    return result;
  }

  /**
   * sortedValues returns the values in sorted order.
   * @function
   * @inline sortedValues
   * @returns {OverloadedMethodsList} - the list of values.
   */
  public OverloadedMethodsList sortedValues()
  {
    // values() builds a new list, so this sort cannot reorder anything held by the map.
    final OverloadedMethodsList result = values();
    result.sort();
    return result;
  }

  /**
   * values returns the values in no particular order.
   * @function
   * @inline values
   * @returns {OverloadedMethodsList} - the list of values.
   */
  public OverloadedMethodsList values()
  {
    // The capacity matches the entry count, since copyValuesTo adds one element per entry.
    OverloadedMethodsList result = new OverloadedMethodsList(size());
    _untyped.copyValuesTo(result.getUntypedList());
    return result;
  }

  /**
   * Create an entry with the given value and key.
   */
  private static Entry _new1(DataMethodList value, String key)
  {
    Entry _self = new Entry();
    _self.setValue(value);
    _self.setKey(key);
    return _self;
  }

  /**
   * Create a key comparer using the given comparer.
   */
  private static OrderByKey _new2(Comparer comparer)
  {
    OrderByKey _self = new OrderByKey();
    _self.setComparer(comparer);
    return _self;
  }

  /**
   * Entry is a key-value pair.
   * @constructor
   * @property {DataMethodList} value - the value for this entry
   * @property {string} key - the key for this entry, or empty
   * @namespace csdl
   * @class
   */
  static class Entry
  {
    private DataMethodList value_;
    /**
     * The key starts as an empty string rather than null, so getKey does not return null for an
     * entry whose key was never set.
     */
    private String key_ = "";

    public Entry() {}
    public final String getKey()
    {
      return key_;
    }
    public final DataMethodList getValue()
    {
      return CheckProperty.isDefined(this, "value", value_);
    }
    public final void setKey(String key_)
    {
      this.key_ = key_;
    }
    public final void setValue(DataMethodList value_)
    {
      this.value_ = value_;
    }
  }

  /**
   * @constructor
   * @property {Entry} first - first entry in the list
   * @namespace csdl
   * @class
   */
  static class EntryList extends ListBase implements Iterable<Entry>
  {
    /**
     * An empty list, suitable for sharing.
     */
    public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

    /**
     * Create a new, empty list with the given initial capacity.
     * @constructor
     */
    public EntryList(int _capacity)
    {
      super(_capacity);
    }

    /**
     * Create a new, empty list.
     * @constructor
     */
    public EntryList()
    {
      this(4);
    }

    /**
     * add appends an element to the end of this list.
     * @function
     * @inline add
     * @final
     * @param {Entry} element 
     */
    public final void add(Entry element)
    {
      getUntypedList().add(element);
    }

    /**
     * addAll appends a list of elements to the end of this list.
     * @function
     * @inline addAll
     * @final
     * @param {EntryList} elements 
     */
    public final void addAll(EntryList elements)
    {
      getUntypedList().addAll(elements.getUntypedList());
    }

    /**
     * addThis appends an element to the end of this list.
     * @function
     * @inline addThis
     * @final
     * @param {Entry} element 
     * @returns {EntryList}
     */
    public final EntryList addThis(Entry element)
    {
      add(element);
      return this;
    }

    /**
     * copy returns a mutable copy of this list.
     * @function
     * @inline copy
     * @final
     * @returns {EntryList} 
     */
    public final EntryList copy()
    {
      // slice(0) puts every element into a new list. The Entry objects themselves are shared with
      // this list, not duplicated.
      return slice(0);
    }

    /**
     * filter returns a new array containing members that satisfy the filter
     * @function
     * @inline filter
     * @final
     * @param {function} <Entry,boolean> test - keep the value if this function returns `true`
     * @returns {EntryList} - a new arry with the values that satisfy the filter
     */
    public final EntryList filter(Function1<Entry,Boolean> test)
    {
      int len = length();
      // The number of matches is unknown, so the starting capacity is capped at 4. For example,
      // 100 entries start the result with capacity 4, and 2 entries start it with capacity 2.
      EntryList result = new EntryList(len > 4 ? 4 : len);
      for (int i = 0; i < len; i++)
      {
        Entry val = get(i);
        if (test.call(val).booleanValue())
        {
          result.add(val);
        }
      }
      return result;
    }

    /**
     * first returns the first element in the list.
     * @function
     * @inline first
     * @final
     * @returns {Entry}
     */
    public final Entry first()
    {
      return Any_as_csdl_OverloadedMethodsMap_Entry.cast(getUntypedList().first());
    }

    /**
     * from converts a generic list of Entry elements to an EntryList.
     * @function
     * @inline from
     * @final
     * @param {List} elements - the list of values to put into the list
     * @returns {EntryList} shared list
     */
    public static EntryList from(List<Entry> elements)
    {
      // The generic list is passed through share, so any element that is not an Entry is dropped
      // from the result.
      return share(new GenericList<Entry>(elements).toAnyList());
    }

    /**
     * get returns the element at an index in the list.  An exception is thrown if the index is out of range.
     * @function
     * @inline get
     * @final
     * @param {integer} i 
     * @returns {Entry}
     */
    public final Entry get(int i)
    {
      return Any_as_csdl_OverloadedMethodsMap_Entry.cast(getUntypedList().get(i));
    }

    /**
     * includes tests if the list contains the given element.
     * @function
     * @inline includes
     * @final
     * @param {Entry} element 
     * @returns {boolean} - `true` if the element is in this list.
     */
    public final boolean includes(Entry element)
    {
      return indexOf(element) != -1;
    }

    /**
     * indexOf returns the index of the element, or -1.
     * @function
     * @inline indexOf
     * @final
     * @param {Entry} element 
     * @returns {integer} - the index of the first occurrence of `element` in this list, or -1.
     */
    public final int indexOf(Entry element)
    {
      return indexOf(element, 0);
    }

    /**
     * indexOf returns the index of the element, or -1.
     * @function
     * @inline indexOf
     * @final
     * @param {Entry} element 
     * @param {integer} from - search from this index
     * @returns {integer} - the index of the first occurrence of `element` in this list, or -1.
     */
    public final int indexOf(Entry element, int from)
    {
      return getUntypedList().indexOf(element, from);
    }

    /**
     * insertAll inserts a list of elements at a specified position in the list.
     * @function
     * @inline insertAll
     * @final
     * @param {integer} position 
     * @param {EntryList} elements 
     */
    public final void insertAll(int position, EntryList elements)
    {
      getUntypedList().insertAll(position, elements.getUntypedList());
    }

    /**
     * insertAt inserts an element at a specified position in the list.
     * @function
     * @inline insertAt
     * @final
     * @param {integer} position 
     * @param {Entry} element 
     */
    public final void insertAt(int position, Entry element)
    {
      getUntypedList().insertAt(position, element);
    }

    /**
     * iterator enumerates the elements in the list.<br>
     *
     * Use&nbsp;`copy()` to make a copy of the list.  Use&nbsp;`slice()` to make a copy with a range of the values.
     * @function
     * @inline iterator
     * @returns {Iterator}
     */
    @Override
    public Iterator<Entry> iterator()
    {
      return toGeneric().iterator();
    }

    /**
     * last returns the last element in the list.
     * @function
     * @inline last
     * @final
     * @returns {Entry}
     */
    public final Entry last()
    {
      return Any_as_csdl_OverloadedMethodsMap_Entry.cast(getUntypedList().last());
    }

    /**
     * lastIndexOf returns the last index of the element, or -1.
     * @function
     * @inline lastIndexOf
     * @final
     * @param {Entry} element 
     * @returns {integer} - the index of the last occurrence of `element` in this list, or -1.
     */
    public final int lastIndexOf(Entry element)
    {
      // Integer.MAX_VALUE as the start makes the backward search begin at the last element.
      return lastIndexOf(element, Integer.MAX_VALUE);
    }

    /**
     * lastIndexOf returns the last index of the element, or -1.
     * @function
     * @inline lastIndexOf
     * @final
     * @param {Entry} element 
     * @param {integer} from - search from this index
     * @returns {integer} - the index of the last occurrence of `element` in this list, or -1.
     */
    public final int lastIndexOf(Entry element, int from)
    {
      return getUntypedList().lastIndexOf(element, from);
    }

    /**
     * of creates a list containing the given entries.
     * @function
     * @inline of
     * @param {...Entry} values - elements
     * @returns {EntryList} - the new list containing the elements
     */
    public static EntryList of(Entry... values)
    {
      EntryList result = new EntryList(values.length);
      for (Entry value : values)
      {
        result.add(value);
      }
      return result;
    }

    /**
     * Reversed returns a reversed copy of this list.
     * @function
     * @inline Reversed
     * @returns {EntryList}
     */
    public EntryList reversed()
    {
      // This works on a copy, so this list keeps its order.
      EntryList result = copy();
      result.reverse();
      return result;
    }

    /**
     * set replaces the element at an index in the list.  An exception is thrown if the index is out of range.
     * @function
     * @inline set
     * @final
     * @param {integer} i 
     * @param {Entry} value
     */
    public final void set(int i, Entry value)
    {
      getUntypedList().set(i, value);
    }

    /**
     * share converts generic list elements to Entry elements and wraps
     * the generic list with an EntryList.<br>
     *
     * Elements that are not Entry values are not added to the result.
     * @function
     * @inline share
     * @param {ListBase} list - the elements to wrap as a collection 
     * of  elements
     * @returns {EntryList}
     */
    public static EntryList share(ListBase list)
    {
      UntypedList linear_list = list.getUntypedList();
      int length = linear_list.length();
      EntryList result = new EntryList(length);
      // copy turns true once any element is skipped, which tells shareWith that the result does
      // not hold every element of list. For example, 3 elements with one non-Entry give a
      // 2-element result with copy true.
      boolean copy = false;
      for (int i = 0;  i < length;  i++)
      {
        Object el = linear_list.get(i);
        if (el instanceof Entry)
        {
          result.add((Entry) el);
        }
        else
        {
          copy = true;
        }
      }
      result.shareWith(list, copy);
      return result;
    }

    /**
     * single returns the 1 element of the list.<br>
     * An exception is thrown if the list does not have exactly one element.
     * @function
     * @inline single
     * @final
     * @returns {Entry}
     */
    public final Entry single()
    {
      return Any_as_csdl_OverloadedMethodsMap_Entry.cast(getUntypedList().single());
    }

    /**
     * slice returns a new list with the elements from `start` to the end of this list.
     * @function
     * @inline slice
     * @final
     * @param {integer} start - beginning of the range
     * @returns {EntryList} 
     */
    public final EntryList slice(int start)
    {
      // Integer.MAX_VALUE as the end stands for the end of the list. endRange brings it to a real
      // index.
      return slice(start, Integer.MAX_VALUE);
    }

    /**
     * slice returns a new list with the elements in the range `start` ≤ i &lt; `end`.
     * @function
     * @inline slice
     * @final
     * @param {integer} start - beginning of the range
     * @param {integer} end - ending of the range
     * @returns {EntryList} 
     */
    public final EntryList slice(int start, int end)
    {
      final UntypedList linear_list = getUntypedList();
      // startRange and endRange turn the requested bounds into indices within the list, so upto -
      // from is the number of elements copied. For example, slice(2) on 5 entries copies indices 2
      // to 4, with capacity 3.
      int from = linear_list.startRange(start);
      int upto = linear_list.endRange(end);
      EntryList result = new EntryList(upto - from);
      result.getUntypedList().addRange(linear_list, from, upto);
      return result;
    }

    /**
     * sortBy reorders the list according to increasing(prev, next) each call to
     * increasing() should return true if prev must precede the next element.<br>
     * The increasing function must define a total order.
     * @function
     * @inline sortBy
     * @final
     * @param {function} <Entry,Entry,boolean> increasing 
     */
    public final void sortBy(Function2<Entry,Entry,Boolean> increasing)
    {
      sortWith(new OrderBy(increasing));
    }

    /**
     * sorted creates a new copy of this list and sorts it.
     * @function
     * @inline sorted
     * @final
     * @returns {EntryList} 
     */
    public final EntryList sorted()
    {
      // This sorts a copy, so this list keeps its order. sortedBy does the same.
      EntryList result = copy();
      result.sort();
      return result;
    }

    /**
     * sortedBy creates a new copy of this list and sorts it in increasing order.
     * @function
     * @inline sortedBy
     * @final
     * @param {function} <Entry,Entry,boolean> increasing 
     * @returns {EntryList} 
     */
    public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing)
    {
      EntryList result = copy();
      result.sortBy(increasing);
      return result;
    }

    /**
     * toGeneric converts this to a generic list.
     * @function
     * @inline toGeneric
     * @returns {any[]} 
     */
    public List<Entry> toGeneric()
    {
      return new GenericList<Entry>(this);
    }

    /**
     * @constructor
     * @property {function} <Entry,Entry,boolean> _increasing_ 
     * 
     */
    static class OrderBy extends Comparer
    {
      private Function2<Entry,Entry,Boolean> _increasing_;

      public OrderBy(Function2<Entry,Entry,Boolean> increasing)
      {
        set_increasing(increasing);
      }

      @Override
      public int compare(Object prev, Object next)
      {
        Entry x = Any_as_csdl_OverloadedMethodsMap_Entry.cast(prev);
        Entry y = Any_as_csdl_OverloadedMethodsMap_Entry.cast(next);
        return get_increasing().call(y, x).booleanValue() ? 1 : 0;
      }

      @SuppressWarnings("unchecked")
      private final Function2<Entry,Entry,Boolean> get_increasing()
      {
        return CheckProperty.isDefined(this, "_increasing", _increasing_);
      }

      private final void set_increasing(Function2<Entry,Entry,Boolean> __value__)
      {
        _increasing_ = __value__;
      }
    }
  }

  /**
   * Compare two Entry values for sorting by key.
   * @constructor
   * @property {Comparer} comparer 
   * 
   */
  static class OrderByKey extends Comparer
  {
    private Comparer comparer_;

    @Override
    public int compare(Object prev, Object next)
    {
      Entry x = Any_as_csdl_OverloadedMethodsMap_Entry.cast(prev);
      Entry y = Any_as_csdl_OverloadedMethodsMap_Entry.cast(next);
      // Comparer works on Objects, so each String key is wrapped as a StringValue before the
      // wrapped comparer sees it.
      return getComparer().compare(StringValue.of(x.getKey()), StringValue.of(y.getKey()));
    }

    public final Comparer getComparer()
    {
      return CheckProperty.isDefined(this, "comparer", comparer_);
    }

    public final void setComparer(Comparer comparer_)
    {
      this.comparer_ = comparer_;
    }
  }

  /**
   * Instance initializers run before any constructor body, so every map starts on the shared
   * UntypedMapFromString.empty. Only the constructor below replaces it.
   */
  private UntypedMapFromString _untyped = UntypedMapFromString.empty;

}
