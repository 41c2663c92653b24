/*
 * Private no-argument action callback; calling it has no effect and returns Unit.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val ButtonLayout2Action2: () -> Unit = { /* Action 2 clicked */ }
