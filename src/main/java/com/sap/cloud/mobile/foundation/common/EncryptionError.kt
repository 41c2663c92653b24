package com.sap.cloud.mobile.foundation.common

/**
 * Thrown when an encryption key cannot be created, unwrapped or verified.
 */
class EncryptionError @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    Exception(message, cause)
