package com.sap.cloud.mobile.fiori.compose.card.util

/**
 * Specifies a device to be passed to a `@Preview` annotation.
 */
@Retention(AnnotationRetention.SOURCE)
internal annotation class Device
