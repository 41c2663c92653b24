package com.sap.cloud.mobile.fiori.compose.text.util

/**
 * States of the trailing icon of a text field.
 */
internal enum class TrailingIconState {
    /**
     * A value of this type is exactly one state; states never combine.
     */
    NORMAL,
    CANCEL,
    ERROR,
    READONLY,
    DISABLED
}
