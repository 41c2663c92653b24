package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.text.TextStyle

/**
 * This class represents a single table column
 *
 * @property[text] the text of the [TableColumn] which the user wants to display
 * @property[semantic] flag to set if semantic color should be applied to trend and text in table
 * @property[semanticColorCode] semantic colour to be applied to trend and text in table
 * @property[icon] the icon to be shown in the trend area
 * @property[textStyle] Optional text style for the label text.
 */
data class TableColumn(
    val text: String,
    val semantic: Boolean = false,
    val semanticColorCode: SemanticColorCode? = null,
    val icon: CardIcon? = null,
    val textStyle: TextStyle? = null
)
