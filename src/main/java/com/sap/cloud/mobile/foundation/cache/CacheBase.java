package com.sap.cloud.mobile.foundation.cache;

import android.content.Context;

import org.slf4j.Logger;

/**
 * Common checks of the caches: each operation needs a completed configuration and a key. The
 * subclass does the storing.
 */
public abstract class CacheBase<K, V> implements Cache<K, V> {
    protected Context context;

    protected void init(Context context) {
        this.context = context;
    }

    /**
     * @throws IllegalStateException when the cache is not configured yet.
     */
    protected abstract void checkConfiguration();

    private void check(K key) {
        checkConfiguration();
        if (key == null) {
            throw new IllegalArgumentException("Cache key must not be null.");
        }
    }

    @Override
    public V put(K key, V value) {
        check(key);
        return null;
    }

    @Override
    public V get(K key) {
        check(key);
        return null;
    }

    @Override
    public CacheEntry<K, V> getEntry(K key) {
        check(key);
        return null;
    }

    @Override
    public void remove(K key) {
        check(key);
    }

    @Override
    public void removeAll() {
        checkConfiguration();
    }

    /** Logs [msg] at debug level with the key as its first argument. */
    protected void logDebug(Logger logger, K key, String msg, Object... objects) {
        if (logger.isDebugEnabled()) {
            Object[] arguments = new Object[objects.length + 1];
            arguments[0] = key;
            System.arraycopy(objects, 0, arguments, 1, objects.length);
            logger.debug(msg, arguments);
        }
    }
}
