/*
 * Private no-argument action callback; invoking it does nothing and returns Unit.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private val ButtonLayout2Action1: () -> Unit = { /* Action 1 clicked */ }
