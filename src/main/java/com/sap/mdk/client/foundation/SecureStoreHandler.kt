/*
 * Keeps app secrets and settings in encrypted key-value stores and routes each key to the right
 * store. A settings store is opened in init with a key from EncryptionUtil. The offline encryption
 * key and 'CPmsSettings' live in the user secure store reached through UserSecureStoreDelegate,
 * which must already be open, or the call only logs an error. Reads are synchronous, but writes
 * through putString are launched on MainScope and return before they finish. removeStore wipes and
 * rebuilds the settings store while keeping the push token, and a top-level function hands out one
 * shared handler, or null when opening fails.
 */
package com.sap.mdk.client.foundation

import android.content.Context
import android.provider.Settings

import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SecureStoreHandler(private val _applicationContext: Context) {
    /**
     * Created for the credentials alias but not opened in this class; callers must open it before
     * use.
     */
    val secureKeyValueStore = SecureKeyValueStore(_applicationContext, "mdkcredentials")
    private val tag = SecureStoreHandler::class.java.simpleName
    /**
     * Replaced by removeStore, so callers should read this property each time rather than keep a
     * reference to the old store.
     */
    var secureSettingStore: SecureKeyValueStore
        private set

    /**
     * Polls the user secure store for the SDK's offline key, with no wait between attempts, and
     * throws RuntimeException instead of returning null when every attempt fails.
     */
    fun getOfflineEncryptionKeyFromSDK(): String {
        var odataEncryptionKey: String? = null
        var i = 0
        do {
            if (UserSecureStoreDelegate.getInstance().isUserStoreOpen()) {
                odataEncryptionKey = UserSecureStoreDelegate.getInstance().getOfflineEncryptionKey()
            } else {
                mdcError("Secure store is closed unexpectedly.")
            }
            // The counter is checked before it increments, so failures see 0, 1 and 2, and the
            // third one ends the loop: at most three attempts. A found key breaks without touching
            // i.
            if (odataEncryptionKey != null || i++ >= 2) {
                break
            }
        } while (true)
        if (odataEncryptionKey != null) {
            return odataEncryptionKey
        } else {
            val message = "Failed to get offline encryption key. For application in Multi-User mode, please enable 'Allow Upload of Pending Changes from Previous User' in cockpit."
            mdcError(tag, message)
            throw RuntimeException(message)
        }
    }

    /**
     * EncryptionUtil must be initialized before getEncryptionKey is asked for the alias key. An
     * already open instance is closed so that open() starts from a known state.
     * OpenFailureException or EncryptionError from here escapes the constructor.
     */
    init {
        EncryptionUtil.initialize(_applicationContext)
        this.secureSettingStore = SecureKeyValueStore(_applicationContext, SETTING_STORE_ALIAS)
        if (this.secureSettingStore.isOpen) {
            this.secureSettingStore.close()
        }
        this.secureSettingStore.open(EncryptionUtil.getEncryptionKey(SETTING_STORE_ALIAS))
    }

    /**
     * Read from Android's Settings.Secure ANDROID_ID on every access; nothing is cached.
     */
    val deviceId: String
        get() = Settings.Secure.getString(_applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Routes by key: the offline encryption key and 'CPmsSettings' come from the user secure
     * store, and every other non-null key comes from the settings store. A null key returns null.
     */
    fun getString(key: String?): String? {
        var value: String? = null
        if (ODATA_ENCRYPTION_NEW_KEY == key) {
            // getBoolean yields a nullable flag, so only an explicit false picks the fixed
            // literal; true or a missing flag takes the encrypted path.
            val isDBEncrypted = secureSettingStore.getBoolean("IsEncryptedDatabase")
            value = if (isDBEncrypted == false) {
                "MDK"
            } else {
                if (UserSecureStoreDelegate.getInstance().isUserStoreOpen()) {
                    var odataEncryptionKey = UserSecureStoreDelegate.getInstance().getData(SecureStoreHandler.ODATA_ENCRYPTION_KEY) as String?
                    if (odataEncryptionKey == null) {
                        odataEncryptionKey = getOfflineEncryptionKeyFromSDK()
                        MainScope().launch {
                            UserSecureStoreDelegate.getInstance().saveData(SecureStoreHandler.ODATA_ENCRYPTION_KEY, odataEncryptionKey)
                        }
                    }
                    odataEncryptionKey
                } else {
                    mdcError("Secure store is closed unexpectedly.")
                    null
                }
            }
        } else if ("CPmsSettings" == key) {
            if (UserSecureStoreDelegate.getInstance().isUserStoreOpen()) {
                    value = UserSecureStoreDelegate.getInstance().getData("CPmsSettings") as String?
            } else {
                mdcError("Secure store is closed unexpectedly.")
                value = null
            }
        } else {
            if (key != null) {
                value = secureSettingStore.getString(key)
            }
        }
        return value
    }

    /**
     * Fire-and-forget: returns at once, and the write happens later on the main dispatcher, so a
     * getString straight after may still see the old value.
     */
    fun putString(key: String?, value: String?) {
        MainScope().launch {
            putStringAsync(key, value)
        }
    }

    /**
     * Uses the same key routing as getString. Writes to the user store are skipped with an error
     * log when it is closed, and a null key writes nothing.
     */
    suspend fun putStringAsync(key: String?, value: String?) {
        if (ODATA_ENCRYPTION_NEW_KEY == key) {
            if (UserSecureStoreDelegate.getInstance().isUserStoreOpen()) {
                UserSecureStoreDelegate.getInstance().saveData(ODATA_ENCRYPTION_KEY, value)
            } else {
                mdcError("Secure store is closed unexpectedly.")
            }
        } else if ("CPmsSettings" == key) {
            if (UserSecureStoreDelegate.getInstance().isUserStoreOpen()) {
                UserSecureStoreDelegate.getInstance().saveData("CPmsSettings", value)
            } else {
                mdcError("Secure store is closed unexpectedly.")
            }
        } else {
            if (key != null) {
                secureSettingStore.put(key, value)
            }
        }
    }

    /**
     * The encryption key is cleared by saving null in the user store, asynchronously through
     * putString; other keys are removed from the settings store synchronously.
     */
    fun remove(key: String) {
        if (ODATA_ENCRYPTION_NEW_KEY == key) {
            putString(key, null)
        } else {
            secureSettingStore.remove(key)
        }
    }

    /**
     * The token is read before deleting, since the store is gone afterwards, and is written back
     * into the recreated store. Open or key failures during recreation are only logged, not
     * thrown.
     */
    fun removeStore() {
        val firebaseToken = secureSettingStore.getString("firebase_token")
        //Delete the settings store
        secureSettingStore.deleteStore(_applicationContext)

        //Recreate the secureSettingStore
        try {
            secureSettingStore = SecureKeyValueStore(_applicationContext, SETTING_STORE_ALIAS)
            if (secureSettingStore.isOpen) {
                secureSettingStore.close()
            }
            secureSettingStore.open(EncryptionUtil.getEncryptionKey(SETTING_STORE_ALIAS))

            //Save back the firebase token
            if (firebaseToken != null) {
                secureSettingStore.put("firebase_token", firebaseToken)
            }
        } catch (e: OpenFailureException) {
            mdcError(e.message)
        } catch (e: EncryptionError) {
            mdcError(e.message)
        }
    }

    companion object {
        /**
         * User-store key that caches the offline encryption key; callers ask for that value
         * through ODATA_ENCRYPTION_NEW_KEY instead.
         */
        const val ODATA_ENCRYPTION_KEY = "OdataEncryptionKey"

        // SecureStoreAlias to store the keys of Settings
        private const val SETTING_STORE_ALIAS = "mdksettingsecurestore"

        // Name of the keys used in SecureStore
        private const val ODATA_ENCRYPTION_NEW_KEY = "OFFLINE_STORE_ENCRYPTION_KEY"

    }
}

/**
 * Lazily built shared handler. A failed construction leaves it null, so the next call tries again;
 * only the Context passed to the first successful call is kept.
 */
private var instance: SecureStoreHandler? = null
fun getSecureStoreHandlerInstance(applicationContext: Context): SecureStoreHandler? {
    if (instance == null) {
        try {
            instance = SecureStoreHandler(applicationContext)
        } catch (e: OpenFailureException) {
            mdcError(e.message)
        } catch (e: EncryptionError) {
            mdcError(e.message)
        }
    }
    return instance
}
