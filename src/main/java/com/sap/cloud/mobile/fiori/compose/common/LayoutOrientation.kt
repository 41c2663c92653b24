package com.sap.cloud.mobile.fiori.compose.common

/**
 * An enum for controlling the ways the objects are placed.
 */
public enum class LayoutOrientation {
    Horizontal,
    Vertical
}
