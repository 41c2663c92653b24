/*
 * Implements Material 3's NavigationDrawerItemColors from ten fixed colors. Each getter picks the
 * selected or unselected color and wraps it with rememberUpdatedState, so the returned State
 * follows a change of selection on recomposition.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The drawer item colors of [FioriDrawerDefaults]. Besides the Material colors it carries the ripple
 * colors of a selected and an unselected item, which are the badge container colors.
 */
internal class FioriDefaultNavigationDrawerItemColors(
    private val selectedIconColor: Color,
    private val unselectedIconColor: Color,
    private val selectedTextColor: Color,
    private val unselectedTextColor: Color,
    private val selectedContainerColor: Color,
    private val unselectedContainerColor: Color,
    private val selectedBadgeColor: Color,
    private val unselectedBadgeColor: Color,
    private val selectedBadgeContainerColor: Color,
    private val unselectedBadgeContainerColor: Color,
) : NavigationDrawerItemColors {
    /**
     * The ripple colors have no parameters of their own. They read the badge container colors,
     * which no Material getter in this class exposes otherwise.
     */
    val selectedRippleColor: Color get() = selectedBadgeContainerColor

    val unselectedRippleColor: Color get() = unselectedBadgeContainerColor

    /**
     * For example, iconColor(true) yields selectedIconColor. When the item's selection flips, the
     * same remembered State changes its value rather than being replaced.
     */
    @Composable
    override fun iconColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) selectedIconColor else unselectedIconColor)

    @Composable
    override fun textColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) selectedTextColor else unselectedTextColor)

    @Composable
    override fun badgeColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) selectedBadgeColor else unselectedBadgeColor)

    @Composable
    override fun containerColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) selectedContainerColor else unselectedContainerColor)

}
