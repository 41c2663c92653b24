/*
 * Private no-argument callback with an empty body, so invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val IllustratedMessageInCardJouleDataAction: () -> Unit = { }
