package com.sap.cloud.mobile.fiori.compose.navigation.model

/**
 * Data class that defines the navigation bar data. Allowing client to set the navigation bar data and pass it
 * into the FioriNavigationBar composable
 * @param navigationItems List of nav items to be displayed in the Fiori Navigation Bar. Each nav item contains
 * data of each destination button to be displayed in the Fiori Navigaton Bar.
 * @param labelVisibility Param describing the visibility of text labels for the nav items
 * - [LabelVisibility.LABELED] - text labels appear beneath the corresponding nav item
 * - [LabelVisibility.SELECTED] - text labels are only visible under the selected nav item
 * - [LabelVisibility.UNLABELED] - no text labels should appear under any nav item. Ideal for navigation bars with a large
 * number of items that can't fit the visible text labels
 */
data class FioriNavigationBarData (
    val navigationItems: List<FioriNavigationItemData>,
    val labelVisibility: LabelVisibility = LabelVisibility.LABELED
)
