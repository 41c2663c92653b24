package com.sap.cloud.mobile.fiori.compose.common

/**
 * Marks Fiori compose API that is experimental and may change. Users opt in with
 * `@OptIn(ExperimentalFioriApi::class)`.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalFioriApi
