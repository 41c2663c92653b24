/*
 * Defines each built-in flow as a singleton whose name is the name of the matching FlowTypeName
 * constant, so names follow the enum, not the object: SetPasscode is "CREATE_PASSCODE" and
 * ForgotPasscode is "FORGET_PASSCODE". The companion check lets other code tell whether a name
 * string belongs to one of these flows.
 */
package com.sap.cloud.mobile.flows.compose.flows

/**
 * Support flow type.
 */
sealed class FlowType private constructor(val name: String) {

    /**
     * Onboarding
     */
    data object Onboarding : FlowType(FlowTypeName.ONBOARDING.name)

    /**
     * Set passcode
     */
    data object SetPasscode : FlowType(FlowTypeName.CREATE_PASSCODE.name)

    /**
     * Activation
     */
    data object Activation : FlowType(FlowTypeName.ACTIVATION.name)

    /**
     * Authentication
     */
    data object Authentication : FlowType(FlowTypeName.AUTHENTICATION.name)

    /**
     * Forgot pass-code
     */
    data object ForgotPasscode : FlowType(FlowTypeName.FORGET_PASSCODE.name)

    /**
     * Registration
     */
    data object CreateAccount : FlowType(FlowTypeName.CREATE_ACCOUNT.name)

    /**
     * Consents
     */
    data object Consents : FlowType(FlowTypeName.CONSENTS.name)

    /**
     * Restore
     */
    data object Restore : FlowType(FlowTypeName.RESTORE.name)

    /**
     * Change pass-code
     */
    data object ChangePasscode : FlowType(FlowTypeName.CHANGE_PASSCODE.name)

    /**
     * Reset
     */
    data object Reset : FlowType(FlowTypeName.RESET.name)

    /**
     * Timeout unlock. Display unlock/timeout screen when locked.
     */
    data object TimeoutUnlock : FlowType(FlowTypeName.TIMEOUT_UNLOCK.name)

    /**
     * Logout
     */
    data object Logout : FlowType(FlowTypeName.LOGOUT.name)

    /**
     * Delete registration
     */
    data object DeleteRegistration : FlowType(FlowTypeName.DELETE_REGISTRATION.name)

    companion object {
        /**
         * Returns false for null; otherwise true only when the string equals a FlowTypeName
         * constant name exactly, so "LOGOUT" matches and "Logout" or "SetPasscode" do not.
         */
        internal fun isPredefinedFlow(name: String?) =
            name?.let {
                // The inner it is each enum entry, not the let argument, which is why the
                // comparison uses name.
                FlowTypeName.entries.any { it.name == name }
            } ?: false
    }
}
