package com.sap.cloud.mobile.foundation.cache;

/**
 * A key with the value a cache holds for it.
 */
public class CacheEntry<K, V> {
    private final K key;
    private final V value;

    public CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
