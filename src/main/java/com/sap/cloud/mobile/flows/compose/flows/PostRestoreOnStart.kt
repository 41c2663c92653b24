/*
 * Exposes RestoreFlow.postRestore as a plain, non-suspending start hook.
 */
package com.sap.cloud.mobile.flows.compose.flows

internal fun RestoreFlow.postRestoreOnStart() = postRestore()
