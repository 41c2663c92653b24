/*
 * A capture callback whose two methods default to no-ops, so overriding either one is optional.
 */
package com.sap.cloud.mobile.fiori.compose.vision

interface AsyncCaptureCallback {

    fun onSaved() {}

    fun onError(error: String?) {}

}
