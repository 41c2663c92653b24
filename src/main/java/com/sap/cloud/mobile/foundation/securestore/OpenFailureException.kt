package com.sap.cloud.mobile.foundation.securestore

/**
 * Thrown when a [SecureKeyValueStore] cannot be opened, e.g. with a wrong key.
 */
class OpenFailureException @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    Exception(message, cause)
