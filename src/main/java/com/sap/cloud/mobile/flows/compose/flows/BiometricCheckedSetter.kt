/*
 * Callback that sets the restore flow's biometricChecked flag to true.
 */
package com.sap.cloud.mobile.flows.compose.flows

class BiometricCheckedSetter(private val flow: RestoreFlow) : () -> Unit {
    override fun invoke() {
        flow.biometricChecked = true
    }
}
