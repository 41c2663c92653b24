package com.sap.cloud.mobile.flows.compose.db

import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy

/**
 * What the app keeps of a device user: the name of the user's usage store (a UUID), the passcode
 * policy, when the passcode was set and how many passcode attempts are left.
 */
data class ApplicationUser(
    val id: String,
    val usageStoreName: String,
    val policy: PasscodePolicy? = null,
    val passCodeSetTime: Long = 0L,
    val passCodeRetryLeft: Int = -1
)
