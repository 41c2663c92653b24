/*
 * Supplies the text styles for a card's title, subtitle, counter and media title, each as a State
 * read in composition so that changes recompose its readers.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

interface MobileCardTextStyles {

    @Composable
    fun titleStyle(): State<TextStyle>

    @Composable
    fun subtitleStyle(): State<TextStyle>

    @Composable
    fun counterStyle(): State<TextStyle>

    @Composable
    fun mediaTitleStyle(): State<TextStyle>
}
