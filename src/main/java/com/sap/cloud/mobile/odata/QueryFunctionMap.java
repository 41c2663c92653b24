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
 * 
 * Map of named query functions.
 * 
 * @see QueryFunction
 *
 */
public class QueryFunctionMap extends MapBase {

	/**
	 * Constructs a new map with an initial size.
	 * 
	 * @param size The initial size of the map. The map is dynamically resized as needed.
	 */
	public QueryFunctionMap(int size) {
		// Integer.MIN_VALUE is the marker used only by the shared empty instance. It skips the
		// allocation, so the map keeps UntypedMapFromString.empty from the field initializer,
		// which runs before this body.
		if (size != Integer.MIN_VALUE)
			_untyped = new UntypedMapFromString(size);
	}

	/**
	 * Constructs a new map with default sizing.
	 */
	public QueryFunctionMap() {
		// The default initial size is 16.
		this(4*4);
	}

	/**
	 * Constructs a new map for use in a concurrent execution environmen.
	 * 
	 * @return A new map for use in a concurrent execution environment.
	 */
	public static QueryFunctionMap concurrent() {
		// This differs from the default constructor only in passing Integer.MAX_VALUE as the size.
		// This class adds no locking of its own.
		return new QueryFunctionMap(Integer.MAX_VALUE);
	}

	/**
	 * Constructs a new map as a copy of this map.
	 * 
	 * @return A copy of this map.
	 */
	public QueryFunctionMap copy() {
		// The copy is sized to this map's entry count and gets its own untyped map, so copying the
		// shared empty instance gives a separate map.
		QueryFunctionMap copy = new QueryFunctionMap(size());
		UntypedMapFromString copyUntyped = copy._untyped;
		MapIteratorFromString it = _untyped.iteratorFromString();
		while (it.next())
			copyUntyped.setWithString(it.getKey(), it.getValue());
		return copy;
	}

	/**
	 * Deletes an entry from the map.
	 * 
	 * @param key The key to identify the entry to be deleted.
	 * @return True if an entry was deleted, false if there was no entry with the specified key.
	 */
	public boolean delete(String key) {
		// Same behaviour as remove, kept as a second name.
		return remove(key);
	}

	/**
	 * Queries the entries of the map.
	 * 
	 * @return List of entries (key/value pairs).
	 */
	public EntryList entries() {
		EntryList entries = new EntryList(_untyped.size());
		MapIteratorFromString it = _untyped.iteratorFromString();
		while (it.next()) {
			String key = it.getKey();
			// Stored values are untyped and are cast back to QueryFunction one entry at a time.
			QueryFunction value = Any_as_data_QueryFunction.cast(it.getValue());
			entries.add(createEntry(value, key));
		}
		return entries;
	}

	/**
	 * Returns the value of the entry with the specified key.
	 * 
	 * @param key The key of the entry to return.
	 * @return The value of the entry with the specified key, or <code>null</code> if no entry has the specified key.
	 */
	public QueryFunction get(String key) {
		Object value = _untyped.getWithString(key);
		// A missing key gives null without calling the cast.
		if (value != null)
			return Any_as_data_QueryFunction.cast(value);
		else
			return null;
	}


	/**
	 * Returns the value of the entry with the specified key, throwing an exception if there is no such entry.
	 * 
	 * @param key The key of the entry to return.
	 * @return The value of the entry with the specified key.
	 */
	public QueryFunction getRequired(String key) {
		// The untyped map's required lookup raises the error for a missing key, so this method
		// needs no check of its own.
		return Any_as_data_QueryFunction.cast(_untyped.getRequiredWithString(key));
	}

	@Override
	public UntypedMap getUntypedMap() {
		return _untyped;
	}

	/**
	 * Determine whether the map contains an entry with the specified key.
	 * 
	 * @param key The key to be tested.
	 * @return True if the map contains the key, false otherwise.
	 */
	public boolean has(String key) {
		return _untyped.hasWithString(key);
	}

	/**
	 * Queries the keys of the entries of the map.
	 * 
	 * <p>The returned object is a copy of the map's keys, so changes to this list will not affect the map.</p>
	 * 
	 * @return List of keys in map.
	 */
	public StringList keys() {
		StringList keys = new StringList(size());
		_untyped.copyKeysTo(keys.getUntypedList());
		return keys;
	}

	/**
	 * Merge entries from another map into this map.
	 * 
	 * @param otherMap The map containing entries to merge into this map.
	 */
	public void merge(QueryFunctionMap otherMap) {
		// The other map's entries are taken as a list before any set call. When a map is merged
		// into itself, the loop therefore walks a fixed list. Keys already present here are
		// overwritten by the other map's values.
		EntryList otherList = otherMap.entries();
		int count = otherList.length();
		for (int index = 0; index < count; index++) {
			Entry entry = otherList.get(index);
			set(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Removes an entry from the map.
	 * 
	 * @param key The key to identify the entry to be removed.
	 * @return True if an entry was removed, false if there was no entry with the specified key.
	 */
	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	/**
	 * Sets,that is adds or replaces, an entry with the specified key in the map.
	 * 
	 * @param key The key of the entry to be set.
	 * @param value The value of the entry to be set.
	 */
	public void set(String key, QueryFunction value) {
		_untyped.setWithString(key, value);
	}

	/**
	 * Sets,that is adds or replaces, an entry with the specified key in the map.
	 * 
	 * @param key The key of the entry to be set.
	 * @param value The value of the entry to be set.
	 * @return A reference to this map to allow calls to the map to be grouped.
	 */
	public QueryFunctionMap setThis(String key, QueryFunction value) {
		set(key, value);
		return this;
	}

	/**
	 * Queries sorted entries of the map.
	 * 
	 * <p>The entries are sorted into order of increasing key values.</p>
	 * 
	 * <p>The returned object is a copy of the map's entries, so changes to this list will not affect the map.</p>
	 * 
	 * @return Sorted list of entries in map.
	 */
	public EntryList sortedEntries() {
		EntryList sorted = entries();
		// Keys are compared with the comparer of StringList, each wrapped as a StringValue by
		// OrderByKey.
		sorted.sortWith(createOrderByKey(StringList.empty.getComparer()));
		return sorted;
	}

	/**
	 * Queries the sorted keys of the entries of the map.
	 * 
	 * <p>The keys are sorted in order of increasing value.</p>
	 * 
	 * <p>The returned object is a copy of the map's keys, so changes to this list will not affect the map.</p>
	 * 
	 * @return Sorted list of keys in map.
	 */
	public StringList sortedKeys() {
		StringList sorted = keys();
		sorted.sort();
		return sorted;
	}

	/**
	 * Queries the sorted values of the entries of the map.
	 * 
	 * <p>The values are sorted in order of increasing value.</p>
	 * 
	 * <p>The returned object is a copy of the map's values, so changes to this list will not affect the map.</p>
	 * 
	 * @return Sorted list of values in map.
	 */
	public QueryFunctionList sortedValues() {
		QueryFunctionList sorted = values();
		sorted.sort();
		return sorted;
	}

	/**
	 * Queries the values of the entries of the map.
	 * 
	 * <p>The returned object is a copy of the map's values, so changes to this list will not affect the map.</p>
	 * 
	 * @return List of values in map.
	 */
	public QueryFunctionList values() {
		QueryFunctionList values = new QueryFunctionList(size());
		_untyped.copyValuesTo(values.getUntypedList());
		return values;
	}

	/**
	 * Shared empty map. The MIN_VALUE size leaves it wrapping UntypedMapFromString.empty instead
	 * of a map of its own.
	 */
	public static final QueryFunctionMap empty = new QueryFunctionMap(Integer.MIN_VALUE);
	/**
	 * This is the value kept by instances built with the MIN_VALUE marker.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;

	/**
	 * List of {@link com.sap.cloud.mobile.odata.QueryFunctionMap.Entry} values with convenience methods for list operations.
	 * 
	 * <p>List methods operate directly on the list object if the operation modifies the list.</p>
	 * 
	 * <p>List methods may be chained through the `this` return values, using the naming convention nameThis().</p>
	 * 
	 */
	public static class EntryList extends ListBase implements Iterable<Entry> {
		/**
		 * Constructs a list with an initial capacity.
		 * 
		 * @param capacity The initial capacity of the list. The list is dynamically resized as needed.
		 */
		public EntryList(int capacity) {
			super(capacity);
		}

		/**
		 * Constructs an empty list with default capacity sizing.
		 */
		public EntryList() {
			this(4);
		}

		/**
		 * Adds an item to the list.
		 */
		public final void add(Entry item) {
			getUntypedList().add(item);
		}

		/**
		 * Adds all items from the list.
		 */
		public final void addAll(EntryList list) {
			getUntypedList().addAll(list.getUntypedList());
		}

		/**
		 * Adds an item to the list.
		 * @return A reference to this list to allow calls to the list to be grouped.
		 */
		public final EntryList addThis(Entry item) {
			add(item);
			return this;
		}

		/**
		 * Constructs a new list as a copy of this list.
		 * 
		 * @return A copy of this list.
		 */
		public final EntryList copy() {
			// slice(0) runs to the end of the list, so the copy holds every item in the same
			// order.
			return slice(0);
		}

		/**
		 * Constructs a list with all items from this list that satisfy a predicate.
		 * 
		 * @param predicate A function that returns true if the item satisfies the test.
		 * @return A list with only the items for which the predicate is true.
		 */
		public final EntryList filter(Function1<Entry,Boolean> predicate) {
			int count = length();
			// The initial capacity is capped at 4. For example, a 100-item list starts its result
			// at capacity 4 and grows only as matches are added.
			int used = (count > 4 ? 4 : count);
			EntryList result = new EntryList(used);
			int limit = length();
			for (int index = 0; index < limit; index++) {
				Entry item = get(index);
				if (predicate.call(item))
					result.add(item);
			}
			return result;
		}

		/**
		 * Obtains the first item in the list, throwing an exception if the list is empty.
		 * 
		 * @return The first item in the list.
		 */
		public final Entry first() {
			return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().first());
		}

		/**
		 * Constructs a list from the items in a generic {@link java.util.List}.
		 * 
		 * @param other The list from which items are imported.
		 * @return A list with the items from the other list.
		 */
		public static EntryList from(List<Entry> other) {
			// The generic list is converted and passed through share, which keeps only Entry
			// items.
			return share(new GenericList<Entry>(other).toAnyList());
		}

		/**
		 * Obtains an item in the list by index.
		 * 
		 * @param index The index of the item to be obtained (0 is first, {@code count-1} is last).
		 * @return The item at the index position.
		 */
		public final Entry get(int index) {
			return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().get(index));
		}

		/**
		 * Determine whether the list contains a specific item.
		 * 
		 * @param item The item to look for in the list.
		 * @return True if the item is found, false otherwise. 
		 */
		public final boolean includes(Entry item) {
			return (indexOf(item) != -1);
		}

		/**
		 * Locates the first index of postion in the list with a specific item.
		 * 
		 * @param item The item to look for in the list.
		 * @return The index of the first item in the list that is equal to the specified item, or -1 if the item is not found.
		 */
		public final int indexOf(Entry item) {
			return indexOf(item, 0);
		}

		/**
		 * Locates the index of the first position in the list with a specific item, starting from a specified point.
		 * 
		 * @param item The item to look for in the list.
		 * @param fromIndex The starting index from which to begin the search.
		 * @return The index of the first item in the list in the specified range that is equal to the specified item, or -1 if the item is not found.
		 */
		public final int indexOf(Entry item, int fromIndex) {
			return getUntypedList().indexOf(item, fromIndex);
		}

		/**
		 * Insert a list of items at the specified index position.
		 * 
		 * @param index The index position at which to add the items, must be in the range [0-{@code length}].
		 * @param list The list of items to add.
		 */
		public final void insertAll(int index, EntryList list) {
			getUntypedList().insertAll(index, list.getUntypedList());
		}

		/**
		 * Insert an item at the specified index position.
		 * 
		 * @param index The index position at which to add the item, must be in the range [0-{@code length}].
		 * @param item The item to be added.
		 */
		public final void insertAt(int index, Entry item) {
			getUntypedList().insertAt(index, item);
		}

		@Override
		public Iterator<Entry> iterator() {
			// Iteration goes through a GenericList wrapper around this list.
			return toGeneric().iterator();
		}

		/**
		 * Obtains the last item in the list, throwing an exception if the list is empty.
		 * 
		 * @return The last item in the list.
		 */
		public final Entry last() {
			return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().last());
		}

		/**
		 * Locates the last index of postion in the list with a specific item.
		 * 
		 * @param item The item to look for in the list.
		 * @return The index of the last item in the list that is equal to the specified item, or -1 if the item is not found.
		 */
		public final int lastIndexOf(Entry item) {
			// Integer.MAX_VALUE as fromIndex starts the backward search beyond the last index.
			// Bounding it is left to UntypedList.
			return lastIndexOf(item, Integer.MAX_VALUE);
		}

		/**
		 * Locates the index of the last position in the list with a specific item, starting from a specified point.
		 * 
		 * @param item The item to look for in the list.
		 * @param fromIndex The starting index from which to begin the search.
		 * @return The index of the last item in the list in the specified range that is equal to the specified item, or -1 if the item is not found.
		 */
		public final int lastIndexOf(Entry item, int fromIndex) {
			return getUntypedList().lastIndexOf(item, fromIndex);
		}

		/**
		 * Constructs a list from the specified items.
		 * 
		 * @return A list with the specified items.
		 */
		public static EntryList of(Entry... values) {
			EntryList list = new EntryList(values.length);
			for (Entry item : values)
				list.add(item);
			return list;
		}

		/**
		 * Queries a reverse ordered copy of the list.
		 * 
		 * @return A reverse ordered version of this list.
		 */
		public EntryList reversed() {
			EntryList result = copy();
			result.reverse();
			return result;
		}

		/**
		 * Sets the specified position within the list with a new item.
		 * @param index The index position within the list to set the new item, must be in the range [0-{@code length}[.
		 * @param item The item to be added.
		 */
		public final void set(int index, Entry item) {
			getUntypedList().set(index, item);
		}

		/**
		 * Queries a sub-list of the list.
		 * 
		 * @param from The start index of the range.
		 * @param thru The end index of the range.
		 * @return A list with the items in the specified range.
		 */
		public final EntryList slice(int from, int thru) {
			UntypedList _list = getUntypedList();
			// startRange and endRange turn the caller's bounds into the actual range. The capacity
			// below is the resulting item count.
			int start = _list.startRange(from);
			int until = _list.endRange(thru);
			EntryList result = new EntryList(until-start);
			result.getUntypedList().addRange(_list, start, until);
			return result;
		}

		/**
		 * Queries a sub-list of the list starting from a specific index and extending to the end of the list.
		 * 
		 * @param from The start index of the range.
		 * @return A list with the items in the specified range.
		 */
		public final EntryList slice(int from) {
			// Integer.MAX_VALUE as thru means "to the end of the list".
			return slice(from, Integer.MAX_VALUE);
		}

		/**
		 * Sort the order of the items in the list.
		 * 
		 * <p>Uses the provided function to determine whether two items are in order.</p>
		 * 
		 * @param increasing A function that returns true if the first item is in a lower postion than the second parameter.
		 */
		public final void sortBy(Function2<Entry,Entry,Boolean> increasing) {
			sortWith(new OrderBy(increasing));
		}

		/**
		 * Queries a sorted copy of the list.
		 * 
		 * @return A sorted version of this list.
		 */
		public final EntryList sorted() {
			EntryList result = copy();
			result.sort();
			return result;
		}

		/**
		 * Queries an ordered copy of the list.
		 * 
		 * <p>Uses the provided function to determine whether two items are in order.</p>
		 * 
		 * @param increasing A function that returns true if the first item is in a lower postion than the second parameter.
		 * @return A sorted version of this list.
		 */
		public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) {
			EntryList result = copy();
			result.sortBy(increasing);
			return result;
		}

		/**
		 * Constructs a generic {@link java.util.List} with the items from this list.
		 * 
		 * @return A generic list with the items in this list.
		 */
		public List<Entry> toGeneric() {
			return new GenericList<Entry>(this);
		}

		static class OrderBy extends Comparer {

			public OrderBy(Function2<Entry,Entry,Boolean> increasing) {
				setIncreasing(increasing);
			}

			@Override
			public int compare(Object objectA, Object objectB) {
				Entry a = Any_as_data_QueryFunctionMap_Entry.cast(objectA);
				Entry b = Any_as_data_QueryFunctionMap_Entry.cast(objectB);
				// The result is 1 only when b strictly precedes a under the increasing function,
				// and 0 otherwise. It is never negative, so the sort must treat 0 as "already in
				// order".
				return (getIncreasing().call(b, a) ? 1 : 0);
			}

			private Function2<Entry,Entry,Boolean> increasing;

			private final Function2<Entry,Entry,Boolean> getIncreasing() {
				// Reading the function before it is set is reported by CheckProperty rather than
				// returning null.
				return CheckProperty.isDefined(this, "_increasing", increasing);
			}

			private final void setIncreasing(Function2<Entry,Entry,Boolean> value) {
				increasing = value;
			}

		}

		/**
		 * Shared empty list, built with the same MIN_VALUE marker as the map's empty instance.
		 */
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

		/**
		 * Only Entry items are copied. hasOther records whether the source held anything else and
		 * is handed to shareWith.
		 */
		public static EntryList share(ListBase other) {
			UntypedList _source = other.getUntypedList();
			int count = _source.length();
			EntryList result = new EntryList(count);
			boolean hasOther = false;
			for (int index = 0; index < count; index++) {
				Object item = _source.get(index);
				if (item instanceof Entry)
					result.add((Entry)item);
				else
					hasOther = true;
			}
			result.shareWith(other, hasOther);
			return result;
		}

		/**
		 * Obtains the only item in the list, throwing an exception if the list is empty or has more than one item.
		 * 
		 * @return The only item in the list.
		 */
		public final Entry single() {
			return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().single());
		}
	}
	/**
	 * {@link com.sap.cloud.mobile.odata.QueryFunctionMap} entry value.
	 * 
	 */
	public static class Entry {
		/**
		 * Constructs an empty entry.
		 */
		public Entry() {
		}

		/**
		 * Queries the key of the entry.
		 * 
		 * @return The key of the entry.
		 */
		public final String getKey() {
			return key;
		}

		/**
		 * Queries the value of the entry.
		 * 
		 * @return The value of the entry.
		 */
		public final QueryFunction getValue() {
			// A new Entry has no value until setValue is called, so reading it earlier goes
			// through CheckProperty. The key defaults to an empty string instead.
			return CheckProperty.isDefined(this, "value", value);
		}

		/**
		 * Sets the key of the entry.
		 * 
		 * @param key The key of the entry.
		 */
		public final void setKey(String key) {
			this.key = key;
		}

		/**
		 * Sets the value of the entry.
		 * 
		 * @param value The value of the entry.
		 */
		public final void setValue(QueryFunction value) {
			this.value = value;
		}

		private String key = "";
		private QueryFunction value;

	}

	/**
	 * The parameters are value first, then key. This is the reverse of set(key, value).
	 */
	private static Entry createEntry(final QueryFunction value, final String key) {
		Entry entry = new Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}

	private static OrderByKey createOrderByKey(final Comparer comparer) {
		OrderByKey orderBy = new OrderByKey();
		orderBy.setComparer(comparer);
		return orderBy;
	}

	static class OrderByKey extends Comparer {
		@Override
		public int compare(Object objectA, Object objectB) {
			Entry a = Any_as_data_QueryFunctionMap_Entry.cast(objectA);
			Entry b = Any_as_data_QueryFunctionMap_Entry.cast(objectB);
			// Keys are wrapped as StringValue so the generic comparer can order them.
			return getComparer().compare(StringValue.of(a.getKey()), StringValue.of(b.getKey()));
		}

		private Comparer comparer;

		public final Comparer getComparer() {
			return CheckProperty.isDefined(this, "comparer", comparer);
		}

		public final void setComparer(Comparer value) {
			comparer = value;
		}

	}

}
