package com.sap.cloud.mobile.flows.compose.core

enum class BiometricScreenType {
    /**
     * Prompt the user to enable biometric unlock.
     */
    ENABLE, /**
     * Prompt the user to use biometric unlock.
     */
    UNLOCK
}
