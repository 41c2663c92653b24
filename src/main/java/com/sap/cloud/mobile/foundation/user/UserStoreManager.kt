package com.sap.cloud.mobile.foundation.user

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encrypted store of one device user, chosen with [initStore]. It is opened without passcode
 * until [enablePasscode]; then with the passcode, or with a cipher that a biometric prompt has
 * unlocked once [enableBiometric] enrolled it.
 */
class UserStoreManager(private val context: Context) {
    private var user: DeviceUser? = null
    private var store: SecureKeyValueStore? = null

    init {
        EncryptionUtil.initialize(context)
    }

    private val alias: String
        get() = STORE_PREFIX + (user ?: throw IllegalStateException("User store is not initialized.")).id

    val userStore: SecureKeyValueStore
        get() = store ?: throw IllegalStateException("User store is not initialized.")

    val isStoreOpen: Boolean
        get() = store?.isOpen == true

    private val biometricPrefs by lazy { context.getSharedPreferences(BIOMETRIC_PREFS, Context.MODE_PRIVATE) }

    /** Selects the store of [user]; with [reset] the store and its keys are deleted first. */
    @JvmOverloads
    @Synchronized
    fun initStore(user: DeviceUser, reset: Boolean = false) {
        store?.close()
        this.user = user
        store = SecureKeyValueStore(context, alias)
        if (reset) resetStore()
    }

    /** Opens the store with [passcode], or without one while no passcode is set. */
    @JvmOverloads
    @Synchronized
    @Throws(EncryptionError::class)
    fun openStore(passcode: CharArray? = null) {
        val key = if (passcode == null) EncryptionUtil.getEncryptionKey(alias) else EncryptionUtil.getEncryptionKey(alias, passcode)
        userStore.open(key)
    }

    /** Opens the store with the biometric [cipher] from [getCipher], unlocked by the prompt. */
    @Synchronized
    @Throws(EncryptionError::class)
    fun openStore(cipher: Cipher) {
        val wrapped = biometricPrefs.getString(alias + WRAPPED, null)
            ?: throw EncryptionError("Biometric is not enabled for this user.")
        val key = try {
            cipher.doFinal(Base64.decode(wrapped, Base64.NO_WRAP))
        } catch (e: Exception) {
            throw EncryptionError("Failed to unlock the user store with biometric.", e)
        }
        userStore.open(key)
    }

    @Synchronized
    fun closeStore() {
        store?.close()
    }

    /** Deletes the store of the current user together with its passcode and biometric keys. */
    @Synchronized
    fun resetStore() {
        userStore.deleteStore(context)
        removeBiometric()
        EncryptionUtil.delete(alias)
    }

    fun getStoreState(): EncryptionState =
        if (biometricPrefs.contains(alias + WRAPPED)) EncryptionState.PASSCODE_BIOMETRIC else EncryptionUtil.getState(alias)

    /** Protects the store with [passcode]; [oldPasscode] is the one set before, if any. */
    @Synchronized
    @Throws(EncryptionError::class)
    fun enablePasscode(passcode: CharArray, oldPasscode: CharArray?) {
        val biometric = getStoreState() == EncryptionState.PASSCODE_BIOMETRIC
        EncryptionUtil.setPasscode(alias, oldPasscode, passcode)
        // the wrapped key stays valid: the key itself does not change
        if (!biometric) removeBiometric()
    }

    /**
     * The cipher a biometric prompt unlocks: for decryption once biometric is enrolled, else for
     * enrolling with [enableBiometric].
     */
    @Throws(EncryptionError::class)
    fun getCipher(): Cipher = try {
        Cipher.getInstance(TRANSFORMATION).apply {
            val iv = biometricPrefs.getString(alias + IV, null)
            if (getStoreState() == EncryptionState.PASSCODE_BIOMETRIC && iv != null) {
                init(Cipher.DECRYPT_MODE, biometricKey(), GCMParameterSpec(TAG_LENGTH, Base64.decode(iv, Base64.NO_WRAP)))
            } else {
                init(Cipher.ENCRYPT_MODE, biometricKey())
            }
        }
    } catch (e: Exception) {
        throw EncryptionError("Failed to get the biometric cipher.", e)
    }

    /** Enrolls biometric: the store key, unlocked with [passcode], is kept encrypted with [cipher]. */
    @Synchronized
    @Throws(EncryptionError::class)
    fun enableBiometric(passcode: CharArray, cipher: Cipher) {
        val key = EncryptionUtil.getEncryptionKey(alias, passcode)
        val wrapped = try {
            cipher.doFinal(key)
        } catch (e: Exception) {
            throw EncryptionError("Failed to enable biometric.", e)
        }
        biometricPrefs.edit()
            .putString(alias + WRAPPED, Base64.encodeToString(wrapped, Base64.NO_WRAP))
            .putString(alias + IV, Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
            .commit()
    }

    /** Withdraws biometric; the store then opens with [passcode] only. */
    @Synchronized
    @Throws(EncryptionError::class)
    fun disableBiometric(passcode: CharArray) {
        EncryptionUtil.getEncryptionKey(alias, passcode)
        removeBiometric()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: String): T = userStore.get<Any>(key) as T

    /** Stores [value] under [key]; with [overwrite] false a value already there is kept. */
    @JvmOverloads
    fun <T> saveData(key: String, value: T, overwrite: Boolean = true) {
        if (overwrite || userStore.get<Any>(key) == null) userStore.put(key, value)
    }

    fun clearData(key: String) {
        userStore.remove(key)
    }

    private fun removeBiometric() {
        biometricPrefs.edit().remove(alias + WRAPPED).remove(alias + IV).commit()
        try {
            KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }.deleteEntry(alias)
        } catch (e: Exception) {
            // no key store on this platform, or no entry
        }
    }

    /**
     * The key of the biometric cipher: in the Android key store, usable only after biometric
     * authentication; where the platform has no key store, a key kept in the app's preferences.
     */
    private fun biometricKey(): SecretKey = try {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        keyStore.getKey(alias, null) as SecretKey? ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).run {
            init(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .build()
            )
            generateKey()
        }
    } catch (e: java.security.KeyStoreException) {
        val stored = biometricPrefs.getString(alias + SOFT_KEY, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
            ?: ByteArray(32).also {
                java.security.SecureRandom().nextBytes(it)
                biometricPrefs.edit().putString(alias + SOFT_KEY, Base64.encodeToString(it, Base64.NO_WRAP)).commit()
            }
        SecretKeySpec(stored, "AES")
    }

    companion object {
        private const val STORE_PREFIX = "sdk_user_store_"
        private const val BIOMETRIC_PREFS = "com.sap.cloud.mobile.foundation.user.biometric"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val TAG_LENGTH = 128
        private const val WRAPPED = ".wrapped"
        private const val IV = ".iv"
        private const val SOFT_KEY = ".soft"
    }
}
