/*
 * Supplies four fixed text colors for a list card as Compose State through composable getters.
 * Each getter passes its constructor value to rememberUpdatedState, so it may only be called while
 * composing. One State object is kept per call site and refreshed with the latest instance's
 * color.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default implementation of [ListCardTextColors] that takes colors as provided
 */
internal class DefaultListCardColors(
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val headerColor: Color,
    private val footnoteColor: Color
) : ListCardTextColors {
    @Composable
    override fun titleColor(): State<Color> {
        return rememberUpdatedState(newValue = titleColor)
    }

    @Composable
    override fun subtitleColor(): State<Color> {
        return rememberUpdatedState(newValue = subtitleColor)
    }

    @Composable
    override fun headerColor(): State<Color> {
        return rememberUpdatedState(newValue = headerColor)
    }

    @Composable
    override fun footnoteColor(): State<Color> {
        return rememberUpdatedState(newValue = footnoteColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a different ListCardTextColors implementation
        // holding identical colors still compares unequal.
        if (javaClass != other?.javaClass) return false
        other as DefaultListCardColors
        if (titleColor != other.titleColor) return false
        if (subtitleColor != other.subtitleColor) return false
        if (headerColor != other.headerColor) return false
        if (footnoteColor != other.footnoteColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the four Color hashes with multiplier 31 in field order, matching the fields
        // equals checks, so equal instances share a hash.
        var result = titleColor.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + headerColor.hashCode()
        result = 31 * result + footnoteColor.hashCode()
        return result
    }
}
