/*
 * Groups three restore-flow flags; only skipRestoreFlowScreens defaults to false, the others to
 * true.
 */
package com.sap.cloud.mobile.flows.compose.ext

data class RestoreOption(
    val skipRestoreFlowScreens: Boolean = false,
    val handleLockAndWipeInRestoreFlow: Boolean = true,
    val executeForgotPasscodeWhenRetryLimitReached: Boolean = true
)
