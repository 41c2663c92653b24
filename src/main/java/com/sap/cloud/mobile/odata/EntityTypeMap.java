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
 * Maps string keys to entity types.
 */
public class EntityTypeMap extends MapBase {

	/**
	 * Zero sized read-only map. Always share and never modify.
	 */
	public static final EntityTypeMap empty = new EntityTypeMap(Integer.MIN_VALUE);

	/**
	 * Creates of new map with `initialCapacity`.
	 *
	 * @param initialCapacity The initial capacity of the map.
	 */
	public EntityTypeMap(int initialCapacity) {
		// Integer.MIN_VALUE is the marker for the shared read-only instance. No map is allocated,
		// so _untyped stays the shared UntypedMapFromString.empty. Any other value, including 0,
		// allocates a fresh writable map.
		if (initialCapacity != Integer.MIN_VALUE) {
			_untyped = new UntypedMapFromString(initialCapacity);
		}
	}

	/**
	 * Create a new empty map.
	 */
	public EntityTypeMap() {
		// 16 is the default starting capacity.
		this(16);
	}

	/**
	 * Adds `value` to the map using the type's local name as key.
	 *
	 * @param value Value to add.
	 */
	public void add(EntityType value) {
		set(value.getLocalName(), value);
	}

	/**
	 * Creates a new map that allows concurrent read and write actions.
	 *
	 * @return A new concurrent read-write map.
	 *
	 */
	public static EntityTypeMap concurrent() {
		// Integer.MAX_VALUE goes to UntypedMapFromString unchanged as the capacity argument. This
		// class adds no other locking or concurrency handling of its own.
		return new EntityTypeMap(Integer.MAX_VALUE);
	}

	/**
	 * Returns a shallow copy of this map.
	 *
	 * @return A shallow clone of this map.
	 */
	public EntityTypeMap copy() {
		// Copying EntityTypeMap.empty gives a new writable map, because size 0 is not the
		// Integer.MIN_VALUE marker. Values are copied as references, not cloned.
		EntityTypeMap result = new EntityTypeMap(this.size());
		UntypedMapFromString resultMap = result._untyped;
		MapIteratorFromString iter = _untyped.iteratorFromString();
		while (iter.next()) {
			resultMap.setWithString(iter.getKey(), iter.getValue());
		}
		return result;
	}

	/**
	 * Removes `key` from the map and returns true if this map contains `key`.
	 *
	 * @param key Key to remove.
	 * @return True, if this map contains `key`
	 */
	public boolean delete(String key) {
		// Same as remove, under a second name.
		return remove(key);
	}

	/**
	 * Returns the entries of this map in some unspecified order.
	 *
	 * @return The entries in this map.
	 */
	public EntryList entries() {
		EntryList result = new EntryList(_untyped.size());
		MapIteratorFromString iter = _untyped.iteratorFromString();
		while (iter.next()) {
			String key = iter.getKey();
			// Raw values are cast to EntityType here. The resulting list is sized to the exact
			// entry count and comes in iteration order, not sorted.
			result.add(createEntry(Any_as_data_EntityType.cast(iter.getValue()), key));
		}
		return result;
	}

	/**
	 * Returns the value mapped to `key` from this map, or null if this map does not contain `key`.
	 *
	 * @param key Key to get mapping for.
	 * @return Entity type mapped to `key` or otherwise null.
	 */
	public EntityType get(String key) {
		// A null result is returned without casting. Callers cannot tell a missing key from a
		// stored null here, so use has to test presence.
		Object element = _untyped.getWithString(key);
		if (element != null) {
			return Any_as_data_EntityType.cast(element);
		}
		return null;
	}

	/**
	 * Returns the non-null EntityType value mapped to `key` from this map. A runtime exception is thrown if the key is not present.
	 *
	 * @param key Key string
	 * @return The non-null EntityType value that maps to `key`
	 */
	public EntityType getRequired(String key) {
		// Throws from getRequiredWithString when the key is absent, instead of returning null.
		return Any_as_data_EntityType.cast(_untyped.getRequiredWithString(key));
	}

	@Override
	public UntypedMap getUntypedMap() {
		return (UntypedMap)_untyped;
	}

	/**
	 * Returns true if this map contains `key`.
	 *
	 * @param key Key to test.
	 * @return True, if this map contains `key`.
	 */
	public boolean has(String key) {
		return _untyped.hasWithString(key);
	}

	/**
	 * Returns the keys of this map in some unspecified order.
	 *
	 * @return The keys in this map.
	 */
	public StringList keys() {
		StringList result = new StringList(size());
		_untyped.copyKeysTo(result.getUntypedList());
		return result;
	}

	/**
	 * Copies the mappings of `other` to this map.
	 *
	 * @param other Other map to copy from.
	 */
	public void merge(EntityTypeMap other) {
		// Iterates over a snapshot from entries(), so merging a map into itself does not modify
		// the map being walked. On duplicate keys the value from other wins.
		EntryList list = other.entries();
		for (int index = 0, count = list.length(); index < count; index++) {
			Entry entry = list.get(index);
			set(entry.getKey(), entry.getValue());
		}
	}

	/**
	  * Removes `key` from the map and returns true if this map contains `key`.
	  *
	  * @param key Key to remove.
	  * @return True, if this map contains `key`.
	  */
	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	/**
	 * Adds a mapping from `key` to `value` to the map if no mapping for `key` already exists
	 * and overwrites any existing mapping if the mapping already exists.
	 *
	 * @param key   The key to add or update.
	 * @param value The value to add for key.
	 */
	public void set(String key, EntityType value) {
		// On EntityTypeMap.empty this writes into the shared UntypedMapFromString.empty. Never
		// call it there.
		_untyped.setWithString(key, value);
	}

	/**
	 * Thisified version of {@link #set}.
	 */
	public EntityTypeMap setThis(String key, EntityType value) {
		set(key, value);
		return this;
	}

	/**
	 * Returns the entries of this map sorted by key.
	 *
	 * @return A sorted copy of the map entries.
	 */
	public EntryList sortedEntries() {
		EntryList result = this.entries();
		// StringList.empty is only the source of the string comparer; the shared list itself is
		// not modified.
		result.sortWith(createOrderByKey(StringList.empty.getComparer()));
		return result;
	}

	/**
	 * Returns the keys of this map sorted in increasing order.
	 *
	 * @return A sorted copy of the keys.
	 */
	public StringList sortedKeys() {
		StringList result = this.keys();
		result.sort();
		return result;
	}

	/**
	 * Returns the values of this map sorted in increasing order.
	 *
	 * @return A sorted copy of the values.
	 */
	public EntityTypeList sortedValues() {
		// Uses EntityTypeList's default ordering of the values, not their keys.
		EntityTypeList result = this.values();
		result.sort();
		return result;
	}

	/**
	 * Returns the values of this map in some unspecified order.
	 *
	 * @return The values in this map.
	 */
	public EntityTypeList values() {
		EntityTypeList result = new EntityTypeList(this.size());
		_untyped.copyValuesTo(result.getUntypedList());
		return result;
	}


	/**
	 * A key-value pair that associates an entity type value with a string key.
	 */
	static public class Entry {

		/**
		 * The key.
		 */
		public final String getKey() {
			return key_;
		}

		/**
		 * The entity type value.
		 */
		public final EntityType getValue() {
			// value_ has no default and is only set through setValue. CheckProperty.isDefined
			// guards reads of an entry that was never given a value.
			return CheckProperty.isDefined(this, "value", value_);
		}

		/**
		 * The key defaults to the empty string, so getKey on a fresh entry returns "" rather than
		 * null.
		 */
		private String key_ = "";
		private EntityType value_;

		public final void setKey(String key) {
			key_ = key;
		}

		public final void setValue(EntityType value) {
			value_ = value;
		}

	}


	/**
	 * An EntityTypeMap.EntryList manages an indexable and mutable list of {@link Entry}.
	 */
	static public class EntryList  extends ListBase implements Iterable<Entry> {

		/**
		 * A zero sized read-only list. Always share and never modify.
		 */
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

		/**
		 * Creates a new empty list with capacity 4.
		 */
		public EntryList() {
			// 4 is the default starting capacity.
			this(4);
		}

		/**
		 * Creates an empty list with the specified capacity.
		 */
		public EntryList(int capacity) {
			super(capacity);

		}

		/**
		 * Appends `value` to this list.
		 *
		 * @param value Value to append.
		 */
		public final void add(Entry value) {
			getUntypedList().add(value);
		}

		/**
		 * Appends `list` to this list.
		 *
		 * @param list List to append.
		 */
		public final void addAll(EntryList list) {
			getUntypedList().addAll(list.getUntypedList());
		}

		/**
		 * Thisified version of {@link #add}.
		 *
		 * @param value Value to append.
		 * @return This list.
		 */
		public final EntryList addThis(Entry value) {
			add(value);
			return this;
		}

		/**
		 * Returns a shallow copy of this list.
		 */
		public final EntryList copy() {
			// slice(0) copies every element, so changes to the copy do not reorder this list.
			return this.slice(0);
		}

		/**
		 * Returns a new list of all elements that are accepted by `test`.
		 *
		 * @param test Boolean predicate function to test elements.
		 * @return A new list of all elements that are accepted by `test`.
		 */
		public final EntryList filter(Function1<Entry, Boolean> test) {
			int listLength = this.length();
			// This is only the starting capacity, capped at 4. Length 10 gives 4 and length 2
			// gives 2, and the result grows as matches are added.
			int count = listLength > 4 ? 4 : listLength;
			EntryList result = new EntryList(count);
			for (int index = 0, length = this.length(); index < length; index++) {
				Entry element = this.get(index);
				if (test.call(element)) {
					result.add(element);
				}
			}
			return result;
		}

		/**
		 * Returns the first element of this list, or throws if the list is empty.
		 */
		public final Entry first() {
			return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().first());
		}

		/**
		 * Creates a new EntityTypeMap.EntryList containing all elements of `list`.
		 *
		 * @param list List to copy.
		 * @return The same elements as `list`.
		 */
		public static EntryList from(List<Entry> list) {
			// The elements pass through share, so anything in list that is not an Entry is dropped
			// and the share is marked partial.
			return share(new GenericList<Entry>(list).toAnyList());
		}

		/**
		 * Returns the element at `index`. Valid indices (0..length-1).
		 *
		 * @param index Index to access the list at.
		 * @return Element at `index`.
		 */
		public final Entry get(int index) {
			return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().get(index));
		}

		/**
		 * Returns true if this list contains `value`.
		 */
		public final boolean includes(Entry value) {
			return this.indexOf(value) != -1;
		}

		/**
		 * Returns the index of the first instance of `value` in this list. An index 0..length-1 or -1.
		 *
		 * @param value Value to search for.
		 * @return Index of value or -1.
		 */
		public final int indexOf(Entry value) {
			return indexOf(value, 0);
		}

		/**
		 * Returns the index of the first instance of `value` in this list, starting at `start`. An index 0..length-1 or -1.
		 *
		 * @param value Value to search for.
		 * @param start Index within the list to start searching from.
		 * @return Index of value or -1.
		 */
		public final int indexOf(Entry value, int start) {
			return getUntypedList().indexOf(value, start);
		}

		/**
		 * Inserts the elements of `list` at position `index`.
		 *
		 * @param index Index at which to insert the elements.
		 * @param list List to insert.
		 */
		public final void insertAll(int index, EntryList list) {
			getUntypedList().insertAll(index, list.getUntypedList());
		}

		/**
		 * Inserts `value` at position `index`, shifting the element currently at that position
		 * and any subsequent elements to the right.
		 *
		 * @param index Index at which to insert the value.
		 * @param value Value to insert.
		 */
		public final void insertAt(int index, Entry value) {
			getUntypedList().insertAt(index, value);
		}

		/**
		 * Returns the iterator that traverses this list.
		 *
		 * @return The iterator to traverse this list.
		 */
		public Iterator<Entry> iterator() {
			// Iteration goes through the GenericList made by toGeneric.
			return toGeneric().iterator();
		}

		/**
		 * Returns the last element of this list, or throws if the list is empty.
		 */
		public final Entry last() {
			return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().last());
		}

		/**
		 * Returns the index of the last occurrence of `value` in this list, or -1.
		 *
		 * @param value value to search for.
		 * @return Index of last occurrence or -1 if not found.
		 */
		public final int lastIndexOf(Entry value) {
			// Integer.MAX_VALUE as before makes the backward search cover the whole list.
			return lastIndexOf(value, Integer.MAX_VALUE);
		}

		/**
		 * Returns the index of the last occurrence of `value` in this list before `before`, or -1.
		 *
		 * @param value Value to search for.
		 * @param before Index within the list to start backward searching at.
		 * @return Index of last occurrence or -1.
		 */
		public final int lastIndexOf(Entry value, int before) {
			return getUntypedList().lastIndexOf(value, before);
		}

		/**
		 * Creates a new list of elements from `values`. The new list has length `values.length`.
		 *
		 * @return The new list.
		 */
		public static EntryList of(Entry... values) {
			EntryList result = new EntryList(values.length);
			for (Entry item : values) {
				result.add(item);
			}
			return result;
		}

		/**
		 * Returns a reversed copy of this list.
		 *
		 * @return A new list with the elements in reverse order.
		 */
		public EntryList reversed() {
			EntryList result = this.copy();
			result.reverse();
			return result;
		}

		/**
		 * Sets the element at `index` to `value`.
		 *
		 * @param index Index to set at. The index must be between 0 and 1 less than the length
		 *              of this List.
		 * @param value Value to set.
		 */
		public final void set(int index, Entry value) {
			getUntypedList().set(index, value);
		}

		/**
		 * Creates an EntityTypeMap.EntryList that shares the elements and length of `shareList`.
		 *
		 * @param shareList The backing list that holds the data of this list.
		 * @return The new list that shares the data.
		 */
		public static EntryList share(ListBase shareList) {
			UntypedList untypedSharedList = shareList.getUntypedList();
			int length = untypedSharedList.length();
			EntryList result = new EntryList(length);
			// Elements that are not Entry are skipped, so the result can be shorter than
			// shareList. partial records that this happened and is handed to shareWith.
			boolean partial = false;
			for (int index = 0; index < length; index++) {
				Object element = untypedSharedList.get(index);
				if (element instanceof Entry) {
					result.add((Entry)element);
				}
				else {
					partial = true;
				}
			}
			result.shareWith(shareList, partial);
			return result;
		}

		/**
		 * Returns the only element of this list, or throws if the list does not contain exactly one element.
		 */
		public final Entry single() {
			return Any_as_data_EntityTypeMap_Entry.cast(getUntypedList().single());
		}

		/**
		 * Returns a new list of the elements starting at index `start`.
		 *
		 * @param start Start of the range copied.
		 * @return A new list of a range of the elements in this list.
		 */
		public final EntryList slice(int start) {
			// Integer.MAX_VALUE as end means "to the end of the list". Example: length 5 and
			// slice(2) gives elements 2 to 4, three in all.
			return this.slice(start, Integer.MAX_VALUE);
		}

		/**
		 * Returns a new list of the elements from `start` to `end`.
		 *
		 * @param start Start of the range copied.
		 * @param end   End of the range copied.
		 * @return A new list of a range of the elements in this list.
		 */
		public final EntryList slice(int start, int end) {
			UntypedList untypedList = this.getUntypedList();
			// startRange and endRange bring the requested bounds into range before the difference
			// below is used as capacity.
			int rangeStart = untypedList.startRange(start);
			int rangeEnd = untypedList.endRange(end);
			EntryList result = new EntryList(rangeEnd - rangeStart);
			UntypedList resultList = result.getUntypedList();
			resultList.addRange(untypedList, rangeStart, rangeEnd);
			return result;
		}

		/**
		 * Sorts the elements of this list following the specified order of `before`.
		 *
		 * @param before Function that compares two values of this list.
		 */
		public final void sortBy(Function2<Entry, Entry, Boolean> before) {
			this.sortWith(new OrderBy(before));
		}

		/**
		 * Returns a sorted list using default ordering of the list elements.
		 *
		 * @return A new sorted list.
		 */
		public final EntryList sorted() {
			EntryList result = this.copy();
			result.sort();
			return result;
		}

		/**
		 * Returns a new list sorted with respect to function `before` that may replace the default order.
		 *
		 * @param before Function that compares two values of this list.
		 * @return A new list with elements sorted by `before`.
		 */
		public final EntryList sortedBy(Function2<Entry, Entry, Boolean> before) {
			EntryList result = this.copy();
			result.sortBy(before);
			return result;
		}

		public List<Entry> toGeneric() {
			return new GenericList<Entry>(this);
		}

		/**
		 * Untyped comparer class to de-reference entity map entries before sort before function.
		 */
		static class OrderBy extends Comparer {

			private Function2<Entry, Entry, Boolean> _increasing_;

			public OrderBy(Function2<Entry, Entry, Boolean> before) {
				this.set_increasing(before);
			}

			@Override
			public int compare(Object left, Object right) {
				Entry leftEntry = Any_as_data_EntityTypeMap_Entry.cast(left);
				Entry rightEntry = Any_as_data_EntityTypeMap_Entry.cast(right);
				// Returns 1 only when before(right, left) holds, otherwise 0. It never returns a
				// negative value, so "less" and "equal" look the same to the sort. Example: before
				// compares keys ascending, left key "b", right key "a". Then before("a", "b") is
				// true and the result is 1, so left is ordered after right.
				boolean swap = this.get_increasing().call(rightEntry, leftEntry);
				return swap ? 1 : 0;
			}

			private final Function2<Entry, Entry, Boolean> get_increasing() {
				// The property name reported by the check is "_increasing", the name of the stored
				// before function.
				return CheckProperty.isDefined(this, "_increasing", _increasing_);
			}

			private final void set_increasing(Function2<Entry, Entry, Boolean> value) {
				_increasing_ = value;
			}

		}

	}


	/**
	 * Used by entries() to wrap each key and value pair. The value is set before the key.
	 */
	static private Entry createEntry(EntityType value, String key) {
		Entry entry = new Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}

	static private OrderByKey createOrderByKey(Comparer comparer) {
		OrderByKey orderByKey = new OrderByKey();
		orderByKey.setComparer(comparer);
		return orderByKey;
	}

	// Comparer to sort entries based on keys.
	static class OrderByKey extends Comparer {

		public final Comparer getComparer() {
			return CheckProperty.isDefined(this, "comparer", comparer_);
		}

		public final void setComparer(Comparer value) {
			comparer_ = value;
		}

		private Comparer comparer_;

		public int compare(Object left, Object right) {
			Entry leftEntry = Any_as_data_EntityTypeMap_Entry.cast(left);
			Entry rightEntry = Any_as_data_EntityTypeMap_Entry.cast(right);
			// Only the keys are compared, through the supplied comparer. Entries with equal keys
			// compare as 0 whatever their values.
			return this.getComparer().compare(StringValue.of(leftEntry.getKey()), StringValue.of(rightEntry.getKey()));
		}

	}

	/**
	 * Every instance built with Integer.MIN_VALUE points at this one shared object, so writing
	 * through such an instance touches state they all share.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;

}
