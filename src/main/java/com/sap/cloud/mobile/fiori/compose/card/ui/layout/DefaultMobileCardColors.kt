/*
 * Carries the thirteen colors a mobile card uses and hands each one out as Compose State from
 * inside composition. Each getter wraps its constructor value with rememberUpdatedState, so when a
 * new instance with different colors reaches the same call site, the remembered State is updated
 * rather than replaced. Value-based equals and hashCode let Compose treat two instances built from
 * identical colors as the same input.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Marked stable on the promise that equals stays consistent; all fields are immutable vals, so an
 * instance's colors never change after it is constructed.
 */
@Stable
internal class DefaultMobileCardColors(
    private val containerColor: Color,
    private val contentColor: Color,
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val mediaTitleColorT1: Color,
    private val mediaTitleColorT5: Color,
    private val counterColor: Color,
    private val descriptionColor: Color,
    private val neutralColor: Color,
    private val positiveColor: Color,
    private val criticalColor: Color,
    private val negativeColor: Color,
    private val informativeColor: Color,
) : MobileCardColors {
    /**
     * rememberUpdatedState must run in composition; readers of the returned State see the newest
     * containerColor even from effects or lambdas started during an earlier composition.
     */
    @Composable
    override fun containerColor(): State<Color> = rememberUpdatedState(containerColor)

    @Composable
    override fun contentColor(): State<Color> = rememberUpdatedState(contentColor)

    @Composable
    override fun titleColor(): State<Color> = rememberUpdatedState(titleColor)

    @Composable
    override fun subtitleColor(): State<Color> = rememberUpdatedState(subtitleColor)

    @Composable
    override fun mediaTitleColorT1(): State<Color> = rememberUpdatedState(mediaTitleColorT1)

    @Composable
    override fun mediaTitleColorT5(): State<Color> = rememberUpdatedState(mediaTitleColorT5)

    @Composable
    override fun counterColor(): State<Color> = rememberUpdatedState(counterColor)

    @Composable
    override fun descriptionColor(): State<Color> = rememberUpdatedState(descriptionColor)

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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check rejects null and every other type, including other
        // MobileCardColors implementations holding the same colors.
        if (other == null || this::class != other::class) return false

        other as DefaultMobileCardColors
        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (titleColor != other.titleColor) return false
        if (subtitleColor != other.subtitleColor) return false
        if (mediaTitleColorT1 != other.mediaTitleColorT1) return false
        if (mediaTitleColorT5 != other.mediaTitleColorT5) return false
        if (counterColor != other.counterColor) return false
        if (descriptionColor != other.descriptionColor) return false
        if (neutralColor != other.neutralColor) return false
        if (positiveColor != other.positiveColor) return false
        if (criticalColor != other.criticalColor) return false
        if (negativeColor != other.negativeColor) return false
        if (informativeColor != other.informativeColor) return false
        return true
    }

    /**
     * Folds the colors in declaration order as result = 31 * result + next, letting Int overflow
     * wrap; with only two hashes 1 and 2 this would give 31 * 1 + 2 = 33, so swapping two fields
     * changes the result. It stays consistent with equals, since equal instances share every field
     * hash.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + mediaTitleColorT1.hashCode()
        result = 31 * result + mediaTitleColorT5.hashCode()
        result = 31 * result + counterColor.hashCode()
        result = 31 * result + descriptionColor.hashCode()
        result = 31 * result + neutralColor.hashCode()
        result = 31 * result + positiveColor.hashCode()
        result = 31 * result + criticalColor.hashCode()
        result = 31 * result + negativeColor.hashCode()
        result = 31 * result + informativeColor.hashCode()
        return result
    }
}
