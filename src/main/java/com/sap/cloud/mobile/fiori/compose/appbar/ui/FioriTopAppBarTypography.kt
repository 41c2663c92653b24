/*
 * Declares the top app bar text styles, each read during composition as State so that composables
 * reading it can follow changes.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

interface FioriTopAppBarTypography {

    @Composable
    fun largeTitleStyle(): State<TextStyle>

    @Composable
    fun smallTitleStyle(): State<TextStyle>

    @Composable
    fun subtitleStyle(): State<TextStyle>
}
