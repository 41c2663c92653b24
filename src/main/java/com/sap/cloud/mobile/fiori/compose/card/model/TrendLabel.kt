package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * This class represents the trend label for an [ObjectCard].
 * @property[text] String [text] of the label to be shown in the trend area.
 * @property[semanticColorCode] color attribute for the trend area of the card is based on the semantic color code mapping rules.
 * For details, see [SemanticColorCode]
 */
data class TrendLabel(
    val text: String,
    val semanticColorCode: SemanticColorCode
)
