package com.sap.cloud.mobile.foundation.settings.policies

import org.json.JSONObject

/**
 * The client policies retrieved from the back end.
 */
data class ClientPolicies(val passcodePolicy: PasscodePolicy? = null) {
    /**
     * The policies as JSON in the back end's form, with defaults for the policies not set.
     */
    fun toStringWithDefaultValues(): String =
        JSONObject().put("passwordPolicy", (passcodePolicy ?: PasscodePolicy()).toJson()).toString()
}
