package com.sap.cloud.mobile.foundation.cache;

/**
 * Completes the configuration of a cache.
 */
public interface CacheBuilder<K, V> {
    Cache<K, V> build();
}
