package com.sap.cloud.mobile.flows.compose.ext

/**
 * Each value either limits activation to a single method or allows Destination Service and QR-code
 * together while leaving out MDM.
 */
enum class ActivationOption {
    /**
     * Enables activation using Destination Service only, and suppresses other activation options.
     */
    DS_ONLY,

    /**
     * Enables activation using QR-code only, and suppresses all other activation options.
     */
    QR_ONLY,

    /**
     * Enables activation using Mobile Device Management (MDM) only, and suppresses other activation options.
     */
    MDM_ONLY,

    /**
     * Enables activation using Destination Service and QR-Code and suppresses Mobile Device Management (MDM).
     */
    DS_OR_QR
}
