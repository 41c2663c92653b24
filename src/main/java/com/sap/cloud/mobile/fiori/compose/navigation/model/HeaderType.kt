/*
 * Values for FioriNavigationRailHeader.headerType, which defaults to PROFILE.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.model

public enum class HeaderType {
    PROFILE, FAB, BOTH
}
