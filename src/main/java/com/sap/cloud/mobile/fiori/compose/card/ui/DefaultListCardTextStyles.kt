/*
 * Holds five fixed text styles for a list card and exposes each to composables as State. The
 * getters run rememberUpdatedState on their field, so they need a composition context. Repeated
 * calls from the same place reuse one State, whose value is replaced by the current instance's
 * style on each recomposition. equals and hashCode compare the styles by value.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Default implementation of [ListCardTextStyles] that takes text styles as provided
 */
internal class DefaultListCardTextStyles(
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val headerStyle: TextStyle,
    private val footnoteStyle: TextStyle,
    private val statusStyle: TextStyle
) : ListCardTextStyles {
    @Composable
    override fun titleStyle(): State<TextStyle> {
        // The field is a val, so for a single instance this State never changes; swapping in a
        // different instance at the same call site is what updates it.
        return rememberUpdatedState(newValue = titleStyle)
    }

    @Composable
    override fun subtitleStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = subtitleStyle)
    }

    @Composable
    override fun headerStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = headerStyle)
    }

    @Composable
    override fun footnoteStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = footnoteStyle)
    }

    @Composable
    override fun statusStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = statusStyle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A mismatched runtime class, including null, returns false, which guarantees the
        // following cast succeeds.
        if (javaClass != other?.javaClass) return false
        other as DefaultListCardTextStyles
        if (titleStyle != other.titleStyle) return false
        if (subtitleStyle != other.subtitleStyle) return false
        if (headerStyle != other.headerStyle) return false
        if (footnoteStyle != other.footnoteStyle) return false
        if (statusStyle != other.statusStyle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = titleStyle.hashCode()
        result = 31 * result + subtitleStyle.hashCode()
        result = 31 * result + headerStyle.hashCode()
        result = 31 * result + footnoteStyle.hashCode()
        result = 31 * result + statusStyle.hashCode()
        return result
    }
}
