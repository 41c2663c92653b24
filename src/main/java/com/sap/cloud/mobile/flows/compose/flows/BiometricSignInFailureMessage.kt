/*
 * Builds the biometric sign-in failure text on demand: the localized prefix, a colon, two spaces,
 * then the error message.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.R

class BiometricSignInFailureMessage(private val flow: RestoreFlow, private val errorMessage: String) : () -> String {
    override fun invoke() = flow.context.getString(R.string.biometric_sign_in_failure) + ":  " + errorMessage
}
