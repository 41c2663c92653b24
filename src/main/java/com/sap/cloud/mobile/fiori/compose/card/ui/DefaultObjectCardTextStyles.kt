/*
 * Holds five fixed object card text styles and gives each to composables as Compose State, with
 * value-based equality over all five styles.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Internal object card text styles.
 *
 * @property titleStyle The title text style.
 * @property subtitleStyle The subtitle text style.
 * @property footnoteStyle The footnote text style.
 * @property contentDescriptionStyle The description text style.
 * @property statusStyle The status text style.
 */
internal class DefaultObjectCardTextStyles(
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val footnoteStyle: TextStyle,
    private val contentDescriptionStyle: TextStyle,
    private val statusStyle: TextStyle
) : ObjectCardTextStyles {
    @Composable
    override fun titleStyle(): State<TextStyle> {
        // rememberUpdatedState keeps one State per call site and sets its value to the current
        // field on every recomposition, so a new styles instance updates that same State. It must
        // be called during composition.
        return rememberUpdatedState(titleStyle)
    }

    @Composable
    override fun subtitleStyle(): State<TextStyle> {
        return rememberUpdatedState(subtitleStyle)
    }

    @Composable
    override fun footnoteStyle(): State<TextStyle> {
        return rememberUpdatedState(footnoteStyle)
    }

    @Composable
    override fun contentDescriptionStyle(): State<TextStyle> {
        return rememberUpdatedState(contentDescriptionStyle)
    }

    @Composable
    override fun statusStyle(): State<TextStyle> {
        return rememberUpdatedState(statusStyle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance is never equal to this one, even with
        // the same styles.
        if (other == null || this::class != other::class) return false

        other as DefaultObjectCardTextStyles

        if (titleStyle != other.titleStyle) return false
        if (subtitleStyle != other.subtitleStyle) return false
        if (footnoteStyle != other.footnoteStyle) return false
        if (contentDescriptionStyle != other.contentDescriptionStyle) return false
        return statusStyle == other.statusStyle
    }

    override fun hashCode(): Int {
        // The hash is built from the same five fields as equals, so equal instances hash equally.
        // With field hashes a to e, the result is 31^4·a + 31^3·b + 31^2·c + 31·d + e, and
        // overflow wraps as Int.
        var result = titleStyle.hashCode()
        result = 31 * result + subtitleStyle.hashCode()
        result = 31 * result + footnoteStyle.hashCode()
        result = 31 * result + contentDescriptionStyle.hashCode()
        result = 31 * result + statusStyle.hashCode()
        return result
    }
}
