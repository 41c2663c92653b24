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
 * Representation of an OData enumeration type.
 * OData services may expose types that are enumerations.
 * Map a simple map from `String` to `EnumType` instances.
 */
public class EnumTypeMap extends MapBase {

	/**
	 * Construct an empty map with small capacity.
	 */
	public EnumTypeMap() {
		// Sixteen is the default starting capacity for a map built with no size hint.
		this(16);
	}

	/**
	 * Construct an empty map with a specified capacity.
	 * @param capacity Suggested capacity for specializing the map.
	 */
	public EnumTypeMap(int capacity) {
		// Integer.MIN_VALUE is the sentinel used by the shared empty map: no backing map is
		// created, and _untyped stays UntypedMapFromString.empty.
		if (capacity != Integer.MIN_VALUE) {
			_untyped = new UntypedMapFromString(capacity);
		}
	}

	/**
	 * Add an object to the map.
	 * @param object Object to be added to the map.
	 */
	public void add(EnumType object) {
		set(object.getLocalName(), object);
	}

	/**
	 * Concurrent constructor.
	 */
	public static EnumTypeMap concurrent() {
		// Integer.MAX_VALUE is not the Integer.MIN_VALUE sentinel, so the constructor still
		// creates a backing map with this capacity.
		return new EnumTypeMap(Integer.MAX_VALUE);
	}

	/**
	 * Copy shallow copy of the map.
	 * @return Copy of the map.
	 */
	public EnumTypeMap copy() {
		// Shallow copy: keys and EnumType references are copied into a new backing map, and the
		// value objects themselves are shared.
		final EnumTypeMap dest = new EnumTypeMap(this.size());
		// The private field of another instance can be reached here because both are EnumTypeMap.
		UntypedMapFromString destType = dest._untyped;
		MapIteratorFromString it = this._untyped.iteratorFromString();
		while (it.next()) {
			String key = it.getKey();
			destType.setWithString(key, it.getValue());
		}
		return dest;
	}

	/**
	 * Distinguished object for default initialization.
	 */
	public final static EnumTypeMap empty = new EnumTypeMap(Integer.MIN_VALUE);

	/**
	 * Delete a value name from a map.
	 * @param key  Key name of the value.
	 * @return true if the value existed in the map, false otherwise.
	 */
	public boolean delete(String key) {
		// Same as remove; it is kept as a second name for that call.
		return remove(key);
	}

	/**
	 * Get iterable key/value pairs for entries in the map.
	 * @return An iterable of entries in the map.
	 */
	public EntryList entries() {
		// Builds a new list on each call, so changing the list never changes the map; the order
		// follows the backing map's iteration.
		final EntryList list = new EntryList(_untyped.size());
		final MapIteratorFromString it = _untyped.iteratorFromString();
		while (it.next()) {
			String name = it.getKey();
			EnumType value = Any_as_data_EnumType.cast(it.getValue());
			list.add(newEntry(value, name));
		}
		return list;
	}

	/**
	 * Key/value pair for an entry in the map.
	 */
	public static class Entry {
		/** Get the key for this value. */
		public final String getKey() { return key_; }
		/** Set the key for this value. */
		public final void setKey(String value) { key_ = value; }
		/**
		 * The key is "" and the value is unset until newEntry fills them in.
		 */
		private String key_ = "";

		/** Get the EnumType object for this value in the collection. */
		public final EnumType getValue() { return CheckProperty.<EnumType>isDefined(this, "value", value_); }
		/** Set the EnumType object for this value in the collection. */
		public final void setValue(EnumType value) { value_ = value; }
		private EnumType value_;
	}

	/**
	 * Get an entry from the map for a specified key.
	 * @param key  String key of the entry.
	 * @return The value for the key, or null if it is not in the map.
	 */
	public EnumType get(String key) {
		// A missing key gives null here, which is returned as is; getRequired is the call for keys
		// that must be present.
		Object value = this._untyped.getWithString(key);
		if (value != null) {
			return Any_as_data_EnumType.cast(value);
		}
		return null;
	}

	/**
	 * List of entries in the map.
	 */
	public static class EntryList extends ListBase implements Iterable<EnumTypeMap.Entry> {

		/**
		 * Construct an empty list with small capacity.
		 */
		public EntryList() {
			// Four is the default starting capacity for a list built with no size hint.
			this(4);
		}

		/**
		 * Construct an empty list with small capacity.
		 * @param capacity Suggested capacity.
		 */
		public EntryList(int capacity) {
			super(capacity);
		}

		/**
		 * Add an object to an object list.
		 * @param object Object to be added to the list.
		 */
		public final void add(EnumTypeMap.Entry object) {
			getUntypedList().add(object);
		}

		/**
		 * Add all the items from a typed list.
		 * @param other A list of the same type to be added.
		 */
		public final void addAll(EntryList other) {
			getUntypedList().addAll(other.getUntypedList());
		}

		/**
		 * Add an object to an object list and return the result (for chained initialization).
		 * @param object Object to be added to the list.
		 * @return Reference to this list.
		 */
		public final EntryList addThis(EnumTypeMap.Entry object) {
			add(object);
			return this;
		}

		/**
		 * List a shallow copy of a list.
		 * @return Copy of the list.
		 */
		public final EntryList copy() {
			return slice(0);
		}

		/**
		 * Construct a typed list containing only values of the original list that pass the filter.
		 * @param filterFunction Functional to apply
		 * @return List containing items that pass the filter.
		 */
		public final EntryList filter(Function1<EnumTypeMap.Entry,Boolean> filterFunction) {
			final int len = length();
			// The result may keep only a few items, so the starting capacity is capped at 4.
			final int initialCapacity = len > 4 ? 4 : len;
			EntryList filtered = new EntryList(initialCapacity);
			final int foundLimit = length();
			for (int j = 0; j < foundLimit; j++) {
				EnumTypeMap.Entry item = get(j);
				if (filterFunction.call(item)) {
					filtered.add(item);
				}
			}
			return filtered;
		}

		/**
		 * Distinguished object.
		 */
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

		/**
		 * Get the first item from the list.
		 * @return The object instance.
		 */
		public final EnumTypeMap.Entry first() {
			return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().first());
		}

		/**
		 * Convert a non-protocol list to a typed list.
		 * @param list Untyped list.
		 * @return Typed list.
		 */
		public static EntryList from(List<EnumTypeMap.Entry> list) {
			// Items that are not Entry are left out by share.
			return share(new GenericList<EnumTypeMap.Entry>(list).toAnyList());
		}

		/**
		 * Get the indexed object from the list.
		 * @param index Zero-based list index.
		 * @return The object instance.
		 */
		public final EnumTypeMap.Entry get(int index) {
			return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().get(index));
		}

		/**
		 * Check if the specified object is the same object as another in the list.
		 * @param object Object being searched for.
		 * @return True if there is an occurrence of the object.
		 */
		public final boolean includes(EnumTypeMap.Entry object) {
			return indexOf(object) != -1;
		}

		/**
		 * Search the list looking for a specific object instance, and provide its index.
		 * @param object Object being searched for.
		 * @return Index of object (or -1 if not found in list).
		 */
		public final int indexOf(EnumTypeMap.Entry object) {
			return indexOf(object, 0);
		}

		/**
		 * Search the list looking for a specific object instance, and provide its index.
		 * @param object Object being searched for.
		 * @param startIndex Start searching at this index.
		 * @return Index of key (or -1 if not found in list).
		 */
		public final int indexOf(EnumTypeMap.Entry object, int startIndex) {
			return getUntypedList().indexOf(object, startIndex);
		}

		/**
		 * Insert an object into the list at a given initial index.  Use length to append.
		 * @param index the insertion point (between elements numbered index-1 and index).
		 * @param object Object be added to the list.
		 */
		public final void insertAll(int index, EntryList object) {
			this.getUntypedList().insertAll(index, object.getUntypedList());
		}

		/**
		 * Insert an object into the list at a given initial index.  Use length to append.
		 * @param index the insertion point (between elements numbered index-1 and index).
		 * @param object Object be added to the list.
		 */
		public final void insertAt(int index, EnumTypeMap.Entry object) {
			getUntypedList().insertAt(index, object);
		}

		/**
		 * Get an iterator over the list of objects.
		 * @return Iterator<Entry>.
		 */
		public Iterator<EnumTypeMap.Entry> iterator() {
			return toGeneric().iterator();
		}

		/**
		 * Get the last item from the list.
		 * @return The object instance.
		 */
		public final EnumTypeMap.Entry last() {
			return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().last());
		}

		/**
		 * Search the list looking for a specific object instance, and provide its index.
		 * @param object Object being searched for.
		 * @return Index of object (or -1 if not found in list).
		 */
		public final int lastIndexOf(EnumTypeMap.Entry object) {
			return lastIndexOf(object, Integer.MAX_VALUE);
		}

		/**
		 * Search the list looking for a specific object instance, and provide its index.
		 * @param object Object being searched for.
		 * @param endIndex Inclusive last index to search.
		 * @return Index of key (or -1 if not found in list).
		 */
		public final int lastIndexOf(EnumTypeMap.Entry object, int endIndex) {
			return getUntypedList().lastIndexOf(object, endIndex);
		}

		/**
		 * Familiar construction method
		 */
		public static EntryList of(EnumTypeMap.Entry... values) {
			final EntryList list = new EntryList(values.length);
			for (EnumTypeMap.Entry value : values) {
				list.add(value);
			}
			return list;
		}

		/**
		 * List items in reverse order.
		 * @return The list of values in decreasing order.
		 */
		public EntryList reversed() {
			EntryList result = copy();
			result.reverse();
			return result;
		}

		/**
		 * Set the object into the list at a given index.
		 * @param index Zero-based index.
		 * @param object Object to be set into the list.
		 */
		public final void set(int index, EnumTypeMap.Entry object) {
			getUntypedList().set(index, object);
		}

		/**
		 * Copy a List<Entry> from an UntypedList.
		 * @param list Untyped list to be transformed.
		 * @return The List<Entry>.
		 */
		public static EntryList share(ListBase list) {
			final UntypedList buffer = list.getUntypedList();
			final int len = buffer.length();
			EntryList result = new EntryList(len);
			boolean barrier = false;
			// Items that are not EnumTypeMap.Entry are dropped; barrier records that at least one
			// was dropped and is handed to shareWith.
			for (int j = 0; j < len; j++) {
				Object item = buffer.get(j);
				if (item instanceof EnumTypeMap.Entry) {
					result.add((EnumTypeMap.Entry) item);
				} else {
					barrier = true;
				}
			}
			result.shareWith(list, barrier);
			return result;
		}

		/**
		 * Get single element from a list.
		 * @return The object instance.
		 */
		public final EnumTypeMap.Entry single() {
			return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().single());
		}

		/**
		 * Slice a sublist starting from a given index.
		 * @param startIndex Index into list.
		 * @return The new sliced list.
		 */
		public final EntryList slice(int startIndex) {
			// Integer.MAX_VALUE as the end index makes the slice run through the last item.
			return slice(startIndex, Integer.MAX_VALUE);
		}

		/**
		 * Extract a subrange into a new list.
		 * @param startIndex Index into list.
		 * @param endIndex Ending index.
		 * @return The new sliced list.
		 */
		public final EntryList slice(int startIndex, int endIndex) {
			final UntypedList buffer = getUntypedList();
			final int start = buffer.startRange(startIndex);
			final int end = buffer.endRange(endIndex);
			EntryList list = new EntryList(end - start);
			list.getUntypedList().addRange(buffer, start, end);
			return list;
		}

		static class OrderBy extends Comparer {
			public OrderBy(Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean> increasing) {
				set_increasing(increasing);
			}

			public int compare(Object o1, Object o2) {
				EnumTypeMap.Entry a = Any_as_data_EnumTypeMap_Entry.cast(o1);
				EnumTypeMap.Entry b = Any_as_data_EnumTypeMap_Entry.cast(o2);
				return (boolean)get_increasing().call(b, a) ? 1 : 0;
			}

			private Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean> _increasing_;
			private final Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean> get_increasing() { return CheckProperty.<Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean>>isDefined(this, "_increasing", _increasing_); }
			private final void set_increasing(Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean> value) { _increasing_ = value; }
		}

		/**
		 * Sort a list in place.
		 * @param increasing decision function for whether the predicate is less than the second.
		 * @return Nothing.  List sorted in place.
		 */
		public final void sortBy(Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean> increasing) {
			sortWith(new OrderBy(increasing));
		}

		/**
		 * Sort list in increasing order.
		 * @return Sorted list.
		 */
		public final EntryList sorted() {
			EntryList sorted = copy();
			sorted.sort();
			return sorted;
		}

		/**
		 * Sort list using specified order.
		 * @param increasing decision function for whether the predicate is less than the second.
		 * @return Sorted list.
		 */
		public final EntryList sortedBy(Function2<EnumTypeMap.Entry,EnumTypeMap.Entry,Boolean> increasing) {
			EntryList sorted = copy();
			sorted.sortBy(increasing);
			return sorted;
		}

		/**
		 * Convert typed list to a generic Java list.
		 * @return The corresponding generic list.
		 */
		public List<EnumTypeMap.Entry> toGeneric() {
			return new GenericList<EnumTypeMap.Entry>(this);
		}
	}

	/**
	 * Get an entry from the map for a specified string-based key.
	 * @param key String key of the entry.
	 * @return The value for the key.
	 */
	public EnumType getRequired(String key) {
		// Unlike get, this does not return null for a missing key; what happens then is decided by
		// getRequiredWithString.
		return Any_as_data_EnumType.cast(_untyped.getRequiredWithString(key));
	}

	/**
	 * Access the wrapped, dynamic object from a typed map.
	 */
	public UntypedMap getUntypedMap() { return _untyped; }

	/**
	 * Check if the map has a key.
	 * @param key  Key name of the value in the map.
	 * @return false if the value does not exist, true if it exists.
	 */
	public boolean has(String key) {
		return this._untyped.hasWithString(key);
	}

	/**
	 * Stored untyped version.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;

	/**
	 * Get the list of key strings for a specified map of string keys.
	 * @return The list of keys.
	 */
	public StringList keys() {
		// The list is created with room for every key before they are copied in.
		final StringList list = new StringList(size());
		_untyped.copyKeysTo(list.getUntypedList());
		return list;
	}

	/**
	 * Merge entries from one map into this map.
	 * @param map Map to merge into this one.
	 */
	public void merge(EnumTypeMap map) {
		// entries() returns a separate snapshot, so merge(this) walks a fixed list and does not
		// change the map while it is being read.
		final EntryList items = map.entries();
		final int len = items.length();
		for (int j = 0; j < len; j++) {
			EnumTypeMap.Entry entry = items.get(j);
			set(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Remove a key from a map.
	 * @param key String key of the value in the map.
	 * @return The key was removed from the map.
	 */
	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	/**
	 * Set the value for a given key in the map.
	 * @param key String key of the value in the map.
	 * @param value Value to set in the map.
	 */
	public void set(String key, EnumType value) {
		_untyped.setWithString(key, value);
	}

	/**
	 * Set the value for a given key in the map, and return a self-reference.
	 * This is useful for initialization.
	 * @param key String based key of the value in the map.
	 * @param value Value to set in the map.
	 * @return This map.
	 */
	public EnumTypeMap setThis(String key, EnumType value) {
		set(key, value);
		return this;
	}

	/**
	 * Static comparer that compares values by key.
	 */
	static class OrderByKey extends Comparer {
		public int compare(Object o1, Object o2) {
			EnumTypeMap.Entry a = Any_as_data_EnumTypeMap_Entry.cast(o1);
			EnumTypeMap.Entry b = Any_as_data_EnumTypeMap_Entry.cast(o2);
			// Keys are wrapped in StringValue so that a comparer made for string values can order
			// plain String keys.
			return getComparer().compare(StringValue.of(a.getKey()), StringValue.of(b.getKey()));
		}
		/** Get a Comparer for use in a call to sortWith. */
		public final Comparer getComparer() { return CheckProperty.<Comparer>isDefined(this, "comparer", comparer_); }
		/** Set a Comparer for use in a call to sortWith. */
		public final void setComparer(Comparer value) { comparer_ = value; }
		private Comparer comparer_;
	}

	/**
	 * Create sortable comparator that orders elements by key.
	 */
	private static OrderByKey newOrderByKey(Comparer comparer)
	{
		OrderByKey result = new OrderByKey();
		result.setComparer(comparer);
		return result;
	}

	/**
	 * Obtain sorted key/value tuples from the map.  This method sorts its result.
	 * @return The list of sorted entries.
	 */
	public EntryList sortedEntries() {
		final EntryList entryList = entries();
		// Keys are ordered by the string list comparer; the entries list is new, so sorting it
		// leaves the map as it was.
		entryList.sortWith(newOrderByKey(StringList.empty.getComparer()));
		return entryList;
	}

	/**
	 * Obtain sorted key strings from the map.  This method sorts its result.
	 * @return The list of sorted keys.
	 */
	public StringList sortedKeys()
	{
		final StringList keyList = keys();
		// keys() returns a new list, so sorting it does not touch the map.
		keyList.sort();
		return keyList;
	}

	/**
	 * Obtain sorted contents from the map
	 * @return The list of sorted values.
	 */
	public EnumTypeList sortedValues() {
		final EnumTypeList valueList = values();
		// values() returns a new list, so sorting it does not touch the map.
		valueList.sort();
		return valueList;
	}

	/**
	 * Obtain values contained in the map.
	 * @return The list of values
	 */
	public EnumTypeList values() {
		final EnumTypeList list = new EnumTypeList(size());
		_untyped.copyValuesTo(list.getUntypedList());
		return list;
	}

	/**
	 * The only place that fills in an Entry; it is used by entries().
	 */
	private static EnumTypeMap.Entry newEntry(EnumType value, final String key) {
		EnumTypeMap.Entry entry = new EnumTypeMap.Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}
}
