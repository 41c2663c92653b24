/*
 * Holds two fixed border colors and hands each to composables as Compose State through
 * rememberUpdatedState, which keeps one remembered State per call site and only swaps in a new
 * color value when it changes. Two instances built from the same pair of colors compare equal and
 * hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default [CardBorderColors] implementation.
 *
 */
internal class DefaultCardBorderColors(
    private val contentBorderColor: Color,
    private val buttonBorderColor: Color
) : CardBorderColors {

    @Composable
    override fun contentBorderColor(): State<Color> {
        return rememberUpdatedState(contentBorderColor)
    }

    @Composable
    override fun buttonBorderColor(): State<Color> {
        return rememberUpdatedState(buttonBorderColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and any other class, subclasses included, fail this check, so the cast below cannot
        // throw.
        if (javaClass != other?.javaClass) return false

        other as DefaultCardBorderColors

        if (contentBorderColor != other.contentBorderColor) return false
        if (buttonBorderColor != other.buttonBorderColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Both colors feed the hash in a fixed order, matching the fields equals compares.
        var result = contentBorderColor.hashCode()
        result = 31 * result + buttonBorderColor.hashCode()
        return result
    }
}
