/*
 * Declares a marker annotation with no members, readable through reflection at runtime.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

@Retention(AnnotationRetention.RUNTIME)
annotation class ReferenceDevicePreviews
