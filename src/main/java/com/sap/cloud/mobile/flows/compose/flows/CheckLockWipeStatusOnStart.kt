/*
 * Suspending RestoreFlow extension that simply forwards to checkLockWipeStatus at start.
 */
package com.sap.cloud.mobile.flows.compose.flows

internal suspend fun RestoreFlow.checkLockWipeStatusOnStart() = checkLockWipeStatus()
