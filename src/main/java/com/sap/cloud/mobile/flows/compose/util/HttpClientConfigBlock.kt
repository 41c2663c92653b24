package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.common.ClientProvider
import okhttp3.OkHttpClient

/**
 * The action for [HttpClientHelper.prepareHttpClient] after a restore: the prepared client becomes
 * the app's client and is published to the listener.
 */
internal fun httpClientConfigBlock(flowStateListener: FlowStateListener): suspend (OkHttpClient) -> Unit = { client ->
    ClientProvider.set(client)
    notifyOkHttpClientReady(client, flowStateListener)
}
