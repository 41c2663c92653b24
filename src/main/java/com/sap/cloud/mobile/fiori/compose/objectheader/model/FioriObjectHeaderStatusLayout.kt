package com.sap.cloud.mobile.fiori.compose.objectheader.model

/**
 * An enum FioriObjectHeaderStatusLayout indicates that how to layout status, sub status and profile image view.
 */
internal enum class FioriObjectHeaderStatusLayout {
    /**
     * The status and sub status are at right side, stacking vertically.
     */
    Stacked,

    /**
     * The status and sub status are at right side, laying horizontally.
     */
    Inline,

    /**
     * The status is at right side, but sub status is at left side.
     */
    Mixed
}
