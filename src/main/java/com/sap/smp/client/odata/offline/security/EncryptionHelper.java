/*
 * Generates, stores and recovers AES-GCM key material for an Android app, keeping every
 * ciphertext, IV and salt as a Base64 string in one private SharedPreferences file named after the
 * alias. A random 32-byte key is wrapped either by an AndroidKeyStore AES key (getEncryptionKey,
 * through the keyless EncryptionData encrypt and decrypt) or by a PBKDF2 key derived from a
 * passcode (saveEncryptionKey and verifyPasscode). Each EncryptionData owns one data preference
 * plus its IV preference, and may register itself in stateMap so getCurrentState can infer the
 * current state from which entries exist. The static block loads the key store once; a failure
 * there aborts class initialization with a RuntimeException.
 */
package com.sap.smp.client.odata.offline.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;

/**
 * Manages {@link java.security.Key keys} and provides utils to encrypt or decrypt data.
 */
final class EncryptionHelper {
    /**
     * Lowest PBKDF2 iteration count accepted by isValid, and the count verifyPasscode assumes when
     * the stored salt carries no encoded count.
     */
    static final int MIN_ITERATION_COUNT = 1000;
    /**
     * GCM nonce length in bytes, used for every IV this class generates.
     */
    static final int IV_LENGTH = 12;
    /**
     * Tag length in bits given to every GCMParameterSpec, so encryption and decryption agree; each
     * ciphertext is 16 bytes longer than its plaintext.
     */
    static final int GCM_AUTHENTICATION_TAG_LENGTH = 128;
    static final String TRANSFORMATION = "AES/GCM/NoPadding";
    static final String ALGORITHM = "AES";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String PBKDF2_HMAC_SHA1_ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int KEY_LENGTH_IN_BITS = 256;
    private static final int KEY_LENGTH_IN_BYTES = 32;
    private static final int SALT_LENGTH_IN_BYTES = KEY_LENGTH_IN_BYTES;
    /**
     * Stored salt layout: 32 random bytes followed by a 4-byte big-endian iteration count, 36
     * bytes in all; containsIterationCount tells this layout from a bare 32-byte salt purely by
     * length.
     */
    private static final int SALT_WITH_ITERATION_LENGTH_IN_BYTES = SALT_LENGTH_IN_BYTES + 4;

    private static final String BLOCK_MODE = "GCM";
    private static final String PADDING = "NoPadding";
    /**
     * Shared by all instances; entries are told apart only by alias and cipherAlias.
     */
    private static KeyStore keyStore;
    private static final String SHARED_PREFERENCES_SUFFIX = "_sharedPreference##";
    private static final String IV_PREFERENCE_SUFFIX = "_i_v";

    /**
     * Name of the key store entry used by the keyless EncryptionData ciphers, and the entry
     * removed by deleteKeyStoreEntry.
     */
    private String alias;
    private String cipherAlias;
    private String cipherIvPreference;
    private EncryptionData salt;
    private EncryptionData passcodeCheck;
    private EncryptionData passcodeEncryptionKey;
    private EncryptionData autoEncryptionKey;
    private SharedPreferences sharedPreferences;
    /**
     * Filled only by EncryptionData constructors that pass a non-null state; getEncryptionData,
     * getCurrentState and delete read it.
     */
    private EnumMap<EncryptionState, EncryptionData> stateMap =
            new EnumMap<>(EncryptionState.class);

    static {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // Loading with null is how AndroidKeyStore is opened, since it has no input stream or
            // password.
            keyStore.load(null);
        } catch (NoSuchAlgorithmException | KeyStoreException | IOException
                | CertificateException e) {
            throw new RuntimeException("Unexpected Exception in key store initialization", e);
        }
    }

    /**
     * Creates an instance of the encryption helper to generate and store keys and encrypt/decrypt
     * data. This class uses Android SharedPreferences and AndroidKeyStore to generate and store
     * keys.
     *
     * @param context application context.
     * @param alias is used as prefix to store preference keys and identify AndroidKeyStore key
     *        entry.
     */
    EncryptionHelper(final Context context, String alias) {
        // A null alias fails here with NullPointerException rather than IllegalArgumentException.
        if (alias.isEmpty()) {
            throw new IllegalArgumentException("Empty alias.");
        }

        this.alias = alias;
        // Preference holding the IV of the key store cipher.
        this.cipherIvPreference = alias + "_ci_iv";
        // Key store entry of the cipher key.
        this.cipherAlias = alias + "_cipher";
        // Every preference for this alias lives in this one file, with names built from the alias,
        // so two helpers with different aliases do not collide.
        this.sharedPreferences =
                context.getSharedPreferences(alias + SHARED_PREFERENCES_SUFFIX,
                        Context.MODE_PRIVATE);
        // salt and passcodeCheck pass a null state, so they stay out of stateMap and are not
        // reached by delete or getCurrentState.
        this.salt = new EncryptionData(alias + "_s", null);
        this.passcodeCheck = new EncryptionData(alias + "p_chk", null);
        // Its constructor registers it in stateMap under INIT, so although no field keeps it, its
        // entries still count in getCurrentState and are cleared by delete.
        @SuppressWarnings("unused")
		EncryptionData ivVerifier = new EncryptionData(alias + "init_iv_verifier", EncryptionState.INIT);
        // It is used only in auto encryption.
        this.autoEncryptionKey = new EncryptionData(alias + "_auto_key", EncryptionState.NO_PASSCODE);

    }

    /**
     * Returns the automatically generated encryption key. On first use a random key is generated
     * and stored encrypted with the key store key.
     *
     * @return the encryption key.
     */
    synchronized byte[] getEncryptionKey() throws EncryptionError {
        // synchronized so two threads cannot both see no stored key and each generate and save a
        // different one.
        byte[] encryptionKeyBase;

        if (!autoEncryptionKey.exists()) {
            // First use: 32 random bytes are encrypted by the keyless path, which also creates the
            // key store key under alias and a fresh IV; later calls decrypt with that key and the
            // saved IV.
            encryptionKeyBase = generateRandom();
            autoEncryptionKey.encrypt(encryptionKeyBase);
        } else {
            encryptionKeyBase = autoEncryptionKey.decrypt();
        }
        return encryptionKeyBase;
    }

    /**
     * Verifies the existing passcode and updates the iteration count to the given number.
     *
     * @param passcode existing passcode.
     * @param iterationCount iteration count.
     */
    void changeIterationCount(final char[] passcode, final int iterationCount)
            throws EncryptionError {
        // Throws IllegalStateException when getCurrentState reports INIT or NO_PASSCODE, before
        // any passcode work is done.
        reject(EncryptionState.INIT, EncryptionState.NO_PASSCODE);

        if (!isValid(iterationCount)) {
            throw new IllegalArgumentException("Invalid iteration count, must >= " + MIN_ITERATION_COUNT + ".");
        }

        // Throws EncryptionError on a wrong passcode before anything is cleared, so a failed check
        // leaves the stored data untouched.
        Key secretKey = verifyPasscode(passcode);
        byte[] encryptionKeyBase = passcodeEncryptionKey.decrypt(secretKey);

        // Update salt and encryption key
        passcodeEncryptionKey.clear();
        // Passing true makes the caller's count derive the new key instead of the count decoded
        // from the stored salt.
        saveEncryptionKey(passcode, true, iterationCount, encryptionKeyBase);
    }

    /**
     * Wraps encryptionKeyBase with a key derived from passcode and salt; passcodeCheck stores the
     * encrypted 32-byte salt itself, which verifyPasscode later decrypts and compares to recognise
     * the right passcode.
     */
    private void saveEncryptionKey(final char[] passcode, boolean useGivenCount,
                                   int iterationCount, final byte[] encryptionKeyBase)
            throws EncryptionError {
        byte[] saltKey = null;
        if (salt.exists()) {
            // The salt is kept in the IV preference of its EncryptionData, unencrypted, because it
            // is needed before any key can be derived.
            saltKey = salt.getIv();
            if (containsIterationCount(saltKey)) {
                if (!useGivenCount) {
                    iterationCount = decodeIterationCount(saltKey);
                }
                // Only the first 32 bytes feed PBKDF2; the trailing count is never part of the
                // salt.
                saltKey = Arrays.copyOfRange(saltKey, 0, SALT_LENGTH_IN_BYTES);
            }
        } else {
            // First save: a 36-byte buffer whose last four random bytes are then overwritten with
            // the count, e.g. 1000 gives 00 00 03 E8.
            saltKey = generateRandom(SALT_WITH_ITERATION_LENGTH_IN_BYTES);
            encodeIterationCount(saltKey, iterationCount);
            salt.saveIv(saltKey);
            saltKey = Arrays.copyOfRange(saltKey, 0, SALT_LENGTH_IN_BYTES);
        }
        final Key secretKey = generateSecretKey(passcode, iterationCount, saltKey);
        // Both encrypt calls reuse an IV already saved for that entry or generate and save one,
        // see getIv(true).
        passcodeCheck.encrypt(secretKey, saltKey);
        passcodeEncryptionKey.encrypt(secretKey, encryptionKeyBase);
    }

    /**
     * Big-endian into the last four bytes; the array must be at least 4 long.
     */
    private void encodeIterationCount(final byte[] saltKeyBytes, final int iterationCount) {
        final int length = saltKeyBytes.length;

        saltKeyBytes[length - 4] = (byte) (iterationCount >> 24);
        saltKeyBytes[length - 3] = (byte) (iterationCount >> 16);
        saltKeyBytes[length - 2] = (byte) (iterationCount >> 8);
        saltKeyBytes[length - 1] = (byte) iterationCount;
    }

    private int decodeIterationCount(final byte[] saltKeyBytes) {
        final int length = saltKeyBytes.length;
        // The top byte needs no mask because shifting by 24 pushes its sign bits out; the lower
        // bytes are masked since, e.g., 0xE8 is -24 as a Java byte and would otherwise set the
        // high bits. 0x03 << 8 | 0xE8 gives 1000.
        final int count =
                ((saltKeyBytes[length - 4] << 24)
                        | ((saltKeyBytes[length - 3] & 0xff) << 16)
                        | ((saltKeyBytes[length - 2] & 0xff) << 8) | (saltKeyBytes[length - 1] & 0xff));
        return count;
    }

    /**
     * Rebuilds the passcode key the same way saveEncryptionKey did and proves it by decrypting
     * passcodeCheck.
     */
    private Key verifyPasscode(final char[] passcodeFromUser) throws EncryptionError {
        final byte[] saltKey = salt.getIv();
        byte[] saltArray = saltKey;
        // A 32-byte salt with no encoded count is used whole with the default count of 1000.
        int iterationCount = getDefaultIterationCount();
        if (containsIterationCount(saltKey)) {
            iterationCount = decodeIterationCount(saltKey);
            saltArray = Arrays.copyOfRange(saltKey, 0, SALT_LENGTH_IN_BYTES);
        }

        final Key secretKey = generateSecretKey(passcodeFromUser, iterationCount, saltArray);
        // A wrong passcode gives a different key, so GCM tag verification here normally fails and
        // throws EncryptionError; the comparison below rejects any other mismatch.
        final byte[] storedSaltAsArray = passcodeCheck.decrypt(secretKey);
        if (!Arrays.equals(saltArray, storedSaltAsArray)) {
            throw new EncryptionError("Incorrect passcode.");
        }

        return secretKey;
    }

    private boolean containsIterationCount(final byte[] saltKeyBytes) {
        return saltKeyBytes.length == SALT_WITH_ITERATION_LENGTH_IN_BYTES;
    }

    private Key generateSecretKey(final char[] passcode, final int iterationCount,
                                  final byte[] salt) throws EncryptionError {
        // PBKDF2 with HMAC-SHA1 stretching the passcode and salt into a 256-bit key; the same
        // passcode, salt and count always yield the same key.
        final KeySpec keySpec =
                new PBEKeySpec(passcode, salt, iterationCount, KEY_LENGTH_IN_BITS);
        try {
            final SecretKey secretKey =
                    SecretKeyFactory.getInstance(PBKDF2_HMAC_SHA1_ALGORITHM).generateSecret(keySpec);
            return secretKey;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new EncryptionError("Error generating secret key", e);
        }
    }

    private static byte[] generateRandom() {
        return generateRandom(KEY_LENGTH_IN_BYTES);
    }

    /**
     * A new SecureRandom each call; lengths of zero or below are rejected.
     */
    private static byte[] generateRandom(final int length) {
        if (length <= 0) {
            throw new IllegalArgumentException("generateRandom: invalid length.");
        }

        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);

        return bytes;
    }

    void delete() throws EncryptionError {
        // Clears every entry registered in stateMap (each clear also cascades into its
        // sub-entries), then removes the key store entry named alias.
        for (final EncryptionState state : EncryptionState.values()) {
            EncryptionData encryptionData = getEncryptionData(state);

            encryptionData.clear();
        }
        deleteKeyStoreEntry();
    }

    void deleteKeyStoreEntry() throws EncryptionError {
        try {
            keyStore.deleteEntry(alias);
        } catch (final KeyStoreException e) {
            throw new EncryptionError("Failed to delete Android Key Store entry."
                    + e.getLocalizedMessage(), e);
        }
    }

    /**
     * States are checked in declaration order and the last one with stored data wins, so the order
     * of EncryptionState constants decides the result; with nothing stored the result is INIT.
     */
    EncryptionState getCurrentState() {
        EncryptionState state = EncryptionState.INIT;

        for (final EncryptionState s : EncryptionState.values()) {
            if (getEncryptionData(s).exists()) {
                state = s;
            }
        }

        return state;
    }

    private void reject(final EncryptionState... rejectedStates) {
        reject(true, rejectedStates);
    }

    /**
     * A false condition skips the check entirely, so callers can make a rejection conditional.
     */
    private void reject(boolean condition, final EncryptionState...rejectedStates){
        if(!condition){
            return;
        }

        List<EncryptionState> rejectedStateList = Arrays.asList(rejectedStates);
        final EncryptionState state = getCurrentState();

        if (rejectedStateList.contains(state)) {
            throw new IllegalStateException(state + " is not allowed");
        }
    }
    private void saveCipherIv(final byte[] cipherIv) {
        savePreference(cipherIvPreference, cipherIv);
    }

    private byte[] getCipherIv() {
        return getPreference(cipherIvPreference);
    }

    /**
     * For encryption a fresh IV is generated and saved each time, replacing the previous one;
     * decryption reads the saved IV, so decrypting needs a prior encryption.
     */
    private byte[] getCipherIv(boolean save){
        byte[] cipherIv = null;

        if(save){
            cipherIv = generateRandom(IV_LENGTH);
            saveCipherIv(cipherIv);
        }else {
            cipherIv = getCipherIv();
        }

        return cipherIv;
    }

    /**
     * Returns an empty array, not null, when the preference is absent; getIv(true) and
     * containsIterationCount rely on its length.
     */
    private byte[] getPreference(final String keyName) {
        byte[] bytes = new byte[0];
        final String value;

        if (hasPreference(keyName)) {
            value = sharedPreferences.getString(keyName, null);
            bytes = Base64.decode(value, Base64.DEFAULT);
        }

        return bytes;
    }

    private boolean hasPreference(final String keyName) {
        return sharedPreferences.contains(keyName);
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so
     * later reads in this process see the value.
     */
    private void savePreference(final String keyName, final byte[] data) {
        sharedPreferences.edit().putString(keyName, Base64.encodeToString(data, Base64.DEFAULT))
                .apply();
    }

    private EncryptionData getEncryptionData(final EncryptionState state) {
        return stateMap.get(state);
    }

    /**
     * cipher selects cipherAlias or alias; create generates a new key under that name, otherwise
     * the existing entry is loaded.
     */
    private Key getKeyStoreKey(boolean cipher, boolean create)
                                throws EncryptionError {
        String alias = cipher ? cipherAlias : this.alias;
         Key key = null;

        if(create) {
            try {
                KeyGenerator keygen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        ANDROID_KEY_STORE);
                final KeyGenParameterSpec.Builder builder =
                        new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT
                                | KeyProperties.PURPOSE_DECRYPT);

                if(cipher) {
                    // Only the cipherAlias key requires user authentication; the alias key used by
                    // EncryptionData does not.
                    builder.setUserAuthenticationRequired(true);
                }
                // Randomized encryption is turned off because the ciphers here supply their own IV
                // at init; with the default, the key store rejects caller-provided IVs for
                // encryption.
                builder.setBlockModes(BLOCK_MODE).setEncryptionPaddings(PADDING)
                        .setRandomizedEncryptionRequired(false);

                keygen.init(builder.build());
                key = keygen.generateKey();
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                    | NoSuchProviderException e) {
                throw new EncryptionError("Failed to generate key from key store.", e);
            }
        }else{
            try {
                KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias,
                        null);
                // getEntry returns null for an unknown alias, which is mapped to EncryptionError
                // instead of a NullPointerException.
                if (entry == null) {
                    throw new EncryptionError("KeyStore entry does not exist.");
                }

                key = entry.getSecretKey();
            } catch (NoSuchAlgorithmException | UnrecoverableEntryException
                    | KeyStoreException e) {
                throw new EncryptionError("Failed to get key from key store.", e);
            }
        }

        return key;
    }

    /**
     * Returns a cipher ready to encrypt, with a newly generated cipherAlias key that requires user
     * authentication and a new IV saved under cipherIvPreference.
     */
    Cipher getCipher() throws EncryptionError {
        Cipher cipher = getCipherInstance();

        return getCipher(cipher, true);
    }

    private Cipher getCipher(Cipher cipher, boolean encrypt) throws EncryptionError {
        try {
            GCMParameterSpec spec =
                    new GCMParameterSpec(GCM_AUTHENTICATION_TAG_LENGTH, getCipherIv(encrypt));
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    getKeyStoreKey(true, encrypt),
                    spec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new EncryptionError("Failed to get AES cipher", e);
        }

        return cipher;
    }

    /**
     * A new Cipher per call, since a Cipher carries its mode, key and IV once initialised.
     */
    private Cipher getCipherInstance() throws EncryptionError {
        Cipher cipher;

        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new EncryptionError("Failed to get cipher instance", e);
        }

        return cipher;
    }

    private static int getDefaultIterationCount() {
        return MIN_ITERATION_COUNT;
    }

    private static boolean isValid(final int iterationCount) {
        return (iterationCount >= MIN_ITERATION_COUNT);
    }

    /**
     * All methods to generate an IV, encrypt or decrypt data are scoped to this class. For
     * encryption and decryption if a key is not supplied as argument, it uses previously saved key
     * in KeyStore.
     */
    class EncryptionData {
        /**
         * Holds the Base64 ciphertext; ivPreference is the same name with the IV suffix.
         */
        private String preference;
        private String ivPreference;
        /**
         * Cleared recursively by clear; the varargs array is cloned so the caller's array cannot
         * change it.
         */
        private EncryptionData[] subEncryptionData;
        private List<String> preferenceList = new ArrayList<String>();

        EncryptionData(final String preference, final EncryptionState encryptionState,
                       EncryptionData... subEncryptionData) {
            this.preference = preference;
            this.subEncryptionData = subEncryptionData.clone();
            this.ivPreference = preference + IV_PREFERENCE_SUFFIX;
            // exists and clear both act on the data and IV names together.
            preferenceList.add(this.preference);
            preferenceList.add(ivPreference);

            // A later instance with the same state replaces the earlier one in stateMap.
            if (encryptionState != null) {
                stateMap.put(encryptionState, this);
            }
        }

        byte[] getIv(){
            return getPreference(ivPreference);
        }

        /**
         * For encryption a saved IV is kept and only generated when none exists, so each
         * encryption of this entry uses the IV saved first; decryption just reads it.
         */
        private byte[] getIv(boolean save) {
            byte[] iv = null;

            if (save) {
                iv = getIv();
                if (iv.length == 0) {
                    iv = generateRandom(IV_LENGTH);
                    saveIv(iv);
                }
            } else {
                iv = getIv();
            }
            return iv;
        }

        void saveIv(byte[] iv) {
            savePreference(ivPreference , iv);
        }

        /**
         * Uses the key store key under alias, which getCipher(true) generates anew.
         */
        private void encrypt(final byte[] data) throws EncryptionError {
            try {
                final Cipher cipher = getCipher(true);

                saveEncrypted(cipher.doFinal(data));
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw new EncryptionError("Failed to encrypt", e);
            }
        }

        private void encrypt(final Key secretKey, final byte[] data) throws EncryptionError {
            try {
                final Cipher cipher = getCipher(secretKey, true);

                saveEncrypted(cipher.doFinal(data));
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw new EncryptionError("Failed to encrypt with a secret key.", e);
            }
        }

        /**
         * For encryption getKeyStoreKey creates a fresh key under alias; for decryption it loads
         * the existing entry and fails if none exists.
         */
        private Cipher getCipher(final boolean encrypt) throws EncryptionError {
            Cipher cipher = getCipherInstance();
            AlgorithmParameterSpec spec = null;
            byte[] iv = getIv(encrypt);
            final Key key;

            try {
                spec = new GCMParameterSpec(GCM_AUTHENTICATION_TAG_LENGTH, iv);
                key = getKeyStoreKey(false, encrypt);
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, spec);
            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                throw new EncryptionError("Failed to get AES cipher", e);
            }

            return cipher;
        }

        /**
         * Same IV handling as the keyless variant, but the caller supplies the key, here a
         * PBKDF2-derived one.
         */
        private Cipher getCipher(final Key secretKey, final boolean encrypt) throws EncryptionError {
            Cipher cipher = getCipherInstance();
            byte[] iv = getIv(encrypt);
            GCMParameterSpec spec = null;

            try {
                spec = new GCMParameterSpec(GCM_AUTHENTICATION_TAG_LENGTH, iv);
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, spec);
            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                throw new EncryptionError("Failed to get AES cipher with a secret key", e);
            }

            return cipher;
        }

        /**
         * Reads the stored ciphertext; a failing GCM tag check surfaces as BadPaddingException and
         * is rethrown as EncryptionError.
         */
        private byte[] decrypt() throws EncryptionError {
            try {
                final Cipher cipher = getCipher(false);

                return cipher.doFinal(getEncrypted());
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw new EncryptionError("Failed to decrypt", e);
            }
        }

        private byte[] decrypt(final Key secretKey) throws EncryptionError {
            try {
                final Cipher cipher = getCipher(secretKey, false);

                return cipher.doFinal(getEncrypted());
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw new EncryptionError("Failed to decrypt with a secret key", e);
            }
        }

        private byte[] getEncrypted() {
           return getPreference(preference);
        }

        private void saveEncrypted(byte[] value) {
             savePreference(preference, value);
        }

        /**
         * True if either the data or its IV preference exists; salt stores only an IV, so this
         * still detects it.
         */
        boolean exists() {
            boolean res = false;
            for(String pref: preferenceList){
                if (sharedPreferences.contains(pref)) {
                    res = true;
                }
            }

            return res;
        }

        /**
         * A no-op when nothing is stored, which also skips the sub-entries; otherwise both names
         * are removed in one editor commit before cascading.
         */
        void clear() {
            if (!exists()) {
                return;
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String pref : preferenceList) {
                editor.remove(pref);
            }
            editor.apply();

            for (EncryptionData sub : subEncryptionData) {
                sub.clear();
            }
        }
    }
}
