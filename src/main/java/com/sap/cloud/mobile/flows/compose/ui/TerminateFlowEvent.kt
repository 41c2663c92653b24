/*
 * Lists the termination states a flow can publish; only a cancel carries an Intent.
 */
package com.sap.cloud.mobile.flows.compose.ui

import android.content.Intent

sealed class TerminateFlowEvent {
    data object TerminateNone: TerminateFlowEvent()
    data object TerminateOK: TerminateFlowEvent()
    data class TerminateCancel(val data: Intent? = null): TerminateFlowEvent()
    data object TerminateExit: TerminateFlowEvent()
}
