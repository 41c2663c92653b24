/*
 * Values for FioriNavigationRailHeader.profileAlignment, which defaults to TOP.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.model

public enum class HeaderProfileAlignment {
    TOP, BOTTOM,
}
