package com.sap.cloud.mobile.flows.compose.util

/**
 * Omitted fields default to an empty message and forcing a change next time.
 */
internal data class PolicyValidateStatus(
    // if the new password fulfills the password policy
    val valid: Boolean,
    // the error message if fails
    val message: String = "",
    // if need to force user to change password next time for current error
    val forceChangeNextTime: Boolean = true
)
