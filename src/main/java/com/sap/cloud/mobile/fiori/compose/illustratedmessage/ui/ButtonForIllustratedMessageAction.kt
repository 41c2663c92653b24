/*
 * Private no-argument click callback whose body runs no statements when invoked.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val ButtonForIllustratedMessageAction: () -> Unit = { /* Button clicked */ }
