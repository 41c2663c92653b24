/*
 * Holds JsonBatchPart objects in the untyped storage of ListBase and casts each value back to
 * JsonBatchPart on read. Its copy, slice, filter and sort helpers return new lists. share and from
 * adopt existing lists, keep only JsonBatchPart entries, and tell shareWith whether any entries
 * were dropped. Sorting by a caller predicate goes through the nested OrderBy comparer. Iteration
 * goes through a GenericList built from this list.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.ListBase;

import java.util.List;

/**
	OData batch part collection.
 */
@SuppressWarnings("StaticInitializerReferencesSubClass")
public class JsonBatchPartList extends com.sap.cloud.mobile.odata.ListBase implements java.lang.Iterable<JsonBatchPart> {
	public JsonBatchPartList(final int capacity) {
		super(capacity);
	}

	public JsonBatchPartList() {
		this(4);
	}

	public final void add(final JsonBatchPart element) {
		getUntypedList().add(element);
	}

	public final void addAll(final JsonBatchPartList collection) {
		getUntypedList().addAll(collection.getUntypedList());
	}

	public final JsonBatchPartList addThis(final JsonBatchPart element) {
		add(element);
		return this;
	}

	public final JsonBatchPartList copy() {
		return slice(0);
	}

	public final JsonBatchPartList filter(final com.sap.cloud.mobile.odata.core.Function1<JsonBatchPart,java.lang.Boolean> select) {
		int n = length();
		// Only the initial capacity is capped at four; every element that passes the predicate is
		// still added.
		int capacity = n > 4 ? 4 : n;
		JsonBatchPartList result = new JsonBatchPartList(capacity);
		int count = length();
		for (int i = 0; i < count; i += 1) {
			JsonBatchPart element = get(i);
			if (select.call(element))
				result.add(element);
		}
		return result;
	}

	public final JsonBatchPart first() {
		return com.sap.cloud.mobile.odata.json.Any_as_json_JsonBatchPart.cast(getUntypedList().first());
	}

	public static JsonBatchPartList from(final java.util.List<JsonBatchPart> list) {
		com.sap.cloud.mobile.odata.core.GenericList<JsonBatchPart> generic = new com.sap.cloud.mobile.odata.core.GenericList<JsonBatchPart>(list);
		// The java.util.List is wrapped in a GenericList and converted with toAnyList, so share
		// can filter it like any other ListBase.
		return share(generic.toAnyList());
	}

	public final JsonBatchPart get(final int at) {
		return com.sap.cloud.mobile.odata.json.Any_as_json_JsonBatchPart.cast(getUntypedList().get(at));
	}

	public final boolean includes(final JsonBatchPart element) {
		return indexOf(element) != -1;
	}

	public final int indexOf(final JsonBatchPart element) {
		return indexOf(element, 0);
	}

	public final int indexOf(final JsonBatchPart element, final int fromIndex) {
		return getUntypedList().indexOf(element, fromIndex);
	}

	public final void insertAll(int at, final JsonBatchPartList collection) {
		getUntypedList().insertAll(at, collection.getUntypedList());
	}

	public final void insertAt(int at, final JsonBatchPart element) {
		getUntypedList().insertAt(at, element);
	}

	public java.util.Iterator<JsonBatchPart> iterator() {
		// Each call wraps the list in a new GenericList through toGeneric and iterates that
		// wrapper.
		final List<JsonBatchPart> list = toGeneric();
		return list.iterator();
	}

	public final JsonBatchPart last() {
		return com.sap.cloud.mobile.odata.json.Any_as_json_JsonBatchPart.cast(getUntypedList().last());
	}

	public final int lastIndexOf(final JsonBatchPart element) {
		return lastIndexOf(element, Integer.MAX_VALUE);
	}

	public final int lastIndexOf(final JsonBatchPart element, int upToIndex) {
		return getUntypedList().lastIndexOf(element, upToIndex);
	}

	public static JsonBatchPartList of(final JsonBatchPart... values) {
		JsonBatchPartList result = new JsonBatchPartList(values.length);
		for (JsonBatchPart value : values)
			result.add(value);
		return result;
	}

	public JsonBatchPartList reversed() {
		JsonBatchPartList result = copy();
		result.reverse();
		return result;
	}

	public final void set(int at, final JsonBatchPart element) {
		getUntypedList().set(at, element);
	}

	public static JsonBatchPartList share(final ListBase list) {
		com.sap.cloud.mobile.odata.core.UntypedList untyped = list.getUntypedList();
		int length = untyped.length();
		JsonBatchPartList result = new JsonBatchPartList(length);
		// Becomes true when any source entry is not a JsonBatchPart, such as a null or another
		// type. That entry is left out, and the flag is passed to shareWith along with the source.
		// For example, three source values of which one is a string give a two-part list with
		// changed set to true.
		boolean changed = false;
		for (int i = 0; i < length; i += 1) {
			java.lang.Object value = untyped.get(i);
			if (value instanceof JsonBatchPart)
				result.add((JsonBatchPart)value);
			else
				changed = true;
		}
		result.shareWith(list, changed);
		return result;
	}

	public final JsonBatchPart single() {
		return com.sap.cloud.mobile.odata.json.Any_as_json_JsonBatchPart.cast(getUntypedList().single());
	}

	public final JsonBatchPartList slice(int fromIndex) {
		return slice(fromIndex, Integer.MAX_VALUE);
	}

	public final JsonBatchPartList slice(int fromIndex, int before) {
		com.sap.cloud.mobile.odata.core.UntypedList untyped = getUntypedList();
		// startRange and endRange normalize the bounds, and the result is sized to exactly the
		// span to - from.
		int from = untyped.startRange(fromIndex);
		int to = untyped.endRange(before);
		JsonBatchPartList result = new JsonBatchPartList(to - from);
		result.getUntypedList().addRange(untyped, from, to);
		return result;
	}

	public final void sortBy(final com.sap.cloud.mobile.odata.core.Function2<JsonBatchPart,JsonBatchPart,java.lang.Boolean> increasing) {
		// Wraps the predicate in OrderBy so the inherited sortWith can use it as a comparer.
		sortWith(new OrderBy(increasing));
	}

	public final JsonBatchPartList sorted() {
		// sorted, sortedBy and reversed all work on a copy, so the receiver is left unchanged.
		JsonBatchPartList result = copy();
		result.sort();
		return result;
	}

	public final JsonBatchPartList sortedBy(final com.sap.cloud.mobile.odata.core.Function2<JsonBatchPart,JsonBatchPart,java.lang.Boolean> increasing) {
		JsonBatchPartList result = copy();
		result.sortBy(increasing);
		return result;
	}

	public java.util.List<JsonBatchPart> toGeneric() {
		return new com.sap.cloud.mobile.odata.core.GenericList<JsonBatchPart>(this);
	}

	/**
	 * Shared instance created with the Integer.MIN_VALUE capacity passed to ListBase.
	 */
	public static final JsonBatchPartList empty = new JsonBatchPartList(Integer.MIN_VALUE);

	/**
	 * Adapts a two-argument boolean predicate into the Comparer that sortWith expects. The
	 * constructor stores the predicate before compare can run.
	 */
	static class OrderBy extends com.sap.cloud.mobile.odata.core.Comparer {
		@SuppressWarnings("unchecked")
		private com.sap.cloud.mobile.odata.core.Function2<JsonBatchPart,JsonBatchPart,java.lang.Boolean> get_increasing() {
			// Every read passes the property name "_increasing" and the current value through
			// CheckProperty.isDefined.
			return com.sap.cloud.mobile.odata.core.CheckProperty.isDefined(this, "_increasing", _increasing_);
		}

		private void set_increasing(final com.sap.cloud.mobile.odata.core.Function2<JsonBatchPart,JsonBatchPart,java.lang.Boolean> value) {
			_increasing_ = value;
		}

		public OrderBy(final com.sap.cloud.mobile.odata.core.Function2<JsonBatchPart,JsonBatchPart,java.lang.Boolean> increasing) {
			set_increasing(increasing);
		}

		@Override
		public int compare(final java.lang.Object first, final java.lang.Object second) {
			JsonBatchPart a = Any_as_json_JsonBatchPart.cast(first);
			JsonBatchPart b = Any_as_json_JsonBatchPart.cast(second);
			// Arguments are passed in swapped order, so compare(a, b) asks whether increasing(b,
			// a) holds. With increasing = (x, y) -> x < y, compare(5, 3) calls increasing(3, 5),
			// which is true, and returns 1, while compare(3, 5) returns 0. No negative value is
			// ever returned.
			boolean result = get_increasing().call(b, a);
			return result ? 1 : 0;
		}

		private com.sap.cloud.mobile.odata.core.Function2<JsonBatchPart,JsonBatchPart,java.lang.Boolean> _increasing_;
	}
}
