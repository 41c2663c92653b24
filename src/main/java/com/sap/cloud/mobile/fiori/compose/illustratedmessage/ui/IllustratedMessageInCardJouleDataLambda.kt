/*
 * Defines a no-argument callback whose invocation does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

private object IllustratedMessageInCardJouleDataLambda : () -> Unit {
    override fun invoke() {}
}
