package com.sap.cloud.mobile.fiori.compose.button.ui

/**
 * An empty click action for test use only
 */
internal val FioriTextButtonEmptyAction1: () -> Unit = {}
