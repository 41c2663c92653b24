/*
 * Maps string keys to int values by storing each value wrapped as an IntValue in an
 * UntypedMapFromString and unwrapping it again on every read. The nested EntryList is a typed list
 * of key/value Entry objects, which entries() and sortedEntries() build from the stored pairs.
 * OrderByKey orders those entries by key through a pluggable string comparer. keys(), values() and
 * entries() each return a newly built list, so changing that list leaves the map as it was. The
 * map's storage starts as the shared UntypedMapFromString.empty, and every constructor capacity
 * except Integer.MIN_VALUE replaces it with a fresh map.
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

public class IntMap extends MapBase
{
	/**
	 * Integer.MIN_VALUE acts as a marker: the constructor then skips allocation, so this instance
	 * keeps the shared UntypedMapFromString.empty as its storage.
	 */
	static public final IntMap empty = new IntMap(Integer.MIN_VALUE)
;	static public class EntryList extends ListBase implements Iterable<Entry>
	{
		/**
		 * EntryList is a typed view over an untyped list of Entry objects, and every read casts
		 * the stored item back with Any_as_data_IntMap_Entry.cast; its empty instance uses the
		 * same Integer.MIN_VALUE capacity marker as IntMap.empty.
		 */
		static public final EntryList empty = new EntryList(Integer.MIN_VALUE);
		/**
		 * Turns a caller's two-argument "increasing" predicate into the Comparer that sortBy hands
		 * to sortWith.
		 */
		static class OrderBy extends Comparer
		{
			@Override
			public int compare(Object left, Object right)
			{
				Entry a = Any_as_data_IntMap_Entry.cast(left);
				Entry b = Any_as_data_IntMap_Entry.cast(right);
				// The predicate is asked with the arguments swapped, and the result is 1 when
				// increasing(b, a) holds and 0 otherwise, never negative; with increasing = (x, y)
				// -> x.getValue() < y.getValue(), comparing values 5 and 3 calls increasing(3, 5),
				// which is true, so 1.
				return (this.get_increasing().call(b, a)) ? 1 : 0;
			}

			public OrderBy(Function2<Entry, Entry, Boolean> increasing)
			{
				this.set_increasing(increasing);
			}

			private Function2<Entry, Entry, Boolean> get_increasing()
			{
				return CheckProperty.isDefined(this, "_increasing", _increasing_);
			}

			private void set_increasing(Function2<Entry, Entry, Boolean> value)
			{
				_increasing_ = value;
			}

			private Function2<Entry, Entry, Boolean> _increasing_;
		}

		public EntryList()
		{
			this(4);
		}

		public EntryList(int capacity)
		{
			super(capacity);
		}

		public final void add(Entry item)
		{
			this.getUntypedList().add(item);
		}

		public final void addAll(EntryList items)
		{
			this.getUntypedList().addAll(items.getUntypedList());
		}

		public final EntryList addThis(Entry item)
		{
			this.add(item);
			return this;
		}

		public final EntryList copy()
		{
			return this.slice(0);
		}

		public final EntryList filter(Function1<Entry, Boolean> condition)
		{
			int size = this.length();
			// The starting capacity is the smaller of the list length and 4: a list of 10 items
			// starts the result at 4, a list of 2 at 2.
			int capacity = size > 4 ? 4 : size;
			EntryList result = new EntryList(capacity);
			for (int i = 0, iEnd_ = this.length(); i < iEnd_; i++)
			{
				Entry item = this.get(i);
				if (condition.call(item))
				{
					result.add(item);
				}
			}

			return result;
		}

		public final Entry first()
		{
			return Any_as_data_IntMap_Entry.cast(this.getUntypedList().first());
		}

		static public EntryList from(java.util.List<Entry> items)
		{
			// The Java list is turned into an untyped list and passed through share, so only items
			// that are Entry objects reach the result.
			return EntryList.share(new GenericList<Entry>(items).toAnyList());
		}

		public final Entry get(int index)
		{
			return Any_as_data_IntMap_Entry.cast(this.getUntypedList().get(index));
		}

		public final boolean includes(Entry item)
		{
			// Relies on indexOf returning -1 when the search from index 0 finds no match.
			return this.indexOf(item) != -1;
		}

		public final int indexOf(Entry item)
		{
			return this.indexOf(item, 0);
		}

		public final int indexOf(Entry item, int startIndex)
		{
			return this.getUntypedList().indexOf(item, startIndex);
		}

		public final void insertAll(int index, EntryList items)
		{
			this.getUntypedList().insertAll(index, items.getUntypedList());
		}

		public final void insertAt(int index, Entry item)
		{
			this.getUntypedList().insertAt(index, item);
		}

		@Override
		public Iterator<Entry> iterator()
		{
			return this.toGeneric().iterator();
		}

		public final Entry last()
		{
			return Any_as_data_IntMap_Entry.cast(this.getUntypedList().last());
		}

		public final int lastIndexOf(Entry item)
		{
			return this.lastIndexOf(item, Integer.MAX_VALUE);
		}

		public final int lastIndexOf(Entry item, int startIndex)
		{
			return this.getUntypedList().lastIndexOf(item, startIndex);
		}

		static public EntryList of(Entry... items)
		{
			EntryList result = new EntryList(items.length);
			for (Entry item : items)
			{
				result.add(item);
			}

			return result;
		}

		public EntryList reversed()
		{
			// Reverses a copy, so this list keeps its order; sorted and sortedBy follow the same
			// copy-then-change pattern.
			EntryList result = this.copy();
			result.reverse();
			return result;
		}

		public final void set(int index, Entry newValue)
		{
			this.getUntypedList().set(index, newValue);
		}

		static public EntryList share(ListBase list)
		{
			// Copies every item that is an Entry into a new list sized to the source length. Any
			// other item is skipped and sets done, which shareWith then receives with the source
			// list. For a source of [entry, "x", entry], the result holds the two entries and done
			// is true.
			UntypedList from = list.getUntypedList();
			int size = from.length();
			EntryList result = new EntryList(size);
			boolean done = false;
			for (int i = 0; i < size; i++)
			{
				Object item = from.get(i);
				if (item instanceof Entry)
				{
					result.add((Entry)item);
				}
				else
				{
					done = true;
				}
			}

			result.shareWith(list, done);
			return result;
		}

		public final Entry single()
		{
			return Any_as_data_IntMap_Entry.cast(this.getUntypedList().single());
		}

		public final EntryList slice(int start)
		{
			return this.slice(start, Integer.MAX_VALUE);
		}

		public final EntryList slice(int start, int end)
		{
			UntypedList range = this.getUntypedList();
			// Both bounds go through the untyped list's startRange and endRange before the result
			// is sized at end - start, so the Integer.MAX_VALUE end that slice(int) and copy pass
			// is not used raw as a capacity.
			start = range.startRange(start);
			end = range.endRange(end);
			EntryList result = new EntryList(end - start);
			result.getUntypedList().addRange(range, start, end);
			return result;
		}

		public final void sortBy(Function2<Entry, Entry, Boolean> increasing)
		{
			// Sorts this list in place, whereas sortedBy applies the same comparer to a copy.
			this.sortWith(new OrderBy(increasing));
		}

		public final EntryList sorted()
		{
			EntryList result = this.copy();
			result.sort();
			return result;
		}

		public final EntryList sortedBy(Function2<Entry, Entry, Boolean> increasing)
		{
			EntryList result = this.copy();
			result.sortBy(increasing);
			return result;
		}

		public java.util.List<Entry> toGeneric()
		{
			return new GenericList<Entry>(this);
		}
	}

	/**
	 * Mutable key/value pair; entries() fills one with each map key and its unwrapped int value.
	 */
	static public class Entry
	{
		private String key_ = "";

		public final String getKey()
		{
			return this.key_;
		}

		public final int getValue()
		{
			return this.value_;
		}

		public final void setKey(String value)
		{
			this.key_ = value;
		}

		public final void setValue(int value)
		{
			this.value_ = value;
		}

		private int value_ = 0;
	}
	/**
	 * Orders entries by key alone: each key is wrapped as a StringValue and compared by the
	 * comparer set through setComparer, and values play no part.
	 */
	static class OrderByKey extends Comparer
		{
			@Override
			public int compare(Object left, Object right)
			{
				Entry a = Any_as_data_IntMap_Entry.cast(left);
				Entry b = Any_as_data_IntMap_Entry.cast(right);
				return this.getComparer().compare(StringValue.of(a.getKey()), StringValue.of(b.getKey()));
			}

			public final Comparer getComparer()
			{
				return CheckProperty.isDefined(this, "comparer", comparer_);
			}

			public final void setComparer(Comparer value)
			{
				comparer_ = value;
			}

			private Comparer comparer_;
		}

	private static OrderByKey createOrderByKey(Comparer comparer)
	{
		// The comparer is set right after construction because compare reads it through
		// getComparer on every call.
		OrderByKey instance = new OrderByKey();
		instance.setComparer(comparer);
		return instance;
	}



	public IntMap()
	{
		this(16);
	}

	public IntMap(int capacity)
	{
		// Any capacity except Integer.MIN_VALUE allocates a new UntypedMapFromString, while
		// MIN_VALUE leaves the field at the shared empty map, which is how IntMap.empty is built.
		if (capacity != Integer.MIN_VALUE)
		{
			this._untyped = new UntypedMapFromString(capacity);
		}
	}

	static public IntMap concurrent()
	{
		// Integer.MAX_VALUE goes through the capacity constructor and is handed to
		// UntypedMapFromString unchanged.
		return new IntMap(Integer.MAX_VALUE);
	}

	public IntMap copy()
	{
		// The result is sized to this map, and the stored IntValue objects are copied as they are
		// rather than unwrapped and rewrapped; IntValue has no public setter, and its copyMutable
		// returns the instance itself.
		IntMap result = new IntMap(this.size());
		UntypedMapFromString to = result._untyped;
		MapIteratorFromString iter = this._untyped.iteratorFromString();
		while (iter.next())
		{
			to.setWithString(iter.getKey(), iter.getValue());
		}

		return result;
	}

	@Override
	public DataValue copyMutable()
	{
		return this.copy();
	}

	public boolean delete(String key)
	{
		return this.remove(key);
	}

	public EntryList entries()
	{
		// Builds one new Entry per stored pair in iteration order; IntValue.unwrap throws a
		// CastException if a stored value is not an IntValue.
		EntryList result = new EntryList(this._untyped.size());
		MapIteratorFromString iter = this._untyped.iteratorFromString();
		while (iter.next())
		{
			String k = iter.getKey();
			result.add(createEntry(IntValue.unwrap(iter.getValue()), k));
		}

		return result;
	}

	public Integer get(String key)
	{
		Object value = this._untyped.getWithString(key);
		// A null from getWithString is passed on as null instead of being unwrapped, so callers
		// can tell it apart from a stored 0.
		return value != null ? IntValue.unwrap(value) : null;
	}

	public int getRequired(String key)
	{
		return IntValue.unwrap(this._untyped.getRequiredWithString(key));
	}

	@Override
	public UntypedMap getUntypedMap()
	{
		return this._untyped;
	}

	public boolean has(String key)
	{
		return this._untyped.hasWithString(key);
	}

	public StringList keys()
	{
		StringList result = new StringList(this.size());
		this._untyped.copyKeysTo(result.getUntypedList());
		return result;
	}

	public void merge(IntMap other)
	{
		// Takes a snapshot of the other map's entries before writing each key and value here
		// through set, so merging a map into itself walks the snapshot rather than the live map.
		EntryList items = other.entries();
		for (int i = 0, iEnd_ = items.length(); i < iEnd_; i++)
		{
			Entry item = items.get(i);
			this.set(item.getKey(), item.getValue());
		}

	}

	public boolean remove(String key)
	{
		return this._untyped.removeWithString(key);
	}

	public void set(String key, int value)
	{
		this._untyped.setWithString(key, IntValue.of(value));
	}

	public IntMap setThis(String key, int value)
	{
		this.set(key, value);
		return this;
	}

	public EntryList sortedEntries()
	{
		EntryList result = this.entries();
		// Sorts by key only, using the comparer that StringList.empty exposes, wrapped in
		// OrderByKey.
		result.sortWith(createOrderByKey(StringList.empty.getComparer()));
		return result;
	}

	public StringList sortedKeys()
	{
		StringList result = this.keys();
		result.sort();
		return result;
	}

	public IntList sortedValues()
	{
		IntList result = this.values();
		result.sort();
		return result;
	}

	public IntList values()
	{
		IntList result = new IntList(this.size());
		this._untyped.copyValuesTo(result.getUntypedList());
		return result;
	}

	private static Entry createEntry(int value, String key)
	{
		Entry instance = new Entry();
		instance.setValue(value);
		instance.setKey(key);
		return instance;
	}



	/**
	 * Starts as the shared empty map, and the constructor replaces it for every capacity except
	 * Integer.MIN_VALUE.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;
}
