/*
 * Forwards the host-token-renewed application state to the flow state listener as
 * FlowState.HostTokenRenewed. Every other state change is ignored.
 */
package com.sap.cloud.mobile.flows.compose.services

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.foundation.mobileservices.ApplicationState
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class HostTokenRenewService : MobileService() {

    override fun onStateChange(state: ApplicationState) {
        // Only host token renewal is handled
        if (state is ApplicationState.HostTokenRenewed) {
            // The notification runs on the IO dispatcher. Any exception it throws is caught by the
            // handler and only logged as a warning, so it does not propagate further.
            MainScope().launch(Dispatchers.IO + CoroutineExceptionHandler { _, thr ->
                logger.warn("Error when notify token: ${thr.message}")
            }) {
                FlowContextRegistry.flowContext.flowStateListener.notifyFlowState(FlowState.HostTokenRenewed)
            }
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(HostTokenRenewService::class.java)
    }
}
