package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

/**
 * Empty click handler; the second card action performs no work.
 */
private val IllustratedMessageInCardDataAction2: () -> Unit = { /* Another action clicked */ }
