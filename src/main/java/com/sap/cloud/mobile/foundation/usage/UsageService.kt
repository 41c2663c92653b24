package com.sap.cloud.mobile.foundation.usage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import java.util.UUID

/**
 * Collects usage data of the app into a usage store (an SQLite database of the app), once the user
 * has consented. The broker records one row per session while it runs; each user may have their
 * own store, named by a UUID.
 */
class UsageService : MobileService() {
    @Volatile
    private var consented = false

    private var storeName: String = DEFAULT_STORE

    private var store: SQLiteDatabase? = null

    fun setUserConsented(consented: Boolean) {
        this.consented = consented
    }

    /** Selects the usage store of a user; takes effect at the next [startUsageBroker]. */
    fun setStoreName(name: UUID) {
        storeName = name.toString()
    }

    @Synchronized
    fun isUsageServiceStarted(): Boolean = store != null

    /** Opens the usage store and records the start of a session; does nothing without consent. */
    @Synchronized
    fun startUsageBroker() {
        if (!consented || store != null) return
        store = application.openOrCreateDatabase(storeName, 0, null).also {
            it.execSQL("CREATE TABLE IF NOT EXISTS usage (event TEXT NOT NULL, time INTEGER NOT NULL)")
            it.insert("usage", null, ContentValues().apply {
                put("event", "session_start")
                put("time", System.currentTimeMillis())
            })
        }
    }

    /** Closes the usage store; with [isKillSwitch] the collected data is deleted as well. */
    @JvmOverloads
    @Synchronized
    fun stopUsageBroker(isKillSwitch: Boolean = false) {
        store?.close()
        store = null
        if (isKillSwitch) application.deleteDatabase(storeName)
    }

    /** Stops the broker and deletes the current store. */
    @Synchronized
    fun reset() {
        stopUsageBroker(true)
        storeName = DEFAULT_STORE
    }

    fun deleteStoreByName(name: String) {
        application.deleteDatabase(name)
    }

    companion object {
        private const val DEFAULT_STORE = "SAP_AUTOMATIC_USAGE_STORE"
    }
}
