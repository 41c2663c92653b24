package com.sap.cloud.mobile.foundation.mobileservices

/**
 * Error codes carried by [ServiceResult.FAILURE]; [value] is the number shown to the user.
 */
enum class ServiceErrorCode(val value: Int) {
    UNKNOWN(-1),
    GENERAL_NO_NETWORK(1001),
    REG_BLOCKED_BY_ADMIN(2001),
    REG_BLOCKED_BY_NETWORK_POLICY(2002),
    REG_WIPED_BY_ADMIN(2003)
}
