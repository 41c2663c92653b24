package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default implementation of [MobileCardBorderColors] that supports all of the properties.
 */
internal class DefaultMobileCardBorderColors(
        contentBorderColor: Color,
        buttonBorderColor: Color,
        focusBackgroundColor: Color,
) : MobileCardBorderColors {
    /**
     * Constructor parameters share these names. The init block copies them in, so these
     * declarations take no initializer.
     */
    private val contentBorderColor: Color
    private val buttonBorderColor: Color
    private val focusBackgroundColor: Color
    @Composable
    override fun contentBorderColor(): State<Color> {
        // rememberUpdatedState keeps one State per call site and updates its value when the color
        // passed in changes.
        return rememberUpdatedState(contentBorderColor)
    }

    @Composable
    override fun buttonBorderColor(): State<Color> {
        return rememberUpdatedState(buttonBorderColor)
    }

    @Composable
    override fun focusBackgroundColor(): State<Color> {
        return rememberUpdatedState(focusBackgroundColor)
    }

    /**
     * Determines equality for two instances of [DefaultMobileCardBorderColors].
     *
     * Compares all the colors of the DefaultMobileCardBorderColors
     *
     * @param other the other [MobileCardBorderColors] to be compared with this instance.
     *
     * @return true if the two colors held are initialized as the same value, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so this never equals another MobileCardBorderColors
        // implementation holding the same colors.
        if (other == null || this::class != other::class) {
            return false
        }
        other as DefaultMobileCardBorderColors
        if (contentBorderColor != other.contentBorderColor) {
            return false
        }
        if (buttonBorderColor != other.buttonBorderColor) {
            return false
        }
        if (focusBackgroundColor != other.focusBackgroundColor) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same three colors that equals compares, so equal instances always hash
        // equally.
        var result = contentBorderColor.hashCode()
        result = 31 * result + buttonBorderColor.hashCode()
        result = 31 * result + focusBackgroundColor.hashCode()
        return result
    }

    init {
        this.contentBorderColor = contentBorderColor
        this.buttonBorderColor = buttonBorderColor
        this.focusBackgroundColor = focusBackgroundColor
    }
}
