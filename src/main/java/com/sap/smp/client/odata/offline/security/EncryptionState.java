package com.sap.smp.client.odata.offline.security;

/**
 * How the offline store's encryption key is kept. EncryptionHelper maps each state to the stored
 * data that marks it; the last state whose data exists is the current one.
 */
enum EncryptionState {
    /** Nothing but the key store cipher's IV verifier may exist yet. */
    INIT,
    /** The key is generated and kept encrypted with the key store key. */
    NO_PASSCODE
}
