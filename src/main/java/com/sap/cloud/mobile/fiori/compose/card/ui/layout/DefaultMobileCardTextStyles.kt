/*
 * Holds the title, subtitle, media-title and counter text styles of a card and exposes each as
 * Compose State through rememberUpdatedState, so readers see the latest style passed at the same
 * call site. Equality compares all four styles.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

@Stable
internal class DefaultMobileCardTextStyles(
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val mediaTitleStyle: TextStyle,
    private val counterStyle: TextStyle,
) : MobileCardTextStyles {
    @Composable
    override fun titleStyle(): State<TextStyle> = rememberUpdatedState(titleStyle)

    @Composable
    override fun subtitleStyle(): State<TextStyle> = rememberUpdatedState(subtitleStyle)

    @Composable
    override fun mediaTitleStyle(): State<TextStyle> = rememberUpdatedState(mediaTitleStyle)

    @Composable
    override fun counterStyle(): State<TextStyle> = rememberUpdatedState(counterStyle)

    /**
     * Equal only for the same exact class with four equal TextStyle values, so a rebuilt instance
     * with unchanged styles counts as unchanged input.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultMobileCardTextStyles
        if (titleStyle != other.titleStyle) return false
        if (subtitleStyle != other.subtitleStyle) return false
        if (mediaTitleStyle != other.mediaTitleStyle) return false
        if (counterStyle != other.counterStyle) return false
        return true
    }

    /**
     * Combines the four style hashes in field order with the 31 multiplier, consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = titleStyle.hashCode()
        result = 31 * result + subtitleStyle.hashCode()
        result = 31 * result + mediaTitleStyle.hashCode()
        result = 31 * result + counterStyle.hashCode()
        return result
    }

}
