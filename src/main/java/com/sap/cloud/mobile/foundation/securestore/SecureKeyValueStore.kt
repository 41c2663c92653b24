/*
 * Keeps a String-keyed map of Serializable values in memory and persists it encrypted in one file
 * under the app's files directory. open derives an AES key from the caller's key and the salt
 * stored in the file, then decrypts and deserializes the map. put and remove change the map, and
 * save rewrites the whole file. close drops the key, salt and map. put, get and remove throw
 * IllegalStateException until an open succeeds, and the public methods synchronize on the
 * instance.
 */
package com.sap.cloud.mobile.foundation.securestore

import android.content.Context
import android.util.AtomicFile
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A key-value store kept encrypted in a file of the app. It is opened with a key (e.g. from
 * EncryptionUtil): the AES/GCM key of the file is derived from it with HMAC-SHA256 and a random
 * salt, so opening with another key fails with [OpenFailureException]. Values must be
 * Serializable (String, Boolean, Int, ...).
 */
class SecureKeyValueStore(context: Context, private val storeName: String) {
    private val file = AtomicFile(File(File(context.filesDir, STORE_DIR), "$storeName.db"))
    private var secretKey: SecretKeySpec? = null
    private var salt: ByteArray? = null
    /**
     * Null exactly while the store is closed: secretKey, salt and values are set by a successful
     * open and cleared together by close.
     */
    private var values: HashMap<String, Serializable>? = null

    val isOpen: Boolean
        @Synchronized get() = secretKey != null

    /**
     * Opens the store with [encryptionKey], creating it on first use.
     *
     * @throws OpenFailureException if the key does not open the existing store
     */
    @Synchronized
    @Throws(OpenFailureException::class)
    fun open(encryptionKey: ByteArray) {
        // Closing first means that any exception below leaves the store closed rather than still
        // holding the previous key and map.
        close()
        if (!file.baseFile.exists()) {
            // For a new store, a fresh 16-byte salt is generated, and save writes the empty map,
            // so the file exists and is tied to this key from the start.
            val newSalt = ByteArray(SALT_LENGTH).also { random.nextBytes(it) }
            salt = newSalt
            secretKey = deriveKey(encryptionKey, newSalt)
            values = HashMap()
            save()
            return
        }
        val content = try {
            file.readFully()
        } catch (e: Exception) {
            throw OpenFailureException("Failed to read secure store $storeName.", e)
        }
        // The header is 4 magic bytes, a 16-byte salt and a 12-byte IV (32 bytes), and GCM appends
        // a 16-byte tag (128 / 8). A file shorter than 48 bytes, or without the magic prefix, is
        // rejected before any decryption.
        if (content.size < HEADER_LENGTH + TAG_LENGTH / 8 || !content.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)) {
            throw OpenFailureException("Secure store $storeName is damaged.")
        }
        val storedSalt = content.copyOfRange(MAGIC.size, MAGIC.size + SALT_LENGTH)
        val iv = content.copyOfRange(MAGIC.size + SALT_LENGTH, HEADER_LENGTH)
        val key = deriveKey(encryptionKey, storedSalt)
        val plain = try {
            Cipher.getInstance(TRANSFORMATION).run {
                // A different caller key derives a different AES key, so the GCM tag check in
                // doFinal fails. Altered ciphertext fails the same way, and both cases are
                // reported as a wrong key.
                init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH, iv))
                doFinal(content, HEADER_LENGTH, content.size - HEADER_LENGTH)
            }
        } catch (e: Exception) {
            throw OpenFailureException("Failed to open secure store $storeName: wrong encryption key.", e)
        }
        @Suppress("UNCHECKED_CAST")
        values = try {
            ObjectInputStream(ByteArrayInputStream(plain)).use { it.readObject() as HashMap<String, Serializable> }
        } catch (e: Exception) {
            throw OpenFailureException("Failed to read the content of secure store $storeName.", e)
        }
        // The salt and key are kept only after decryption and deserialization have both succeeded.
        salt = storedSalt
        secretKey = key
    }

    @Synchronized
    fun close() {
        secretKey = null
        salt = null
        values = null
    }

    /** Stores [value] under [key]; a null value removes the key. */
    @Synchronized
    fun put(key: String, value: Any?) {
        // A non-Serializable value throws IllegalArgumentException before the map changes. Every
        // successful put rewrites the whole file.
        val map = openValues()
        if (value == null) {
            map.remove(key)
        } else {
            require(value is Serializable) { "Value of $key can't be stored: it is not Serializable." }
            map[key] = value
        }
        save()
    }

    /**
     * The cast is unchecked and nothing is converted: a value stored as another type surfaces as a
     * ClassCastException where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(key: String): T? = openValues()[key] as T?

    fun getString(key: String): String? = get<String>(key)

    fun getBoolean(key: String): Boolean? = get<Boolean>(key)

    fun getInt(key: String): Int? = get<Int>(key)

    @Synchronized
    fun remove(key: String) {
        // The file is rewritten only when the key was actually present.
        if (openValues().remove(key) != null) save()
    }

    /** Closes the store and deletes its file. */
    @Synchronized
    fun deleteStore(context: Context) {
        close()
        file.delete()
    }

    private fun openValues(): HashMap<String, Serializable> =
        values ?: throw IllegalStateException("Secure store $storeName is not open.")

    private fun save() {
        val plain = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(values) } }.toByteArray()
        // A new random 12-byte IV is used on every save, because GCM must not reuse an IV with the
        // same key. The salt, and so the key, stays the same.
        val iv = ByteArray(IV_LENGTH).also { random.nextBytes(it) }
        val encrypted = Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH, iv))
            doFinal(plain)
        }
        file.baseFile.parentFile?.mkdirs()
        // AtomicFile writes the new content aside. finishWrite commits it, while failWrite
        // discards the partial write so the previous file content remains, and the error is then
        // rethrown.
        val out = file.startWrite()
        try {
            out.write(MAGIC)
            out.write(salt)
            out.write(iv)
            out.write(encrypted)
            file.finishWrite(out)
        } catch (e: Exception) {
            file.failWrite(out)
            throw e
        }
    }

    private fun deriveKey(encryptionKey: ByteArray, salt: ByteArray): SecretKeySpec {
        val mac = Mac.getInstance("HmacSHA256")
        // HMAC-SHA256 keyed with the salt over the caller's key gives 32 bytes, which are used as
        // an AES-256 key. The same key and salt always give the same AES key.
        mac.init(SecretKeySpec(salt, "HmacSHA256"))
        return SecretKeySpec(mac.doFinal(encryptionKey), "AES")
    }

    private companion object {
        const val STORE_DIR = "securestore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val SALT_LENGTH = 16
        const val IV_LENGTH = 12
        /**
         * In bits, as GCMParameterSpec expects; the size check in open divides it by 8.
         */
        const val TAG_LENGTH = 128
        val MAGIC = "SKV1".toByteArray(Charsets.US_ASCII)
        val HEADER_LENGTH = MAGIC.size + SALT_LENGTH + IV_LENGTH
        val random = SecureRandom()
    }
}
