package com.sap.cloud.mobile.foundation.networking

/**
 * Trace level requested from the components that receive a passport.
 */
enum class TraceFlag(val code: Int) {
    TRCLVL_NONE(0x00),
    TRCLVL_LOW(0x01),
    TRCLVL_MEDIUM(0x02),
    TRCLVL_HIGH(0x03)
}
