/*
 * Holds the four text colors that DataTableCardDefaults.textColors builds for a data table card
 * and returns each one as Compose State via rememberUpdatedState. That State stays remembered at
 * the calling composable's position, and only its value is replaced when a new instance carries a
 * different color. Equality and hashing cover all four colors, so instances built with the same
 * arguments are interchangeable.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default [DataTableCardTextColors] implementation.
 *
 */
internal class DefaultDataTableCardColors(
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val timestampColor: Color,
    private val moreEntriesColor: Color
) : DataTableCardTextColors {

    @Composable
    override fun titleColor(): State<Color> {
        return rememberUpdatedState(titleColor)
    }

    @Composable
    override fun subtitleColor(): State<Color> {
        return rememberUpdatedState(subtitleColor)
    }

    @Composable
    override fun timestampColor(): State<Color> {
        return rememberUpdatedState(timestampColor)
    }

    @Composable
    override fun moreEntriesColor(): State<Color> {
        return rememberUpdatedState(moreEntriesColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and any other class, subclasses included, fail here, so the cast below cannot
        // throw.
        if (javaClass != other?.javaClass) return false

        other as DefaultDataTableCardColors

        if (titleColor != other.titleColor) return false
        if (subtitleColor != other.subtitleColor) return false
        if (timestampColor != other.timestampColor) return false
        if (moreEntriesColor != other.moreEntriesColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Each running result is multiplied by 31 before the next color's hash is added, so
        // swapping two colors usually changes the hash.
        var result = titleColor.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + timestampColor.hashCode()
        result = 31 * result + moreEntriesColor.hashCode()
        return result
    }
}
