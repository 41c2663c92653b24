package com.sap.cloud.mobile.fiori.compose.button.ui

// No-op click handler.
@Suppress("TestFunctionName")
internal fun FioriTextButtonLambda10_1_2() {}
