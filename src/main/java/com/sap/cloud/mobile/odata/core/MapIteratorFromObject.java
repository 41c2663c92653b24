/*
 * Cursor over a map's entries that copies the current key and value into fields on each next(), so
 * the getters return the same pair until the next advance.
 */
package com.sap.cloud.mobile.odata.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of a map: <code>while (it.next()) { it.getKey(); it.getValue(); }</code>.
 */
public class MapIteratorFromObject {
    /**
     * Follows the map's own iteration order. If a fail-fast map such as HashMap is changed
     * structurally during the walk, next() throws ConcurrentModificationException.
     */
    private final Iterator<? extends Map.Entry<Object, Object>> iterator;
    /**
     * Null before the first successful next(); after next() returns false, they still hold the
     * last entry.
     */
    private Object key;
    private Object value;

    public MapIteratorFromObject(Map<Object, Object> map) {
        iterator = map.entrySet().iterator();
    }

    public final boolean next() {
        if (!iterator.hasNext()) return false;
        Map.Entry<Object, Object> entry = iterator.next();
        key = entry.getKey();
        value = entry.getValue();
        return true;
    }

    public final Object getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }
}
