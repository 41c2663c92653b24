package com.sap.cloud.mobile.fiori.compose.text.ui

/**
 * The FioriTextFieldInteractionState is used to track and handle user interactions.
 */
enum class FioriTextFieldInteractionState {
    /**
     * One of only two values, so callers can treat this as a flag.
     */
    NORMAL,

    INTERACTIVE
}
