/*
 * Provides four fixed text colors for an object card, including one for content descriptions, as
 * Compose State via composable getters. Each getter feeds its field to rememberUpdatedState, which
 * keeps one State per call site and overwrites its value on every composition. The getters
 * therefore work only inside composition. Colors are compared field by field in equals.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default implementation of [ObjectCardTextColors] that takes colors as provided
 */
internal class DefaultObjectCardColors(
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val footnoteColor: Color,
    private val contentDescriptionColor: Color
) : ObjectCardTextColors {
    @Composable
    override fun titleColor(): State<Color> {
        return rememberUpdatedState(newValue = titleColor)
    }

    @Composable
    override fun subtitleColor(): State<Color> {
        return rememberUpdatedState(newValue = subtitleColor)
    }

    @Composable
    override fun footnoteColor(): State<Color> {
        return rememberUpdatedState(newValue = footnoteColor)
    }

    @Composable
    override fun contentDescriptionColor(): State<Color> {
        return rememberUpdatedState(newValue = contentDescriptionColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the identical class rejects null and other ObjectCardTextColors
        // implementations, even when their colors are equal.
        if (javaClass != other?.javaClass) return false
        other as DefaultObjectCardColors
        if (titleColor != other.titleColor) return false
        if (subtitleColor != other.subtitleColor) return false
        if (footnoteColor != other.footnoteColor) return false
        if (contentDescriptionColor != other.contentDescriptionColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the title color hash and, for each further field, multiplies by 31 and adds
        // that field's hash, so equal instances always get equal hashes.
        var result = titleColor.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + footnoteColor.hashCode()
        result = 31 * result + contentDescriptionColor.hashCode()
        return result
    }
}
