package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.UntypedMap;

/**
 * Base class for typed maps backed by an untyped map.
 */
public abstract class MapBase extends DataValue {
    public MapBase() {
    }

    /**
     * Removes all entries from the map.
     */
    public final void clear() {
        getUntypedMap().clear();
    }

    @Override
    public DataType getDataType() {
        return CollectionDataType.MAP;
    }

    public abstract UntypedMap getUntypedMap();

    /**
     * Returns whether the map is empty.
     */
    public final boolean isEmpty() {
        return getUntypedMap().isEmpty();
    }

    public final boolean isMutable() {
        return getUntypedMap().isMutable();
    }

    /**
     * Returns whether the map is not empty.
     */
    public final boolean isNotEmpty() {
        return getUntypedMap().isNotEmpty();
    }

    /**
     * Turns the map into an immutable value.
     */
    public final void makeImmutable() {
        getUntypedMap().makeImmutable();
    }

    /**
     * Returns the number of entries in the map.
     */
    public final int size() {
        return getUntypedMap().size();
    }

    @Override
    public String toString() {
        return getUntypedMap().toString();
    }
}
