/*
 * Supplies the top app bar's title and subtitle text styles to composables as Compose State, kept
 * current across recompositions.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

class DefaultFioriTopAppBarTypography (
    private val smallTitleStyle: TextStyle? = null,
    private val largeTitleStyle: TextStyle? = null,
    private val subtitleStyle: TextStyle? = null
): FioriTopAppBarTypography {
    @Composable
    override fun smallTitleStyle(): State<TextStyle> {
        // A style left at its null default makes its getter throw NullPointerException during
        // composition, so every style that is read must be passed in.
        return rememberUpdatedState(smallTitleStyle!!)
    }

    @Composable
    override fun largeTitleStyle(): State<TextStyle> {
        return rememberUpdatedState(largeTitleStyle!!)
    }

    @Composable
    override fun subtitleStyle(): State<TextStyle> {
        return rememberUpdatedState(subtitleStyle!!)
    }
}
