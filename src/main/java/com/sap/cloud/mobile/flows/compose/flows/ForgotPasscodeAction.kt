/*
 * Callback that starts the restore flow's forgot-passcode handling only when executeForgotPasscode
 * is true.
 */
package com.sap.cloud.mobile.flows.compose.flows

class ForgotPasscodeAction(private val executeForgotPasscode: Boolean, private val flow: RestoreFlow) : () -> Unit {
    override fun invoke() {
        if (executeForgotPasscode) flow.doForgotPasscode()
    }
}
