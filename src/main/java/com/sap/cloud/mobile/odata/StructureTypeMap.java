/*
 * Stores StructureType values under string keys on top of one untyped string-keyed map, and the
 * typed getters cast each stored object back through Any_as_data_StructureType. Reads and writes
 * go straight to the _untyped field. entries(), keys() and values() each build a fresh list from
 * it, and the sorted variants sort those fresh lists, so the map itself is never reordered. Entry
 * pairs a key with its value, EntryList holds entries, and OrderByKey orders entries by key for
 * sortedEntries().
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

public class StructureTypeMap extends MapBase {

	/**
	 * A capacity of 0x80000000 (Integer.MIN_VALUE) acts as a marker: no untyped map is created,
	 * and _untyped stays the shared UntypedMapFromString.empty.
	 */
	public StructureTypeMap(int capacity) {
		if (capacity != 0x80000000) {
			_untyped = new UntypedMapFromString(capacity);
		}
	}

	public StructureTypeMap() {
		this(16);
	}

	/**
	 * Shared instance built with the marker capacity, so it wraps UntypedMapFromString.empty
	 * instead of a map of its own.
	 */
	public static final StructureTypeMap empty = new StructureTypeMap(0x80000000);

	/**
	 * The key is the value's local name, so two types with the same local name go under one key.
	 */
	public void add(StructureType value) {
		set(value.getLocalName(), value);
	}

	/**
	 * Passes Integer.MAX_VALUE as the capacity, and the constructor forwards it unchanged to
	 * UntypedMapFromString.
	 */
	public static StructureTypeMap concurrent() {
		return new StructureTypeMap(Integer.MAX_VALUE);
	}

	/**
	 * Sizes the new map to this map's current size and copies every key and stored object at the
	 * untyped level, so no casts run and the StructureType objects are not cloned here.
	 */
	public StructureTypeMap copy() {
		StructureTypeMap that = new StructureTypeMap(this.size());
		UntypedMapFromString target = that._untyped;
		for (MapIteratorFromString source = this._untyped.iteratorFromString(); source.next(); ) {
			target.setWithString(source.getKey(), source.getValue());
		}
		return that;
	}

	/**
	 * Same as remove(key), including its boolean result.
	 */
	public boolean delete(String key) {
		return remove(key);
	}

	/**
	 * Wraps each key and its cast value in a new Entry, in the order the untyped iterator yields
	 * them. The list is a snapshot, so later changes to the map do not reach it.
	 */
	public EntryList entries() {
		EntryList that = new EntryList(this._untyped.size());
		for (MapIteratorFromString i = this._untyped.iteratorFromString(); i.next(); ) {
			String key = i.getKey();
			that.add(_new1(Any_as_data_StructureType.cast(i.getValue()), key));
		}
		return that;
	}

	/**
	 * A missing key gives null from getWithString, which is returned without a cast.
	 */
	public StructureType get(String key) {
		Object temp = _untyped.getWithString(key);
		return (temp != null) ? Any_as_data_StructureType.cast(temp) : null;
	}

	/**
	 * Unlike get, this leaves the missing-key case to getRequiredWithString.
	 */
	public StructureType getRequired(String key) {
		return Any_as_data_StructureType.cast(_untyped.getRequiredWithString(key));
	}

	@Override
	public UntypedMap getUntypedMap() {
		return _untyped;
	}

	public boolean has(String key) {
		return _untyped.hasWithString(key);
	}

	/**
	 * Fills a new list with a copy of the keys, so editing that list does not change the map.
	 */
	public StringList keys() {
		StringList that = new StringList(this.size());
		this._untyped.copyKeysTo(that.getUntypedList());
		return that;
	}

	/**
	 * Takes a snapshot of the other map's entries before writing, so merging a map into itself
	 * walks a fixed list. For a key held by both maps, that map's value wins because it is set
	 * onto this one.
	 */
	public void merge(StructureTypeMap that) {
		EntryList mostly = that.entries();
		for (int i = 0, n = mostly.length(); i < n; ++i) {
			Entry entry = mostly.get(i);
			this.set(entry.getKey(), entry.getValue());
		}
	}

	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	public void set(String key, StructureType value) {
		_untyped.setWithString(key, value);
	}

	/**
	 * Same as set but returns this, so calls chain, for example map.setThis("A", a).setThis("B",
	 * b).
	 */
	public StructureTypeMap setThis(String key, StructureType value) {
		set(key, value);
		return this;
	}

	/**
	 * Orders the entries by key: OrderByKey wraps each key in a StringValue and compares the keys
	 * with the comparer taken from StringList.empty.
	 */
	public EntryList sortedEntries() {
		EntryList that = this.entries();
		that.sortWith(_new2(StringList.empty.getComparer()));
		return that;
	}

	/**
	 * Sorts a fresh copy of the keys, so the map is left unchanged.
	 */
	public StringList sortedKeys() {
		StringList that = this.keys();
		that.sort();
		return that;
	}

	/**
	 * Sorts a fresh list of the values with the list's default sort, so the map is left unchanged.
	 */
	public StructureTypeList sortedValues() {
		StructureTypeList that = this.values();
		that.sort();
		return that;
	}

	public StructureTypeList values() {
		StructureTypeList that = new StructureTypeList(this.size());
		this._untyped.copyValuesTo(that.getUntypedList());
		return that;
	}

	/**
	 * Starts as the shared empty map; the constructor replaces it unless the marker capacity was
	 * given.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;
	/**
	 * Holds one key/value pair built by entries(). The key starts as an empty string and the value
	 * stays unset until setValue runs.
	 */
	public static class Entry {
		public final String getKey() {
			return key_;
		}
		public final StructureType getValue() {
			// Reads the value through CheckProperty.isDefined, which is given the property name
			// "value".
			return CheckProperty.isDefined(this, "value", value_);
		}
		public final void setKey(String value) {
			key_ = value;
		}
		public final void setValue(StructureType value) {
			value_ = value;
		}
		private String key_ = "";
		private StructureType value_;
	}
	/**
	 * Typed list of Entry objects backed by ListBase's untyped list; every typed read casts the
	 * stored object with Any_as_data_StructureTypeMap_Entry.
	 */
	public static class EntryList extends ListBase implements Iterable<Entry> {
		public EntryList(int capacity) {
			super(capacity);
		}
		public EntryList() {
			this(4);
		}
		public final void add(Entry value) {
			getUntypedList().add(value);
		}
		public final void addAll(EntryList more) {
			getUntypedList().addAll(more.getUntypedList());
		}
		public final EntryList addThis(Entry value) {
			add(value);
			return this;
		}
		public final EntryList copy() {
			return slice(0);
		}
		public final EntryList filter(Function1<Entry,Boolean> matching) {
			int size = this.length();
			// Caps the starting capacity at 4: a 10-item list starts the results with room for 4,
			// and a 3-item list with room for 3.
			int estimate = (size > 4) ? 4 : size;
			EntryList results = new EntryList(estimate);
			for (int n = this.length(), index = 0; index < n; ++index) {
				Entry entry = this.get(index);
				if (matching.call(entry)) {
					results.add(entry);
				}
			}
			return results;
		}
		public final Entry first() {
			return Any_as_data_StructureTypeMap_Entry.cast(getUntypedList().first());
		}
		public static EntryList from(List<Entry> source) {
			return share((new GenericList<Entry>(source)).toAnyList());
		}
		public final Entry get(int index) {
			return Any_as_data_StructureTypeMap_Entry.cast(getUntypedList().get(index));
		}
		public final boolean includes(Entry value) {
			int index = indexOf(value);
			return index != -1;
		}
		public final int indexOf(Entry value) {
			return indexOf(value, 0);
		}
		public final int indexOf(Entry value, int fromIndex) {
			return getUntypedList().indexOf(value, fromIndex);
		}
		public final void insertAll(int index, EntryList more) {
			getUntypedList().insertAll(index, more.getUntypedList());
		}
		public final void insertAt(int index, Entry value) {
			getUntypedList().insertAt(index, value);
		}
		@Override
		public Iterator<Entry> iterator() {
			return this.toGeneric().iterator();
		}
		public final Entry last() {
			return Any_as_data_StructureTypeMap_Entry.cast(getUntypedList().last());
		}
		public final int lastIndexOf(Entry value) {
			return lastIndexOf(value, Integer.MAX_VALUE);
		}
		public final int lastIndexOf(Entry value, int fromIndex) {
			return getUntypedList().lastIndexOf(value, fromIndex);
		}
		public static EntryList of(Entry... values) {
			EntryList that = new EntryList(values.length);
			for (Entry value : values) {
				that.add(value);
			}
			return that;
		}
		public EntryList reversed() {
			EntryList that = this.copy();
			that.reverse();
			return that;
		}
		public final void set(int index, Entry value) {
			getUntypedList().set(index, value);
		}
		/**
		 * Copies over only the items that are Entry objects and records whether any other object
		 * was seen. That flag is passed to shareWith along with the source list.
		 */
		public static EntryList share(ListBase other) {
			UntypedList that = other.getUntypedList();
			int size = that.length();
			EntryList shared = new EntryList(size);
			boolean foreign = false;
			for (int i = 0; i < size; ++i) {
				Object o = that.get(i);
				if (o instanceof Entry) {
					shared.add((Entry)o);
				} else {
					foreign = true;
				}
			}
			shared.shareWith(other, foreign);
			return shared;
		}
		public final Entry single() {
			return Any_as_data_StructureTypeMap_Entry.cast(getUntypedList().single());
		}
		public final EntryList slice(int start) {
			return slice(start, Integer.MAX_VALUE);
		}
		public final EntryList slice(int start, int end) {
			UntypedList source = getUntypedList();
			// startRange and endRange turn the requested bounds into the range that is copied, and
			// end minus start becomes the new list's capacity.
			start = source.startRange(start);
			end = source.endRange(end);
			EntryList results = new EntryList(end - start);
			results.getUntypedList().addRange(source, start, end);
			return results;
		}
		public final void sortBy(Function2<Entry,Entry,Boolean> increasing) {
			sortWith(new OrderBy(increasing));
		}
		public final EntryList sorted() {
			EntryList that = this.copy();
			that.sort();
			return that;
		}
		public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) {
			EntryList that = this.copy();
			that.sortBy(increasing);
			return that;
		}
		public List<Entry> toGeneric() {
			return new GenericList<Entry>(this);
		}
		public static final EntryList empty = new EntryList(0x80000000);
		static class OrderBy extends Comparer {
			public OrderBy(Function2<Entry,Entry,Boolean> increasing) {
				set_increasing(increasing);
			}
			@Override
			public int compare(Object x, Object y) {
				Entry l = Any_as_data_StructureTypeMap_Entry.cast(x);
				Entry r = Any_as_data_StructureTypeMap_Entry.cast(y);
				// Calls the predicate with its arguments swapped and returns 1 when increasing(r,
				// l) is true, otherwise 0. With a "less than" predicate on keys B and A,
				// compare(B, A) is 1 and compare(A, B) is 0.
				return get_increasing().call(r, l) ? 1 : 0;
			}
			private final Function2<Entry,Entry,Boolean> get_increasing() {
				return CheckProperty.isDefined(this, "_increasing", _increasing_);
			}
			private final void set_increasing(Function2<Entry,Entry,Boolean> increasing) {
				_increasing_ = increasing;
			}
			private Function2<Entry,Entry,Boolean> _increasing_;
		}
	}
	/**
	 * Comparer used by sortedEntries; _new2 sets its comparer before any compare call, and
	 * getComparer reads that comparer through CheckProperty.isDefined.
	 */
	static class OrderByKey extends Comparer {
		@Override
		public int compare(Object x, Object y) {
			Entry l = Any_as_data_StructureTypeMap_Entry.cast(x);
			Entry r = Any_as_data_StructureTypeMap_Entry.cast(y);
			return getComparer().compare(StringValue.of(l.getKey()), StringValue.of(r.getKey()));
		}
		public final Comparer getComparer() {
			return CheckProperty.isDefined(this, "comparer", comparer_);
		}
		public final void setComparer(Comparer value) {
			comparer_ = value;
		}
		private Comparer comparer_;
	}
	/**
	 * Builds an Entry from a value and a key, which arrive in that order: value first, key second.
	 */
	private static Entry _new1(StructureType v1, String v2) {
		Entry _temp1 = new Entry();
		_temp1.setValue(v1);
		_temp1.setKey(v2);
		return _temp1;
	}
	private static OrderByKey _new2(Comparer v1) {
		OrderByKey _temp1 = new OrderByKey();
		_temp1.setComparer(v1);
		return _temp1;
	}
}
