/*
 * Groups navigation items with an optional header (null by default) and SELECTED label visibility.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.model

public data class FioriNavigationRailData(
    val navigationItems: List<FioriNavigationItemData>,
    val navigationRailHeader: FioriNavigationRailHeader? = null,
    val labelVisibility: LabelVisibility = LabelVisibility.SELECTED,
)
