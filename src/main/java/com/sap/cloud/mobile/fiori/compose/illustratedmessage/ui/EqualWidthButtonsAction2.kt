/*
 * Private no-argument callback; invoking its empty lambda body changes no state.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val EqualWidthButtonsAction2: () -> Unit = { /* Action 2 */ }
