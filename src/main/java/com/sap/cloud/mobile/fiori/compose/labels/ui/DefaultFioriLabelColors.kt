/*
 * Supplies seven fixed label colors to composables, each wrapped by rememberUpdatedState. A getter
 * must run inside composition and returns a State remembered at that call site, whose value is
 * reset to this instance's color on every recomposition. equals and hashCode cover all seven
 * colors, so two instances built from the same colors compare equal and hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The colors stay private and can be read only through the State getters, which take no arguments
 * and cannot change what the instance holds.
 */
internal class DefaultFioriLabelColors(
    private val defaultColor: Color,
    private val neutralColor: Color,
    private val positiveColor: Color,
    private val criticalColor: Color,
    private val negativeColor: Color,
    private val informativeColor: Color,
    private val separatorColor: Color
) : FioriLabelColors {
    /**
     * Each call site in composition keeps its own remembered State object, so two calls from
     * different places return distinct State instances carrying the same color.
     */
    @Composable
    override fun defaultColor(): State<Color> = rememberUpdatedState(defaultColor)

    @Composable
    override fun neutralColor(): State<Color> = rememberUpdatedState(neutralColor)

    @Composable
    override fun positiveColor(): State<Color> = rememberUpdatedState(positiveColor)

    @Composable
    override fun criticalColor(): State<Color> = rememberUpdatedState(criticalColor)

    @Composable
    override fun negativeColor(): State<Color> = rememberUpdatedState(negativeColor)

    @Composable
    override fun informativeColor(): State<Color> = rememberUpdatedState(informativeColor)

    @Composable
    override fun separatorColor(): State<Color> = rememberUpdatedState(separatorColor)

    /**
     * Compares the runtime class first, so any other FioriLabelColors implementation is unequal
     * even with matching colors; then the seven colors are compared one by one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultFioriLabelColors

        if (defaultColor != other.defaultColor) return false
        if (neutralColor != other.neutralColor) return false
        if (positiveColor != other.positiveColor) return false
        if (criticalColor != other.criticalColor) return false
        if (negativeColor != other.negativeColor) return false
        if (informativeColor != other.informativeColor) return false
        if (separatorColor != other.separatorColor) return false

        return true
    }

    /**
     * Folds the seven hashes in declaration order as result = 31 * result + next; the field list
     * must match equals so that equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = defaultColor.hashCode()
        result = 31 * result + neutralColor.hashCode()
        result = 31 * result + positiveColor.hashCode()
        result = 31 * result + criticalColor.hashCode()
        result = 31 * result + negativeColor.hashCode()
        result = 31 * result + informativeColor.hashCode()
        result = 31 * result + separatorColor.hashCode()
        return result
    }
}
