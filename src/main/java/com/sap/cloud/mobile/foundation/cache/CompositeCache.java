package com.sap.cloud.mobile.foundation.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Composite Cache is a multi-level cache that supports implementation of a Tee (non-write-substitution) design pattern
 * to cache items at the different levels at the same time. To build a CompositeCache:
 * <pre>
 *   CompositeCache{@code <String,String>} cache = new CompositeCache<>(this);
 *   cache.add(new InMemoryLruCache().create())
 *       .add(new FileCache().create)
 *       .build();
 * </pre>
 * <p>CompositeCache items will be "written through" all cache levels such that all levels will contain the item
 * that has successfully been placed into each level. Cache lookup starts from the first level and it stops as soon
 * it finds the item. The entry found at subsequent level will be put to all previous levels from where it missed.
 * <p>"remove(key)" removes item from all cache levels. "removeAll()" removes all items from all cache levels.
 */
public final class CompositeCache<K, V> extends CacheBase<K, V> implements CacheBuilder<K, V> {
    /**
     * Path-to-behavior note: level 0 is searched first, and a hit found deeper is copied back up
     * into every level above it.
     */
    private final static Logger logger = LoggerFactory.getLogger(CompositeCache.class);

    /**
     * Null until build() succeeds. It is the builder's own list, not a copy, so levels keep the
     * order in which add() was called.
     */
    private List<Cache<K, V>> cacheChain;

    private boolean built;

    private Builder<K, V> builder;

    public CompositeCache(Context context) {
        super.init(context);
        this.builder = new Builder<>();
    }

    @Override
    protected void checkConfiguration() {
        // Every cache operation that reaches this check fails until build() has run.
        if (!built) {
            throw new IllegalStateException("Composite cache configuration is not completed.");
        }
    }

    /**
     * Add a cache level.
     * @param cache specific cache level to be added.
     * @return composite cache
     */
    public <T extends Cache<K,V>> CompositeCache<K, V> add(T cache) {
        // After build() the builder's list is the live chain, so adding to it would change a chain
        // already in use.
        if (built) {
            throw new IllegalStateException("Can no longer add cache level after build().");
        }
        builder.add(cache);
        logger.debug("Added cache level: {}", cache.getClass().getSimpleName());
        return this;
    }

    /**
     * Build a composite cache. At least 2 cache levels must have been added.
     * @return composite cache
     */
    @Override
    public CompositeCache<K, V> build() {
        // With zero levels, the propagation array in get() would have size -1, which is negative.
        if (builder.cacheChain.size() < 2) {
            throw new IllegalStateException("Composite Cache requires at least 2 caches.");
        }
        // Takes the builder's list by reference.
        this.cacheChain = builder.cacheChain;
        this.built = true;
        logger.debug("Cache configuration done.");
        return this;
    }

    /**
     * Writes through all cache levels.
     * @param key cache entry key
     * @param value cache entry value
     */
    private void writeThrough(K key, V value) {
        // Levels are written in chain order. If one level throws, the levels before it keep the
        // new value and the later ones are never written.
        for (Cache<K, V> cache: cacheChain) {
            try {
                cache.put(key, value);
            } catch (RuntimeException e) {
                logger.error("Failed to write through cache level {}", cache, e);
                throw e;
            }
        }
    }

    /**
     * Puts an entry into the cache with its associated cost factor.
     * Note: For Composite Cache, this method throws UnsupportedOperationException.
     *
     * @param key key with which the specified value is to be associated.
     * @param value entry to be associated with the specified key.
     * @param costFactor a number from 0 to 1 indicate the cost of keeping this entry to be removed when needed.
     *                   The higher the number is the more to be removed.
     */
    @Override
    public synchronized V put(K key, V value, double costFactor) {
        // Always throws; only the two-argument put() is supported.
        throw new UnsupportedOperationException("Cost Factor is not supported.");
    }

    /**
     * Puts an entry into the cache.
     * @param key key with which the specified value is to be associated.
     * @param value entry to be associated with the specified key.
     * @return previous value associated with specified key, or null if there was no mapping for key.
     *         A null return can also indicate that the cache previously associated null with the specified key.
     */
    @Override
    public V put(K key, V value) {
        super.put(key, value);
        // This lookup can already copy an existing entry into the levels above the one where it
        // was found. value must not be null, because equals() is called on it.
        V previousV = get(key);
        // An equal value found anywhere skips the write; the levels below the hit level are not
        // touched then.
        if (!value.equals(previousV)) {
            writeThrough(key, value);
        }

        logDebug(key, "Added cache entry: key[{}], {} previous value.", previousV == null ? "no" : "has");
        return previousV;
    }

    /**
     * Returns the entry from the first cache level where it has been found starting search from {@code cacheChain.get(0)}.
     * If it has been found then write through all previous cache levels where it has not been found to propagate.
     * <p>This method is synchronized.
     *
     * @param key key of the entry sought.
     * @return the entry to which this cache maps the specified key, or null if the cache contains no mapping for this key.
     */
    @Override
    public synchronized V get(K key) {
        super.get(key);
        // One slot per level except the last, since a miss in the last level leaves nothing to
        // propagate. -1 means "hit or not reached". Example with 3 levels and a hit at level 2:
        // {0, 1}. With a hit at level 1: {0, -1}.
        int[] propagationCacheLevels = new int[cacheChain.size() - 1];
        Arrays.fill(propagationCacheLevels, -1);

        V foundValue = null;
        logDebug(key, "Getting cache value with key[{}].");

        for (int i=0; i < cacheChain.size(); i++) {
            foundValue = cacheChain.get(i).get(key);
            if (foundValue != null) {
                logDebug(key,"Got value with key[{}] at cache level {}", i);
                break;
            }
            else if (i < cacheChain.size() - 1) {
                // A missed level i stores its own index, so slot i is either i or -1.
                propagationCacheLevels[i] = i;
                foundValue = null;
            }
        }
        // propagate the found entry as needed
        if (foundValue != null) {
            // Walks from the level just above the deepest one back up to level 0, filling only the
            // levels that missed.
            for (int i = cacheChain.size()-2; i >= 0; i--) {
                int cacheLevel = propagationCacheLevels[i];
                if (cacheLevel != -1) {
                    logDebug(key, "Propagating cache entry for key[{}] to level {}", cacheLevel);
                    cacheChain.get(i).put(key, foundValue);
                }
            }
        }

        logDebug(key, "Value with key[{}] is {}", (foundValue == null ? "not " : "") + "found.");
        return foundValue;
    }

    /**
     * Returns the entry to which the cache maps the specified key.
     * This method is synchronized.
     *
     * @param key key of the entry sought.
     * @return CacheEntry for the value indexed with the specified key or null if not found.
     */
    @Override
    public synchronized CacheEntry<K, V> getEntry(K key) {
        super.getEntry(key);
        CacheEntry<K, V> cacheEntry = null;
        // Goes through get(), so a hit also propagates. A new CacheEntry is built on every call.
        V value = get(key);
        if (value != null) {
            cacheEntry = new CacheEntry<>(key, value);
        }
        return cacheEntry;
    }

    /**
     * Removes the cache entry for a key from all cache levels.
     * @param key key to be evicted.
     */
    @Override
    public void remove(K key) {
        super.remove(key);
        logDebug(key, "Removing entry: key[{}]");
        // Removes the key from every level in chain order, whether or not a level held it.
        for (int i = 0; i < cacheChain.size(); i++) {
            cacheChain.get(i).remove(key);
            logDebug(key, "Removed entry: key[{}] from cache level {}", i);
        }
    }

    /**
     * Clears every cache level.
     */
    @Override
    public void removeAll() {
        super.removeAll();
        logger.debug("Removing all cache entries.");
        for (int i = 0; i < cacheChain.size(); i++) {
            // Clears every level in chain order.
            cacheChain.get(i).removeAll();
            logger.debug("Removed all cache entries at cache level {}.", i);
        }
    }

    /**
     * Throws UnsupportedOperationException.
     * @return number of entries in the cache.
     */
    @Override
    public synchronized int getEntryCount() {
        logger.debug("#getEntryCount is not supported.");
        // Always throws, because the levels may hold different key sets.
        throw new UnsupportedOperationException("#getEntryCount() is not supported.");
    }

    /**
     * Throws UnsupportedOperationException.
     * @return list of keys for the data contained in the cache.
     */
    @Override
    public synchronized List<K> keys() {
        logger.debug("#keys is not supported.");
        throw new UnsupportedOperationException("keys() method is not supported.");
    }

    private void logDebug(K key, String msg, Object... objects) {
        super.logDebug(logger, key, msg, objects);
    }

    /**
     * Builder for building a composite cache.
     */
    private static class Builder<K, V> {
        /**
         * Becomes cacheChain on build(); add() appends, so insertion order is lookup order.
         */
        ArrayList<Cache<K, V>> cacheChain = new ArrayList<>();

        void add(Cache<K, V> cache) {
            cacheChain.add(cache);
        }
    }
}
