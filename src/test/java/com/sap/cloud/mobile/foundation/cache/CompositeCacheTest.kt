/*
 * Tests CompositeCache over two map-backed levels, added in the order memory then disk. Writes
 * reach every level, and a read missing in the first level is served by the second and copied back
 * up. put returns the previous value. Also covered are the builder's rules: use or build before
 * the setup is complete, adding after build, and the unsupported calls.
 */
package com.sap.cloud.mobile.foundation.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CompositeCacheTest {
    /** A level that keeps its entries in a map. */
    class MapCache : Cache<String, String> {
        val map = linkedMapOf<String, String>()
        override fun put(key: String, value: String): String? = map.put(key, value)
        override fun put(key: String, value: String, costFactor: Double): String? = put(key, value)
        override fun get(key: String): String? = map[key]
        override fun getEntry(key: String) = map[key]?.let { CacheEntry(key, it) }
        override fun remove(key: String) { map.remove(key) }
        override fun removeAll() = map.clear()
        override fun getEntryCount() = map.size
        override fun keys() = map.keys.toList()
    }

    private val memory = MapCache()
    private val disk = MapCache()
    /**
     * The add order sets the level order; build() ends the configuration.
     */
    private val cache = CompositeCache<String, String>(RuntimeEnvironment.getApplication()).add(memory).add(disk).build()

    @Test
    fun writesThroughAndReadsBackPropagatingUp() {
        cache.put("k", "v")
        assertEquals("v", memory.map["k"])
        assertEquals("v", disk.map["k"])
        // Emptying only the first level forces the read down to the second.
        memory.removeAll()
        assertEquals("v", cache.getEntry("k")!!.value)
        // The hit from the second level has been copied back into the first.
        assertEquals("v", memory.map["k"])
        // put gives back the value it replaced.
        assertEquals("v", cache.put("k", "w"))
        assertEquals("w", disk.map["k"])
        cache.remove("k")
        assertNull(cache.get("k"))
    }

    @Test
    fun configurationRules() {
        val unbuilt = CompositeCache<String, String>(RuntimeEnvironment.getApplication()).add(MapCache())
        // Before build() the cache refuses use, and with only one level added build() is refused
        // too.
        assertThrows(IllegalStateException::class.java) { unbuilt.get("k") }
        assertThrows(IllegalStateException::class.java) { unbuilt.build() }
        // A built cache takes no more levels.
        assertThrows(IllegalStateException::class.java) { cache.add(MapCache()) }
        // The cost-factor put and keys() are not supported on the composite.
        assertThrows(UnsupportedOperationException::class.java) { cache.put("k", "v", 0.5) }
        assertThrows(UnsupportedOperationException::class.java) { cache.keys() }
        cache.put("a", "1")
        cache.removeAll()
        // removeAll empties every level.
        assertEquals(0, memory.map.size + disk.map.size)
    }
}
