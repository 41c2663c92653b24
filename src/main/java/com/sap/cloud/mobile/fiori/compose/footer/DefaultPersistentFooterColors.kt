/*
 * Holds three fixed footer colors and hands each to composables as Compose State. Equality and
 * hashing cover all three colors, so instances built from the same colors compare equal.
 */
package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the default container, divider, and helper text colors used in a Footer.
 *
 */
class DefaultPersistentFooterColors internal constructor(
    private val containerColor: Color,
    private val dividerColor: Color,
    private val helperTextColor: Color
) : PersistentFooterColors {

    /**
     * Container color.
     */
    @Composable
    override fun containerColor(): State<Color> {
        // rememberUpdatedState keeps one State per call site across recompositions and refreshes
        // its value to the current color, instead of creating a new State each time.
        return rememberUpdatedState(containerColor)
    }

    /**
     * Divider color.
     */
    @Composable
    override fun dividerColor(): State<Color> {
        return rememberUpdatedState(dividerColor)
    }

    /**
     * Helper text color.
     */
    @Composable
    override fun helperTextColor(): State<Color> {
        return rememberUpdatedState(helperTextColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a different runtime class never matches, even
        // with identical colors.
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultPersistentFooterColors

        if (containerColor != other.containerColor) return false
        if (dividerColor != other.dividerColor) return false
        if (helperTextColor != other.helperTextColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines all three colors with the 31 multiplier, so instances that equals treats as
        // equal hash the same.
        var result = containerColor.hashCode()
        result = 31 * result + dividerColor.hashCode()
        result = 31 * result + helperTextColor.hashCode()
        return result
    }
}
