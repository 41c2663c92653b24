/*
 * Supplies the header's background and text colors to Compose callers as State, and returns the
 * text-button and icon-button color objects as given. Equality and hashing use only the two plain
 * colors, so two instances that differ only in button colors compare equal.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonColors
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor

class DefaultFioriHeaderColors(
    private val backgroundColor: Color,
    private val textColor: Color,
    private val textButtonColor: FioriTextButtonColor,
    private val iconButtonColors: FioriStandardIconButtonColors,
) : FioriHeaderColors {
    @Composable
    override fun backgroundColor(): State<Color> {
        // rememberUpdatedState returns a State remembered at this call site and refreshed with the
        // current field on each recomposition, so readers see a new color without getting a new
        // State object.
        return rememberUpdatedState(newValue = this.backgroundColor)
    }

    @Composable
    override fun textColor(): State<Color> {
        return rememberUpdatedState(newValue = this.textColor)
    }

    @Composable
    override fun textButtonColor(): FioriTextButtonColor {
        return this.textButtonColor
    }

    @Composable
    override fun iconButtonColors(): FioriStandardIconButtonColors {
        return this.iconButtonColors
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means a subclass instance never equals
        // this class.
        if (javaClass != other?.javaClass) return false

        other as DefaultFioriHeaderColors

        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + textColor.hashCode()
        return result
    }
}
