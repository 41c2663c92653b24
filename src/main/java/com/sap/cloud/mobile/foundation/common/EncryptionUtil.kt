package com.sap.cloud.mobile.foundation.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Gives the encryption key of an alias (e.g. of a secure store). The first call makes a random
 * 256-bit key. Without a passcode the key is kept encrypted with a key of the Android key store
 * (kept as it is where the platform has no key store); with a passcode it is kept encrypted with
 * a key derived from the passcode (PBKDF2), and a wrong passcode fails with [EncryptionError].
 */
@SuppressLint("StaticFieldLeak")
object EncryptionUtil {
    private const val PREFERENCES = "com.sap.cloud.mobile.foundation.encryption"
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val KEY_LENGTH = 32
    private const val SALT_LENGTH = 32
    private const val IV_LENGTH = 12
    private const val TAG_LENGTH = 128
    private const val ITERATIONS = 10000
    private const val STATE = ".state"
    private const val KEY = ".key"
    private const val SALT = ".salt"
    private const val WRAPPED = ".wrapped"

    private var context: Context? = null
    private val random = SecureRandom()

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getState(alias: String): EncryptionState =
        EncryptionState.valueOf(preferences().getString(alias + STATE, null) ?: EncryptionState.INIT.name)

    /**
     * The key of [alias] when it is kept without passcode; made on first use.
     *
     * @throws EncryptionError if the key is protected with a passcode or can't be read
     */
    @JvmStatic
    @Synchronized
    @Throws(EncryptionError::class)
    fun getEncryptionKey(alias: String): ByteArray = when (getState(alias)) {
        EncryptionState.INIT -> newKey().also { key ->
            val deviceKey = deviceKey(alias)
            preferences().edit()
                .putString(alias + KEY, encode(if (deviceKey != null) encrypt(deviceKey, key) else key))
                .putBoolean(alias + WRAPPED, deviceKey != null)
                .putString(alias + STATE, EncryptionState.NO_PASSCODE.name)
                .commit()
        }
        EncryptionState.NO_PASSCODE -> {
            val stored = decode(preferences().getString(alias + KEY, null)
                ?: throw EncryptionError("No encryption key stored for $alias."))
            if (preferences().getBoolean(alias + WRAPPED, false)) {
                decrypt(deviceKey(alias) ?: throw EncryptionError("Key store entry of $alias is missing."), stored)
            } else {
                stored
            }
        }
        else -> throw EncryptionError("The encryption key of $alias is protected with a passcode.")
    }

    /**
     * The key of [alias] unlocked with [passcode]. On first use the new key is protected with
     * [passcode]; a key kept without passcode is returned as it is.
     *
     * @throws EncryptionError if the passcode is wrong
     */
    @JvmStatic
    @Synchronized
    @Throws(EncryptionError::class)
    fun getEncryptionKey(alias: String, passcode: CharArray): ByteArray = when (getState(alias)) {
        EncryptionState.INIT -> newKey().also { key ->
            val salt = ByteArray(SALT_LENGTH).also { random.nextBytes(it) }
            preferences().edit()
                .putString(alias + SALT, encode(salt))
                .putString(alias + KEY, encode(encrypt(passcodeKey(passcode, salt), key)))
                .putString(alias + STATE, EncryptionState.PASSCODE_ONLY.name)
                .commit()
        }
        EncryptionState.NO_PASSCODE -> getEncryptionKey(alias)
        else -> {
            val salt = decode(preferences().getString(alias + SALT, null)
                ?: throw EncryptionError("No salt stored for $alias."))
            val stored = decode(preferences().getString(alias + KEY, null)
                ?: throw EncryptionError("No encryption key stored for $alias."))
            try {
                decrypt(passcodeKey(passcode, salt), stored)
            } catch (e: EncryptionError) {
                throw EncryptionError("Incorrect passcode.", e)
            }
        }
    }

    /**
     * Protects the key of [alias] with [newPasscode] from now on; [oldPasscode] unlocks it (null when
     * it is kept without passcode or not made yet). The key itself stays the same.
     *
     * @throws EncryptionError if [oldPasscode] is wrong
     */
    @JvmStatic
    @Synchronized
    @Throws(EncryptionError::class)
    fun setPasscode(alias: String, oldPasscode: CharArray?, newPasscode: CharArray) {
        val key = if (oldPasscode == null) getEncryptionKey(alias) else getEncryptionKey(alias, oldPasscode)
        val salt = ByteArray(SALT_LENGTH).also { random.nextBytes(it) }
        preferences().edit()
            .putString(alias + SALT, encode(salt))
            .putString(alias + KEY, encode(encrypt(passcodeKey(newPasscode, salt), key)))
            .remove(alias + WRAPPED)
            .putString(alias + STATE, EncryptionState.PASSCODE_ONLY.name)
            .commit()
    }

    /** Deletes the key of [alias]; its state goes back to INIT. */
    @JvmStatic
    @Synchronized
    fun delete(alias: String) {
        preferences().edit()
            .remove(alias + STATE).remove(alias + KEY).remove(alias + SALT).remove(alias + WRAPPED)
            .commit()
        try {
            KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }.deleteEntry(alias)
        } catch (e: Exception) {
            // no key store on this platform, or no entry
        }
    }

    private fun preferences(): SharedPreferences = (context
        ?: throw IllegalStateException("EncryptionUtil is not initialized. Call EncryptionUtil.initialize(context) first."))
        .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun newKey() = ByteArray(KEY_LENGTH).also { random.nextBytes(it) }

    /** The AES key of [alias] in the Android key store, made on first use; null without key store. */
    private fun deviceKey(alias: String): SecretKey? = try {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        keyStore.getKey(alias, null) as SecretKey? ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).run {
            init(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(KEY_LENGTH * 8)
                    .build()
            )
            generateKey()
        }
    } catch (e: Exception) {
        null
    }

    private fun passcodeKey(passcode: CharArray, salt: ByteArray): SecretKey = try {
        val derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(passcode, salt, ITERATIONS, KEY_LENGTH * 8)).encoded
        SecretKeySpec(derived, "AES")
    } catch (e: Exception) {
        throw EncryptionError("Error generating secret key.", e)
    }

    private fun encrypt(key: SecretKey, data: ByteArray): ByteArray = try {
        Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.ENCRYPT_MODE, key)
            iv + doFinal(data)
        }
    } catch (e: Exception) {
        throw EncryptionError("Failed to encrypt.", e)
    }

    private fun decrypt(key: SecretKey, data: ByteArray): ByteArray = try {
        Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH, data, 0, IV_LENGTH))
            doFinal(data, IV_LENGTH, data.size - IV_LENGTH)
        }
    } catch (e: Exception) {
        throw EncryptionError("Failed to decrypt.", e)
    }

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
