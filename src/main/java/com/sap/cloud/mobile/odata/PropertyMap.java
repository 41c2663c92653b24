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
 * Property map indexed by name.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PropertyMap extends MapBase {
	
	/**
	 * An empty property map.
	 */
	public static final PropertyMap empty = new PropertyMap(Integer.MIN_VALUE);
	
	/**
	 * Creates a property map.
	 */
	public PropertyMap() {
		// The default capacity is 16 entries.
		this(16);
	}
	
	/**
	 * @param capacity expected number of map entries
	 */
	public PropertyMap(int capacity) {
		// Integer.MIN_VALUE marks the shared empty instance. That instance allocates nothing and
		// keeps UntypedMapFromString.empty as its backing map.
		if (capacity != Integer.MIN_VALUE)
			_untyped = new UntypedMapFromString(capacity);
	}
	
	/**
	 * @param value the property to be added to the map
	 */
	public void add(Property value) {
		set(value.getName(), value);
	}
	
	/**
	 * @return a property map for concurrent use
	 */
	public static PropertyMap concurrent() {
		// The only difference from a plain map here is the Integer.MAX_VALUE capacity handed to
		// UntypedMapFromString.
		PropertyMap map = new PropertyMap(Integer.MAX_VALUE);
		return(map);
	}
	
	/**
	 * @return a shallow copy of property map
	 */
	public PropertyMap copy() {
		// The new map is sized to this one, and each key is set with its original value. The
		// Property objects are shared, not cloned.
		PropertyMap target = new PropertyMap(size());
		UntypedMapFromString result = target._untyped;
		UntypedMapFromString source = _untyped;
		for (MapIteratorFromString it = source.iteratorFromString(); it.next(); )
			result.setWithString(it.getKey(), it.getValue());
		return(target);
	}
	
	/**
	 * @param key used to identify the property
	 */
	public boolean delete(String key) {
		// Same as remove(). Returns false when the key was not present.
		return(remove(key));
	}
	
	/**
	 * @return a list of name-property pairs
	 */
	public EntryList entries() {
		// Builds a fresh Entry for every pair. Note that createEntry takes the value first and the
		// key second.
		EntryList list = new EntryList(_untyped.size());
		for (MapIteratorFromString it = _untyped.iteratorFromString(); it.next(); )
			list.add(createEntry(Any_as_data_Property.cast(it.getValue()), it.getKey()));
		return(list);
	}
	
	/**
	 * @param propertyNames names of the property which are to be selected
	 *
	 * @return a map of the given properties
	 */
	public PropertyMap filterByName(StringList propertyNames) {
		// Names that are not in this map are skipped. Duplicate names in the list collapse to one
		// entry, because the result is keyed by each property's own name.
		PropertyMap result = new PropertyMap();
		for (int i = 0, n = propertyNames.length(); i < n; i++) {
			String propertyName = propertyNames.get(i);
			Property property = get(propertyName);
			if (property != null) result.add(property);
		}
		return(result);
	}
	
	/**
	 * @param key used to identify the property
	 *
	 * @return the property or null if it is not known
	 */
	public Property get(String key) {
		Object value = _untyped.getWithString(key);
		// A missing key gives null directly, without going through the cast.
		return(value != null ? Any_as_data_Property.cast(value) : null);
	}
	
	/**
	 * @param key used to identify the property
	 *
	 * @return the property or throws an error
	 */
	public Property getRequired(String key) {
		// Unlike get(), a missing key is left to getRequiredWithString rather than returned as
		// null.
		Object required = _untyped.getRequiredWithString(key);
		return(Any_as_data_Property.cast(required));
	}
	
	/**
	 * @return the untyped variant of the map
	 */
	public UntypedMap getUntypedMap() {
		return(_untyped);
	}
	
	/**
	 * @param key used to identify the property
	 *
	 * @return true if the property is in the map and false otherwise
	 */
	public boolean has(String key) {
		return(_untyped.hasWithString(key));
	}
	
	/**
	 * @return a list of all known names
	 */
	public StringList keys() {
		StringList list = new StringList(size());
		// The order of the keys follows the backing map. Use sortedKeys() when a sorted order is
		// needed.
		_untyped.copyKeysTo(list.getUntypedList());
		return(list);
	}
	
	/**
	 * @param other another property map
	 */
	public void merge(PropertyMap other) {
		// Entries are snapshotted first, so merging a map into itself iterates a separate list.
		// Values from other replace any existing value under the same key.
		EntryList entries = other.entries();
		for (int i = 0, n = entries.length(); i < n; i++) {
			Entry entry = entries.get(i);
			set(entry.getKey(), entry.getValue());
		}
	}
	
	/**
	 * @param key used to identify the property
	 *
	 * @return true if the property is in the map and false otherwise
	 */
	public boolean remove(String key) {
		return(_untyped.removeWithString(key));
	}
	
	/**
	 * @param key used to identify the property
	 * @param value the property
	 */
	public void set(String key, Property value) {
		_untyped.setWithString(key, value);
	}
	
	/**
	 * @param key the key identifying the property
	 * @param value the property
	 *
	 * @return this
	 */
	public PropertyMap setThis(String key, Property value) {
		set(key, value);
		return(this);
	}
	
	/**
	 * @return a list of all entries sorted by their keys in increasing order
	 */
	public EntryList sortedEntries() {
		EntryList entries = entries();
		// Entry keys are compared with StringList's comparer through OrderByKey.
		entries.sortWith(createOrderByKey(StringList.empty.getComparer()));
		return(entries);
	}
	
	/**
	 * @return a list of all known names sorted in their increasing order
	 */
	public StringList sortedKeys() {
		StringList list = keys();
		list.sort();
		return(list);
	}
	
	/**
	 * @return a sorted list of property values
	 */
	public PropertyList sortedValues() {
		PropertyList list = values();
		// Sorted by the PropertyList comparer, which compares property names.
		list.sort();
		return(list);
	}
	
	/**
	 * @return a list of property values
	 */
	public PropertyList values() {
		PropertyList list = new PropertyList(size());
		_untyped.copyValuesTo(list.getUntypedList());
		return(list);
	}
	
	// -- PropertyMap.Entry Typedef ----------------------------------
	
	/**
	 * The name and property of a map entry.
	 */
	public static class Entry {
		
		public Entry() {
			// nothing special
		}
		
		/**
		 * @return the key
		 */
		public final String getKey() {
			return(key_);
		}
		
		/**
		 * @return the value
		 */
		public final Property getValue() {
			// Passes through CheckProperty.isDefined under the name "value". This goes through
			// even if setValue was never called.
			return(CheckProperty.isDefined(this, "value", value_));
		}
		
		/**
		 * @param value - key
		 */
		public final void setKey(String value) {
			key_ = value;
		}
		
		/**
		 * @param value - value
		 */
		public final void setValue(Property value) {
			value_ = value;
		}
		
		// -- member ---------------------------------------------
		private String key_ = "";
		private Property value_;
	}
	
	// -- PropertyMap.EntryList Typedef ------------------------------
	
	/**
	 * A list of name, property pairs.
	 */
	public static class EntryList extends ListBase implements Iterable<Entry> {
		
		/**
		 * An empty list of property map entries.
		 */
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
		
		/**
		 * Creates an empty list of property map entries.
		 */
		public EntryList() {
			// 2 << 1 is 4, the default preallocation.
			this(2 << 1);
		}
		
		/**
		 * @param capacity preallocated capacity of this list
		 */
		public EntryList(int capacity) {
			super(capacity);
		}
		
		/**
		 * Add an item.
		 * @param value the item to be added
		 */
		public final void add(Entry value) {
			getUntypedList().add(value);
		}
		
		/**
		 * Add all the items from the list.
		 * @param itemList the items to be added
		 */
		public final void addAll(EntryList itemList) {
			getUntypedList().addAll(itemList.getUntypedList());
		}
		
		/**
		 * Add an item.
		 * @param value the item to be added
		 * @return this
		 */
		public final EntryList addThis(Entry value) {
			add(value);
			return this;
		}
		
		/**
		 * @return the shallow copy of this list
		 */
	    public final EntryList copy() {
	    	return(slice(0));
	    }
		
		/**
		 * @param keep returns true to keep the item
		 *
		 * @return all the items for which the keep function returns true
		 */
	    public final EntryList filter(Function1<Entry,Boolean> keep) {
	        // The preallocation is min(length, 4) no matter how many entries are kept.
	        int resultCount = length();
	        if (resultCount > (2 << 1))
	        	resultCount = (2 << 1);
	        EntryList result = new EntryList(resultCount);

	        final int n = length();
	        for (int i = 0; i < n; ++i) {
	            Entry a = get(i);
	            if (keep.call(a)) {
	                result.add(a);
	            }
	        }

	        return(result);
	    }
		
		/**
		 * @return the first item
		 */
		public final Entry first() {
			return(Any_as_data_PropertyMap_Entry.cast(getUntypedList().first()));
		}
		
		/**
		 * @param valueList a generic list of items
		 *
		 * @return a list of items from a generic list
		 */
		public static EntryList from(List<Entry> valueList) {
			// Only elements that are Entry instances survive the share() step.
			return(share(new GenericList(valueList).toAnyList()));
		}
		
		/**
		 * @param index position of the item
		 *
		 * @return the item with the given position
		 */
		public final Entry get(int index) {
			return(Any_as_data_PropertyMap_Entry.cast(getUntypedList().get(index)));
		}
		
		/**
		 * @param value the item to be searched
		 *
		 * @return true if the item is in the list
		 */
		public final boolean includes(Entry value) {
			return(indexOf(value) != -1);
		}
		
		/**
		 * @param value the item to be searched
		 *
		 * @return the index of the first occurrence of the item, or -1
		 */
		public final int indexOf(Entry value) {
			return(indexOf(value, 0));
		}
		
		/**
		 * @param value the item to be searched
		 * @param start the start of searching
		 *
		 * @return the index of the first occurrence of the item, starting at a given position and searching towards the end, or -1
		 */
		public final int indexOf(Entry value, int start) {
			return(getUntypedList().indexOf(value, start));
		}
		
		/**
		 * Add all the items from the list.
		 * @param position index where inserted
		 * @param itemList the items to be inserted
		 */
		public final void insertAll(int position, EntryList itemList) {
			getUntypedList().insertAll(position, itemList.getUntypedList());
		}
		
		/**
		 * Inserts a value into the list.
		 * @param index position where inserted
		 * @param value to be inserted
		 */
		public final void insertAt(int index, Entry value) {
			getUntypedList().insertAt(index, value);
		}
		
		/**
		 * @return an iterator over members of this list
		 */
		public Iterator<Entry> iterator() {
			return(toGeneric().iterator());
		}
		
		/**
		 * @return the last item
		 */
		public final Entry last() {
			return(Any_as_data_PropertyMap_Entry.cast(getUntypedList().last()));
		}
		
		/**
		 * @param value the item to be searched
		 *
		 * @return the index of the last occurrence of the item, or -1
		 */
		public final int lastIndexOf(Entry value) {
			return(lastIndexOf(value, Integer.MAX_VALUE));
		}
		
		/**
		 * @param value the item to be searched
		 * @param start the start of searching
		 *
		 * @return the index of the last occurrence of the item, starting at a given position and searching towards the start, or -1
		 */
		public final int lastIndexOf(Entry value, int start) {
			return(getUntypedList().lastIndexOf(value, start));
		}
		
		/**
		 * Literal
		 * @param args the items from which to create a list
		 *
		 * @return the literal list
		 */
		public static EntryList of(Entry... args) {
			EntryList value = new EntryList(args.length);
			for (Entry arg : args) value.add(arg);
			return(value);
		}
		
		/**
		 * @return a reversed copy of this sequence
		 */
	    public EntryList reversed() {
	        EntryList copy = copy();
	        copy.reverse();
	        return(copy);
		}
		
		/**
		 * Replace the value at the given index.
		 * @param index position index of value
		 * @param value the value
		 */
		public final void set(int index, Entry value) {
			getUntypedList().set(index, value);
		}
		
		/**
		 * Share a list of property map entries from a quasi-list of AnyValue objects, referencing in that list the real elements.
		 * @param quasiList a list of AnyValue objects
		 *
		 * @return a list of property map entries with an underlying quasi list
		 */
		public static EntryList share(ListBase quasiList) {
			// Non-Entry elements are skipped and set the mixed flag that is passed to shareWith.
			UntypedList untyped = quasiList.getUntypedList();
			EntryList result = new EntryList(untyped.length());
			boolean mixed = false;
			int limit = untyped.length();
			for (int i = 0; i < limit; i++) {
				Object value = untyped.get(i);
				if (value instanceof Entry) result.add((Entry)value);
				else mixed = true;
			}
			result.shareWith(quasiList, mixed);
			return(result);
		}
		
		/**
		 * @return the single item, or throws an error
		 */
		public final Entry single() {
			return(Any_as_data_PropertyMap_Entry.cast(getUntypedList().single()));
		}
		
		/**
		 * @param start indicates the first element in the slice
		 *
		 * @return a slice of the list from the given start to the end
		 */
		public final EntryList slice(int start) {
			return(slice(start, Integer.MAX_VALUE));
		}
		
		/**
		 * @param start indicates the first element in the slice, offset; may be negative
		 * @param limit indicates the first element not in the slice, limit; may be negative
		 *
		 * @return a slice of the list from the given offset to the limit
		 */
		public final EntryList slice(int start, int limit) {
			UntypedList untyped = getUntypedList();
			int a = untyped.startRange(start);
			int b = untyped.endRange(limit);
			EntryList result = new EntryList(b - a);
			result.getUntypedList().addRange(untyped, a, b);
			return(result);
		}
		
		/**
		 * @param increasing compares two items for the their sort order, either as increasing or decreasing
		 */
	    public final void sortBy(Function2<Entry,Entry,Boolean> increasing) {
	        sortWith(new OrderBy(increasing));
	    }
		
		/**
		 * @return a sorted list of property map entries
		 */
		public final EntryList sorted() {
			EntryList copy = copy();
			copy.sort();
			return(copy);
		}
		
		/**
		 * @param increasing compares two items for the their sort order
		 *
		 * @return a sorted list of property map entries
		 */
	    public final EntryList sortedBy(Function2<Entry,Entry,Boolean> increasing) {
	        EntryList copy = copy();
	        copy.sortBy(increasing);
	        return(copy);
	    }
		
		/**
		 * @return a generic list of type Entry
		 */
		public List<Entry> toGeneric() {
			return(new GenericList(this));
		}
		
		// -- Support ----------------------------------------------------
		
		static class OrderBy extends Comparer {
			
			public OrderBy(Function2<Entry,Entry,Boolean> increasing) {
				set_increasing(increasing);
			}
			
			public int compare(Object a, Object b) {
				Entry aa = Any_as_data_PropertyMap_Entry.cast(a);
				Entry bb = Any_as_data_PropertyMap_Entry.cast(b);
				// The arguments are passed as (bb, aa), and the result is 1 or 0, never negative.
				// Only a "b comes before a" answer reaches the sort.
				return(get_increasing().call(bb,aa) ? 1 : 0);
			}
			
			private Function2<Entry,Entry,Boolean> get_increasing() {
				return(CheckProperty.isDefined(this, "_increasing", _increasing_));
			}
			
			private void set_increasing(Function2<Entry,Entry,Boolean> value) {
				_increasing_ = value;
			}
			
			// -- member ---------------------------------------------
			private Function2<Entry,Entry,Boolean> _increasing_;
		}
	}
	
	// --------------------------------------------------------------
	
	private static Entry createEntry(Property value, String key) {
		// The parameter order is value then key, the reverse of the Entry field order.
		Entry result = new Entry();
		result.setValue(value);
		result.setKey(key);
		return(result);
	}
	
	private static OrderByKey createOrderByKey(Comparer comparer) {
		OrderByKey result = new OrderByKey();
		result.setComparer(comparer);
		return(result);
	}
	
	// -- Support ----------------------------------------------------
	
	static class OrderByKey extends Comparer {
		
		public int compare(Object a, Object b) {
			Entry aa = Any_as_data_PropertyMap_Entry.cast(a);
			Entry bb = Any_as_data_PropertyMap_Entry.cast(b);
			// Keys are wrapped in StringValue before they reach the configured comparer.
			return(getComparer().compare(StringValue.of(aa.getKey()), StringValue.of(bb.getKey())));
		}
		
		/**
		 * @return the comparer
		 */
		public final Comparer getComparer() {
			return(CheckProperty.isDefined(this, "comparer", comparer_));
		}
		
		/**
		 * @param value - comparer
		 */
		public final void setComparer(Comparer value) {
			comparer_ = value;
		}
		
		// -- member ---------------------------------------------
		private Comparer comparer_;
	}
	
	// This stays the shared empty map only when the constructor received Integer.MIN_VALUE.
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;

}
