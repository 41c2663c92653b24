/*
 * Receives the true or false outcome of pingTestAsync's reachability check.
 */
package com.sap.mdk.client.ui.common

interface NetworkCallback {
    fun onComplete(result: Boolean)
}
