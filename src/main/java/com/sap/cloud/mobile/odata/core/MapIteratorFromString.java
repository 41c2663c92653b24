/*
 * Cursor over a string-keyed map that copies each entry's key and value into fields on next(), so
 * reads stay fixed until the cursor moves again.
 */
package com.sap.cloud.mobile.odata.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of a map: <code>while (it.next()) { it.getKey(); it.getValue(); }</code>.
 */
public class MapIteratorFromString {
    /**
     * Walks in the map's iteration order. Structural changes to a fail-fast map during the walk
     * make next() throw ConcurrentModificationException.
     */
    private final Iterator<? extends Map.Entry<String, Object>> iterator;
    /**
     * Null until next() first returns true, and left at the final entry once it returns false.
     */
    private String key;
    private Object value;

    public MapIteratorFromString(Map<String, Object> map) {
        iterator = map.entrySet().iterator();
    }

    public final boolean next() {
        if (!iterator.hasNext()) return false;
        Map.Entry<String, Object> entry = iterator.next();
        key = entry.getKey();
        value = entry.getValue();
        return true;
    }

    public final String getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }
}
