/*
 * Defines the failures that AppConfig parsing reports and the throwing helpers it calls. Cases
 * with a fixed message are singletons, while PropertyMissing and InvalidPropertyValue carry the
 * offending key, such as auth.type.
 */
package com.sap.cloud.mobile.foundation.model

/**
 * Reasons an [AppConfig] cannot be created from a string.
 */
sealed class AppConfigException(message: String?) : Exception(message) {
    class SimplifiedQRException(message: String?) : AppConfigException(message)
    object SignatureVerificationFail : AppConfigException("Signature verification failed.")
    object InvalidPublicKey : AppConfigException("Invalid public key.")
    object FormatNotSupported : AppConfigException("Format not supported.")
    class PropertyMissing(val property: String) : AppConfigException("Property missing: $property")
    class InvalidPropertyValue(val property: String) : AppConfigException("Invalid value of property: $property")
}

/**
 * Each helper returns Nothing, so it can stand in an elvis, ifEmpty or when branch where a value
 * is expected.
 */
fun invalidPublicKey(): Nothing = throw AppConfigException.InvalidPublicKey

fun signatureVerificationFail(): Nothing = throw AppConfigException.SignatureVerificationFail

fun propertyMissing(property: String): Nothing = throw AppConfigException.PropertyMissing(property)

internal fun invalidPropertyValue(property: String): Nothing = throw AppConfigException.InvalidPropertyValue(property)

internal fun formatNotSupported(): Nothing = throw AppConfigException.FormatNotSupported
