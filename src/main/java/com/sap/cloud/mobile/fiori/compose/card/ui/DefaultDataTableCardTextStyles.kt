/*
 * Hands out five fixed text styles for a data table card, each as Compose State. Every getter
 * wraps its constructor value with rememberUpdatedState, so it must run during composition. The
 * State stays in that call site's slot and takes the value from whichever instance was passed in
 * the latest composition.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Default implementation of [DatatableCardTextStyles] that takes text styles as provided
 */
internal class DefaultDataTableCardTextStyles(
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val timestampStyle: TextStyle,
    private val moreEntriesStyle: TextStyle,
    private val trendStyle: TextStyle
) : DatatableCardTextStyles {
    @Composable
    override fun titleStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = titleStyle)
    }

    @Composable
    override fun subtitleStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = subtitleStyle)
    }

    @Composable
    override fun timestampStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = timestampStyle)
    }

    @Composable
    override fun moreEntriesStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = moreEntriesStyle)
    }

    @Composable
    override fun trendStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = trendStyle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes rejects null and every other type before the cast on the
        // next line, so that cast cannot fail.
        if (javaClass != other?.javaClass) return false
        other as DefaultDataTableCardTextStyles
        if (titleStyle != other.titleStyle) return false
        if (subtitleStyle != other.subtitleStyle) return false
        if (timestampStyle != other.timestampStyle) return false
        if (moreEntriesStyle != other.moreEntriesStyle) return false
        if (trendStyle != other.trendStyle) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the five style hashes as ((((h1*31+h2)*31+h3)*31+h4)*31+h5), wrapping on Int
        // overflow. It uses the same fields as equals, so equal instances always hash alike.
        var result = titleStyle.hashCode()
        result = 31 * result + subtitleStyle.hashCode()
        result = 31 * result + timestampStyle.hashCode()
        result = 31 * result + moreEntriesStyle.hashCode()
        result = 31 * result + trendStyle.hashCode()
        return result
    }
}
