/*
 * Does nothing when invoked, serving as an empty no-argument action.
 */
package com.sap.mdk.client.ui.flows

data object PingTestNoOpAction: Function0<Unit> {
    override fun invoke() { }
}
