/*
 * Adapts a Boolean close callback to a no-argument action passing false.
 */
package com.sap.mdk.client.ui.flows

internal class CloseWithFalseAction(
    private val onClose: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose(false)
    }
}
