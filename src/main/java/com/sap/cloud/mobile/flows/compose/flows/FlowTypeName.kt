/*
 * Each constant's name string becomes the name of one FlowType object, so renaming a constant
 * renames that flow.
 */
package com.sap.cloud.mobile.flows.compose.flows

enum class FlowTypeName {
    ONBOARDING,
    CREATE_PASSCODE,
    ACTIVATION,
    AUTHENTICATION,
    FORGET_PASSCODE,
    CREATE_ACCOUNT,
    CONSENTS,
    RESTORE,
    CHANGE_PASSCODE,
    RESET,
    TIMEOUT_UNLOCK,
    LOGOUT,
    DELETE_REGISTRATION
}
