/*
 * Runs EncryptionHelper against an in-memory key store. installKeyStore registers a provider named
 * AndroidKeyStore that maps KeyStore.AndroidKeyStore to TestKeyStore and KeyGenerator.AES to
 * TestKeyGenerator. Both classes share the static keys map, so a key generated under an alias is
 * what later lookups under that alias return. The tests follow the helper's state from INIT to
 * NO_PASSCODE on the first key fetch. They also check that a second helper reads the same key,
 * that delete yields a new key, and that a passcode change is refused while no passcode is set.
 */
package com.sap.smp.client.odata.offline.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.security.keystore.KeyGenParameterSpec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class EncryptionHelperTest {
    /** The device key store is not on the JVM: a test provider under its name keeps AES keys in memory. */
    static final Map<String, SecretKey> keys = new ConcurrentHashMap<>();

    /**
     * Serves only secret-key entries from keys. The certificate methods return null or false, and
     * load and store do nothing, so stored keys last only as long as the JVM does.
     */
    public static class TestKeyStore extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
        /**
         * An unknown alias gives null instead of an entry.
         */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) {
            SecretKey key = keys.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * The cast means only SecretKey instances can be stored; any other Key type throws
         * ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
        /**
         * Enumerates the live key set of a ConcurrentHashMap, which tolerates changes while it is
         * read.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
        @Override public int engineSize() { return keys.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
    }

    /**
     * Keeps each generated key in keys under the alias taken from the spec passed at init.
     */
    public static class TestKeyGenerator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        /**
         * Only this init form sets alias, so engineGenerateKey expects it to have been called
         * first.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { alias = ((KeyGenParameterSpec) params).getKeystoreAlias(); }
        @Override protected void engineInit(int keySize, SecureRandom random) { }
        @Override protected SecretKey engineGenerateKey() {
            // 32 random bytes give a 256-bit AES key.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            keys.put(alias, key);
            return key;
        }
    }

    @BeforeClass
    public static void installKeyStore() {
        // The name check registers the provider only once per JVM, so later runs or test classes
        // skip it. addProvider puts it last in preference order, but lookups that name
        // "AndroidKeyStore" still reach it.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider provider = new Provider("AndroidKeyStore", 1.0, "test key store") { };
            provider.put("KeyStore.AndroidKeyStore", TestKeyStore.class.getName());
            provider.put("KeyGenerator.AES", TestKeyGenerator.class.getName());
            Security.addProvider(provider);
        }
    }

    @Test
    public void createsKeepsAndDeletesTheStoreKey() throws Exception {
        EncryptionHelper helper = new EncryptionHelper(RuntimeEnvironment.getApplication(), "store1");
        // A fresh helper starts in INIT, and its first key fetch moves it to NO_PASSCODE.
        assertEquals(EncryptionState.INIT, helper.getCurrentState());
        byte[] key = helper.getEncryptionKey();
        assertEquals(32, key.length);
        assertEquals(EncryptionState.NO_PASSCODE, helper.getCurrentState());
        // A second helper for the same alias reads the saved key back.
        assertArrayEquals(key, new EncryptionHelper(RuntimeEnvironment.getApplication(), "store1").getEncryptionKey());

        // After delete the state is back to INIT and the next fetch yields a different key.
        helper.delete();
        assertEquals(EncryptionState.INIT, helper.getCurrentState());
        assertFalse(java.util.Arrays.equals(key, helper.getEncryptionKey()));
    }

    @Test
    public void passcodeChangesAreRefusedWhileTheKeyHasNoPasscode() throws Exception {
        EncryptionHelper helper = new EncryptionHelper(RuntimeEnvironment.getApplication(), "store2");
        helper.getEncryptionKey();
        try {
            // In NO_PASSCODE, changeIterationCount must throw IllegalStateException with a message
            // naming that state.
            helper.changeIterationCount("secret".toCharArray(), 5000);
            fail("expected IllegalStateException");
        } catch (IllegalStateException expected) {
            assertEquals("NO_PASSCODE is not allowed", expected.getMessage());
        }
    }
}
