package com.sap.cloud.mobile.foundation.cache;

import java.util.List;

/**
 * A cache of values by key; {@link CompositeCache} chains several of them as levels.
 */
public interface Cache<K, V> {
    V put(K key, V value);

    V put(K key, V value, double costFactor);

    V get(K key);

    CacheEntry<K, V> getEntry(K key);

    void remove(K key);

    void removeAll();

    int getEntryCount();

    List<K> keys();
}
