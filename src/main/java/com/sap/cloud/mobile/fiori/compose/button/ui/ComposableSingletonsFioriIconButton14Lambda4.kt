/*
 * One shared instance serves wherever a () -> Unit callback is needed.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

// No-op click handler.
internal object ComposableSingletonsFioriIconButton14Lambda4 : () -> Unit {
    override fun invoke() {
    }
}
