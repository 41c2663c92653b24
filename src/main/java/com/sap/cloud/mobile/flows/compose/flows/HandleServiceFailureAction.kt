package com.sap.cloud.mobile.flows.compose.flows

/**
 * Action that does nothing.
 */
private object HandleServiceFailureAction : () -> Unit {
    /**
     * Empty body: invoking it has no effect on the flow.
     */
    override fun invoke() {}
}
