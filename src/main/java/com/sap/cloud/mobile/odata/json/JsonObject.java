package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.DataVersion;
import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyMap;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Function2;
import com.sap.cloud.mobile.odata.core.GenericList;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UnexpectedException;
import com.sap.cloud.mobile.odata.core.UntypedMap;
import com.sap.cloud.mobile.odata.core.UntypedMapFromString;

import java.util.Iterator;
import java.util.List;

/**
 * An object in the JSON hierarchy. The most important aspect of a {@code JsonObject} is the ability to associate a
 * {@link JsonElement} with a {@link String} key.
 */
@SuppressWarnings("all")
public class JsonObject extends JsonElement {
	/**
	 * A key-value entry of a JSON object.
	 */
	static public class Entry {
		/**
		 * The key-value entry key.
		 */
		private String key_ = "";

		/**
		 * The key-value entry value.
		 */
		private JsonElement value_;

		/**
		 * Gets the key-value entry key.
		 */
		public final String getKey() {
			return key_;
		}

		/**
		 * Gets the key-value entry value.
		 */
		public final JsonElement getValue() {
			return value_;
		}

		/**
		 * Sets the key-value entry key.
		 */
		public final void setKey(String val) {
			key_ = val;
		}

		/**
		 * Sets the key-value entry value.
		 */
		public final void setValue(JsonElement val) {
			value_ = val;
		}
	}

	/**
	 * A list of key-value entries.
	 */		
	static public class EntryList extends com.sap.cloud.mobile.odata.ListBase implements Iterable<Entry> {
		/**
		 * An empty, immutable list of key-value entries.
		 */
		public static final EntryList empty = new EntryList(Integer.MIN_VALUE);
		
		static class OrderBy extends com.sap.cloud.mobile.odata.core.Comparer {
			/**
			 * The comparer increasing callback.
			 */
			private com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> _increasing_;

			public OrderBy(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> increasing) {
				set_increasing(increasing);
			}

			@Override
			public int compare(Object a, Object b) {
				// The operands are swapped, so the result is positive exactly when the callback
				// says b should appear before a. Every other outcome yields 0.
				Entry ae = Any_as_json_JsonObject_Entry.cast(b);
				Entry be = Any_as_json_JsonObject_Entry.cast(a);
				return get_increasing().call(ae, be) ? 1 : 0;
			}

			/**
			 * Gets the comparer increasing callback.
			 */
			private final com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> get_increasing() {
				return CheckProperty.isDefined(this, "_increasing", _increasing_);
			}

			/**
			 * Sets the comparer increasing callback.
			 */
			private final void set_increasing(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> val) {
				_increasing_ = val;
			}
		}

		/**
		 * Constructs an empty list of key-value entries with minimum initial storage.
		 */
		public EntryList() {
			// The default capacity is 4 entries, and the list grows as entries are added.
			this(4);
		}
		
		/**
		 * Constructs an empty list of key-value entries with an initial storage capacity.
		 */
		public EntryList(int capacity) {
			super(capacity);
		}
		
		/**
		 * Adds a key-value {@code Entry} to the list.
		 */
		public final void add(Entry val) {
			getUntypedList().add(val);
		}
		
		/**
		 * Adds another list of key-value {@code Entry} s to the list.
		 */
		public final void addAll(EntryList list) {
			getUntypedList().addAll(list.getUntypedList());
		}
		
		/**
		 * Adds a key-value {@code Entry} to the list and returns this list.
		 */
		public final EntryList addThis(Entry val) {
			add(val);
			return this;
		}
		
		/**
		 * Creates a shallow copy of the list.
		 */
		public final EntryList copy() {
			// A copy is a slice of the whole list, so entries are shared, not cloned.
			return slice(0);
		}

		/**
		 * Creates a new list of key-value {@code Entry} s that contains only elements
		 * for which the callback returns {@code true}.
		 *
		 * @param callback
		 *		A callback to test each element for the condition.
		 * @return
		 *		The new list.
		 */
		public final EntryList filter(com.sap.cloud.mobile.odata.core.Function1<Entry,Boolean> callback) {
			int len = length();
			// Initial capacity is capped at 4 because the number of matches is unknown. Example:
			// 100 entries start with capacity 4 and grow on demand, while 2 entries start with
			// capacity 2.
			int cap = len > 4 ? 4 : len;
			EntryList result = new EntryList(cap);
			int size = length();
			for (int i = 0; i < size; i++) {
				Entry value = get(i);
				if (callback.call(value)) {
					result.add(value);
				}
			}
			return result;
		}

		/**
		 * Accesses the first key-value {@code Entry} of the list.
		 */
		public final Entry first() {
			return Any_as_json_JsonObject_Entry.cast(getUntypedList().first());
		}

		/**
		 * Adopts an existing Java list of key-value {@code Entry} s.
		 *
		 * @param list
		 *        The Java list to be adopted.
		 * @return
		 *        The new list.
		 */
		public static EntryList from(java.util.List<Entry> list) {
			// Goes through share, so any element that is not an Entry is dropped from the adopted
			// list.
			return share(new com.sap.cloud.mobile.odata.core.GenericList<Entry>(list).toAnyList());
		}

		/**
		 * Accesses a key-value {@code Entry} of the list by index.
		 */
		public final Entry get(int index) {
			return Any_as_json_JsonObject_Entry.cast(getUntypedList().get(index));
		}

		/**
		 * Tests if a value exists in the list.
		 */
		public final boolean includes(Entry value) {
			return indexOf(value) != -1;
		}

		/**
		 * Gets the index of the first occurrence from the head of a value.
		 */
		public final int indexOf(Entry value) {
			return indexOf(value, 0);
		}

		/**
		 * Gets the index of the first occurrence from the head of a value.
		 */ 
		public final int indexOf(Entry value, int start) {
			return getUntypedList().indexOf(value, start);
		}

		/**
		 * Inserts another list into the list at an index position.
		 */
		public final void insertAll(int index, EntryList values) {
			getUntypedList().insertAll(index, values.getUntypedList());
		}

		/**
		 * Inserts a key-value {@code Entry} into the list at an index position.
		 */
		public final void insertAt(int index, Entry value) {
			getUntypedList().insertAt(index, value);
		}

		/**
		 * @see java.lang.Iterable#iterator()
		 */
		@Override
		public Iterator<Entry> iterator() {
			// Iterates through a GenericList view over this list rather than over a separate copy.
			return toGeneric().iterator();
		}

		/**
		 * Accesses the last key-value {@code Entry} of the list.
		 */
		public final Entry last() {
			return Any_as_json_JsonObject_Entry.cast(getUntypedList().last());
		}

		/**
		 * Gets the index of the first occurrence from the tail of a value.
		 */
		public final int lastIndexOf(Entry value) {
			// Integer.MAX_VALUE as the start makes the search begin at the tail.
			return lastIndexOf(value, Integer.MAX_VALUE);
		}

		/**
		 * Gets the index of the first occurrence from the tail of a value.
		 */
		public final int lastIndexOf(Entry value, int start) {
			return getUntypedList().lastIndexOf(value, start);
		}

		/**
		 * Creates a new list from a Java array of key-value {@code Entry} s.
		 *
		 * @param array
		 *        The source array.
		 * @return
		 *        The new list.
		 */
		public static EntryList of(Entry...array) {
			EntryList list = new EntryList(array.length);
			for (Entry value : array) {
				list.add(value);
			}
			return list;
		}

		/**
		 * Creates a reversed copy of the list.
		 */
		public EntryList reversed() {
			// Reverses a copy in place, so the original order is untouched.
			EntryList result = copy();
			result.reverse();
			return result;
		}

		/**
		 * Sets a key-value {@code Entry} in the list at an index position.
		 */
		public final void set(int index, Entry value) {
			getUntypedList().set(index, value);
		}

		/**
		 * (DANGEROUS) Shares an {@code Any} list as a key-value {@code Entry} list.
		 * <p>
		 * Values of the source list that are not key-value {@code Entry} s are left out of the result, and the
		 * result is shared with the source list.
		 *
		 * @param list
		 *        The source list to be shared or copied.
		 * @return
		 *        The new list holding the source list's key-value entries.
		 */
		public static EntryList share(ListBase list) {
			// Only Entry instances are kept. The first element of any other type sets copy,
			// telling shareWith that the result no longer matches the source one-to-one.
			com.sap.cloud.mobile.odata.core.UntypedList array = list.getUntypedList();
			int size = array.length();
			EntryList results = new EntryList(size);
			boolean copy = false;
			
			for (int i = 0; i < size; i++) {
				Object value = array.get(i);
				if (value instanceof Entry) {
					results.add((Entry) value);
				}
				else {
					copy = true;
				}
			}
			results.shareWith(list, copy);
			return results;
		}

		/**
		 * Accesses the only key-value {@code Entry} of the list.
		 */
		public final Entry single() {
			return Any_as_json_JsonObject_Entry.cast(getUntypedList().single());
		}

		/**
		 * Creates a slice (subset) copy of the list.
		 *
		 * @param start
		 *        The zero based start index of the slice.
		 * @return
		 *        The slice copy.
		 */
		public final EntryList slice(int start) {
			return slice(start, Integer.MAX_VALUE);
		}

		/**
		 * Creates a slice (subset) copy of the list.
		 *
		 * @param start
		 *        The zero based start index of the slice.
		 * @param end
		 *        The zero based end index of the slice (not included in the result).
		 * @return
		 *        The slice copy.
		 */
		public final EntryList slice(int start, int end) {
			com.sap.cloud.mobile.odata.core.UntypedList array = getUntypedList();
			// start and end are normalized by the list before use, so end = Integer.MAX_VALUE
			// means "to the end". The capacity end - start then equals the slice length. Example:
			// slice(0) on 5 entries copies all 5 into capacity 5.
			start = array.startRange(start);
			end = array.endRange(end);
			EntryList results = new EntryList(end - start);
			results.getUntypedList().addRange(array, start, end);
			return results;
		}

		/**
		 * Performs an in-place sort of the list. A comparer callback returns {@code true} if the first operand should
		 * appear <em>before</em> the second operand in the ordering.
		 *
		 * @param increasing
		 *		The key-value {@code Entry} comparer callback that returns {@code true} when increasing.
		 */
		public final void sortBy(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> increasing) {
			// Wraps the boolean before-callback in a Comparer so it can go through sortWith.
			sortWith(new OrderBy(increasing));
		}

		/**
		 * Creates a sorted copy of the list.
		 */
		public final EntryList sorted() {
			EntryList results = copy();
			results.sort();
			return results;
		}

		/**
		 * Creates a sorted copy of the list. A comparer callback returns {@code true} if the first operand should
		 * appear <em>before</em> the second operand in the ordering.
		 *
		 * @param increasing
		 *		The key-value {@code Entry} comparer callback that returns {@code true} when increasing.
		 */
		public final EntryList sortedBy(com.sap.cloud.mobile.odata.core.Function2<Entry, Entry, Boolean> increasing) {
			// Sorts a copy, so this list keeps its order.
			EntryList results = copy();
			results.sortBy(increasing);
			return results;
		}

		/**
		 * Returns a Java list view of the entries.
		 */
		public List<Entry> toGeneric() {
			return new GenericList<Entry>(this);
		}
	}

	/**
	 * Reusable, singleton empty JSON object. Callers should never modify this object as it is shared.
	 */
	public static final JsonObject empty = new JsonObject(Integer.MIN_VALUE);

	/**
	 * Optional OData field ordering.
	 */
	private com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering customOrdering_;

	/**
	 * Represents a JSON object using a Map implemented with Strings as keys.
	 */
	private UntypedMapFromString _untyped = UntypedMapFromString.empty;

	/**
	 * Creates a JSON object with an initial capacity.
	 *
	 * @param capacity
	 *		The initial capacity.
	 */
	public JsonObject(int capacity) {
		// Integer.MIN_VALUE is a sentinel. No map is allocated, so the object keeps the shared
		// UntypedMapFromString.empty. Any other capacity, including 0, gets its own map.
		if (capacity != Integer.MIN_VALUE) {
			_untyped = new UntypedMapFromString(capacity);
		}
	}

	/**
	 * Creates a JSON object.
	 */
	public JsonObject() {
		// The default capacity is 16 fields.
		this(16);
	}

	/**
	 * Base comparer for ordering the fields of a JSON object when serialized, with an optional property map
	 * for the entity type that lets navigation properties be told apart.
	 */
	public static abstract class FieldOrdering extends com.sap.cloud.mobile.odata.core.Comparer {
		/**
		 * A property map for the entity type.
		 */
		private PropertyMap propertyMap_;

		/**
		 * Gets a property map for the entity type.
		 */
		public final PropertyMap getPropertyMap() {
			return propertyMap_;
		}

		/**
		 * Sets a property map for the entity type.
		 */
		public final void setPropertyMap(PropertyMap val) {
			propertyMap_ = val;
		}
	}

	/**
	 * Removes all JSON object keys and values.
	 */
	public void clear() {
		_untyped.clear();
	}

	/**
	 * Creates a new concurrent JSON object.
	 */
	public static JsonObject concurrent() {
		// This differs from a normal object only in the capacity argument. What Integer.MAX_VALUE
		// means is decided by UntypedMapFromString.
		return new JsonObject(Integer.MAX_VALUE);
	}

	/**
	 * Creates a shallow copy of the JSON object.
	 */
	public JsonObject copy() {
		// Capacity is the current size. An empty source gives capacity 0, not the sentinel, so the
		// copy always owns a fresh mutable map, even when copying JsonObject.empty. Values are the
		// same element references as in the source.
		JsonObject result = new JsonObject(size());
		com.sap.cloud.mobile.odata.core.UntypedMapFromString untyped = result._untyped;
		com.sap.cloud.mobile.odata.core.MapIteratorFromString iterator = _untyped.iteratorFromString();
		while (iterator.next()) {
			untyped.setWithString(iterator.getKey(), iterator.getValue());
		}
		return result;
	}

	/**
	 * Removes the JSON object key-value entry with the given key.
	 *
	 * @param key
	 *		The JSON object key in the entry.
	 */
	public boolean delete(String key) {
		return remove(key);
	}

	/**
	 * Creates a new list of key-value {@code Entry} s from the JSON object. The list can then be iterated, sorted,
	 * and filtered using collection {@code HoF}'s.
	 */
	public EntryList entries() {
		EntryList results = new EntryList(_untyped.size());
		com.sap.cloud.mobile.odata.core.MapIteratorFromString iterator = _untyped.iteratorFromString();
		while (iterator.next()) {
			String key = iterator.getKey();
			// The cast is nullable, so fields holding null produce entries whose value is null.
			JsonElement value = Any_asNullable_json_JsonElement.cast(iterator.getValue());
			results.add(entryOf(value, key));
		}
		return results;
	}

	/**
	 * Creates a {@code JsonObject} value cast from a {@code JsonElement}. This method throws a JSON casting exception
	 * when the element cannot be cast to a JSON object.
	 *
	 * @param value
	 *		The abstract JSON value of unknown type.
	 * @return
	 *		The value cast to a {@code JsonObject} if it is.
	 */
	public static JsonObject fromElement(JsonElement value) {
		if (value instanceof JsonObject) {
			return (JsonObject) value;
		}
		// Any non-object element, including null, ends up as a JSON exception wrapping the cast
		// failure.
		throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonObject"));
	}

	/**
	 * Gets the {@code JsonElement} associated with the given key.
	 *
	 * @param key
	 *		The JSON object key.
	 * @return
	 *		The abstract JSON element or {@code null} if the key does not exist.
	 */
	public JsonElement get(String key) {
		// A key stored with null and a missing key both return null here. Use has() or
		// getRequiredField to tell them apart.
		Object value = _untyped.getWithString(key);
		if (value != null) {
			return Any_asNullable_json_JsonElement.cast(value);
		}
		return null;
	}

	/**
	 * Gets the {@code JsonArray} value with the given field name.
	 * <p>
	 * This method throws an exception if the field does not exist in the JSON object or when
	 * its value is not of the expected type.
	 * Consider using {@link getNullableArray} if the field might not exist.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value.
	 */
	public JsonArray getArray(String name) {
		JsonElement value = get(name);
		if (value == null) {
			throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type array."));
		}
		else if (value instanceof JsonArray) {
			return (JsonArray) value;
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonArray"));
		}
	}

	/**
	 * Gets the {@code boolean} value with the given field name.
	 * <p>
	 * This method throws an exception if the field does not exist in the JSON object or when
	 * its value is not of the expected type.
	 * Consider using {@link getNullableBoolean} if the field might not exist.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value.
	 */
	public boolean getBoolean(String name) {
		JsonElement value = get(name);
		if (value == null) {
			throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type boolean."));
		}
		else if (value instanceof JsonBoolean) {
			return ((JsonBoolean) value).getValue();
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonBoolean"));
		}
	}

	/**
	 * Gets the JSON object ordering callback.
	 */
	public final com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering getCustomOrdering() {
		return customOrdering_;
	}

	/**
	 * Gets the {@code int} value with the given field name.
	 * <p>
	 * This method throws an exception if the field does not exist in the JSON object or when
	 * its value is not of the expected type.
	 * Consider using {@link getNullableInt} if the field might not exist.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value.
	 */
	public int getInt(String name) {
		JsonElement value = get(name);
		if (value == null) {
			throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type int."));
		}
		// Unlike the other typed getters, the type check and conversion are left to
		// JsonValue.toInt rather than done with instanceof here.
		return JsonValue.toInt(value);
	}

	/**
	 * Gets the {@code JsonArray} value with the given field name.
	 * <p>
	 * If the JSON object does not have a field with the given name, it will return {@code null}. So do not
	 * use this method if the JSON object is declared to have a nullable field with the given name above.
	 * Consider using {@code getArray} if the field is not nullable.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value or {@code null} if the field does not exist.
	 */
	public JsonArray getNullableArray(String name) {
		JsonElement value = get(name);
		if (value == null) {
			return null;
		}
		else if (value instanceof JsonArray) {
			return (JsonArray) value;
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonArray"));
		}
	}

	/**
	 * Gets the {@code boolean} value with the given field name.
	 * <p>
	 * If the JSON object does not have a field with the given name, it will return {@code null}. So do not
	 * use this method if the JSON object is declared to have a nullable field with the given name above.
	 * Consider using {@code getBoolean} if the field is not nullable.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value or {@code null} if the field does not exist.
	 */
	public Boolean getNullableBoolean(String name) {
		JsonElement value = get(name);
		if (value == null) {
			return null;
		}
		else if (value instanceof JsonBoolean) {
			return ((JsonBoolean) value).getValue();
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonBoolean"));
		}
	}

	/**
	 * Gets the {@code int} value with the given field name.
	 * <p>
	 * If the JSON object does not have a field with the given name, it will return {@code null}. So do not
	 * use this method if the JSON object is declared to have a nullable field with the given name above.
	 * Consider using {@code getInt} if the field is not nullable.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value or {@code null} if the field does not exist.
	 */
	public Integer getNullableInt(String name) {
		JsonElement value = get(name);
		if (value == null) {
			return null;
		}
		// A field stored with a null value also returns null here, just like a missing field.
		return JsonValue.toInt(value);
	}

	/**
	 * Gets the {@code JsonObject} value with the given field name.
	 * <p>
	 * If the JSON object does not have a field with the given name, it will return {@code null}. So do not
	 * use this method if the JSON object is declared to have a nullable field with the given name above.
	 * Consider using {@code getObject} if the field is not nullable.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value or {@code null} if the field does not exist.
	 */
	public JsonObject getNullableObject(String name) {
		JsonElement value = get(name);
		if (value == null) {
			return null;
		}
		else if (value instanceof JsonObject) {
			return (JsonObject) value;
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonObject"));
		}
	}

	/**
	 * Gets the {@code String} value with the given field name.
	 * <p>
	 * If the JSON object does not have a field with the given name, it will return {@code null}. So do not
	 * use this method if the JSON object is declared to have a nullable field with the given name above.
	 * Consider using {@code getString} if the field is not nullable.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value or {@code null} if the field does not exist.
	 */
	public String getNullableString(String name) {
		JsonElement value = get(name);
		if (value == null) {
			return null;
		}
		else if (value instanceof JsonString) {
			return ((JsonString) value).getValue();
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonString"));
		}
	}

	/**
	 * Gets the {@code JsonObject} value with the given field name.
	 * <p>
	 * This method throws an exception if the field does not exist in the JSON object or when
	 * its value is not of the expected type.
	 * Consider using {@link getNullableObject} if the field might not exist.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value.
	 */
	public JsonObject getObject(String name) {
		JsonElement value = get(name);
		if (value == null) {
			throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type object."));
		}
		else if (value instanceof JsonObject) {
			return (JsonObject) value;
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonObject"));
		}
	}

	/**
	 * Gets the required {@code JsonElement} associated with the given key.
	 * This method throws an exception when the key does not exist.
	 *
	 * @param key
	 *		The JSON object key.
	 * @return
	 *		The abstract JSON element.
	 */
	public JsonElement getRequired(String key) {
		// A stored null passes through as null because the cast is nullable. The missing-key
		// failure comes from getRequiredWithString.
		return Any_asNullable_json_JsonElement.cast(_untyped.getRequiredWithString(key));
	}

	/**
	 * Gets a field element from a JSON object assuming that the field is <em>not</em> optional. Unlike
	 * {@link #get}, this method throws an exception if the field does not exist; a field that exists with a
	 * {@code null} value yields {@code null}.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The unassociated JSON element.
	 */
	public JsonElement getRequiredField(String name) {
		// get returns null both for a missing key and for a key stored with a null value. has()
		// separates the two cases: a missing key throws, while a stored null returns null.
		JsonElement field = get(name);
		if (field == null) {
			if (!has(name)) {
				throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\"."));
			}
		}
		else {
			return field;
		}
		return null;
	}

	/**
	 * Gets the {@code String} value with the given field name.
	 * <p>
	 * This method throws an exception if the field does not exist in the JSON object or when
	 * its value is not of the expected type.
	 * Consider using {@link getNullableString} if the field might not exist.
	 *
	 * @param name
	 *		The field name.
	 * @return
	 *		The object value.
	 */
	public String getString(String name) {
		JsonElement value = get(name);
		if (value == null) {
			throw JsonException.withMessage(CharBuffer.join3("Missing required field \"", name, "\" of type string."));
		}
		else if (value instanceof JsonString) {
			return ((JsonString) value).getValue();
		}
		else {
			throw JsonException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonString"));
		}
	}

	/**
	 * Gets the underlying untyped map.
	 */
	public final UntypedMap getUntypedMap() {
		return _untyped;
	}

	/**
	 * Test if the JSON object has a key-value entry with the given key.
	 *
	 * @param key
	 *		The JSON object key in the entry.
	 */
	public boolean has(String key) {
		return _untyped.hasWithString(key);
	}

	/**
	 * Gets a Boolean value indicating whether the collection is empty.
	 */
	public final boolean isEmpty() {
		return _untyped.isEmpty();
	}

	/**
	 * Returns a flag indicating whether the object is mutable.
	 */
	public final boolean isMutable() {
		return _untyped.isMutable();
	}

	/**
	 * Returns a flag indicating whether this collection is not empty.
	 */
	public final boolean isNotEmpty() {
		return _untyped.isNotEmpty();
	}

	/**
	 * Creates an array of the dictionary's keys.
	 */
	public com.sap.cloud.mobile.odata.StringList keys() {
		// Capacity matches the field count, so copying the keys needs no growth. The same holds
		// for the values array in values().
		com.sap.cloud.mobile.odata.StringList results = new com.sap.cloud.mobile.odata.StringList(size());
		_untyped.copyKeysTo(results.getUntypedList());
		return results;
	}

	/**
	 * Makes the object immutable.
	 */
	public void makeImmutable() {
		_untyped.makeImmutable();
	}

	/**
	 * Merges all of the key-value entries from another object with this object. Key-value entries are set but not deleted.
	 * If a key-value entry in the other object matches an existing key in this object, its value is overwritten.
	 *
	 * @param other
	 *		The other JSON object.
	 */
	public void merge(JsonObject other) {
		// Iterates a snapshot list of the other object's entries, so merging an object into itself
		// does not walk a map while writing to it. Keys already present are overwritten, and no
		// keys are removed.
		EntryList entries = other.entries();
		int size = entries.length();
		for (int i = 0; i < size; i++) {
			Entry entry = entries.get(i);
			set(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Creates a sorted list of key-value {@code Entry} s from the JSON object.
	 */
	public EntryList orderedEntries() {
		return sortedEntries();
	}

	/**
	 * Removes the JSON object key-value entry with the given key. If deletion was successful then
	 * {@code true} is returned otherwise {@code false}
	 *
	 * @param key
	 *		The JSON object key in the entry.
	 */
	public boolean remove(String key) {
		return _untyped.removeWithString(key);
	}

	/**
	 * Sets a {@code JsonElement} in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code JsonElement} value of the key-value pair entry.
	 */
	public void set(String key, JsonElement value) {
		_untyped.setWithString(key, value);
	}

	/**
	 * Sets a {@code JsonArray} value in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code JsonArray} value of the key-value pair entry.
	 */
	public void setArray(String key, JsonArray value) {
		set(key, value);
	}

	/**
	 * Sets a {@code boolean} value in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code boolean} value of the key-value pair entry.
	 */
	public void setBoolean(String key, boolean value) {
		set(key, JsonValue.fromBoolean(value));
	}

	/**
	 * Sets the JSON object ordering callback.
	 *
	 * @param val
	 *      A callback that determines the ordering of JSON object fields when serialized.
	 */
	public final void setCustomOrdering(com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering val) {
		customOrdering_ = val;
	}

	/**
	 * Sets an {@code int} value in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code int} value of the key-value pair entry.
	 */
	public void setInt(String key, int value) {
		set(key, JsonNumber.of(IntFunction.toString(value)));
	}

	/**
	 * Sets a {@code NumberString} value in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code NumberString} value in string form of the key-value pair entry.
	 */
	public void setNumber(String key, String value) {
		set(key, JsonNumber.of(value));
	}

	/**
	 * Sets a {@code JsonObject} value in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code JsonObject} value of the key-value pair entry.
	 */
	public void setObject(String key, JsonObject value) {
		set(key, value);
	}

	/**
	 * Sets a {@code String} value in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code String} value of the key-value pair entry.
	 */
	public void setString(String key, String value) {
		set(key, JsonValue.fromString(value));
	}

	/**
	 * Sets a {@code JsonElement} in the JSON object.
	 *
	 * @param key
	 *		The key in the key-value pair entry.
	 * @param value
	 *		The {@code JsonElement} value of the key-value pair entry.
	 * @return
	 *		The modified {@code JsonObject} instance.
	 */
	public JsonObject setThis(String key, JsonElement value) {
		set(key, value);
		return this;
	}

	/**
	 * Gets the size of the JSON object.
	 */
	public final int size() {
		return _untyped.size();
	}

	/**
	 * Creates a sorted copy of the JSON object's key-value entries, using the custom ordering if one is set.
	 */
	public EntryList sortedEntries() {
		com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering customOrdering = getCustomOrdering();
		// A custom ordering replaces the default entry sort completely. Any property map it uses
		// lives on the ordering object, not on this JSON object.
		if (customOrdering != null) {
			EntryList result = entries();
			result.sortWith(customOrdering);
			return result;
		}
		// This is the default path when no field ordering is set.
		return Map_sortedEntries_JsonObject.call(this);
	}

	/**
	 * Creates a sorted copy of the JSON object's keys.
	 */
	public com.sap.cloud.mobile.odata.StringList sortedKeys() {
		return Map_sortedKeys_JsonObject.call(this);
	}

	/**
	 * Creates a sorted copy of the JSON object's values.
	 */
	public JsonArray sortedValues() {
		return Map_sortedValues_JsonObject.call(this);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		try {
			JsonOutputStream os = JsonOutputStream.withBuffer();
			os.writeElement(this);
			return os.toString();
		}
		catch (RuntimeException e) {
			// Any runtime failure from serialization reaches callers as UnexpectedException, with
			// the original failure as its cause.
			throw UnexpectedException.withCause(e);
		}
	}

	/**
	 * Creates an array of the map values.
	 */
	public JsonArray values() {
		JsonArray array = new JsonArray(size());
		_untyped.copyValuesTo(array.getUntypedList());
		return array;
	}

	/**
	 * Sets the custom field ordering for an OData version (401 and above: V4.01, 400: V4, otherwise V3)
	 * and returns this object.
	 */
	public JsonObject withVersion(int version) {
		// Version 401 and above selects V4.01, exactly 400 selects V4, and everything else selects
		// V3. Example: 400 gives V4, 450 gives V4.01, 399 or 300 give V3. The new ordering has no
		// property map, so navigation properties are not ranked separately until setPropertyMap is
		// called on it.
		com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering ordering = version >= DataVersion.ODATA_V401
			? new FieldOrdering_ODataV4_01()
			: version == DataVersion.ODATA_V4
				? new FieldOrdering_ODataV4()
				: new FieldOrdering_ODataV3();
		setCustomOrdering(Any_as_json_JsonObject_FieldOrdering.cast(ordering));
		return this;
	}

	/**
	 * Field ordering for OData V3 JSON.
	 */
	static class FieldOrdering_ODataV3 extends FieldOrdering {
		/**
		 * Resolves the order of a field.
		 */
		private int order(String name) {
			// Ranks for V3: names starting with "__" get 1, except "__next", which gets 4.
			// Ordinary properties get 3, and navigation properties get 4. So "__metadata" comes
			// first, and "__next" sorts among the navigation properties at the end.
			if (StringFunction.startsWith(name, "__")) {
				return StringOperator.equal(name, "__next") ? 4 : 1;
			}
			else if (getPropertyMap() != null) {
				Property prop = getPropertyMap().get(name);
				if (prop != null && prop.isNavigation()) {
					return 4;
				}
			}
			return 3;
		}

		@Override
		public int compare(Object ao, Object bo) {
			String a = Any_as_json_JsonObject_Entry.cast(ao).getKey();
			String b = Any_as_json_JsonObject_Entry.cast(bo).getKey();
			int ax = order(a);
			int bx = order(b);
			// Ranks 1 to 4 keep the difference small, so no overflow. Equal ranks are ordered by
			// name.
			return ax == bx ? StringFunction.compareTo(a, b) : (ax - bx);
		}
	}

	/**
	 * Field ordering for OData V4 JSON.
	 */
	static class FieldOrdering_ODataV4 extends FieldOrdering {
		/**
		 * Resolves the order of a field.
		 */
		private int order(String name) {
			int nameLen = name.length();
			// A name longer than one character that starts with '@' is an instance annotation.
			// Ranks: "@odata.context" 1, "@odata.type" 2, any other annotation 3,
			// "@odata.deltaLink" 6, "@odata.nextLink" 7. A lone "@" is treated as a property name.
			if (nameLen > 1 && name.charAt(0) == '@') {
				if (nameLen >= 8) {
					// Index 7 is the first character after the 7-character "@odata." prefix. The
					// length and this character act as a quick filter before the full string
					// comparison, so most annotations never reach StringOperator.equal.
					char c = name.charAt(7);
					if (nameLen == 14 && c == 'c' && StringOperator.equal(name, "@odata.context")) {
						return 1;
					}
					if (nameLen == 11 && c == 't' && StringOperator.equal(name, "@odata.type")) {
						return 2;
					}
					if (nameLen == 16 && c == 'd' && StringOperator.equal(name, "@odata.deltaLink")) {
						return 6;
					}
					if (nameLen == 15 && c == 'n' && StringOperator.equal(name, "@odata.nextLink")) {
						return 7;
					}
				}
				return 3;
			}
			else if (getPropertyMap() != null) {
				int annotIdx = StringFunction.indexOfChar(name, '@', 1);
				Property property = null;
				if (annotIdx == -1) {
					property = getPropertyMap().get(name);
				}
				else {
					property = getPropertyMap().get(StringFunction.slice(name, 0, annotIdx));
				}
				if (property != null && property.isNavigation()) {
					return 5;
				}
			}
			return 4;
		}

		@Override
		public int compare(Object ao, Object bo) {
			String name1 = Any_as_json_JsonObject_Entry.cast(ao).getKey();
			String name2 = Any_as_json_JsonObject_Entry.cast(bo).getKey();
			int order1 = order(name1);
			int order2 = order(name2);

			if ((order1 == 4 && order2 == 4) || (order1 == 5 && order2 == 5)) {
				int nLen1 = name1.length();
				int nLen2 = name2.length();

				if (nLen1 < nLen2 && StringFunction.startsWith(name2, "@", nLen1)) {
					if (StringFunction.startsWith(name2, name1)) {
						return 1;
					}
				}
				else if (nLen2 < nLen1 && StringFunction.startsWith(name1, "@", nLen2)) {
					if (StringFunction.startsWith(name1, name2)) {
						return -1;
					}
				}
			}

			// Ranks run from 1 to 7, so the subtraction stays within plus or minus 6 and cannot
			// overflow. Equal ranks that were not settled by the annotation rule above fall back
			// to plain name order.
			return order1 == order2 ? StringFunction.compareTo(name1, name2) : order1 - order2;
		}
	}

	/**
	 * Field ordering for OData V4.01 JSON.
	 */
	static class FieldOrdering_ODataV4_01 extends FieldOrdering {
		/**
		 * Resolves the order of a field.
		 */
		private int order(String name) {
			int nameLen = name.length();
			// This is the same ranking as V4, but it recognizes only the unprefixed forms
			// "@context", "@type", "@deltaLink" and "@nextLink". Under this ordering,
			// "@odata.context" gets rank 3 like any other annotation.
			if (nameLen > 1 && name.charAt(0) == '@') {
				if (nameLen >= 2) {
					// Index 1 is the first character after '@'. Together with the exact length (8,
					// 5, 10, 9), it filters names before the full comparison.
					char c = name.charAt(1);
					if (nameLen == 8 && c == 'c' && StringOperator.equal(name, "@context")) {
						return 1;
					}
					if (nameLen == 5 && c == 't' && StringOperator.equal(name, "@type")) {
						return 2;
					}
					if (nameLen == 10 && c == 'd' && StringOperator.equal(name, "@deltaLink")) {
						return 6;
					}
					if (nameLen == 9 && c == 'n' && StringOperator.equal(name, "@nextLink")) {
						return 7;
					}
				}
				return 3;
			}
			else if (getPropertyMap() != null) {
				int annotIdx = StringFunction.indexOfChar(name, '@', 1);
				Property property = null;
				if (annotIdx == -1) {
					property = getPropertyMap().get(name);
				}
				else {
					property = getPropertyMap().get(StringFunction.slice(name, 0, annotIdx));
				}
				if (property != null && property.isNavigation()) {
					return 5;
				}
			}
			return 4;
		}

		@Override
		public int compare(Object ao, Object bo) {
			String name1 = Any_as_json_JsonObject_Entry.cast(ao).getKey();
			String name2 = Any_as_json_JsonObject_Entry.cast(bo).getKey();
			int order1 = order(name1);
			int order2 = order(name2);

			if ((order1 == 4 && order2 == 4) || (order1 == 5 && order2 == 5)) {
				int nLen1 = name1.length();
				int nLen2 = name2.length();

				if (nLen1 < nLen2 && StringFunction.startsWith(name2, "@", nLen1)) {
					if (StringFunction.startsWith(name2, name1)) {
						return 1;
					}
				}
				else if (nLen2 < nLen1 && StringFunction.startsWith(name1, "@", nLen2)) {
					if (StringFunction.startsWith(name1, name2)) {
						return -1;
					}
				}
			}

			return order1 == order2 ? StringFunction.compareTo(name1, name2) : order1 - order2;
		}
	}

	/**
	 * Creates a key-value {@code Entry}.
	 * 
	 * @param value
	 *        The {@code value} of the entry.
	 * @param key
	 *        The {@code key} of the entry.
	 * @return
	 *        A new {@link Entry} instance.
	 */
	private static Entry entryOf(JsonElement value, String key) {
		// The parameter order is value first, then key. entries() passes them in this order.
		Entry result = new Entry();
		result.setValue(value);
		result.setKey(key);
		return result;
	}

	/**
	 * Gets the JSON element type code of an object.
	 */
	@Override
	public int getType() {
		return 5;
	}
}
