package com.sap.cloud.mobile.fiori.compose.navigation.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Data class defining navigation item data.
 * @param selectedIcon - Selected Fiori Icon to use when the navigation item is selected
 * @param unselectedIcon - Unselected Fiori Icon to use when the navigation item is unselected
 * @param label - Label text to display beneath the icon
 * @param onClick - What must happen when item is selected
 * @param selected - Whether or not the navigation item should be displayed as selected, should manage the selected state inside the passed lambda
 * @param hasBadge - Whether the icon should have a badge
 * @param badgeText - [OptionalParam] text to display in the badge
 * @param isSmallBadge - Whether the badge should be displayed in its small form
 */
data class FioriNavigationItemData(
    val selectedIcon: FioriIcon,
    val unselectedIcon: FioriIcon,
    val label: String,
    var onClick: () -> Unit,
    var selected: Boolean = false,
    val hasBadge: Boolean = false,
    val badgeText: String? = null,
    val isSmallBadge: Boolean = false
)
