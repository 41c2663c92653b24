package com.sap.cloud.mobile.onboarding.compose.model

/**
 * Type for LocalUserModel
 *
 */
enum class LocalUserType {
    /**
     * A single account, and the default userType.
     */
    NORMAL,
    /**
     * A group of accounts that share an AppID, where email is unused.
     */
    USER_GROUP,
}
