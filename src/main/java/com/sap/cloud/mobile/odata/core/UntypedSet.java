/*
 * Stores a set as the key set of a Java Map whose values are Boolean.TRUE, keeping null outside
 * the map in a separate _hasNull flag. size, has, remove and copyValuesTo all account for that
 * flag as one extra element. add, clear and remove throw ImmutableException after makeImmutable. A
 * capacity of Integer.MAX_VALUE selects a ConcurrentHashMap with initial size 16, and any other
 * capacity a HashMap sized to that capacity, clamped at zero.
 */
package com.sap.cloud.mobile.odata.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represent a Set of <code>Object</code> values.
 * <p>
 * No duplicate values are stored, consequently identical values are not
 * duplicated.
 * A <code>Null</code> value can be included but is treated as a singleton.
 */
public class UntypedSet {
	public UntypedSet(int capacity) {
		_isMutable = true;
		_hasNull = false;

		int cap = capacity;
		boolean isCollecting = (cap == Integer.MAX_VALUE);
		int len = isCollecting ? 16 : IntMath.max(0, cap);
		_set = isCollecting ? new ConcurrentHashMap<>(len) : new HashMap<>(len);
	}

	public final void add(Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		if (value == null)
			_hasNull = true;
		else
			_set.put(value, Boolean.TRUE);
	}

	public final void clear() {
		if (!_isMutable)
			throw new ImmutableException();

		_hasNull = false;
		_set.clear();
	}

	public final void copyValuesTo(UntypedList dst) {
		// When null is present it is copied first, ahead of the map keys in hash order.
		if (_hasNull)
			dst.add(null);
		for (Object key : _set.keySet())
			dst.add(key);
	}

	private static UntypedSet emptyImmutable() {
		UntypedSet self = new UntypedSet(0);
		self.makeImmutable();
		return self;
	}

	public final boolean has(Object value) {
		if (value == null)
			return _hasNull;

		return _set.containsKey(value);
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

	public final void makeImmutable() {
		if (_isMutable)
			_isMutable = false;
	}

	public final boolean remove(Object value) {
		if (!_isMutable)
			throw new ImmutableException();

		boolean p = false;
		if (value == null) {
			p = _hasNull;
			_hasNull = false;
		} else {
			// Map.remove returns the previous value, which add only ever sets to Boolean.TRUE, so
			// a non-null result means the value was in the set.
			p = _set.remove(value) != null;
		}
		return p;
	}

	public final int size() {
		// For example, two stored values plus null give 2 + 1 = 3.
		return _set.size() + (_hasNull ? 1 : 0);
	}

	public final String toString() {
		return values().toString();
	}

	public final UntypedList values() {
		UntypedList dst = new UntypedList(size());
		copyValuesTo(dst);
		return dst;
	}

	private boolean _isMutable;
	private boolean _hasNull;
	private Map<Object, Boolean> _set;

	public static final UntypedSet empty = emptyImmutable();
}
