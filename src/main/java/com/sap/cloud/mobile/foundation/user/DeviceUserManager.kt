package com.sap.cloud.mobile.foundation.user

import android.content.Context
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore

/**
 * The users known on this device, kept in an encrypted store: which are onboarded, which one is
 * current, listed in pages in the order they were added.
 */
class DeviceUserManager(private val context: Context) {
    private val store = SecureKeyValueStore(context, STORE_NAME)

    init {
        EncryptionUtil.initialize(context)
    }

    @Synchronized
    fun openStore() {
        if (!store.isOpen) store.open(EncryptionUtil.getEncryptionKey(STORE_NAME))
    }

    private fun ids(): ArrayList<String> = store.get<ArrayList<String>>(KEY_IDS) ?: ArrayList()

    private fun save(user: DeviceUser) {
        openStore()
        val ids = ids()
        if (!ids.contains(user.id)) {
            ids.add(user.id)
            store.put(KEY_IDS, ids)
        }
        store.put(USER_PREFIX + user.id, user.toString())
    }

    @Synchronized
    fun findUserById(id: String): DeviceUser? {
        openStore()
        return store.getString(USER_PREFIX + id)?.let {
            DeviceUser.createDeviceUserFromJsonString(it).copy(current = store.getString(KEY_CURRENT) == id)
        }
    }

    /** Adds [user] as a new, not yet onboarded device user. */
    @Synchronized
    fun createUser(user: User): DeviceUser = DeviceUser(user).also { save(it) }

    @Synchronized
    fun deleteUserById(id: String) {
        openStore()
        val ids = ids()
        if (ids.remove(id)) store.put(KEY_IDS, ids)
        store.remove(USER_PREFIX + id)
        if (store.getString(KEY_CURRENT) == id) store.remove(KEY_CURRENT)
    }

    @Synchronized
    fun setOnBoarded(user: DeviceUser, onBoarded: Boolean) {
        save((findUserById(user.id) ?: user).copy(onBoarded = onBoarded))
    }

    @Synchronized
    fun getCurrentUser(): DeviceUser? {
        openStore()
        return store.getString(KEY_CURRENT)?.let { findUserById(it) }
    }

    /**
     * Makes [user] the current user, marked as onboarded unless [onBoarded] is false; [callback] gets
     * it and the user that was current before (null when there was none or it was the same user).
     */
    suspend fun makeCurrent(user: DeviceUser, onBoarded: Boolean = true, callback: suspend (DeviceUser, DeviceUser?) -> Unit) {
        val (current, last) = synchronized(this) {
            val last = getCurrentUser()?.takeIf { it.id != user.id }
            val stored = findUserById(user.id) ?: user
            val current = (if (onBoarded) stored.copy(onBoarded = true) else stored).copy(current = true)
            save(current)
            store.put(KEY_CURRENT, current.id)
            current to last
        }
        callback(current, last)
    }

    /** Page [page] (from 0) of the users, [pageSize] per page. */
    @Synchronized
    fun getAllUsers(pageSize: Int, page: Int = 0): List<DeviceUser> = page(allUsers(), pageSize, page)

    /** Page [page] of the onboarded users whose name or email contains [search], when given. */
    @JvmOverloads
    @Synchronized
    fun getOnBoardedUsers(pageSize: Int, page: Int = 0, search: String? = null): List<DeviceUser> =
        page(allUsers().filter { user ->
            user.onBoarded && (search.isNullOrEmpty() ||
                user.name.contains(search, ignoreCase = true) || user.email.contains(search, ignoreCase = true))
        }, pageSize, page)

    /** Deletes every device user. */
    @Synchronized
    fun reset() {
        store.deleteStore(context)
        EncryptionUtil.delete(STORE_NAME)
    }

    private fun allUsers(): List<DeviceUser> {
        openStore()
        return ids().mapNotNull { findUserById(it) }
    }

    private fun page(users: List<DeviceUser>, pageSize: Int, page: Int): List<DeviceUser> =
        users.drop(pageSize * page).take(pageSize)

    companion object {
        private const val STORE_NAME = "sdk_device_users"
        private const val KEY_IDS = "ids"
        private const val KEY_CURRENT = "current"
        private const val USER_PREFIX = "user."
    }
}
