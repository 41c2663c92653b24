/*
 * Caches SQL statement wrappers under their SQL text in a string-keyed untyped map, and casts
 * stored values back to SQLStatementWrapper on every read. addCached parks a non-batched statement
 * after resetting it and binding it to SQLConnectionWrapper.DUMMY. getWithConnection later takes
 * that statement out again, rebinds it to the caller's connection and clears its cached flag, so a
 * wrapper sits either in the cache or with one caller. Entry, EntryList and OrderByKey let the
 * cache be enumerated as key/value pairs, and sortedEntries orders those pairs by key.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.Iterator;
import java.util.List;

/**
 * SQL Statement Cache
 */
class SQLStatementCache extends MapBase {

	public SQLStatementCache() {
		this(16);
	}

	/**
	 * Integer.MIN_VALUE is a sentinel: no map is created and _untyped keeps its field initializer,
	 * UntypedMapFromString.empty. Field initializers run before this body, so any other capacity
	 * replaces that shared empty map with a map of its own.
	 */
	public SQLStatementCache(int capacity) {
		if (capacity != Integer.MIN_VALUE) {
			_untyped = new UntypedMapFromString(capacity);
		}
	}

	/**
	 * Shared instance built with the sentinel capacity, so it wraps UntypedMapFromString.empty
	 * rather than a map of its own.
	 */
	public static final SQLStatementCache empty = new com.sap.cloud.mobile.odata.SQLStatementCache(Integer.MIN_VALUE);

	/**
	 * Passes Integer.MAX_VALUE as the capacity; what that value selects is decided inside
	 * UntypedMapFromString.
	 */
	public static SQLStatementCache concurrent() {
		return new SQLStatementCache(Integer.MAX_VALUE);
	}


	/**
	 * Sizes the new cache to this cache's entry count, then walks the untyped iterator and stores
	 * each key/value pair in the new map.
	 */
	public SQLStatementCache copy() {
		SQLStatementCache result = new SQLStatementCache(this.size());
		com.sap.cloud.mobile.odata.core.UntypedMapFromString resultUntyped = result._untyped;
		com.sap.cloud.mobile.odata.core.MapIteratorFromString iterator = this._untyped.iteratorFromString();
		while (iterator.next()) {
			String key = iterator.getKey();
			Object value = iterator.getValue();
			resultUntyped.setWithString(key, value);
		}
		return result;
	}

	public boolean delete(String key) {
		return remove(key);
	}

	/**
	 * Builds one new Entry per mapping and casts each stored value to SQLStatementWrapper. The
	 * order follows the map iterator, and an empty cache yields an empty list.
	 */
	public EntryList entries() {
		final EntryList result = new EntryList(_untyped.size());
		final com.sap.cloud.mobile.odata.core.MapIteratorFromString iterator = _untyped.iteratorFromString();
		while (iterator.next()) {
			final String key = iterator.getKey();
			SQLStatementWrapper value = Any_as_data_SQLStatementWrapper.cast(iterator.getValue());
			result.add(createEntry(value, key));
		}
		return result;
	}

	/**
	 * An absent key yields null, and the cast is applied only to a non-null value.
	 */
	public SQLStatementWrapper get(String key) {
		Object value = _untyped.getWithString(key);
		if (value != null) {
			return Any_as_data_SQLStatementWrapper.cast(value);
		}
		return null;
	}

	/**
	 * Unlike get, this leaves the missing-key case to getRequiredWithString instead of returning
	 * null.
	 */
	public SQLStatementWrapper getRequired(String key) {
		return Any_as_data_SQLStatementWrapper.cast(_untyped.getRequiredWithString(key));
	}

	@Override
	public com.sap.cloud.mobile.odata.core.UntypedMap getUntypedMap() {
		return _untyped;
	}

	/**
	 * Resets the statement whether or not it is then stored. Batched statements are never cached.
	 * For any other statement the SQL must be non-empty, the wrapper is pointed at
	 * SQLConnectionWrapper.DUMMY and stored under the SQL, replacing any earlier wrapper for the
	 * same text, and then flagged as cached.
	 */
	void addCached(String sql, SQLStatementWrapper ps) {
		ps.reset();
		if (!ps.isBatched()) {
			com.sap.cloud.mobile.odata.core.Assert.isTrue(sql.length() != 0, "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLStatementWrapper.xs:1802:9");
			ps.setCw(SQLConnectionWrapper.DUMMY);
			set(sql, ps);
			ps.setCached(true);
		}
	}

	/**
	 * Returns null when the connection allows batching or when nothing is cached for this SQL.
	 */
	SQLStatementWrapper getWithConnection(String sql, SQLConnectionWrapper connWrapper) {
		if (!connWrapper.getAllowBatching()) {
			SQLStatementWrapper psw = this.get(sql);
			if (psw != null) {
				// The entry is removed before it is returned, so the same wrapper cannot be handed
				// to a second caller until addCached stores it again. The boolean result of remove
				// is discarded.
				com.sap.cloud.mobile.odata.core.Ignore.valueOf_boolean(this.remove(sql));
				psw.setCw(connWrapper);
				psw.setCached(false);
				// Fails when the wrapper's ps field is null, after the wrapper has already been
				// taken out of the cache.
				com.sap.cloud.mobile.odata.core.Assert.isFalse(psw.ps == null, "Cached prepared statement was previously closed!");
				return psw;
			}
		}
		return null;
	}

	public boolean has(String key) {
		return _untyped.hasWithString(key);
	}

	/**
	 * Sizes the list to the entry count and has the untyped map copy its keys straight into the
	 * list's untyped storage.
	 */
	public StringList keys() {
		StringList result = new StringList(this.size());
		com.sap.cloud.mobile.odata.core.UntypedList dst = result.getUntypedList();
		this._untyped.copyKeysTo(dst);
		return result;
	}

	/**
	 * Copies each entry of src into this cache in src's iteration order. A key already present
	 * here is overwritten with src's value, so the result is the union and src wins on duplicates.
	 */
	public void merge(SQLStatementCache src) {
		final EntryList srcEntries = src.entries();
		int index;
		final int count = srcEntries.length();
		for(index = 0; index < count; index++){
			final Entry srcItem = srcEntries.get(index);
			this.set(srcItem.getKey(), srcItem.getValue());
		}
	}

	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	public void set(String key, SQLStatementWrapper value) {
		_untyped.setWithString(key, value);
	}

	public com.sap.cloud.mobile.odata.SQLStatementCache setThis(String key, SQLStatementWrapper value) {
		set(key, value);
		return this;
	}

	/**
	 * Orders a fresh entry list by key through an OrderByKey that wraps the comparer of
	 * StringList.empty. The cache itself is left untouched.
	 */
	public EntryList sortedEntries() {
		EntryList result = entries();
		com.sap.cloud.mobile.odata.core.Comparer orderBy = createOrderByKey(StringList.empty.getComparer());
		result.sortWith(orderBy);
		return result;
	}

	public StringList sortedKeys() {
		StringList result = keys();
		result.sort();
		return result;
	}

	/**
	 * Uses the list's default sort, not the key order that sortedEntries applies.
	 */
	public SQLStatementList sortedValues() {
		SQLStatementList result = values();
		result.sort();
		return result;
	}

	public SQLStatementList values() {
		SQLStatementList result = new SQLStatementList(this.size());
		com.sap.cloud.mobile.odata.core.UntypedList dst = result.getUntypedList();
		this._untyped.copyValuesTo(dst);
		return result;
	}

	/**
	 * A com.sap.cloud.mobile.odata.SQLStatementCache.Entry is used to enumerate the keys and values in a SQL Statement Cache.
	 */
	static class Entry {
		/**
		 * The key defaults to the empty string. The value has no default, and getValue routes it
		 * through CheckProperty.isDefined so an unset value is caught on read.
		 */
		private String key_ = "";
		private SQLStatementWrapper value_;
		public final String getKey() {
			return key_;
		}
		public final SQLStatementWrapper getValue() {
			return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "value", value_);
		}
		public final void setKey(String value) {
			key_ = value;
		}
		public final void setValue(SQLStatementWrapper value) {
			value_ = value;
		}
	}

	/**
	 * A com.sap.cloud.mobile.odata.SQLStatementCache.EntryList is a list of entries in a SQL Statement Cache.
	 */
	static class EntryList extends ListBase implements Iterable<Entry> {

		public EntryList() {
			this(4);
		}

		public EntryList(int capacity) {
			super(capacity);
		}

		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);

		public final void add(Entry value) {
			this.getUntypedList().add(value);
		}

		public final void addAll(EntryList src) {
			this.getUntypedList().addAll(src.getUntypedList());
		}

		public final EntryList addThis(Entry value) {
			add(value);
			return this;
		}

		public final EntryList copy() {
			return this.slice(0);
		}

		public final EntryList filter(com.sap.cloud.mobile.odata.core.Function1<Entry, Boolean> match) {
			// The initial capacity is capped at 4 whatever the length. For example, 10 items start
			// at capacity 4 and 2 items start at 2, and the result grows as matches are added.
			int capacity = (this.length() > 4) ? 4 : this.length();
			EntryList result = new EntryList(capacity);
			final int count = this.length();
			for(int item_index = 0; item_index < count; item_index++) {
				Entry item = this.get(item_index);
				if (match.call(item)) {
					result.add(item);
				}
			}
			return result;
		}

		public final Entry first() {
			return Any_as_data_SQLStatementCache_Entry.cast(this.getUntypedList().first());
		}

		public static EntryList from(List<Entry> generic) {
			return share(new com.sap.cloud.mobile.odata.core.GenericList<Entry>(generic).toAnyList());
		}

		public final Entry get(int index) {
			return Any_as_data_SQLStatementCache_Entry.cast(this.getUntypedList().get(index));
		}

		public final boolean includes(Entry value) {
			return indexOf(value) != -1;
		}

		public final int indexOf(Entry search) {
			return indexOf(search, 0);
		}

		public final int indexOf(Entry search, int fromIndex) {
			return this.getUntypedList().indexOf(search, fromIndex);
		}

		public final void insertAll(int index, EntryList src) {
			this.getUntypedList().insertAll(index, src.getUntypedList());
		}

		public final void insertAt(int index, Entry value) {
			this.getUntypedList().insertAt(index, value);
		}

		public Iterator<Entry> iterator() {
			return this.toGeneric().iterator();
		}

		public final Entry last() {
			return Any_as_data_SQLStatementCache_Entry.cast(this.getUntypedList().last());
		}

		public final int lastIndexOf(Entry search) {
			return lastIndexOf(search, Integer.MAX_VALUE);
		}

		public final int lastIndexOf(Entry search, int startIndex) {
			return this.getUntypedList().lastIndexOf(search, startIndex);
		}

		public static EntryList of(Entry... items) {
			EntryList result = new EntryList(items.length);
			for(Entry item: items) {
				result.add(item);
			}
			return result;
		}

		public EntryList reversed() {
			EntryList result = this.copy();
			result.reverse();
			return result;
		}

		public final void set(int index, Entry value) {
			this.getUntypedList().set(index, value);
		}

		/**
		 * Adds only the items that are Entry instances. If any item is something else, cast is
		 * set, and the flag is passed to shareWith together with the source list.
		 */
		public static EntryList share(ListBase list) {
			com.sap.cloud.mobile.odata.core.UntypedList listUntyped = list.getUntypedList();
			int count = listUntyped.length();
			EntryList result = new EntryList(count);
			boolean cast = false;
			for (int i = 0; i < count; i++) {
				Object item = listUntyped.get(i);
				if (item instanceof Entry) {
					Entry item2 = (Entry) item;
					result.add(item2);
				}
				else {
					cast = true;
				}
			}
			result.shareWith(list, cast);
			return result;
		}

		public final Entry single() {
			return Any_as_data_SQLStatementCache_Entry.cast(this.getUntypedList().single());
		}

		public final EntryList slice(int first) {
			return slice(first, Integer.MAX_VALUE);
		}

		/**
		 * startRange and endRange on the untyped list fix the bounds. The new list is sized to
		 * their difference before addRange copies that span.
		 */
		public final EntryList slice(int first, int count) {
			com.sap.cloud.mobile.odata.core.UntypedList list = this.getUntypedList();
			int first2 = list.startRange(first);
			int last = list.endRange(count);
			EntryList result = new EntryList(last - first2);
			result.getUntypedList().addRange(list, first2, last);
			return result;
		}

		public final void sortBy(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> increasing) {
			OrderBy orderBy = new OrderBy(increasing);
			sortWith(orderBy);
		}

		public final EntryList sorted() {
			EntryList result = this.copy();
			result.sort();
			return result;
		}

		public final EntryList sortedBy(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> increasing) {
			EntryList result = this.copy();
			result.sortBy(increasing);
			return result;
		}

		public List<Entry> toGeneric() {
			return new com.sap.cloud.mobile.odata.core.GenericList<Entry>(this);
		}


		/**
		 * A com.sap.cloud.mobile.odata.SQLStatementCache.EntryList.OrderBy implements a Comparer over Entry with the given __increasing function.
		 */
		static class OrderBy extends com.sap.cloud.mobile.odata.core.Comparer {

			public OrderBy(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> increasing) {
				set_increasing(increasing);
			}

			private com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> _increasing_;

			public int compare(Object left, Object right) {
				Entry left_casted = Any_as_data_SQLStatementCache_Entry.cast(left);
				Entry right_casted = Any_as_data_SQLStatementCache_Entry.cast(right);
				// Returns 1 when increasing(right, left) holds and 0 otherwise, never a negative
				// value. With increasing as x < y on numbers: compare(5, 3) calls increasing(3,
				// 5), which is true, so the result is 1; compare(3, 5) and compare(4, 4) both give
				// 0.
				return (get_increasing().call(right_casted, left_casted)) ? 1 : 0;
			}

			@SuppressWarnings("unchecked")
			private final com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> get_increasing() {
				return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_);
			}

			private final void set_increasing(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> value) {
				_increasing_ = value;
			}
		}
	}

	/**
	 * A com.sap.cloud.mobile.odata.SQLStatementCache.OrderByKey implements a Comparer over Entry that orders by the entry key.
	 */
	static class OrderByKey extends com.sap.cloud.mobile.odata.core.Comparer {

		private com.sap.cloud.mobile.odata.core.Comparer comparer_;
		/**
		 * Wraps both keys as StringValue and compares them with the comparer given through
		 * setComparer. getComparer checks that one has been set.
		 */
		public int compare(Object left, Object right) {
			Entry left_casted = Any_as_data_SQLStatementCache_Entry.cast(left);
			Entry right_casted = Any_as_data_SQLStatementCache_Entry.cast(right);
			com.sap.cloud.mobile.odata.core.Comparer comparer = this.getComparer();
			StringValue leftKey = StringValue.of(left_casted.getKey());
			StringValue rightKey = StringValue.of(right_casted.getKey());
			return comparer.compare(leftKey, rightKey);
		}
		public final com.sap.cloud.mobile.odata.core.Comparer getComparer() {
			return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "comparer", comparer_);
		}
		public final void setComparer(com.sap.cloud.mobile.odata.core.Comparer value) {
			comparer_ = value;
		}
	}

	/**
	 * Sets the value before the key. This factory is the only place in this class that entries are
	 * made for entries().
	 */
	private static Entry createEntry(SQLStatementWrapper value, String key) {
		Entry entry = new Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}

	private static OrderByKey createOrderByKey(com.sap.cloud.mobile.odata.core.Comparer comparer) {
		OrderByKey orderByKey = new OrderByKey();
		orderByKey.setComparer(comparer);
		return orderByKey;
	}

	/**
	 * Starts as the shared empty map, and any constructor call with a capacity other than the
	 * sentinel replaces it.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;
}
