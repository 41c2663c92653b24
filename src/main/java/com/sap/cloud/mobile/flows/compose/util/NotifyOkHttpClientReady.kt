/*
 * Hands a ready HTTP client to the flow state listener by wrapping it in an OkHttpClientReady
 * state and suspending until notification returns.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import okhttp3.OkHttpClient

internal suspend fun notifyOkHttpClientReady(
    client: OkHttpClient,
    flowStateListener: FlowStateListener
) {
    flowStateListener.notifyFlowState(FlowState.OkHttpClientReady(client))
}
