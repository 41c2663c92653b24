package com.sap.cloud.mobile.fiori.compose.illustratedmessage.model

/**
 * Defines the placement of the illustration in relation to the text content.
 */
enum class IllustratedMessagePlacement {
    /** Vertical placement of the illustration and the text content. */
    VERTICAL,
    /** Horizontal placement of the illustration and the text content. */
    HORIZONTAL
}
