/*
 * Contract for receiving a single notice when a toast goes away.
 */
package com.sap.mdk.client.ui.fiori.toast

interface IToastCallback {
    fun onDismissed()
}
