/*
 * Does nothing when invoked, serving as an empty no-argument fallback.
 */
package com.sap.mdk.client.ui.flows

data object PingTestNoOpFallback: Function0<Unit> {
    override fun invoke() { }
}
