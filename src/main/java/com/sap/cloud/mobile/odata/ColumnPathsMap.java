/*
 * A string-keyed map from names to ColumnPaths lists, wrapping an UntypedMapFromString held in
 * _untyped. Writes store values untyped, and reads cast them back with Any_as_data_ColumnPaths.
 * Entry pairs one key with one value; entries builds an EntryList of them, and merge and
 * sortedEntries work on that list. OrderByKey sorts entries by comparing their keys as StringValue
 * objects with a supplied Comparer. keys, values and their sorted forms copy out into a new
 * StringList or ColumnPathsList, so sorting those lists never reorders the map.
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

class ColumnPathsMap extends MapBase {

	public ColumnPathsMap(int capacity) {
		// Integer.MIN_VALUE skips creating a backing map, so _untyped keeps its initial
		// UntypedMapFromString.empty; the shared empty instance below is built this way. Any other
		// value, including the Integer.MAX_VALUE used by concurrent, is passed through to
		// UntypedMapFromString as the capacity.
		if (capacity != Integer.MIN_VALUE)
			_untyped = new UntypedMapFromString(capacity);
	}

	public ColumnPathsMap() {
		// The default capacity is 16.
		this(16);
	}

	public static ColumnPathsMap concurrent() {
		return new ColumnPathsMap(Integer.MAX_VALUE);
	}

	public ColumnPathsMap copy() {
		// Sizes the new map to the current size, then copies every key/value pair with
		// setWithString. The ColumnPaths values themselves are the same objects in both maps.
		ColumnPathsMap map = new ColumnPathsMap(size());
		UntypedMapFromString result = map._untyped;
		for (MapIteratorFromString e = _untyped.iteratorFromString(); e.next();)
			result.setWithString(e.getKey(), e.getValue());
		return map;
	}

	public boolean delete(String key) {
		// An alias that returns the same result as remove.
		return remove(key);
	}

	public EntryList entries() {
		// Walks the backing iterator and wraps each pair in a new Entry, casting the value to
		// ColumnPaths. Changing the returned list does not alter the map.
		EntryList list = new EntryList(_untyped.size());
		MapIteratorFromString entries = _untyped.iteratorFromString();
		while (entries.next()) {
			String key = entries.getKey();
			ColumnPaths value = Any_as_data_ColumnPaths.cast(entries.getValue());
			list.add(_new1(value, key));
		}
		return list;
	}

	public ColumnPaths get(String key) {
		Object value = _untyped.getWithString(key);
		// A key with no value gives null without going through the cast; getRequired is the
		// variant that uses getRequiredWithString instead.
		return value != null ? Any_as_data_ColumnPaths.cast(value) : null;
	}

	public ColumnPaths getRequired(String key) {
		return Any_as_data_ColumnPaths.cast(_untyped.getRequiredWithString(key));
	}

	public UntypedMap getUntypedMap() {
		return _untyped;
	}

	public boolean has(String key) {
		return _untyped.hasWithString(key);
	}

	public StringList keys() {
		// The StringList is pre-sized to the map size, and copyKeysTo fills it.
		StringList list = new StringList(size());
		_untyped.copyKeysTo(list.getUntypedList());
		return list;
	}

	public void merge(ColumnPathsMap map) {
		// Takes a full entry snapshot of the other map before writing, so the loop runs over a
		// separate list even if map is this map. set overwrites the value of any key already
		// present.
		EntryList entries = map.entries();
		int n = entries.length();
		for (int i = 0; i < n; i++) {
			ColumnPathsMap.Entry entry = entries.get(i);
			set(entry.getKey(), entry.getValue());
		}
	}

	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	public void set(String key, ColumnPaths value) {
		_untyped.setWithString(key, value);
	}

	public ColumnPathsMap setThis(String key, ColumnPaths value) {
		set(key, value);
		return this;
	}

	public EntryList sortedEntries() {
		EntryList list = entries();
		// Sorts entries by key, using the string Comparer obtained from StringList.empty and
		// wrapped in an OrderByKey.
		list.sortWith(_new2(StringList.empty.getComparer()));
		return list;
	}

	public StringList sortedKeys() {
		StringList list = keys();
		// Sorts a detached key list, leaving the map itself untouched.
		list.sort();
		return list;
	}

	public ColumnPathsList sortedValues() {
		ColumnPathsList list = values();
		// Uses the list's default sort; the values come from copyValuesTo, so the map is not
		// reordered.
		list.sort();
		return list;
	}

	public ColumnPathsList values() {
		ColumnPathsList list = new ColumnPathsList(size());
		_untyped.copyValuesTo(list.getUntypedList());
		return list;
	}

	/**
	 * Starts as the shared UntypedMapFromString.empty; every constructor except the
	 * Integer.MIN_VALUE one replaces it with a fresh map.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;

	/**
	 * Builds the Entry that entries places in its list for one key/value pair.
	 */
	private static Entry _new1(ColumnPaths value, String key) {
		Entry record = new Entry();
		record.setValue(value);
		record.setKey(key);
		return record;
	}

	/**
	 * Wraps a Comparer in an OrderByKey so that sortWith can order Entry objects by key.
	 */
	private static ColumnPathsMap.OrderByKey _new2(com.sap.cloud.mobile.odata.core.Comparer comparer) {
		ColumnPathsMap.OrderByKey comparable = new ColumnPathsMap.OrderByKey();
		comparable.setComparer(comparer);
		return comparable;
	}

	/**
	 * Built with Integer.MIN_VALUE, so it has no map of its own and uses
	 * UntypedMapFromString.empty.
	 */
	public final static ColumnPathsMap empty = new ColumnPathsMap(Integer.MIN_VALUE);

	/**
	 * One key/value pair from the map; the value is read through CheckProperty.isDefined because
	 * value_ has no initial value.
	 */
	static class Entry {

		public final String getKey() {
			return key_;
		}

		public final ColumnPaths getValue() {
			return CheckProperty.isDefined(this, "value", value_);
		}

		public final void setKey(String newValue) {
			key_ = newValue;
		}

		public final void setValue(ColumnPaths newValue) {
			value_ = newValue;
		}

		private String key_ = "";
		private ColumnPaths value_;
	}

	/**
	 * A typed list of Entry objects used by entries and sortedEntries. Items are cast back with
	 * Any_as_data_ColumnPathsMap_Entry on each read.
	 */
	static class EntryList extends ListBase implements Iterable<ColumnPathsMap.Entry> {

		public EntryList() {
			this(4);
		}

		public EntryList(int capacity) {
			super(capacity);
		}

		public final void add(ColumnPathsMap.Entry newValue) {
			getUntypedList().add(newValue);
		}

		public final void addAll(ColumnPathsMap.EntryList list) {
			getUntypedList().addAll(list.getUntypedList());
		}

		public final ColumnPathsMap.EntryList addThis(ColumnPathsMap.Entry newValue) {
			add(newValue);
			return this;
		}

		public final ColumnPathsMap.EntryList copy() {
			return slice(0);
		}

		public final ColumnPathsMap.EntryList filter(Function1<ColumnPathsMap.Entry, Boolean> predicate) {
			// The starting capacity is min(length, 4): 9 entries start at 4 and 1 entry starts at
			// 1.
			ColumnPathsMap.EntryList result = new ColumnPathsMap.EntryList(Integer.min(length(), 4));
			int n = length();
			for (int i = 0; i < n; i++) {
				ColumnPathsMap.Entry value = get(i);
				if (predicate.call(value))
					result.add(value);
			}
			return result;
		}

		public final ColumnPathsMap.Entry first() {
			return Any_as_data_ColumnPathsMap_Entry.cast(getUntypedList().first());
		}

		public static ColumnPathsMap.EntryList from(List<ColumnPathsMap.Entry> values) {
			// Goes through GenericList.toAnyList and share, which drops anything that is not an
			// Entry.
			return share(new GenericList<>(values).toAnyList());
		}

		public final ColumnPathsMap.Entry get(int index) {
			return Any_as_data_ColumnPathsMap_Entry.cast(getUntypedList().get(index));
		}

		public final boolean includes(ColumnPathsMap.Entry value) {
			return indexOf(value) != -1;
		}

		public final int indexOf(ColumnPathsMap.Entry value) {
			return indexOf(value, 0);
		}

		public final int indexOf(ColumnPathsMap.Entry value, int start) {
			return getUntypedList().indexOf(value, start);
		}

		public final void insertAll(int at, ColumnPathsMap.EntryList list) {
			getUntypedList().insertAll(at, list.getUntypedList());
		}

		public final void insertAt(int at, ColumnPathsMap.Entry newValue) {
			getUntypedList().insertAt(at, newValue);
		}

		public Iterator<ColumnPathsMap.Entry> iterator() {
			return toGeneric().iterator();
		}

		public final ColumnPathsMap.Entry last() {
			return Any_as_data_ColumnPathsMap_Entry.cast(getUntypedList().last());
		}

		public final int lastIndexOf(ColumnPathsMap.Entry value) {
			// Integer.MAX_VALUE as start means the search runs backward from the end.
			return lastIndexOf(value, Integer.MAX_VALUE);
		}

		public final int lastIndexOf(ColumnPathsMap.Entry value, int start) {
			return getUntypedList().lastIndexOf(value, start);
		}

		public static ColumnPathsMap.EntryList of(ColumnPathsMap.Entry... values) {
			ColumnPathsMap.EntryList list = new ColumnPathsMap.EntryList(values.length);
			for (ColumnPathsMap.Entry value : values) {
				list.add(value);
			}
			return list;
		}

		public ColumnPathsMap.EntryList reversed() {
			ColumnPathsMap.EntryList list = copy();
			list.reverse();
			return list;
		}

		public final void set(int index, ColumnPathsMap.Entry newValue) {
			getUntypedList().set(index, newValue);
		}

		@SuppressWarnings("unchecked")
		public static ColumnPathsMap.EntryList share(ListBase values) {
			UntypedList elements = values.getUntypedList();
			int n = elements.length();
			ColumnPathsMap.EntryList list = new ColumnPathsMap.EntryList(n);
			boolean shareWarning = false;
			for (int i = 0; i < n; i++) {
				Object element = elements.get(i);
				if (element instanceof ColumnPathsMap.Entry)
					list.add((ColumnPathsMap.Entry) element);
				else
					shareWarning = true;
			}
			list.shareWith(values, shareWarning);
			return list;
		}

		public final ColumnPathsMap.Entry single() {
			return Any_as_data_ColumnPathsMap_Entry.cast(getUntypedList().single());
		}

		public final ColumnPathsMap.EntryList slice(int start) {
			return slice(start, Integer.MAX_VALUE);
		}

		public final ColumnPathsMap.EntryList slice(int start, int end) {
			UntypedList elements = getUntypedList();
			int first = elements.startRange(start);
			int last = elements.endRange(end);
			// Sized to last - first after startRange and endRange map the requested bounds;
			// addRange copies exactly that many entries.
			ColumnPathsMap.EntryList tail = new ColumnPathsMap.EntryList(last - first);
			UntypedList result = tail.getUntypedList();
			result.addRange(elements, first, last);
			return tail;
		}

		public final void sortBy(Function2<ColumnPathsMap.Entry, ColumnPathsMap.Entry, Boolean> before) {
			sortWith(new ColumnPathsMap.EntryList.OrderBy(before));
		}

		public final ColumnPathsMap.EntryList sorted() {
			ColumnPathsMap.EntryList list = copy();
			list.sort();
			return list;
		}

		public final ColumnPathsMap.EntryList sortedBy(Function2<ColumnPathsMap.Entry, ColumnPathsMap.Entry, Boolean> before) {
			ColumnPathsMap.EntryList list = copy();
			list.sortBy(before);
			return list;
		}

		public List<ColumnPathsMap.Entry> toGeneric() {
			return new GenericList<>(this);
		}

		/**
		 * A shared instance built with Integer.MIN_VALUE as its ListBase capacity.
		 */
		public final static ColumnPathsMap.EntryList empty = new ColumnPathsMap.EntryList(Integer.MIN_VALUE);

		static class OrderBy extends Comparer {

			public OrderBy(Function2<ColumnPathsMap.Entry, ColumnPathsMap.Entry, Boolean> before) {
				set_increasing(before);
			}

			@Override
			public int compare(Object x, Object y) {
				ColumnPathsMap.Entry xValue = Any_as_data_ColumnPathsMap_Entry.cast(x);
				ColumnPathsMap.Entry yValue = Any_as_data_ColumnPathsMap_Entry.cast(y);
				// Evaluates before(y, x) and returns 1 if it holds, otherwise 0. With e1 before
				// e2, compare(e2, e1) is 1 and compare(e1, e2) is 0.
				return get_increasing().call(yValue, xValue) ? 1 : 0;
			}

			@SuppressWarnings("unchecked")
			private Function2<ColumnPathsMap.Entry, ColumnPathsMap.Entry, Boolean> get_increasing() {
				return CheckProperty.isDefined(this, "_increasing", _increasing);
			}

			private void set_increasing(Function2<ColumnPathsMap.Entry, ColumnPathsMap.Entry, Boolean> newValue) {
				_increasing = newValue;
			}

			private Function2<ColumnPathsMap.Entry, ColumnPathsMap.Entry, Boolean> _increasing;
		}
	}

	/**
	 * Orders Entry objects by key alone; the values are never examined.
	 */
	static class OrderByKey extends Comparer {

		@Override
		public int compare(Object x, Object y) {
			ColumnPathsMap.Entry xEntry = Any_as_data_ColumnPathsMap_Entry.cast(x);
			ColumnPathsMap.Entry yEntry = Any_as_data_ColumnPathsMap_Entry.cast(y);
			// Each key is wrapped with StringValue.of so that the stored Comparer, which takes
			// objects, can compare the two keys.
			return getComparer().compare(StringValue.of(xEntry.getKey()), StringValue.of(yEntry.getKey()));
		}

		public final Comparer getComparer() {
			return CheckProperty.isDefined(this, "comparer", comparer_);
		}

		public final void setComparer(Comparer newValue) {
			comparer_ = newValue;
		}

		/**
		 * Set by _new2 before sorting; getComparer reads it through CheckProperty.isDefined.
		 */
		private Comparer comparer_;
	}
}
