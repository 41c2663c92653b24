package com.sap.cloud.mobile.flows.compose.ext

/**
 * Options to display "Clear App Data" item.
 *
 * @property showOnTimeoutSignInScreen whether the "Clear App Data" button to display on the sign in screen when the application lock
 * (app passcode) timeout. Default is false.
 * @property showOnRestoreSignInScreen whether the "Clear App Data" button to display on the sign in screen after
 * cold restart app. Default is true.
 */
data class ResetOption (
    val showOnTimeoutSignInScreen: Boolean = false,
    val showOnRestoreSignInScreen: Boolean = true
)
