/*
 * Private no-argument callback; its lambda body is empty and returns Unit.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val EqualWidthButtonsAction1: () -> Unit = { /* Action 1 */ }
