/*
 * Wraps a Java Map from Object keys to Object values behind a mutability flag. The mutating
 * methods clear, remove and set check the flag and throw ImmutableException once makeImmutable has
 * cleared it, while reads go straight to the backing map. A capacity of Integer.MAX_VALUE selects
 * a ConcurrentHashMap with initial size 16. Any other capacity picks a HashMap sized to that
 * capacity, with negative values clamped to zero. The shared empty instance is built with capacity
 * zero and then frozen.
 */
package com.sap.cloud.mobile.odata.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represent a Map from <code>Object</code> keys to <code>Object</code> values.
 */
public class UntypedMapFromObject extends UntypedMap {
	public UntypedMapFromObject(int capacity) {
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
		for (Object key : _map.keySet())
			dst.add(key);
	}

	public final void copyValuesTo(UntypedList dst) {
		for (Object value : _map.values())
			dst.add(value);
	}

	private static UntypedMapFromObject emptyImmutable() {
		UntypedMapFromObject self = new UntypedMapFromObject(0);
		self.makeImmutable();
		return self;
	}

	public final Object get(Object key) {
		return _map.get(key);
	}

	/**
	 * A key mapped to null and an absent key both raise MissingEntryException, because the check
	 * looks only at the returned value.
	 */
	public final Object getRequired(Object key) {
		Object value = get(key);
		if (value == null)
			throw MissingEntryException.withMessage("Missing required entry for key: " + ObjectFunction.toString(key));
		return value;
	}

	public final boolean has(Object key) {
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

	public final MapIteratorFromObject iteratorFromObject() {
		return new MapIteratorFromObject(_map);
	}

	public final void makeImmutable() {
		if (_isMutable)
			_isMutable = false;
	}

	public final boolean remove(Object key) {
		if (!_isMutable)
			throw new ImmutableException();

		// Membership is read before removal so the result tells whether the key existed, even when
		// its value was null.
		boolean p = has(key);
		_map.remove(key);
		return p;
	}

	public final void set(Object key, Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		_map.put(key, value);
	}

	public final int size() {
		return _map.size();
	}

	public final String toString() {
		CharBuffer s = new CharBuffer();
		s.add('{');
		MapIteratorFromObject it = iteratorFromObject();
		boolean first = true;
		// Entries come out in the backing map's iteration order, so the text need not follow
		// insertion order.
		while (it.next()) {
			Object key = it.getKey();
			Object value = it.getValue();
			if (first)
				first = false;
			else
				s.add(',');
			s.append(NullableObject.toJSON(key));
			s.add(':');
			s.append(NullableObject.toJSON(value));
		}
		s.add('}');
		return s.toString();
	}

	private boolean _isMutable;
	/** Map object slots to object slots. */
	private Map<Object, Object> _map;

	public static final UntypedMapFromObject empty = emptyImmutable();
}
