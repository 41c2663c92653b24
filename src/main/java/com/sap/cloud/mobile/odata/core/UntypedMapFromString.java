/*
 * Wraps a Java Map from String keys to Object values. The Object-keyed get, getRequired, has,
 * remove and set convert the key with ObjectFunction.toString and delegate to the WithString
 * variants, which touch the backing map. setWithString, removeWithString and clear throw
 * ImmutableException after makeImmutable. A capacity of Integer.MAX_VALUE gives a
 * ConcurrentHashMap with initial size 16; any other capacity gives a HashMap sized to that
 * capacity, clamped at zero. toString sorts the keys case-sensitively before printing, so its
 * output order does not depend on hash order.
 */
package com.sap.cloud.mobile.odata.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represent a Map from <code>String</code> keys to <code>Object</code> values.
 */
public class UntypedMapFromString extends UntypedMap {
	public UntypedMapFromString(int capacity) {
		_isMutable = true;

		int cap = capacity;
		boolean isCollecting = (cap == Integer.MAX_VALUE);
		int len = isCollecting ? 16 : IntMath.max(0, cap);
		_map = isCollecting ? new ConcurrentHashMap<>(len) : new HashMap<>(len);
	}

	public final void clear() {
		if (!_isMutable)
			throw new ImmutableException();

		_map.clear();
	}

	public final void copyKeysTo(UntypedList dst) {
		// Each key is converted with StringFunction.toAny before it is added to dst.
		for (String key : _map.keySet())
			dst.add(StringFunction.toAny(key));
	}

	public final void copyValuesTo(UntypedList dst) {
		for (Object value : _map.values())
			dst.add(value);
	}

	private static UntypedMapFromString emptyImmutable() {
		UntypedMapFromString self = new UntypedMapFromString(0);
		self.makeImmutable();
		return self;
	}

	public final Object get(Object key) {
		String k = ObjectFunction.toString(key);
		return getWithString(k);
	}

	public final Object getRequired(Object key) {
		String k = ObjectFunction.toString(key);
		return getRequiredWithString(k);
	}

	public final Object getRequiredWithString(String key) {
		Object value = getWithString(key);
		if (value == null)
			throw MissingEntryException.withMessage("Missing required entry for key: " + key);
		return value;
	}

	public final Object getWithString(String key) {
		return _map.get(key);
	}

	public final boolean has(Object key) {
		String k = ObjectFunction.toString(key);
		return hasWithString(k);
	}

	public final boolean hasWithString(String key) {
		return _map.containsKey(key);
	}

	public final boolean isEmpty() {
		return size() == 0;
	}

	public final boolean isMutable() {
		return _isMutable;
	}

	public final boolean isNotEmpty() {
		return size() != 0;
	}

	public final MapIteratorFromString iteratorFromString() {
		return new MapIteratorFromString(_map);
	}

	public final void makeImmutable() {
		if (_isMutable)
			_isMutable = false;
	}

	public final boolean remove(Object key) {
		String k = ObjectFunction.toString(key);
		return removeWithString(k);
	}

	public final boolean removeWithString(String key) {
		if (!_isMutable)
			throw new ImmutableException();

		// This call resolves to the has(Object) overload, so the String key passes through
		// ObjectFunction.toString again. It is read before the removal so the result can report
		// whether the key existed.
		boolean p = has(key);
		_map.remove(key);
		return p;
	}

	public final void set(Object key, Object value) {
		String k = ObjectFunction.toString(key);
		setWithString(k, value);
	}

	public final void setWithString(String key, Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		_map.put(key, value);
	}

	public final int size() {
		return _map.size();
	}

	public final String toString() {
		CharBuffer buf = new CharBuffer();
		buf.add('{');
		UntypedList keys = keys();
		// Sorting the keys fixes the output order regardless of how the hash map iterates.
		keys.sortWith(StringComparer.caseSensitive);
		for (int i = 0, N = keys.length(), first = 1; i < N; ++i) {
			// NullableObject.getValue unwraps each list element before it is used as the lookup
			// key and printed.
			Object key = NullableObject.getValue(keys.get(i));
			Object value = get(key);
			if (first != 0)
				first = 0;
			else
				buf.add(',');
			buf.append(NullableObject.toJSON(key));
			buf.add(':');
			buf.append(NullableObject.toJSON(value));
		}
		buf.add('}');
		return buf.toString();
	}

	private boolean _isMutable;
	/** Map string keys to object slots. */
	private Map<String, Object> _map;

	public static final UntypedMapFromString empty = emptyImmutable();
}
