package com.sap.mdk.client.ui.flows

/**
 * Used for the value of UserCount when doing an onFinish for ChangePasscode
 */
enum class UserChangeType(val value: String) {
    /**
     * The string in value, not the enum name, is what UserCount receives.
     */
    NoChange("1"), // User tap Cancel from Change Passcode screen
    UserAdded("2"), // New first time user - for our only use, this only happen when user tap Reset from Change Passcode screen
    UserSwitched("3") // User signed in as a different one, either new or existing.
}
