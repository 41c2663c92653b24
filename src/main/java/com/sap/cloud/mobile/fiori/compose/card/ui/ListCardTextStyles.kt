package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Text styles of list card, including header, footnote and status.
 */
interface ListCardTextStyles : CardTextStyles {
    /**
     * header style
     */
    @Composable
    fun headerStyle(): State<TextStyle>

    /**
     * footnote style
     */
    @Composable
    fun footnoteStyle(): State<TextStyle>

    /**
     * status style
     */
    @Composable
    fun statusStyle(): State<TextStyle>
}
