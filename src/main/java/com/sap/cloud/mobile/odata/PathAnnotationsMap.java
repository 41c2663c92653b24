/*
 * String-keyed map of PathAnnotations backed by an UntypedMapFromString. Lookups, updates and
 * removals forward to that untyped map and cast values back with Any_as_data_PathAnnotations. Bulk
 * views are built as new lists: entries() wraps each pair in an Entry, and keys() and values()
 * copy into a StringList and a PathAnnotationsList. The sorted variants sort those lists rather
 * than the map. EntryList is the typed list for Entry objects and follows the same pattern as
 * PathAnnotationsList, while OrderByKey orders entries by key with a string comparer. merge reads
 * pairs through entries(), and copy reads them through the raw string iterator.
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

public class PathAnnotationsMap extends MapBase {
	public PathAnnotationsMap(int capacity) {
		// Integer.MIN_VALUE is the sentinel used by empty. It skips allocation, so _untyped keeps
		// its field initializer, UntypedMapFromString.empty, which runs before this body. Any
		// other capacity, including the Integer.MAX_VALUE from concurrent(), goes straight to a
		// new UntypedMapFromString.
		if (capacity != Integer.MIN_VALUE) {
			_untyped = new UntypedMapFromString(capacity);
		}
	}
	public PathAnnotationsMap() {
		this(16);
	}
	public static PathAnnotationsMap concurrent() {
		return new PathAnnotationsMap(Integer.MAX_VALUE);
	}
	/**
	 * Shared instance whose _untyped stays UntypedMapFromString.empty. copy() on it returns a map
	 * sized 0 that has its own storage.
	 */
	public static final PathAnnotationsMap empty = new PathAnnotationsMap(Integer.MIN_VALUE);
	public PathAnnotationsMap copy() {
		PathAnnotationsMap _result = new PathAnnotationsMap(size());
		// Writes straight into the new map's untyped storage rather than through the typed set.
		// Each key/value pair comes from this map's string iterator, whose next() both advances
		// and reports whether a pair remains.
		UntypedMapFromString _saved = _result._untyped;
		for (MapIteratorFromString _it = _untyped.iteratorFromString(); _it.next(); ) {
			_saved.setWithString(_it.getKey(), _it.getValue());
		}
		return _result;
	}
	public boolean delete(String _name) {
		// Alias for remove; returns whatever removeWithString reports for the name.
		return remove(_name);
	}
	public EntryList entries() {
		EntryList _result = new EntryList(_untyped.size());
		for (MapIteratorFromString _it = _untyped.iteratorFromString(); _it.next(); ) {
			String _key = _it.getKey();
			// _new1 takes the value before the key. The value is cast as it is wrapped, so each
			// Entry holds a PathAnnotations.
			_result.add(_new1(Any_as_data_PathAnnotations.cast(_it.getValue()), _key));
		}
		return _result;
	}
	public PathAnnotations get(String _name) {
		Object _value = _untyped.getWithString(_name);
		// A missing name, or a stored null, returns null without casting. getRequired leaves the
		// missing case to getRequiredWithString.
		return _value != null ? Any_as_data_PathAnnotations.cast(_value) : null;
	}
	public PathAnnotations getRequired(String _name) {
		return Any_as_data_PathAnnotations.cast(_untyped.getRequiredWithString(_name));
	}
	/**
	 * Returns the backing map itself rather than a copy, so changes made through it show up in
	 * this map.
	 */
	public UntypedMap getUntypedMap() {
		return _untyped;
	}
	public boolean has(String _name) {
		return _untyped.hasWithString(_name);
	}
	public StringList keys() {
		StringList _result = new StringList(size());
		// Presized to the entry count and filled by copyKeysTo, in the order the untyped map
		// yields its keys.
		_untyped.copyKeysTo(_result.getUntypedList());
		return _result;
	}
	public void merge(PathAnnotationsMap _other) {
		// Takes a snapshot of the other map's pairs first. Merging a map into itself therefore
		// walks a fixed list instead of the map being written to. Each pair is applied through
		// set.
		EntryList _entries = _other.entries();
		int _length = _entries.length();
		for (int _i = 0; _i < _length; _i++) {
			PathAnnotationsMap.Entry _entry = _entries.get(_i);
			set(_entry.getKey(), _entry.getValue());
		}
	}
	public boolean remove(String _name) {
		return _untyped.removeWithString(_name);
	}
	public void set(String _name, PathAnnotations _value) {
		_untyped.setWithString(_name, _value);
	}
	public PathAnnotationsMap setThis(String _name, PathAnnotations _value) {
		set(_name, _value);
		return this;
	}
	public EntryList sortedEntries() {
		EntryList _result = entries();
		// StringList.empty only supplies a string comparer, which _new2 wraps in OrderByKey so
		// entries are ordered by key. For example, keys "b", "a", "c" come back as a, b, c if that
		// comparer orders strings alphabetically.
		_result.sortWith(_new2(StringList.empty.getComparer()));
		return _result;
	}
	public StringList sortedKeys() {
		StringList _result = keys();
		_result.sort();
		return _result;
	}
	public PathAnnotationsList sortedValues() {
		// Sorts a fresh values list with PathAnnotationsList's default ordering; the map is not
		// changed.
		PathAnnotationsList _result = values();
		_result.sort();
		return _result;
	}
	public PathAnnotationsList values() {
		PathAnnotationsList _result = new PathAnnotationsList(size());
		_untyped.copyValuesTo(_result.getUntypedList());
		return _result;
	}
	/**
	 * Typed list of map entries over ListBase. It follows the same delegation, copy and filter
	 * rules as PathAnnotationsList but casts through Any_as_data_PathAnnotationsMap_Entry.
	 */
	public static class EntryList extends ListBase implements Iterable<PathAnnotationsMap.Entry> {
		public EntryList(int capacity) {
			super(capacity);
		}
		public EntryList() {
			this(4);
		}
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
		public final void add(PathAnnotationsMap.Entry _element) {
			getUntypedList().add(_element);
		}
		public final void addAll(EntryList _source) {
			getUntypedList().addAll(_source.getUntypedList());
		}
		public final EntryList addThis(PathAnnotationsMap.Entry _element) {
			add(_element);
			return this;
		}
		public final EntryList copy() {
			return slice(0);
		}
		public final EntryList filter(Function1<PathAnnotationsMap.Entry, Boolean> _function) {
			int len = length();
			// Initial capacity is the length capped at 4: 7 entries start the result at 4 and 3
			// entries at 3.
			int capacity = len > 4 ? 4 : len;
			EntryList _result = new EntryList(capacity);
			int _length = length();
			for (int _i = 0; _i < _length; _i++) {
				PathAnnotationsMap.Entry _element = get(_i);
				if (_function.call(_element).booleanValue()) _result.add(_element);
			}
			return _result;
		}
		public final PathAnnotationsMap.Entry first() {
			return Any_as_data_PathAnnotationsMap_Entry.cast(getUntypedList().first());
		}
		public static EntryList from(List<PathAnnotationsMap.Entry> _list) {
			// Routes the Java list through share, so nulls and any non-Entry objects are left out.
			return share(new GenericList<PathAnnotationsMap.Entry>(_list).toAnyList());
		}
		public final PathAnnotationsMap.Entry get(int _index) {
			return Any_as_data_PathAnnotationsMap_Entry.cast(getUntypedList().get(_index));
		}
		public final boolean includes(PathAnnotationsMap.Entry _value) {
			return indexOf(_value) != -1;
		}
		public final int indexOf(PathAnnotationsMap.Entry _value) {
			return indexOf(_value, 0);
		}
		public final int indexOf(PathAnnotationsMap.Entry _value, int _start) {
			return getUntypedList().indexOf(_value, _start);
		}
		public final void insertAll(int _index, EntryList _source) {
			getUntypedList().insertAll(_index, _source.getUntypedList());
		}
		public final void insertAt(int _index, PathAnnotationsMap.Entry _element) {
			getUntypedList().insertAt(_index, _element);
		}
		public Iterator<PathAnnotationsMap.Entry> iterator() {
			return toGeneric().iterator();
		}
		public final PathAnnotationsMap.Entry last() {
			return Any_as_data_PathAnnotationsMap_Entry.cast(getUntypedList().last());
		}
		public final int lastIndexOf(PathAnnotationsMap.Entry _value) {
			return lastIndexOf(_value, Integer.MAX_VALUE);
		}
		public final int lastIndexOf(PathAnnotationsMap.Entry _value, int _start) {
			return getUntypedList().lastIndexOf(_value, _start);
		}
		public static EntryList of(PathAnnotationsMap.Entry ... _values) {
			EntryList _result = new EntryList(_values.length);
			for (PathAnnotationsMap.Entry _val : _values) _result.add(_val);
			return _result;
		}
		public EntryList reversed() {
			EntryList _result = copy();
			_result.reverse();
			return _result;
		}
		public final void set(int _index, PathAnnotationsMap.Entry _element) {
			getUntypedList().set(_index, _element);
		}
		public static EntryList share(ListBase _source) {
			UntypedList _untyped = _source.getUntypedList();
			int _length = _untyped.length();
			EntryList _result = new EntryList(_length);
			// Set when any source element is not an Entry, nulls included. Only Entry instances
			// are kept, in source order.
			boolean _significantChange = false;
			for (int _i = 0; _i < _length; _i++) {
				Object _entry = _untyped.get(_i);
				if (_entry instanceof PathAnnotationsMap.Entry) _result.add((PathAnnotationsMap.Entry) _entry); else _significantChange = true;
			}
			_result.shareWith(_source, _significantChange);
			return _result;
		}
		public final PathAnnotationsMap.Entry single() {
			return Any_as_data_PathAnnotationsMap_Entry.cast(getUntypedList().single());
		}
		public final EntryList slice(int _from) {
			return slice(_from, Integer.MAX_VALUE);
		}
		public final EntryList slice(int _from, int _until) {
			UntypedList untyped = getUntypedList();
			// Bounds go through startRange and endRange before the presized copy is filled with
			// addRange. copy() reaches here with 0 and Integer.MAX_VALUE.
			int _fromIndex = untyped.startRange(_from);
			int _toIndex = untyped.endRange(_until);
			EntryList _result = new EntryList(_toIndex - _fromIndex);
			_result.getUntypedList().addRange(untyped, _fromIndex, _toIndex);
			return _result;
		}
		public final void sortBy(Function2<PathAnnotationsMap.Entry, PathAnnotationsMap.Entry, Boolean> _increasing) {
			sortWith(new OrderBy(_increasing));
		}
		public final EntryList sorted() {
			EntryList _result = copy();
			_result.sort();
			return _result;
		}
		public final EntryList sortedBy(Function2<PathAnnotationsMap.Entry, PathAnnotationsMap.Entry, Boolean> _increasing) {
			EntryList _result = copy();
			_result.sortBy(_increasing);
			return _result;
		}
		public List<PathAnnotationsMap.Entry> toGeneric() {
			return new GenericList<PathAnnotationsMap.Entry>(this);
		}
		static class OrderBy extends Comparer {
			public int compare(Object left, Object right) {
				PathAnnotationsMap.Entry _av = Any_as_data_PathAnnotationsMap_Entry.cast(left);
				PathAnnotationsMap.Entry _bv = Any_as_data_PathAnnotationsMap_Entry.cast(right);
				// Calls the ordering function as (right, left) and maps true to 1 and false to 0.
				return get_increasing().call(_bv, _av) ? 1 : 0;
			}
			public OrderBy(Function2<PathAnnotationsMap.Entry, PathAnnotationsMap.Entry, Boolean> _increasing) {
				set_increasing(_increasing);
			}
			private Function2<PathAnnotationsMap.Entry, PathAnnotationsMap.Entry, Boolean> _increasing_;
			@SuppressWarnings("unchecked")
			private Function2<PathAnnotationsMap.Entry, PathAnnotationsMap.Entry, Boolean> get_increasing() {
				return CheckProperty.isDefined(this, "_increasing", _increasing_);
			}
			private void set_increasing(Function2<PathAnnotationsMap.Entry, PathAnnotationsMap.Entry, Boolean> _value_) {
				_increasing_ = _value_;
			}
		}
	}
	/**
	 * Key/value pair produced by entries(). The key starts as an empty string, and the value has
	 * no default.
	 */
	public static class Entry {
		private String key_ = "";
		private PathAnnotations value_;
		public final String getKey() {
			return key_;
		}
		public final PathAnnotations getValue() {
			// Reads the value through CheckProperty.isDefined under the property name "value",
			// unlike getKey, which returns its field directly.
			return CheckProperty.isDefined(this, "value", value_);
		}
		public final void setKey(String _value) {
			key_ = _value;
		}
		public final void setValue(PathAnnotations _value) {
			value_ = _value;
		}
	}
	/**
	 * Starts as the shared UntypedMapFromString.empty. Each constructor call except the
	 * Integer.MIN_VALUE one replaces it with new storage.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;
	private static PathAnnotationsMap.Entry _new1(PathAnnotations value, String key) {
		Entry _result = new Entry();
		_result.setValue(value);
		_result.setKey(key);
		return _result;
	}
	/**
	 * Wraps a string comparer so entries can be sorted by key, as sortedEntries does.
	 */
	private static OrderByKey _new2(Comparer comparer) {
		OrderByKey _result = new OrderByKey();
		_result.setComparer(comparer);
		return _result;
	}
	static class OrderByKey extends Comparer {
		public int compare(Object left, Object right) {
			PathAnnotationsMap.Entry _av = Any_as_data_PathAnnotationsMap_Entry.cast(left);
			PathAnnotationsMap.Entry _bv = Any_as_data_PathAnnotationsMap_Entry.cast(right);
			// Both keys are wrapped as StringValue before delegating, so the result is whatever
			// the configured comparer returns for those two strings.
			return getComparer().compare(StringValue.of(_av.getKey()), StringValue.of(_bv.getKey()));
		}
		public final Comparer getComparer() {
			// Read through CheckProperty.isDefined under the name "comparer"; _new2 sets it before
			// the comparer is used.
			return CheckProperty.isDefined(this, "comparer", comparer_);
		}
		public final void setComparer(Comparer _value) {
			comparer_ = _value;
		}
		private Comparer comparer_;
	}
}
