/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package com.sap.mdk.client.ui.fiorijc.compose

internal object CardActionUnit: () -> Unit {
    override fun invoke() {
    }
}
