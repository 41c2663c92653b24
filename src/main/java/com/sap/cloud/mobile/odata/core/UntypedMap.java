/*
 * The abstract contract for maps from Object keys to Object values. Subclasses supply storage,
 * lookup, removal and mutability. keys and values each build a new UntypedList sized to size() and
 * fill it through copyKeysTo or copyValuesTo.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Base of the maps of keys to <code>Object</code> values.
 */
public abstract class UntypedMap {
    public abstract void clear();

    public abstract void copyKeysTo(UntypedList dst);

    public abstract void copyValuesTo(UntypedList dst);

    public abstract Object get(Object key);

    public abstract Object getRequired(Object key);

    public abstract boolean has(Object key);

    public abstract boolean isEmpty();

    public abstract boolean isMutable();

    public abstract boolean isNotEmpty();

    public abstract void makeImmutable();

    public abstract boolean remove(Object key);

    public abstract void set(Object key, Object value);

    public abstract int size();

    public final UntypedList keys() {
        UntypedList list = new UntypedList(size());
        copyKeysTo(list);
        return list;
    }

    public final UntypedList values() {
        UntypedList list = new UntypedList(size());
        copyValuesTo(list);
        return list;
    }
}
