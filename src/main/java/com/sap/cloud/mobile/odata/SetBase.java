package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.UntypedSet;

/**
 * Base class for typed sets backed by an untyped set.
 */
public abstract class SetBase extends DataValue {
    public SetBase(int capacity) {
        // Integer.MIN_VALUE marks the shared `empty` instances, which keep UntypedSet.empty.
        if (capacity != Integer.MIN_VALUE) {
            _untyped = new UntypedSet(capacity);
        }
    }

    /**
     * Removes all values from the set.
     */
    public final void clear() {
        _untyped.clear();
    }

    @Override
    public DataType getDataType() {
        return CollectionDataType.SET;
    }

    public final UntypedSet getUntypedSet() {
        return _untyped;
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

    public final void makeImmutable() {
        _untyped.makeImmutable();
    }

    /**
     * Returns the number of values in the set.
     */
    public final int size() {
        return _untyped.size();
    }

    @Override
    public String toString() {
        return _untyped.toString();
    }

    private UntypedSet _untyped = UntypedSet.empty;
}
