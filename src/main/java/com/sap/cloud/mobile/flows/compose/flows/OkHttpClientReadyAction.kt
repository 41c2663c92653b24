/*
 * Runs when the authenticated HTTP client is ready: it registers the client with ClientProvider,
 * then reports OkHttpClientReady to the flow state listener.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.network.BasicRenewInterceptor
import com.sap.cloud.mobile.foundation.common.SDKUtils
import com.sap.cloud.mobile.foundation.common.ClientProvider
import okhttp3.OkHttpClient

internal class OkHttpClientReadyAction(private val flow: AuthenticationFlow) : suspend (OkHttpClient) -> Unit {
    override suspend fun invoke(client: OkHttpClient) {
        ClientProvider.set(client)
        // The listener gets the client that SDKUtils returns after removing BasicRenewInterceptor,
        // while ClientProvider got the client as received.
        flow.flowStateListener.notifyFlowState(FlowState.OkHttpClientReady(httpClient =
            SDKUtils.removeInterceptorByType(client, BasicRenewInterceptor::class, true)))
    }
}
