package com.sap.cloud.mobile.foundation.common

/**
 * How the encryption key of an alias is protected.
 */
enum class EncryptionState {
    /** No key exists yet. */
    INIT,
    /** The key is generated and kept without a passcode. */
    NO_PASSCODE,
    /** The key is protected with a passcode. */
    PASSCODE_ONLY,
    /** The key is protected with a passcode and may also be unlocked with biometrics. */
    PASSCODE_BIOMETRIC
}
