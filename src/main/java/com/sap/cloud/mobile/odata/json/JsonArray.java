/*
 * Models a JSON array as a JsonElement whose items live in an UntypedList, and casts each stored
 * value back to JsonElement on every read. Mutators pass straight through to that list. The copy,
 * slice, filter and reversed methods and the of and ofStrings factories build new arrays. Typed
 * accessors such as getArray, getObject and getString reject an item of the wrong kind by wrapping
 * a CastException in a JsonException. toString serializes the array through a buffered
 * JsonOutputStream.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.UnexpectedException;

/**
	JSON array collection implementation.
 */
public class JsonArray extends com.sap.cloud.mobile.odata.json.JsonElement {
	public JsonArray(final int capacity) {
		// Integer.MIN_VALUE works as a sentinel: instead of allocating, the array adopts the
		// shared UntypedList.empty, and the static empty field relies on this. Any other capacity
		// gets its own new list.
		_untyped = capacity == Integer.MIN_VALUE ? com.sap.cloud.mobile.odata.core.UntypedList.empty : new com.sap.cloud.mobile.odata.core.UntypedList(capacity);
	}

	public JsonArray() {
		this(4);
	}

	public final void add(final JsonElement element) {
		_untyped.add(element);
	}

	public final void addAll(final JsonArray collection) {
		_untyped.addAll(collection.getUntypedList());
	}

	public void addString(final String value) {
		add(JsonString.of(value));
	}

	public final JsonArray addThis(final JsonElement element) {
		add(element);
		return this;
	}

	public final void clear() {
		_untyped.clear();
	}

	public final JsonArray copy() {
		return slice(0);
	}

	public final JsonArray filter(final com.sap.cloud.mobile.odata.core.Function1<JsonElement,java.lang.Boolean> select) {
		int n = length();
		// Only the starting capacity is capped at four, so a 10-element source starts its result
		// at 4 and a 2-element source at 2. The predicate is called once per element, in index
		// order.
		int capacity = n > 4 ? 4 : n;
		JsonArray result = new JsonArray(capacity);
		int count = length();
		for (int i = 0; i < count; i += 1) {
			JsonElement element = get(i);
			if (select.call(element))
				result.add(element);
		}
		return result;
	}

	public final JsonElement first() {
		// Reads go through the untyped list, and Any_asNullable_json_JsonElement casts the value
		// back to JsonElement. get, last and single follow the same pattern.
		return com.sap.cloud.mobile.odata.json.Any_asNullable_json_JsonElement.cast(_untyped.first());
	}

	public static JsonArray fromElement(final JsonElement element) {
		// The CastException is wrapped in a JsonException, the same form that getArray, getObject
		// and getString use.
		if (!(element instanceof JsonArray))
			throw com.sap.cloud.mobile.odata.json.JsonException.withCause(com.sap.cloud.mobile.odata.core.CastException.cannotCast(element, "com.sap.cloud.mobile.odata.json.JsonArray"));
		return (JsonArray)element;
	}

	public final JsonElement get(final int at) {
		return com.sap.cloud.mobile.odata.json.Any_asNullable_json_JsonElement.cast(_untyped.get(at));
	}

	public JsonArray getArray(final int at) {
		JsonElement item = get(at);
		if (!(item instanceof JsonArray))
			throw JsonException.withCause(CastException.cannotCast(item, "com.sap.cloud.mobile.odata.json.JsonArray"));
		return (JsonArray)item;
	}

	@Override
	public int getType() {
		return 4;
	}

	public final com.sap.cloud.mobile.odata.core.UntypedList getUntypedList() {
		return _untyped;
	}

	public JsonObject getObject(final int at) {
		JsonElement item = get(at);
		if (!(item instanceof JsonObject))
			throw JsonException.withCause(CastException.cannotCast(item, "com.sap.cloud.mobile.odata.json.JsonObject"));
		return (JsonObject)item;
	}

	public String getString(final int at) {
		JsonElement element = get(at);
		if (!(element instanceof JsonString))
			throw JsonException.withCause(CastException.cannotCast(element, "com.sap.cloud.mobile.odata.json.JsonString"));
		return ((JsonString)element).getValue();
	}

	public final boolean includes(final JsonElement element) {
		return indexOf(element) != -1;
	}

	public final int indexOf(final JsonElement element) {
		return indexOf(element, 0);
	}

	public final int indexOf(final JsonElement element, final int fromIndex) {
		int n = length();
		// Scanning starts at fromIndex, so indexOf(e, 3) ignores positions 0 to 2. The result is
		// -1 when nothing matches.
		for (int i = fromIndex; i < n; i += 1) {
			JsonElement match = get(i);
			// Matches with NullableObject.equal, whereas lastIndexOf compares references with ==.
			if (com.sap.cloud.mobile.odata.core.NullableObject.equal(match, element))
				return i;
		}
		return -1;
	}

	public final void insertAll(int at, final JsonArray collection) {
		_untyped.insertAll(at, collection.getUntypedList());
	}

	public final void insertAt(int at, final JsonElement element) {
		_untyped.insertAt(at, element);
	}

	public final boolean isEmpty() {
		return _untyped.isEmpty();
	}

	public final boolean isMutable() {
		return _untyped.isMutable();
	}

	public final boolean isNotEmpty() {
		return _untyped.isNotEmpty();
	}

	public final JsonElement last() {
		return com.sap.cloud.mobile.odata.json.Any_asNullable_json_JsonElement.cast(_untyped.last());
	}

	public final int lastIndexOf(final Object element) {
		return lastIndexOf(element, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(final Object element, int upToIndex) {
		int n = length();
		// Scans backward from min(upToIndex, length) - 1, so upToIndex itself is excluded. With 10
		// items and upToIndex 3, positions 2, 1 and 0 are checked. The default Integer.MAX_VALUE
		// starts the scan at the last item.
		for (int i = com.sap.cloud.mobile.odata.core.IntMath.min(upToIndex, n) - 1; i >= 0; i -= 1) {
			if (get(i) == element)
				return i;
		}
		return -1;
	}

	public final int length() {
		return _untyped.length();
	}

	public final void makeImmutable() {
		_untyped.makeImmutable();
	}

	public static JsonArray of(final JsonElement... items) {
		JsonArray result = new JsonArray(items.length);
		for (JsonElement item : items)
			result.add(item);
		return result;
	}

	public static JsonArray ofStrings(final com.sap.cloud.mobile.odata.StringList items) {
		JsonArray result = new JsonArray();
		int count = items.length();
		for (int i = 0; i < count; i += 1) {
			String item = items.get(i);
			result.add(JsonString.of(item));
		}
		return result;
	}

	public final void removeAt(int at) {
		_untyped.removeAt(at);
	}

	public final void removeFirst() {
		_untyped.removeFirst();
	}

	public final void removeLast() {
		_untyped.removeLast();
	}

	public final void removeRange(int from, int to) {
		_untyped.removeRange(from, to);
	}

	public final void reverse() {
		_untyped.reverse();
	}

	public final JsonArray reversed() {
		// Reverses a freshly sliced array, so the receiver keeps its order.
		JsonArray result = copy();
		result.reverse();
		return result;
	}

	public final void set(int index, final JsonElement element) {
		_untyped.set(index, element);
	}

	public final JsonElement single() {
		return com.sap.cloud.mobile.odata.json.Any_asNullable_json_JsonElement.cast(_untyped.single());
	}

	public final JsonArray slice(int fromIndex) {
		return slice(fromIndex, Integer.MAX_VALUE);
	}

	public final JsonArray slice(int fromIndex, int before) {
		com.sap.cloud.mobile.odata.core.UntypedList untyped = _untyped;
		// startRange and endRange turn the requested bounds into actual positions, and the new
		// array's capacity is the span to - from. copy passes 0 and Integer.MAX_VALUE to take
		// every item.
		int from = untyped.startRange(fromIndex);
		int to = untyped.endRange(before);
		JsonArray result = new JsonArray(to - from);
		result.getUntypedList().addRange(untyped, from, to);
		return result;
	}

	public void sort() {
		getUntypedList().sort();
	}

	public StringList stringValues() {
		// Capacity covers every item, but only JsonString items are added. Other kinds are
		// skipped, so the result can be shorter than the array.
		StringList result = new StringList(length());
		int count = length();
		for (int i = 0; i < count; i += 1) {
			JsonElement item = get(i);
			if (item instanceof JsonString)
				result.add(((JsonString)item).getValue());
		}
		return result;
	}

	@Override
	public String toString() {
		try {
			JsonOutputStream stream = JsonOutputStream.withBuffer();
			stream.writeElement(this);
			return stream.toString();
		}
		catch (RuntimeException exception) {
			// A runtime failure during serialization is rethrown as UnexpectedException, with the
			// original as its cause.
			throw UnexpectedException.withCause(exception);
		}
	}

	private com.sap.cloud.mobile.odata.core.UntypedList _untyped;

	/**
	 * This shared instance is built with the Integer.MIN_VALUE sentinel, so it uses
	 * UntypedList.empty rather than storage of its own.
	 */
	public static final JsonArray empty = new JsonArray(Integer.MIN_VALUE);
}
