/*
 * Tests that a passcode guards the store of one DeviceUser in UserStoreManager. Both tests
 * initialise, open and write the store, set a passcode, and close it. The first test enables a
 * passcode on a store opened without one and expects state PASSCODE_ONLY. A second manager for the
 * same user must then refuse a wrong passcode with EncryptionError and return the saved value with
 * the right one. The second test changes the passcode by giving the old one, and after closing,
 * only the new passcode may open the store, with the data kept.
 */
package com.sap.cloud.mobile.foundation.user

import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserStoreManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val user = DeviceUser(User("u1", "Ann", "ann@mail.example"))

    @Test
    fun passcodeProtectsTheStoreOfTheUser() {
        val manager = UserStoreManager(context)
        manager.initStore(user, true)
        // Opened with no passcode, so enabling one below passes null as the previous passcode.
        manager.openStore()
        manager.saveData("key.consent.usage", true)
        manager.enablePasscode("Secret12".toCharArray(), null)
        assertEquals(EncryptionState.PASSCODE_ONLY, manager.getStoreState())
        manager.closeStore()
        // After closeStore the manager must report the store as not open before a new manager
        // tries it.
        assertFalse(manager.isStoreOpen)

        val again = UserStoreManager(context)
        again.initStore(user)
        try {
            // A wrong passcode must throw EncryptionError; reaching the next line means it opened
            // and the test fails.
            again.openStore("Wrong123".toCharArray())
            throw AssertionError("a wrong passcode opened the store")
        } catch (expected: EncryptionError) {
        }
        again.openStore("Secret12".toCharArray())
        // The value saved before the passcode was enabled must still be readable after reopening
        // with it.
        assertTrue(again.getData<Boolean>("key.consent.usage"))
    }

    @Test
    fun changedPasscodeReplacesTheOldOne() {
        val manager = UserStoreManager(context)
        manager.initStore(user, true)
        manager.openStore("Secret12".toCharArray())
        manager.saveData("basic.user.name", "ann")
        // The current passcode is given as the second argument when setting the new one.
        manager.enablePasscode("Other345".toCharArray(), "Secret12".toCharArray())
        manager.closeStore()
        try {
            // The same manager is reopened after closing, so only the re-keyed passcode should
            // work.
            manager.openStore("Secret12".toCharArray())
            throw AssertionError("the old passcode still opens the store")
        } catch (expected: EncryptionError) {
        }
        manager.openStore("Other345".toCharArray())
        // Data written under the old passcode must read back under the new one.
        assertEquals("ann", manager.getData<String>("basic.user.name"))
    }
}
