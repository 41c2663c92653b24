/*
 * Exercises DeviceUserManager on the Robolectric application. Created users are not yet onboarded;
 * making one current reports the new and the previous current user and marks it onboarded.
 * Listings can be narrowed by a search text. Deleting the current user leaves no current user, and
 * a DeviceUser round-trips through its JSON string.
 */
package com.sap.cloud.mobile.foundation.user

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceUserManagerTest {
    private val manager = DeviceUserManager(RuntimeEnvironment.getApplication())

    @Test
    fun onboardedUsersAreListedAndTheCurrentOneIsKnown() = runBlocking {
        val ann = manager.createUser(User("u1", "Ann", "ann@mail.example"))
        val bob = manager.createUser(User("u2", "Bob", "bob@mail.example"))
        // Creating a user alone must not put it in the onboarded list.
        assertTrue(manager.getOnBoardedUsers(10).isEmpty())

        var switched: Pair<DeviceUser, DeviceUser?>? = null
        manager.makeCurrent(ann) { new, old -> switched = new to old }
        assertEquals("u1", switched!!.first.id)
        assertNull(switched!!.second)
        // Switching from Ann to Bob reports Ann as the previous current user.
        manager.makeCurrent(bob) { new, old -> switched = new to old }
        assertEquals("u1", switched!!.second!!.id)

        assertEquals(listOf("u1", "u2"), manager.getOnBoardedUsers(10).map { it.id })
        // The text "ann@" matches only u1's email, so u2 drops out of the list.
        assertEquals(listOf("u1"), manager.getOnBoardedUsers(10, 0, "ann@").map { it.id })
        assertTrue(manager.getCurrentUser()!!.current)

        manager.deleteUserById("u2")
        // u2 became current at the second makeCurrent, so deleting it leaves no current user.
        assertNull(manager.getCurrentUser())
        assertEquals(listOf("u1"), manager.getAllUsers(10).map { it.id })
    }

    @Test
    fun deviceUserReadsBackFromItsJson() {
        val user = DeviceUser("u3", "Cy", "cy@mail.example", onBoarded = true, passCodeSetTime = 42L)
        // toString gives the JSON text that createDeviceUserFromJsonString reads back into an
        // equal user.
        assertEquals(user, DeviceUser.createDeviceUserFromJsonString(user.toString()))
        // Only the length is compared: the masked email is expected to keep the input's length, 15
        // here.
        assertEquals("c*@mail.example".length, DeviceUser.obfuscateEmail("cy@mail.example").length)
    }
}
