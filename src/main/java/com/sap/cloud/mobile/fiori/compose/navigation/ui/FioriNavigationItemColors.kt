package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** Colors for a SAP Fiori Navigation Item */
class FioriNavigationItemColors internal constructor(
    private val selectedIconColor: Color,
    private val selectedTextColor: Color,
    private val selectedIndicatorColor: Color,
    private val unselectedIconColor: Color,
    private val unselectedTextColor: Color
) {
    /**
     * Represents the icon color for this FioriNavigationItem, depending on whether it is
     * [selected] or not.
     *
     * @param selected whether the item is selected
     */
    @Composable
    internal fun iconColor(selected: Boolean): State<Color> {
        // Toggling selected fades from the current color to the new target over
        // itemAnimationDurationMillis instead of switching at once. Read the returned State during
        // composition so each animation frame recomposes.
        return animateColorAsState(
            targetValue = if (selected) selectedIconColor else unselectedIconColor,
            animationSpec = tween(durationMillis = FioriNavigationDefaults.ItemAnimationDurationMillis)
        )
    }

    /**
     * Represents the text color for this FioriNavigationItem, depending on whether it is [selected]
     * or not.
     *
     * @param selected whether the item is selected
     */
    @Composable
    internal fun textColor(selected: Boolean): State<Color> {
        // This uses the same timing as iconColor, so icon and text fade together when the
        // selection changes.
        return animateColorAsState(
            targetValue = if (selected) selectedTextColor else unselectedTextColor,
            animationSpec = tween(durationMillis = FioriNavigationDefaults.ItemAnimationDurationMillis)
        )
    }

    /**
     * Represents the color of the indicator used for selected items.
     */
    internal val indicatorColor: Color
        get() = selectedIndicatorColor

    /**
     * All five colors count toward equality, and indicatorColor has no unselected variant. Keep
     * this list in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FioriNavigationItemColors) return false

        if (selectedIconColor != other.selectedIconColor) return false
        if (unselectedIconColor != other.unselectedIconColor) return false
        if (selectedTextColor != other.selectedTextColor) return false
        if (unselectedTextColor != other.unselectedTextColor) return false
        if (selectedIndicatorColor != other.selectedIndicatorColor) return false

        return true
    }

    /**
     * This hashes the same five fields, in the same order, as equals. Int overflow from the
     * multiply by 31 wraps and is harmless.
     */
    override fun hashCode(): Int {
        var result = selectedIconColor.hashCode()
        result = 31 * result + unselectedIconColor.hashCode()
        result = 31 * result + selectedTextColor.hashCode()
        result = 31 * result + unselectedTextColor.hashCode()
        result = 31 * result + selectedIndicatorColor.hashCode()
        return result
    }
}
