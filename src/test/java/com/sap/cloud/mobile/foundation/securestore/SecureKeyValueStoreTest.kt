/*
 * Checks that values put into a named SecureKeyValueStore survive closing and opening a fresh
 * instance with the same key, and that opening with a different key throws OpenFailureException.
 */
package com.sap.cloud.mobile.foundation.securestore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecureKeyValueStoreTest {
    @Test
    fun valuesComeBackAfterReopeningAndTheWrongKeyFails() {
        val context = RuntimeEnvironment.getApplication()
        val key = "right key".toByteArray()
        // The first instance is closed before the second opens the same name, so the reads below
        // go through a newly opened store.
        SecureKeyValueStore(context, "store1").apply { open(key); put("name", "Ann"); put("count", 3); close() }

        val store = SecureKeyValueStore(context, "store1")
        store.open(key)
        assertEquals("Ann", store.getString("name"))
        assertEquals(3, store.getInt("count"))
        store.close()
        // The store was closed above, so this is a fresh open of "store1" with a key that differs
        // from the one it was written with.
        assertThrows(OpenFailureException::class.java) { store.open("wrong key".toByteArray()) }
    }
}
