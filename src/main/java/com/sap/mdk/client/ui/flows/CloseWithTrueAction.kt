/*
 * No-argument action that calls the Boolean close callback with true.
 */
package com.sap.mdk.client.ui.flows

internal class CloseWithTrueAction(
    private val onClose: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose(true)
    }
}
