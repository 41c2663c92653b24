package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Text styles of object card, including description, footnote and status.
 */
interface ObjectCardTextStyles : CardTextStyles {
    /**
     * description style
     */
    @Composable
    fun contentDescriptionStyle(): State<TextStyle>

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
