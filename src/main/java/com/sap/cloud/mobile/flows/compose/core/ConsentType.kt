package com.sap.cloud.mobile.flows.compose.core

/**
 * Types of consent
 */
enum class ConsentType {
    /**
     * User agrees to send anonymous app usage data.
     */
    USAGE,
    /**
     * User agrees to send the crash report.
     */
    CRASH_REPORT
}
